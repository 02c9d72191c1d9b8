/*
 * Holds app-wide constants and the screen scaling state: initFactors measures the display once and
 * stores its portrait-ordered size in RealScreenW and RealScreenH. It then derives wfactor and
 * hfactor against the 480x800 reference layout. Until it runs, those fields keep the reference
 * values and a factor of 1.
 */
package com.solnefen.wishpaper.data;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.platform.smspay.mm.data.GoodsInfo;

public class Constant {
	public static final String		PF_TAG					= "PF_TAG";
	public static final boolean		TEST					= true;
	public static final String		SHARED_PREFERENCES		= "wishpaper";
	public static final String		TREE_TYPE_1				= "春意盎然";
	public static final String		TREE_TYPE_2				= "金色季节";
	public static final String		TREE_TYPE_3				= "思思想念";
	public static final String		TREE_TYPE_4				= "绿色祝福";
	public static final String		TREE_TYPE_5				= "璀璨人生";
	public static final String		STATISTICS_SHOP			= "10000";

	public static final int			ReferenceW	= 480;
	public static final int			ReferenceH	= 800;
	public static int				RealScreenW	= ReferenceW;
	public static int				RealScreenH	= ReferenceH;
	public static int				STATUSBARH	= 60;
	public static float				wfactor		= 1;
	public static float				hfactor		= 1;
	public static boolean 			ck = true;
	
	/**
	 * Swaps width and height when the display is wider than tall, so the factors always compare
	 * against portrait 480x800; for example 1280x720 becomes 720x1280, giving wfactor 1.5 and
	 * hfactor 1.6.
	 */
	public static void initFactors(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;
		if (screenW > screenH) {
			int tmp = screenW;
			screenW = screenH;
			screenH = tmp;
		}
		RealScreenW = screenW;
		RealScreenH = screenH;
		wfactor = (float) (RealScreenW) / ReferenceW;
		hfactor = (float) (RealScreenH) / ReferenceH;
	}
	// 等级提升所需的天数
	public static final int[]		LEVEL_UP_DAYS		= {2,4, 6,8,10,12,14, 16,18, 20,20,20,20,20,20};
	/**
	 * Six entries; PAYCODES below also holds six.
	 */
	public static GoodsInfo[]		GOODSLIST = new GoodsInfo[] {
			new GoodsInfo("动态气泡", "购买让背景悬浮着动态泡泡", 1.00,0.00),
			new GoodsInfo("祝福气球", "购买让许愿树披上祝福气球", 1.68,0.00),
			new GoodsInfo("飘逸的蝴蝶", "购买点缀栩栩如生的蝴蝶", 2.00,0.00),
			new GoodsInfo("幸福白鸽", "购买开启象征幸福的白鸽", 2.68,0.00),
			new GoodsInfo("许愿树风格", "购买获取5种完全不同的许愿树风格",10.00,0.00),
			new GoodsInfo("加速生长2倍", "购买让许愿树加速生长2倍",5.00,0.00),
	};
	
	 public static String[] PAYCODES = {
		"30000504201101",
		"30000504201102",
		"30000504201103",
		"30000504201104",
		"30000504201105",
		"30000504201106"};
}

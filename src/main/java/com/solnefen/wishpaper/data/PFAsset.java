/*
 * Lists the file names of image entries as string constants, each value equal to its field name
 * plus ".png". The names are matched exactly, case included, against the name index that
 * PFAssetResource builds from an archive. None contains '/', so GetResFileByte looks each one up
 * under the DEFAULT key, in the xuanyou.dat archive at the asset root. A value that no longer
 * matches a packed entry makes the lookup log the name and return null.
 */
package com.solnefen.wishpaper.data;

public final class PFAsset {
	/**
	 * Three numbered page images, page1 to page3; numbering starts at 1, not 0.
	 */
	public static final String	page1				= "page1.png";
	public static final String	page2				= "page2.png";
	public static final String	page3				= "page3.png";

	/**
	 * Three sugar images follow the same 1-based numbering.
	 */
	public static final String	sugar_1				= "sugar_1.png";
	public static final String	sugar_2				= "sugar_2.png";
	public static final String	sugar_3				= "sugar_3.png";
	//第一棵树，第一关图片
	public static final String	tree1_1_1			= "tree1_1_1.png";
	public static final String	tree1_1_2			= "tree1_1_2.png";
	public static final String	tree1_1_3			= "tree1_1_3.png";
	public static final String	tree1_1_4			= "tree1_1_4.png";
	public static final String	tree1_1_5			= "tree1_1_5.png";
	//第一棵树，第二关图片
	public static final String	tree1_2_1			= "tree1_2_1.png";
	public static final String	tree1_2_2			= "tree1_2_2.png";
	public static final String	tree1_2_3			= "tree1_2_3.png";
	public static final String	tree1_2_4			= "tree1_2_4.png";
	public static final String	tree1_2_5			= "tree1_2_5.png";
	//第一棵树，第三关图片
	public static final String	tree1_3_1			= "tree1_3_1.png";
	public static final String	tree1_3_2			= "tree1_3_2.png";
	public static final String	tree1_3_3			= "tree1_3_3.png";
	public static final String	tree1_3_4			= "tree1_3_4.png";
	public static final String	tree1_3_5			= "tree1_3_5.png";
	//第2棵树，第一关图片
	public static final String	tree2_1_1			= "tree2_1_1.png";
	public static final String	tree2_1_2			= "tree2_1_2.png";
	public static final String	tree2_1_3			= "tree2_1_3.png";
	public static final String	tree2_1_4			= "tree2_1_4.png";
	public static final String	tree2_1_5			= "tree2_1_5.png";
	//第2棵树，第二关图片
	public static final String	tree2_2_1			= "tree2_2_1.png";
	public static final String	tree2_2_2			= "tree2_2_2.png";
	public static final String	tree2_2_3			= "tree2_2_3.png";
	public static final String	tree2_2_4			= "tree2_2_4.png";
	public static final String	tree2_2_5			= "tree2_2_5.png";
	//第2棵树，第三关图片
	public static final String	tree2_3_1			= "tree2_3_1.png";
	public static final String	tree2_3_2			= "tree2_3_2.png";
	public static final String	tree2_3_3			= "tree2_3_3.png";
	public static final String	tree2_3_4			= "tree2_3_4.png";
	public static final String	tree2_3_5			= "tree2_3_5.png";
	//第3棵树，第一关图片
	public static final String	tree3_1_1			= "tree3_1_1.png";
	public static final String	tree3_1_2			= "tree3_1_2.png";
	public static final String	tree3_1_3			= "tree3_1_3.png";
	public static final String	tree3_1_4			= "tree3_1_4.png";
	public static final String	tree3_1_5			= "tree3_1_5.png";
	//第3棵树，第二关图片
	public static final String	tree3_2_1			= "tree3_2_1.png";
	public static final String	tree3_2_2			= "tree3_2_2.png";
	public static final String	tree3_2_3			= "tree3_2_3.png";
	public static final String	tree3_2_4			= "tree3_2_4.png";
	public static final String	tree3_2_5			= "tree3_2_5.png";
	//第3棵树，第三关图片
	public static final String	tree3_3_1			= "tree3_3_1.png";
	public static final String	tree3_3_2			= "tree3_3_2.png";
	public static final String	tree3_3_3			= "tree3_3_3.png";
	public static final String	tree3_3_4			= "tree3_3_4.png";
	public static final String	tree3_3_5			= "tree3_3_5.png";
	//第4棵树，第一关图片
	public static final String	tree4_1_1			= "tree4_1_1.png";
	public static final String	tree4_1_2			= "tree4_1_2.png";
	public static final String	tree4_1_3			= "tree4_1_3.png";
	public static final String	tree4_1_4			= "tree4_1_4.png";
	public static final String	tree4_1_5			= "tree4_1_5.png";
	//第4棵树，第二关图片
	public static final String	tree4_2_1			= "tree4_2_1.png";
	public static final String	tree4_2_2			= "tree4_2_2.png";
	public static final String	tree4_2_3			= "tree4_2_3.png";
	public static final String	tree4_2_4			= "tree4_2_4.png";
	public static final String	tree4_2_5			= "tree4_2_5.png";
	//第4棵树，第三关图片
	public static final String	tree4_3_1			= "tree4_3_1.png";
	public static final String	tree4_3_2			= "tree4_3_2.png";
	public static final String	tree4_3_3			= "tree4_3_3.png";
	public static final String	tree4_3_4			= "tree4_3_4.png";
	public static final String	tree4_3_5			= "tree4_3_5.png";
	//第5棵树，第一关图片
	public static final String	tree5_1_1			= "tree5_1_1.png";
	public static final String	tree5_1_2			= "tree5_1_2.png";
	public static final String	tree5_1_3			= "tree5_1_3.png";
	public static final String	tree5_1_4			= "tree5_1_4.png";
	public static final String	tree5_1_5			= "tree5_1_5.png";
	//第5棵树，第二关图片
	public static final String	tree5_2_1			= "tree5_2_1.png";
	public static final String	tree5_2_2			= "tree5_2_2.png";
	public static final String	tree5_2_3			= "tree5_2_3.png";
	public static final String	tree5_2_4			= "tree5_2_4.png";
	public static final String	tree5_2_5			= "tree5_2_5.png";
	//第5棵树，第三关图片
	public static final String	tree5_3_1			= "tree5_3_1.png";
	public static final String	tree5_3_2			= "tree5_3_2.png";
	public static final String	tree5_3_3			= "tree5_3_3.png";
	public static final String	tree5_3_4			= "tree5_3_4.png";
	public static final String	tree5_3_5			= "tree5_3_5.png";
	//气球等小动物
	public static final String	balloon				= "balloon.png";
	public static final String	bubble				= "bubble.png";
	public static final String	butterfly_1			= "butterfly_1.png";
	public static final String	butterfly_2			= "butterfly_2.png";
	public static final String	dove_1				= "dove_1.png";
	public static final String	dove_2				= "dove_2.png";
	public static final String	bowknot_1			= "bowknot_1.png";
	public static final String	bowknot_2			= "bowknot_2.png";
	public static final String	bowknot_3			= "bowknot_3.png";

	
	
	/**
	 * Single images for snow and the time background.
	 */
	public static final String	snow				= "snow.png";
	public static final String	time_bg				= "time_bg.png";
	
	/**
	 * Envelope, flower and gife each come as a numbered pair, _1 and _2.
	 */
	public static final String	envelope_1			= "envelope_1.png";
	public static final String	envelope_2			= "envelope_2.png";
	
	public static final String	flower_1			= "flower_1.png";
	public static final String	flower_2			= "flower_2.png";
	public static final String	gife_1				= "gife_1.png";
	public static final String	gife_2		= "gife_2.png";
	
	/**
	 * Signin comes as a _nor/_press pair, and its capital S must match the packed entry name
	 * exactly because the index lookup is a case-sensitive HashMap key.
	 */
	public static final String	button_bg		= "button_bg.png";
	public static final String	Signin_nor	= "Signin_nor.png";
	public static final String	Signin_press	= "Signin_press.png";

	// 背景图
	public static final String	bg1	= "bg1.png";
	public static final String	bg2	= "bg2.png";
	public static final String	bg3	= "bg3.png";
	public static final String	bg4	= "bg4.png";
	public static final String	bg5	= "bg5.png";
	
	//加速按钮
	public static final String	btn_fast_nor					= "btn_fast_nor.png";
	public static final String	btn_fast_press					= "btn_fast_press.png";
}

package com.solnefen.wishpaper.utils;

import android.graphics.Rect;

import com.solnefen.wishpaper.data.Constant;

public class PFGraphics 
{
	/**
	* @return: Rect
	*/
	public static Rect newRect(int left, int top, int right, int bottom)
	{
		int tmp_left   = (int)(left * Constant.wfactor);
		int tmp_top    = (int)(top * Constant.hfactor);
		int tmp_right  = (int)(right * Constant.wfactor);
		int tmp_bottom = (int)(bottom * Constant.hfactor);
		
		return new Rect(tmp_left, tmp_top, tmp_right, tmp_bottom);
	}
	
}

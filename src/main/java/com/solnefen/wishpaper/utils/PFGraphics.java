/*
 * Converts a rectangle given in reference-screen units to device pixels using the factors
 * initFactors in PFUtil stores in Constant.
 */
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
		return new Rect((int)(left * Constant.wfactor), (int)(top * Constant.hfactor),
				(int)(right * Constant.wfactor), (int)(bottom * Constant.hfactor));
	}
	
}

/*
 * Loads a numbered series of cached bitmaps, from name_1.ext up to name_count.ext, and hands one
 * out either by index or by elapsed time, which plays them as a looping animation. Each lookup
 * also records that frame's width and height, so width(), height() and isClick() use the last
 * returned frame together with the position set through setX/setY.
 */
package com.solnefen.wishpaper.utils;

import android.graphics.Bitmap;

public class PFFrame {

	public PFFrame(String name, String extern, int count)
	{
		mCount = count;
		if (mCount > 0) {
			mBitmaps = new PFCacheBitmap[mCount];
			for (int i = 0; i <= mCount - 1; i++) {
				// File numbers start at 1 and slots at 0, so name "dove", extern "png" and count 2
				// give slots dove_1.png and dove_2.png.
				mBitmaps[i] = PFBitmap.getInstance().readBitmap(name+"_" + (i + 1) + "." + extern, PFCacheBitmap.GAME_GROUP);
			}
		}
	}

	public Bitmap getFrameByThread(int timeScale)
	{
		// Elapsed milliseconds divided by timeScale pick the frame: with timeScale 400 and two
		// frames, the frame switches every 400 ms. A count of zero makes this modulo throw
		// ArithmeticException.
		int index = (int)((System.currentTimeMillis()/timeScale)%mCount);
		if (index >= 0 && index <= mCount - 1) {
			mWidth = mBitmaps[index].getBitmap().getWidth();
			mHeight = mBitmaps[index].getBitmap().getHeight();
			return mBitmaps[index].getBitmap();
		}
		return null;
	}
	
	public Bitmap getFrame(int idx)
	{
		if (idx >= 0 && idx <= mCount - 1) {
			mWidth = mBitmaps[idx].getBitmap().getWidth();
			mHeight = mBitmaps[idx].getBitmap().getHeight();
			return mBitmaps[idx].getBitmap();
		}
		return null;
	}
	
	/**
	* get Count
	* @return: int
	*/
	public int getCount()
	{
		return mCount;
	}
	
	/**
	* set x
	* @param int					x					
	* @return: void			
	*/
	public void setX(int x)
	{
		mX = x;
	}
	
	public int getX()
	{ 
		return mX; 
	}
	
	public void setY(int y)
	{ 
		mY = y; 
	}
	
	public int getY()
	{ 
		return mY; 
	}
	
	public int width()
	{ 
		return mWidth; 
	}
	
	public int height()
	{ 
		return mHeight; 
	}

	public boolean isClick(int x, int y)
	{
		boolean isClick = false;
		// Both edges count as inside, and mWidth/mHeight stay 0 until a frame has been fetched.
		if ((x >= mX) && (x <= mX + mWidth) && (y >= mY) && (y <= mY + mHeight)) {
			isClick = true;
		}
		
		return isClick;
	}
	
	/**
	* recycle
	* @return: void			
	*/
	public void recycle()
	{
	}

	private PFCacheBitmap[]	mBitmaps	= null;	
	private int				mCount		= 0;	
	private int				mX			= 0;	
	private int				mY			= 0;	
	private int				mWidth		= 0;	
	private int				mHeight		= 0;	
}

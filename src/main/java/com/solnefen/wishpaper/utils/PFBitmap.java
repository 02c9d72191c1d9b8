/*
 * Loads images from raw resources or asset files, stretches them by the global Constant.wfactor
 * and hfactor, and offers scale, rotate, crop and recycle helpers. One shared instance keeps the
 * Context that the loading calls read, so Init has to run before any read. The overloads that take
 * a group decode nothing; they return a PFCacheBitmap, which calls back into the decoding
 * overloads here when its bitmap is first asked for.
 */
package com.solnefen.wishpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.solnefen.wishpaper.data.Constant;

public class PFBitmap {
	private Context mContext = null;
	private final static PFBitmap single = new PFBitmap(); 
	
	private PFBitmap(){
		
	}
	
	public static PFBitmap getInstance(){       
        return single;          
    }
	
	public void Init(Context activity){
		// Only the first Context is kept, and later calls are ignored.
		if(mContext == null){
			mContext = activity;		
		}
	}
	public Bitmap readBitmap(int resId){	
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 keeps no alpha channel and uses two bytes per pixel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try {
			// The field is set by reflection only when Options has it; otherwise the
			// NoSuchFieldException is printed and decoding carries on.
			opt.getClass().getField("inNativeAlloc").setBoolean(opt, true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// The decoded bitmap is passed through getScaleBitmap, so the result comes back in screen
		// size rather than asset size.
		Bitmap bitmap= BitmapFactory.decodeStream(mContext.getResources().openRawResource(resId), null, opt);	
		bitmap = getScaleBitmap(bitmap);		
		return bitmap;
	}
	public PFCacheBitmap readBitmap(int resId,int group){
		return new PFCacheBitmap(resId,group);
	}
	
	
	public Bitmap readBitmap(int resId, Config config){	
		BitmapFactory.Options options = new BitmapFactory.Options();  
		options.inPreferredConfig = config;  
		options.inPurgeable = true;
		options.inInputShareable = true;
		try {
			options.getClass().getField("inNativeAlloc").setBoolean(options, true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(mContext.getResources().openRawResource(resId), null, options);	
		bitmap = getScaleBitmap(bitmap);	
		return bitmap;
	}
	
	public PFCacheBitmap readBitmap(int resId, Config config,int group){
		return new PFCacheBitmap(resId,config,group);
	}
	
	public Bitmap readBitmap(String strFileName){
		Bitmap bitmap = null;
		try{
			bitmap = PFAssetResourceOut.getInstance().getImageFromAssetFile(mContext, strFileName);
			// If scaling throws, the catch logs it and the unscaled bitmap from the line above is
			// returned; if the load throws, null is returned.
			bitmap = getScaleBitmap(bitmap);
		}catch(Exception e){
			Log.e(Constant.PF_TAG, "getImageFromAssetFile:" + strFileName + " is null");
		}			
		return bitmap;
	}
	public PFCacheBitmap readBitmap(String strFileName,int group){
		return new PFCacheBitmap(strFileName,group);
	}

	
	
	public Bitmap readBitmap(String strFileName, Config config){	
		Bitmap bitmap = null;
		try{
			bitmap = PFAssetResourceOut.getInstance().getImageFromAssetFile(mContext, strFileName, config);
			bitmap = getScaleBitmap(bitmap);
		}catch(Exception e){
			Log.e(Constant.PF_TAG, "getImageFromAssetFile:" + strFileName + " is null");
		}			
		return bitmap;
	}
	public PFCacheBitmap readBitmap(String strFileName, Config config,int group){
		return new PFCacheBitmap(strFileName,config,group);
	}
	
	public Bitmap getScaleBitmap(Bitmap oldBmp) {
		// The bitmap is scaled only when a factor differs from 1. With wfactor 1.5 and hfactor 1,
		// a 100x40 image becomes 150x40. When both factors are 1, the same object comes back, so
		// recycling the result also recycles the input.
		if ((Constant.hfactor != 1f)||(Constant.wfactor != 1f)){
			Matrix matrix = new Matrix(); 
			matrix.postScale(Constant.wfactor, Constant.hfactor);
			int width = oldBmp.getWidth();
			int height = oldBmp.getHeight();
			// The source bitmap is not recycled here; the caller still owns it.
			return Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
		}
		return oldBmp;
	}
	
	/**
	 * 將原本的Bitmap更改大小成scaleX,scaleY
	 * @param oldBmp  原始的Bitmap
	 * @param scaleX  寬度要縮放大小
	 * @param scaleY  高度要縮放大小
	 * @return  縮放後的Bitmap 
	 */
	public Bitmap getScaleBitmap(Bitmap oldBmp ,float scaleX , float scaleY) {
		// Only the given factors apply here; the global factors are ignored.
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleX, scaleY);
		int width = oldBmp.getWidth();
		int height = oldBmp.getHeight();
		return Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
	}
	
	public PFCacheBitmap getScaleBitmap(PFCacheBitmap cacheBitmap, float scaleX, float scaleY) {
		return new PFCacheBitmap(cacheBitmap, scaleX, scaleY);
	}
	
	public Bitmap getRotateBitmap(Bitmap oldBmp ,float degrees) {
		Matrix matrix = new Matrix(); 
		// The rotation is about the origin, and createBitmap sizes the result to the rotated
		// bounds, so 100x50 turned 90 degrees gives 50x100.
		matrix.postRotate(degrees);
		int width = oldBmp.getWidth();
		int height = oldBmp.getHeight();
		return Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * 給定左上角,寬度,高度 重新建立一個新的Bitmap
	 * @param oldBmp  原始Bitmap
	 * @param x 左上角 x 
	 * @param y 左上角 y  
	 * @param width  寬度
	 * @param height 高度
	 * @return  新的Bitmap
	 */
	public Bitmap createBitmap(Bitmap oldBmp, int x, int y,int width, int height) {
		int oldWidth = oldBmp.getWidth();
		int oldHeight = oldBmp.getHeight();
		// Design units become pixels. With x 100, width 200, wfactor 1.5 and an old width of 400,
		// tempx is 150 and tempwidth is 300; since 450 is more than 400, tempwidth is clamped to
		// 250.
		int tempx = (int)(x*Constant.wfactor);
		int tempy = (int)(y*Constant.hfactor);
		int tempwidth = (int)(width*Constant.wfactor);
		int tempheight = (int)(height*Constant.hfactor);

		if(tempx+tempwidth>oldWidth){
			tempwidth = oldWidth - tempx;
		}if(tempy+tempheight>oldHeight){
			tempheight = oldHeight - tempy;
		}
		
		return  Bitmap.createBitmap(oldBmp, tempx, tempy, tempwidth,tempheight);
	}
	
	/**
	 * 回收Bitmap
	 * @param bitmap
	 */
	public void recycledBitmap(Bitmap bitmap){
		// Null and already-recycled bitmaps are skipped.
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
	}
}

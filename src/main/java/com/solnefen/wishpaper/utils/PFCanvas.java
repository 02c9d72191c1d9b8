/*
 * Wraps an Android Canvas and turns design coordinates into screen ones: x is multiplied by
 * Constant.wfactor, y by hfactor, and text size by wfactor. A canvas must be given through the
 * constructor or setCanvas before drawing. The Rect-based draw, clipRect and drawColor pass their
 * values through unscaled.
 */
package com.solnefen.wishpaper.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solnefen.wishpaper.data.Constant;

/**************************************************************************************
 * 類別名稱 : PFCanvas
 * 功能說明 : 包裝Canvas   可以根據裝置螢幕縮放繪圖
 **************************************************************************************/
public class PFCanvas {
	private Canvas canvas = null;
	
	public PFCanvas() {
	}
	
	public PFCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
		
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)  {
		canvas.drawBitmap(bitmap, left * Constant.wfactor, top *  Constant.hfactor, paint);
	}
	
	public void drawBitmap(PFCacheBitmap bitmap, int left, int top, Paint paint)  {
		// getBitmap may decode the image on this call if the cache has no copy.
		canvas.drawBitmap(bitmap.getBitmap(), left * Constant.wfactor, top *  Constant.hfactor, paint);
	}
	
	public void drawBitmap(PFCacheBitmap cacheBitmap, Rect src, Rect dst, Paint paint)  {
		// Unlike the other draws, src and dst are used as given, in screen pixels.
		canvas.drawBitmap(cacheBitmap.getBitmap(), src, dst, paint);
	}
	
	public void drawText(String sText, int x, int y, Paint paint) {
		// The size is scaled for this draw only and then put back, so reusing one paint keeps it.
		float textSize = paint.getTextSize();
		paint.setTextSize(textSize * Constant.wfactor);
		canvas.drawText(sText, x * Constant.wfactor, y * Constant.hfactor, paint);
		paint.setTextSize(textSize);
	}
	
	public void drawText(String sText, float x, float y, Paint paint) {
		float textSize = paint.getTextSize();
		paint.setTextSize(textSize * Constant.wfactor);
		canvas.drawText(sText, x * Constant.wfactor, y * Constant.hfactor, paint);
		paint.setTextSize(textSize);
	}
	
	public void drawRect(int left, int top, int right, int bottom, Paint paint) {
		// Each edge is truncated to an int, so left 10 with wfactor 1.25 becomes 12.
		canvas.drawRect((int)(left * Constant.wfactor), (int)(top * Constant.hfactor), (int)(right * Constant.wfactor), (int)(bottom * Constant.hfactor), paint);
	}

	public void drawColor(int color) {
		canvas.drawColor(color);
	}
	
	public void clipRect(int left, int top, int right, int bottom){
		// Not scaled, unlike drawRect, so the caller passes screen pixels.
		canvas.clipRect(left, top, right, bottom);
	}
	
	public void save(){
		canvas.save();
	}
	
	public void restore(){
		canvas.restore();
	}
	
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	
	public Canvas getCanvas() {
		return canvas;
	}
}

package com.platform.smspay.mm.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.solnefen.wishpaper.data.Constant;

/**
 * Wraps a Canvas and scales draw positions by Constant.wfactor horizontally and Constant.hfactor
 * vertically.
 */
public class PFCanvas {
	
	private Canvas canvas = null;
	
	/**
	 * Leaves the canvas null, so setCanvas must be called before any draw call.
	 */
	public PFCanvas() {
	}
	
	/**
	 * 构造方法
	 * @param canvas　Canvas类
	 */
	public PFCanvas(Canvas canvas) {
		this.canvas = canvas;		
	}
	
	/**
	 * 绘制Bitmap
	 * @param bitmap
	 * @param left
	 * @param top
	 * @param paint
	 */
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		canvas.drawBitmap(bitmap, left * Constant.wfactor, top * Constant.hfactor, paint);
	}
	
	/**
	 * 异步绘制Bitmap
	 * @param bitmap
	 * @param left
	 * @param top
	 * @param paint
	 */
	public void drawBitmapAsync(Bitmap bitmap, float left, float top, Paint paint) {
		DrawBitmapTask drawBitmapTask = new DrawBitmapTask(this.canvas, left, top, paint);
		drawBitmapTask.execute(bitmap);
	}
	
	/**
	 * 绘制txt
	 * @param sText txt字符
	 * @param x
	 * @param y
	 * @param paint
	 */
	public void drawText(String sText, int x, int y, Paint paint) {
		// Scales the caller's Paint for this draw only, then puts its text size back.
		float textSize = paint.getTextSize();
		paint.setTextSize(textSize * Constant.wfactor);
		canvas.drawText(sText, x * Constant.wfactor, y * Constant.hfactor, paint);
		paint.setTextSize(textSize);
	}
	
	/**
	 * 绘制矩形
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param paint
	 */
	public void drawRect(int left, int top, int right, int bottom, Paint paint) {
		// Scaled values are cut to int, for example 11 * 1.5 = 16.5 becomes 16.
		canvas.drawRect((int)(left * Constant.wfactor), (int)(top * Constant.hfactor),
				(int)(right * Constant.wfactor), (int)(bottom * Constant.hfactor), paint);
	}
	
	/**
	 * 填充整个画布
	 * @param color
	 */
	public void drawColor(int color) {
		canvas.drawColor(color);
	}
	
	/**
	 * 裁剪画布,在指定区域内进行绘制
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void clipRect(int left, int top, int right, int bottom) {
		// Coordinates are passed through without scaling, unlike the draw methods.
		this.canvas.clipRect(left, top, right, bottom);
	}
	
	/**
	 * 保存画布图像
	 */
	public void save() {
		this.canvas.save();
	}
	
	/**
	 * 释放画布图像
	 */
	public void restore() {
		this.canvas.restore();
	}
	
	/**
	 * set Canvas
	 * @param canvas
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * get Canvas
	 * @return
	 */
	public Canvas getCanvas() {
		return this.canvas;
	}
	
	/**
	 * The copy is made off the UI thread, and the draw happens in onPostExecute, so the target
	 * Canvas must still be usable then.
	 */
	private class DrawBitmapTask extends AsyncTask<Bitmap, Integer, Boolean> {

		private Canvas mCanvas = null;
		private float mLeft, mTop;
		private Paint mPaint = null;
		private Canvas cacheCanvas = null;
		private Bitmap cacheBitmap = null;	

		public DrawBitmapTask(Canvas canvas, float left, float top, Paint paint) {
			mCanvas = canvas;
			mLeft = left;
			mTop = top;
			mPaint = paint;
		}
		@Override
		protected Boolean doInBackground(Bitmap... params) {
			cacheCanvas = new Canvas();
			// The copy keeps the source size; only its position is scaled.
			cacheBitmap = Bitmap.createBitmap(params[0].getWidth(), params[0].getHeight(), Bitmap.Config.ARGB_8888);
			cacheCanvas.setBitmap(cacheBitmap);				
			cacheCanvas.drawBitmap(params[0], 0, 0, mPaint);
			
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				mCanvas.drawBitmap(cacheBitmap, mLeft * Constant.wfactor, mTop * Constant.hfactor, mPaint);
				cacheBitmap.recycle();
				cacheBitmap = null;
			}
			super.onPostExecute(result);
		}
		
		
	}
}

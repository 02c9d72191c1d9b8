/*
 * Draws a scene on its own thread about five times a second: a background, a tree image that steps
 * through fifteen stages, two two-frame animations, three labelled buttons and, while the intro is
 * still running, one of three overlay pages on top. The first three touch releases only step
 * through those pages. After that, releasing on a button either opens the system wallpaper chooser
 * or, for the two option buttons whose goods PFXmlUtil does not record as bought, opens the shop.
 * The surface callbacks stop and restart the drawing thread through mThread and mIsDraw.
 */
package com.solnefen.wishpaper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solnefen.wishpaper.data.PFAsset;
import com.solnefen.wishpaper.utils.PFBitmap;
import com.solnefen.wishpaper.utils.PFButton;
import com.solnefen.wishpaper.utils.PFCacheBitmap;
import com.solnefen.wishpaper.utils.PFCanvas;
import com.solnefen.wishpaper.utils.PFFrame;
import com.solnefen.wishpaper.utils.PFXmlUtil;
import com.platform.smspay.mm.SolneFenShop;

public class MainView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	public MainView(Context context) {
		super(context);
		
		mContext = context;
		
		mSurfaceHolder = getHolder();
		// Registers this view for surface callbacks, which stop and restart drawing through
		// mThread and mIsDraw.
		mSurfaceHolder.addCallback(this);
		mPage1 = PFBitmap.getInstance().readBitmap(PFAsset.page1, PFCacheBitmap.MAIN_GROUP);
		mPage2 = PFBitmap.getInstance().readBitmap(PFAsset.page2, PFCacheBitmap.MAIN_GROUP);
		mPage3 = PFBitmap.getInstance().readBitmap(PFAsset.page3, PFCacheBitmap.MAIN_GROUP);
		mBgBitmap = PFBitmap.getInstance().readBitmap(PFAsset.bg4, PFCacheBitmap.MAIN_GROUP);
		
		// Fifteen tree stages in order from tree4_1_1 to tree4_3_5; draw() shows the one at index
		// mStatus - 1.
		mTreesBitmaps1[0] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_1_1, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[1] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_1_2, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[2] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_1_3, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[3] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_1_4, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[4] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_1_5, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[5] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_2_1, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[6] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_2_2, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[7] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_2_3, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[8] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_2_4, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[9] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_2_5, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[10] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_3_1, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[11] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_3_2, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[12] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_3_3, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[13] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_3_4, PFCacheBitmap.MAIN_GROUP);
		mTreesBitmaps1[14] = PFBitmap.getInstance().readBitmap(PFAsset.tree4_3_5, PFCacheBitmap.MAIN_GROUP);

		// Buttons at reference y 560, 640 and 720, 80 apart, using the same image for every state.
		mSetButtons[0] = new PFButton(context, PFAsset.button_bg, PFAsset.button_bg, PFAsset.button_bg, 0, 560, PFCacheBitmap.MAIN_GROUP);
		mSetButtons[1] = new PFButton(context, PFAsset.button_bg, PFAsset.button_bg, PFAsset.button_bg, 0, 640, PFCacheBitmap.MAIN_GROUP);
		mSetButtons[2] = new PFButton(context, PFAsset.button_bg, PFAsset.button_bg, PFAsset.button_bg, 0, 720, PFCacheBitmap.MAIN_GROUP);
		mButterfly = new PFFrame("butterfly", "png", 2);
		mDove = new PFFrame("dove", "png", 2);
		
		// The loop starts before the surface exists and mIsDraw starts true, so early draws can
		// run before surfaceCreated; the null check in draw()'s finally block guards the unlock in
		// that case.
		mThread = new Thread(this);
		mThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread starts only after surfaceDestroyed has cleared mThread, so the first
		// surface creation reuses the thread started in the constructor.
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
		
		mIsDraw = true;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mIsDraw = false;
		// Clearing mThread makes run() leave its loop at the next check.
		mThread = null;
	}

	/**
	 * The loop runs while this thread is mThread: surfaceDestroyed ends it and surfaceCreated starts
	 * a new one. mIsDraw pauses drawing.
	 */
	public void run() {
		// While mIsDraw is false the loop keeps checking without drawing or sleeping.
		while (mThread == Thread.currentThread()) {
			if (mIsDraw) {

				draw();
				
				try {
					// A 200 ms pause gives about five draws a second, so the tree moves one stage
					// every 200 ms and each 400 ms animation changes frame every second draw.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void draw() {

		try {
			// lockCanvas returns null while the surface is not ready; any exception raised while
			// drawing is caught and that frame is skipped.
			mCanvas = mSurfaceHolder.lockCanvas();
			PFCanvas pfCanvas = new PFCanvas(mCanvas);
			pfCanvas.drawBitmap(mBgBitmap, 0, 0, mPaint);

			// mStatus stays within 1 to 15, so the index stays inside the 15-slot array.
			pfCanvas.drawBitmap(mTreesBitmaps1[mStatus - 1], 0, 145, null);

			// Both animations pick their frame from wall-clock time, so their speed does not
			// depend on how often draw runs.
			pfCanvas.drawBitmap(mButterfly.getFrameByThread(400), 350.0f, 220.0f, mPaint);
			pfCanvas.drawBitmap(mDove.getFrameByThread(400), 80.0f, 90.0f, mPaint);

			mSetButtons[0].drawImageButton(pfCanvas, mPaint);
			mSetButtons[1].drawImageButton(pfCanvas, mPaint);
			mSetButtons[2].drawImageButton(pfCanvas, mPaint);
			
			// On the first draw mPaint is still null, so the images above are drawn with a null
			// paint then; later draws use the Paint created by the previous draw.
			mPaint = new Paint();
			mPaint.setTextSize(27);
			mPaint.setColor(0xffffffff);
			pfCanvas.drawText("基础装饰设置", 15, 610, mPaint);
			mPaint.setTextSize(27);
			mPaint.setColor(0xffffffff);
			pfCanvas.drawText("高级特效设置", 15, 690, mPaint);
			mPaint.setTextSize(27);
			mPaint.setColor(0xffffffff);
			pfCanvas.drawText("许愿树风格设置", 15, 770, mPaint);			
			
			// Advances the tree one stage per draw and wraps from 15 back to 1, a cycle of 15
			// draws, about 3 seconds.
			mStatus++;
			if (mStatus > 15) mStatus = 1;
			
			// Drawn last so the intro page covers the whole scene; once mPageIndex reaches 3, no
			// page is drawn.
			if (mPageIndex == 0) {
				pfCanvas.drawBitmap(mPage1, 0, 0, mPaint);
			}
			else if (mPageIndex == 1) {
				pfCanvas.drawBitmap(mPage2, 0, 0, mPaint);
			}
			else if (mPageIndex == 2) {
				pfCanvas.drawBitmap(mPage3, 0, 0, mPaint);
			}

		} catch (Exception e) {
		} finally {
			// Unlocking in finally posts the frame even when drawing threw partway through.
			if (mCanvas != null)
				mSurfaceHolder.unlockCanvasAndPost(mCanvas);
		}
	}
	


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		mSetButtons[0].handleMouseEvent(event);
		mSetButtons[1].handleMouseEvent(event);
		mSetButtons[2].handleMouseEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			// The first three releases anywhere only advance the page, from 0 up to 3; buttons are
			// tested only once mPageIndex is 3.
			if (mPageIndex <= 2) {
				mPageIndex++;
				postInvalidate();
			}
			else if (mSetButtons[0].isClick(x, y)) {
				// Opens the system wallpaper chooser through the SET_WALLPAPER action.
				Intent wallpaperSettings = new Intent("android.intent.action.SET_WALLPAPER");
				mContext.startActivity(wallpaperSettings);
			}
			else if (mSetButtons[1].isClick(x, y)) {
				// Needs goods 0 to 3 all recorded as bought; if any is missing, the shop opens
				// instead.
				if (PFXmlUtil.getInstance().getBuyGoods(0) 
					&& PFXmlUtil.getInstance().getBuyGoods(1)
					&& PFXmlUtil.getInstance().getBuyGoods(2)
					&& PFXmlUtil.getInstance().getBuyGoods(3)) {
					Intent wallpaperSettings = new Intent("android.intent.action.SET_WALLPAPER");
					mContext.startActivity(wallpaperSettings);
				}
				else {

			   		SolneFenShop.getInstance().show(mContext, 0);
				}
				
			}
			else if (mSetButtons[2].isClick(x, y)) {
				// Needs only good 4 to be recorded as bought.
				if (PFXmlUtil.getInstance().getBuyGoods(4)) {
					Intent wallpaperSettings = new Intent("android.intent.action.SET_WALLPAPER");
					mContext.startActivity(wallpaperSettings);
				}
				else {
					SolneFenShop.getInstance().show(mContext, 0);
				}
				
			}
		}
	
		// Always consumes the event, so the later moves and the release of the same gesture keep
		// coming to this view.
		return true;
	}

	private Context mContext = null;
	private SurfaceHolder mSurfaceHolder = null;
	private Paint mPaint = null;

	/**
	 * volatile because the surface callbacks write these fields and the drawing thread reads them.
	 */
	private volatile boolean mIsDraw = true;
	private volatile Thread mThread = null;
	private Canvas mCanvas = null;
	/**
	 * Tree stage from 1 to 15, advanced by draw().
	 */
	private int mStatus = 1;
	
	/**
	 * Values 0 to 2 choose the intro overlay page; 3 means the intro is finished and buttons
	 * respond.
	 */
	private int mPageIndex = 0;
	
	private PFCacheBitmap mPage1 = null;
	private PFCacheBitmap mPage2 = null;
	private PFCacheBitmap mPage3 = null;
	private PFCacheBitmap mBgBitmap = null;
	private PFCacheBitmap[] mTreesBitmaps1 = new PFCacheBitmap[15];

	private PFButton[] mSetButtons = new PFButton[3];
	private PFFrame mButterfly = null;
	private PFFrame mDove = null;
	
}

package com.solnefen.wishpaper.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.solnefen.wishpaper.data.Constant;

/**
 * Image button with four visual states. Drawing uses design coordinates, which PFCanvas scales.
 * Hit testing uses the scaled screen coordinates mNewX and mNewY.
 */
public class PFButton {
	private final static int NORMAL = 0;	// 正常的 Button 狀態
	private final static int OVER = 1;		// 被碰觸畫面卻未觸動螢幕的 Button 狀態
	private final static int DOWN = 2;		// 被觸動的 Button 狀態
	private final static int GRAY = 3;		// 灰色的 Button 狀態
	
	private int CURRENT_STATE = NORMAL;		// 現在的狀態預設為正常
	
	private PFCacheBitmap mNormalBitmap = null;
	private PFCacheBitmap mOverBitmap = null;
	private PFCacheBitmap mDownBitmap = null;
	private PFCacheBitmap mGrayBitmap = null;
	
	private int mPosX = 0;
	private int mPosY = 0;
	private int mNewX = 0;
	private int mNewY = 0;
	
	private int mWidth = 0;
	private int mHeight = 0;
	
	private boolean can_disable = false;
	
	public boolean disable = false;
	
	private boolean mHasGrayBitmap = true;
	
	/**
	 * No gray image is given, so can_disable stays false and disable() has no effect.
	 */
	public PFButton(Context context, String NormalBitmapId, String OverBitmapId, String DownBitmapId, int x, int y,int scaleGroup)	{
		mNormalBitmap = PFBitmap.getInstance().readBitmap(NormalBitmapId,scaleGroup);
		mOverBitmap = PFBitmap.getInstance().readBitmap(OverBitmapId,scaleGroup);
		mDownBitmap = PFBitmap.getInstance().readBitmap(DownBitmapId,scaleGroup);
		mPosX = x;
		mPosY = y;
		mNewX = (int)(x*Constant.wfactor);
		mNewY = (int)(y*Constant.hfactor);
		// Size comes from the normal image after screen scaling, so it is in screen pixels. This
		// call decodes the normal image immediately.
		mWidth = mNormalBitmap.getBitmap().getWidth();
		mHeight = mNormalBitmap.getBitmap().getHeight();
	}
	public PFButton(Context context, String NormalBitmapId, String OverBitmapId, String DownBitmapId, String GrayBitmapId, int x, int y,int scaleGroup) {
		mNormalBitmap = PFBitmap.getInstance().readBitmap(NormalBitmapId,scaleGroup);
		mOverBitmap = PFBitmap.getInstance().readBitmap(OverBitmapId,scaleGroup);
		mDownBitmap = PFBitmap.getInstance().readBitmap(DownBitmapId,scaleGroup);
		mGrayBitmap = PFBitmap.getInstance().readBitmap(GrayBitmapId,scaleGroup);
		can_disable = true;
		
		mPosX = x;
		mPosY = y;
		mNewX = (int)(x*Constant.wfactor);
		mNewY = (int)(y*Constant.hfactor);
		
		mWidth = mNormalBitmap.getBitmap().getWidth();
		mHeight = mNormalBitmap.getBitmap().getHeight();
	}
	
	/***
	 * 建構子，基本功能調用與上相同。
	 * @param context
	 * @param NormalBitmapId	：一般狀態下的圖片
	 * @param OverBitmapId		：被碰觸的圖片
	 * @param DownBitmapId		：被按下的圖片
	 * @param GrayBitmapId		：灰化狀態的圖片
	 * @param x					：顯示的 X 座標
	 * @param y					：顯示的 Y 座標
	 * @param hasGrayBitmap		：true 為顯示灰色內元的圖片，false 為使用半透明效果來表達灰色 Button
	 */
	public PFButton(Context context, String NormalBitmapId, String OverBitmapId, String DownBitmapId, String GrayBitmapId, int x, int y, boolean hasGrayBitmap,int scaleGroup) {
		mNormalBitmap = PFBitmap.getInstance().readBitmap(NormalBitmapId,scaleGroup);
		mOverBitmap = PFBitmap.getInstance().readBitmap(OverBitmapId,scaleGroup);
		mDownBitmap = PFBitmap.getInstance().readBitmap(DownBitmapId,scaleGroup);
		mGrayBitmap = PFBitmap.getInstance().readBitmap(GrayBitmapId,scaleGroup);
		can_disable = true;
		
		// True draws the gray image as is. False draws it with alpha 150 on the caller's paint,
		// and puts the paint's alpha back afterwards.
		mHasGrayBitmap = hasGrayBitmap;
		
		mPosX = x;
		mPosY = y;
		mNewX = (int)(x*Constant.wfactor);
		mNewY = (int)(y*Constant.hfactor);
		
		mWidth = mNormalBitmap.getBitmap().getWidth();
		mHeight = mNormalBitmap.getBitmap().getHeight();
	}
	
	/***
	 * 繪圖函式，以指定的圖片顯示繪圖，並依現在的 Button 狀態來顯示 Button。
	 * @param canvas	：繪圖所需的畫布
	 * @param paint		：繪圖所需的畫筆
	 */
	public void drawImageButton(PFCanvas canvas, Paint paint) {
		switch (CURRENT_STATE)	{
			case NORMAL:
				canvas.drawBitmap(mNormalBitmap, mPosX, mPosY, paint);
				break;
			case OVER:
				canvas.drawBitmap(mOverBitmap, mPosX, mPosY, paint);
				break;
			case DOWN:
				canvas.drawBitmap(mDownBitmap, mPosX, mPosY, paint);
				break;
			case GRAY:
				if ( mHasGrayBitmap )	{
					canvas.drawBitmap(mGrayBitmap, mPosX, mPosY, paint);
				} else {
					int alpha = 255;
					if ( paint != null )	{
						alpha = paint.getAlpha();
						paint.setAlpha( 150 );
					}
					canvas.drawBitmap(mGrayBitmap, mPosX, mPosY, paint);
					if ( paint != null )	{
						paint.setAlpha( alpha );
					}
				}
				break;
			default:
				canvas.drawBitmap(mNormalBitmap, mPosX, mPosY, paint);
				break;
		}
	}
	
	/***
	 * 用指定的座標顯示繪圖，並依現在的 Button 狀態來顯示 Button。
	 * @param canvas	：繪圖所需的畫布
	 * @param paint		：繪圖所需的畫筆
	 * @param posX		：指定的 X 座標
	 * @param posY		：指定的 Y 座標
	 */
	public void drawImageButton(PFCanvas canvas, Paint paint, int posX, int posY) {
		// Also updates the stored position and hit box. In the gray state this overload always
		// draws the gray image without the alpha variant.
		mPosX = posX;
		mPosY = posY;
		mNewX = (int)(posX*Constant.wfactor);
		mNewY = (int)(posY*Constant.hfactor);
		
		switch (CURRENT_STATE)	{
			case NORMAL:
				canvas.drawBitmap(mNormalBitmap, mPosX, mPosY, paint);
				break;
			case OVER:
				canvas.drawBitmap(mOverBitmap, mPosX, mPosY, paint);
				break;
			case DOWN:
				canvas.drawBitmap(mDownBitmap, mPosX, mPosY, paint);
				break;
			case GRAY:
				canvas.drawBitmap(mGrayBitmap, mPosX, mPosY, paint);
				break;
			default:
				canvas.drawBitmap(mNormalBitmap, mPosX, mPosY, paint);
				break;
		}
	}
	
	/***
	 * 變更 Button 是否有效，true 變成灰色，無法使用，false 可恢復原狀
	 * @param dis	：true 為停用
	 */
	public void disable( boolean dis )	{
		// Buttons built without a gray image ignore this call.
		if (can_disable) {
			disable = dis;
			if ( disable )	{
				CURRENT_STATE = GRAY;
			} else {
				CURRENT_STATE = NORMAL;
			}
		}
	}
	
	/***
	 * 判斷觸控座標是否點在 Button 上
	 * @param x		：觸控螢幕的 X 座標
	 * @param y		：觸控螢幕的 Y 座標
	 */
	public boolean isClick(int x, int y){
		if (disable){
			return false;
		}else return (x >= mNewX && x <= (mNewX+mWidth) && y >= mNewY && y <= (mNewY+mHeight));
	}
	
	/***
	 * 接受一個 MotionEvent，並依據此 MotionEvent 的狀態來設定 Button 的狀態。
	 * @param event	：輸入的 MotionEvent
	 */
	public void handleMouseEvent(MotionEvent event)	{
		// While disabled, every event keeps the gray state.
		if ( disable )	{
			CURRENT_STATE = GRAY;
		} else {
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			if (x >= mNewX && x <= (mNewX+mWidth) && y >= mNewY && y <= (mNewY+mHeight))	{
				switch (event.getAction())	{
					case MotionEvent.ACTION_DOWN:
						CURRENT_STATE = DOWN;
						break;
					case MotionEvent.ACTION_MOVE:
						CURRENT_STATE = OVER;
						break;
					case MotionEvent.ACTION_UP:
						CURRENT_STATE = NORMAL;
						break;
					default:
						CURRENT_STATE = NORMAL;
						break;
				}
			} else {
				// Moving the touch outside the box drops the pressed or hover look.
				CURRENT_STATE = NORMAL;
			}
		}
	}
	
	/**
	 * These accessors return screen-space values.
	 */
	public int x() { return mNewX; }
	public int y() { return mNewY; }
	public int width() { return mWidth; }
	public int height() { return mHeight; }

	/***
	 * 重設 Button 狀態
	 */
	public void recycle() {
		// Only the state is reset; the cached bitmaps are left in place.
		CURRENT_STATE = NORMAL;
	}
}

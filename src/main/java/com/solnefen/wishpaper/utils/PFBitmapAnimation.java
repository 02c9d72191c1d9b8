/*
 * Slides a bitmap in a straight horizontal or vertical line, 25 pixels per OnRun call, and draws
 * it through PFCanvas while it is shown. setVisibility(View.VISIBLE) starts the slide, and any
 * other flag hides the bitmap and puts it back at the start. The caller steps it by calling OnRun
 * and then onDraw each frame. The bitmap moves only when start and end share an x or a y.
 */
package com.solnefen.wishpaper.utils;

import android.graphics.Bitmap;
import android.view.View;

public class PFBitmapAnimation {
	private Bitmap bitmap=null;
	
	private int iniX=-1;
	private int iniY=-1;
	
	private int toX=-1;
	private int toY=-1;
	
	private long lastchecktime;
	private int interval=25;
	
	private int drawX;
	private int drawY;
	
	
	private boolean isshow=false;
	
	public PFBitmapAnimation(){
		
	}
	
	public PFBitmapAnimation(Bitmap bitmap,int iniX,int iniY,int toX,int toY){
		this.bitmap=bitmap;
		this.iniX=iniX;
		this.iniY=iniY;
		this.toX=toX;
		this.toY=toY;
		this.lastchecktime = 0;
		this.isshow = false;
		
		this.drawX = iniX;
		this.drawY = iniY;
	}
	
	/** 繪圖 */
	public void onDraw(PFCanvas canvas) {
		if(isshow){
			canvas.drawBitmap(bitmap, drawX, drawY, null);
		}
	}
	
	public void setVisibility(int flag){
		if(flag==View.VISIBLE){
			isshow=true;
			lastchecktime = System.currentTimeMillis();
		}else{
			isshow=false;
			lastchecktime = 0;
			
			drawX = iniX;
			drawY = iniY;
		}
	}
	
	public void OnRun(){
		if(isshow){
			if(lastchecktime>0){
				// A call made in the same millisecond that VISIBLE was set takes no step.
				if((System.currentTimeMillis()-lastchecktime)>0){
					// When start and end are the same point, this branch runs: drawY drops by 25
					// and is clamped straight back to toY.
					if(iniX==toX){
						if(iniY<toY){
							// From iniY 0 to toY 60, the steps give 25, then 50, then 75, which is
							// clamped to 60.
							drawY+=interval;
						
							if(drawY>=toY){
								drawY=toY;
							}
						}else{
							drawY-=interval;
						
							if(drawY<=toY){
								drawY=toY;
							}
						}
					}else if(iniY==toY){
						if(iniX<toX){
							drawX+=interval;
						
							if(drawX>=toX){
								drawX=toX;
							}
						}else{
							drawX-=interval;
						
							if(drawX<=toX){
								drawX=toX;
							}
						}
					}
				}
			}
			
			// 到達終點後隱藏
			if(iniX==toX){
				// Flag 1 is not View.VISIBLE, which is 0, so on arrival the bitmap is hidden and
				// reset to the start, and the next VISIBLE replays the slide.
				if(drawY==toY){
					setVisibility(1);
					lastchecktime = 0;
				}
			}else if(iniY==toY){
				if(drawX==toX){
					setVisibility(1);
					lastchecktime = 0;
				}
			}
		}
	}
	
}

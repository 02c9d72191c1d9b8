package com.solnefen.wishpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the device's surface: the holder's lockCanvas gives a Canvas on one 480x800
 * screen Bitmap of this view, and unlockCanvasAndPost counts the posted frame.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowSurfaceView {
	private final Bitmap mScreen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private final ReentrantLock mLock = new ReentrantLock();
	private volatile int mFrames = 0;

	private final FakeSurfaceHolder mHolder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			mLock.lock();
			return new Canvas(mScreen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			mFrames++;
			mLock.unlock();
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return mHolder;
	}

	public int frames() {
		return mFrames;
	}

	/** A copy of the last posted frame. */
	public Bitmap screen() {
		mLock.lock();
		try {
			return mScreen.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			mLock.unlock();
		}
	}
}

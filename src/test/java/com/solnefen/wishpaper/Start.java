package com.solnefen.wishpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app on a 480x800 screen: writes target/screen-0.png, then for each tap in
 * -Dtaps="x,y x,y ..." taps there, writes target/screen-N.png and prints what the tap started.
 * The word buy in place of x,y presses the buy button of the shop dialog that is open.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowScreenSurfaceView.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		save(activity, 0);
		String taps = System.getProperty("taps", "").trim();
		int n = 0;
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			int toasts = ShadowToast.shownToastCount();
			if (tap.equals("buy")) {
				buy(dialog);
			}
			else {
				String[] xy = tap.split(",");
				tap(activity, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			save(activity, ++n);
			System.out.println("tap " + n + " at " + tap + ":");
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("  started activity " + started.getAction());
			}
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			if (shown != null && shown != dialog) {
				System.out.println("  dialog " + shadowOf(shown).getTitle());
				ListView list = shown.getListView();
				for (int i = 0; i < list.getCount(); i++) {
					System.out.println("    " + (list.getCheckedItemPosition() == i ? "(*) " : "( ) ")
							+ list.getItemAtPosition(i).toString().replace('\n', ' '));
				}
			}
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Builds MainActivity as the launcher does and waits for the first posted frame. */
	static MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitFrames(activity, 1);
		return activity;
	}

	static View mainView(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(0);
	}

	static ShadowScreenSurfaceView surface(MainActivity activity) {
		return Shadow.extract(mainView(activity));
	}

	/** Waits, 10 s at most, until count more frames are posted. */
	static void awaitFrames(MainActivity activity, int count) throws InterruptedException {
		ShadowScreenSurfaceView surface = surface(activity);
		int target = surface.frames() + count;
		long end = System.currentTimeMillis() + 10000;
		while (surface.frames() < target && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	static void touch(MainActivity activity, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		mainView(activity).dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases at x,y, then waits for a frame drawn after it. */
	static void tap(MainActivity activity, int x, int y) throws InterruptedException {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		awaitFrames(activity, 2);
	}

	/** Presses the buy button of the shop dialog. */
	static void buy(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void save(MainActivity activity, int n) throws Exception {
		FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png");
		surface(activity).screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

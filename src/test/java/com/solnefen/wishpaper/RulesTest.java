/*
 * Checks single helpers without launching the app, covering the rules the end-to-end tests rest
 * on. These are LRU bitmap caching, button hit boxes and press states, clock-driven animation
 * frames and display scaling. They also include the scaling canvas, little-endian integer decoding
 * and the preference key each good writes. setUp resets the singletons as JobsTest does and pins
 * both factors to 1, so design coordinates equal pixels unless a test sets its own.
 */
package com.solnefen.wishpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.solnefen.wishpaper.data.Constant;
import com.solnefen.wishpaper.utils.PFBitmap;
import com.solnefen.wishpaper.utils.PFButton;
import com.solnefen.wishpaper.utils.PFCacheBitmap;
import com.solnefen.wishpaper.utils.PFCanvas;
import com.solnefen.wishpaper.utils.PFFrame;
import com.solnefen.wishpaper.utils.PFUtil;
import com.solnefen.wishpaper.utils.PFXmlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	private Context mContext;

	@Before
	public void setUp() {
		JobsTest.freshProcess();
		Constant.wfactor = 1;
		Constant.hfactor = 1;
		mContext = RuntimeEnvironment.getApplication();
		PFBitmap.getInstance().Init(mContext);
		PFXmlUtil.getInstance().init(mContext);
	}

	private static String tree(int i) {
		// Five frames to a row: 0 gives tree4_1_1, 4 gives tree4_1_5 and 5 gives tree4_2_1.
		return "tree4_" + (i / 5 + 1) + "_" + (i % 5 + 1) + ".png";
	}

	@Test
	public void cacheGroupKeepsItsSizeAndDropsTheLeastRecentlyUsed() {
		PFCacheBitmap[] trees = new PFCacheBitmap[11];
		for (int i = 0; i < 11; i++) {
			trees[i] = new PFCacheBitmap(tree(i), PFCacheBitmap.MAIN_GROUP);
		}
		for (int i = 0; i < 10; i++) {
			trees[i].getBitmap();
		}
		// Reading tree 0 again makes tree 1 the least recently used of the ten. Loading tree 10
		// then drops tree 1 and keeps the size at 10.
		Bitmap first = trees[0].getBitmap();
		trees[10].getBitmap();
		assertEquals(10, PFCacheBitmap.Main_BitmapMap.size());
		assertFalse(PFCacheBitmap.Main_BitmapMap.containsKey(tree(1)));
		// A cached entry gives back the same Bitmap object.
		assertSame(first, trees[0].getBitmap());

		// Group 5 is not cached, so each read returns a new Bitmap.
		PFCacheBitmap uncached = new PFCacheBitmap("dove_1.png", 5);
		assertNotSame(uncached.getBitmap(), uncached.getBitmap());
	}

	private static int state(PFButton button) {
		return (Integer) ReflectionHelpers.getField(button, "CURRENT_STATE");
	}

	private static MotionEvent event(int action, int x, int y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void buttonHitsItsScaledBoxEdgesIncluded() {
		Constant.wfactor = 1.5f;
		Constant.hfactor = 2f;
		// The 240x70 image at 10,20 with factors 1.5 and 2 gives a box from x 15 to (10+240)*1.5 =
		// 375 and from y 40 to (20+70)*2 = 180, both ends included.
		PFButton button = new PFButton(mContext, "button_bg.png", "button_bg.png", "button_bg.png", 10, 20, 1);
		assertTrue(button.isClick(15, 40));
		assertTrue(button.isClick(375, 180));
		assertFalse(button.isClick(14, 40));
		assertFalse(button.isClick(375, 181));
		button.handleMouseEvent(event(MotionEvent.ACTION_DOWN, 375, 180));
		assertEquals(2, state(button));
		// A press inside gives state 2, a move that stays inside gives 1, and a move outside gives
		// 0.
		button.handleMouseEvent(event(MotionEvent.ACTION_MOVE, 200, 100));
		assertEquals(1, state(button));
		button.handleMouseEvent(event(MotionEvent.ACTION_MOVE, 376, 100));
		assertEquals(0, state(button));
	}

	@Test
	public void frameIsPickedByClock() throws InterruptedException {
		PFFrame frame = new PFFrame("butterfly", "png", 2);
		// Sleeps to the start of a 400 ms window so the two reads fall in windows exactly one
		// apart. The frame shown is the window number mod 2.
		Thread.sleep(400 - System.currentTimeMillis() % 400);
		long window = System.currentTimeMillis() / 400;
		Bitmap first = frame.getFrameByThread(400);
		assertSame(frame.getFrame((int) (window % 2)), first);
		Thread.sleep(400);
		Bitmap second = frame.getFrameByThread(400);
		assertSame(frame.getFrame((int) ((window + 1) % 2)), second);
		assertNotSame(first, second);
		// A frame set built with zero frames has no frame 0.
		assertNull(new PFFrame("dove", "png", 0).getFrame(0));
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void landscapeDisplayIsTakenAsPortrait() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The display is taken as portrait, 720x1280, giving factors 720/480 = 1.5 and 1280/800 =
		// 1.6.
		Constant.initFactors(activity);
		assertEquals(720, Constant.RealScreenW);
		assertEquals(1280, Constant.RealScreenH);
		assertEquals(1.5f, Constant.wfactor, 0.001f);
		assertEquals(1.6f, Constant.hfactor, 0.001f);
		Constant.wfactor = 0;
		Constant.hfactor = 0;
		// PFUtil.initFactors must reach the same factors as Constant.initFactors.
		PFUtil.initFactors(activity);
		assertEquals(1.5f, Constant.wfactor, 0.001f);
		assertEquals(1.6f, Constant.hfactor, 0.001f);
	}

	@Test
	public void canvasScalesPositionsAndTextSize() {
		Constant.wfactor = 2f;
		Constant.hfactor = 3f;
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		PFCanvas canvas = new PFCanvas(new Canvas(screen));
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		// The rect from 1,1 to 3,3 becomes 2,3 to 6,9 with factors 2 and 3. The right and bottom
		// edges are excluded, so 6,8 and 5,9 stay empty.
		canvas.drawRect(1, 1, 3, 3, paint);
		assertEquals(Color.RED, screen.getPixel(2, 3));
		assertEquals(Color.RED, screen.getPixel(5, 8));
		assertEquals(0, screen.getPixel(6, 8));
		assertEquals(0, screen.getPixel(5, 9));
		Bitmap dot = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.BLUE);
		canvas.drawBitmap(dot, 10f, 10f, null);
		// The dot's position 10,10 is scaled to 20,30.
		assertEquals(Color.BLUE, screen.getPixel(20, 30));
		paint.setTextSize(10);
		Bitmap text = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		canvas.setCanvas(new Canvas(text));
		// The text must match an H of size 20 drawn at y 90 (30 x 3), and the caller's Paint must
		// still hold size 10 afterwards.
		canvas.drawText("H", 0, 30, paint);
		assertEquals(10f, paint.getTextSize(), 0.001f);
		Paint scaled = new Paint(paint);
		scaled.setTextSize(20);
		Bitmap expected = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		new Canvas(expected).drawText("H", 0, 90, scaled);
		assertTrue(expected.sameAs(text));
	}

	@Test
	public void archiveIntegersAreLittleEndianAndUnsignedPerByte() {
		// The first byte is the least significant. Each byte counts as unsigned, so 0xff adds 255
		// and 0x80 sets the top bit.
		assertEquals(0x01020304, PFUtil.byte2Int_reverse(new byte[] {4, 3, 2, 1}));
		assertEquals(0x800000ff, PFUtil.byte2Int_reverse(new byte[] {(byte) 0xff, 0, 0, (byte) 0x80}));
	}

	@Test
	public void eachGoodWritesItsOwnKeyAndAnUnknownOneNothing() {
		SharedPreferences prefs = mContext.getSharedPreferences("wishpaper", Context.MODE_PRIVATE);
		String[] keys = {"bubbles", "balloons", "butterfly", "dove", "tree_style"};
		for (int id = 0; id < 5; id++) {
			// Each id adds exactly its own key, in the order bubbles, balloons, butterfly, dove,
			// tree_style.
			assertTrue(PFXmlUtil.getInstance().setBuyGoods(id));
			assertEquals(new HashSet<String>(Arrays.asList(keys).subList(0, id + 1)), prefs.getAll().keySet());
		}
		try {
			// Id 5 is past the five goods; it throws and leaves the preferences with their five
			// keys.
			PFXmlUtil.getInstance().setBuyGoods(5);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
			assertEquals(5, prefs.getAll().size());
		}
	}
}

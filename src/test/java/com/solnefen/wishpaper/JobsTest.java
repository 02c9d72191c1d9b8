/*
 * Drives the app end to end under Robolectric on a 480x800 screen. Each test launches MainActivity
 * through Start, then taps or touches the view. It then checks pixels of the posted frame, the
 * next started activity, the latest shop dialog or toast, and the purchase flags in PFXmlUtil and
 * shared preferences. freshProcess runs before every test so no singleton state from an earlier
 * test leaks in. tearDown stops the draw thread a launched test leaves running.
 */
package com.solnefen.wishpaper;

import static com.solnefen.wishpaper.Start.awaitFrames;
import static com.solnefen.wishpaper.Start.buy;
import static com.solnefen.wishpaper.Start.launch;
import static com.solnefen.wishpaper.Start.mainView;
import static com.solnefen.wishpaper.Start.surface;
import static com.solnefen.wishpaper.Start.tap;
import static com.solnefen.wishpaper.Start.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

import com.platform.smspay.mm.SolneFenShop;
import com.solnefen.wishpaper.data.Constant;
import com.solnefen.wishpaper.utils.PFAssetResourceOut;
import com.solnefen.wishpaper.utils.PFBitmap;
import com.solnefen.wishpaper.utils.PFCacheBitmap;
import com.solnefen.wishpaper.utils.PFXmlUtil;
import com.solnefen.wishpaper.view.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import smsbilling.SmsBilling;

/** One test a job of JOBS.md, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowScreenSurfaceView.class)
public class JobsTest {
	/**
	 * Colours the pixel asserts compare against: one for each intro page, the background shown
	 * after the intro, the tree and the button face.
	 */
	static final int PAGE1 = 0xff8e2430, PAGE2 = 0xff6a3d8f, PAGE3 = 0xff1f5f8b, BG = 0xff9ad0ec;
	static final int TREE = 0xff2e8b3a, BUTTON = 0xff5b3a1e;
	/**
	 * Action of the intent that an unlocked decoration button starts; startedAction results are
	 * compared with it.
	 */
	static final String WALLPAPER = "android.intent.action.SET_WALLPAPER";

	/**
	 * Set only by tests that launch; tearDown checks it to know whether there is a draw thread to
	 * stop.
	 */
	private MainActivity mActivity;

	/**
	 * The singletons keep the first context and their caches for the life of the process; this
	 * puts them back as a new process has them.
	 */
	static void freshProcess() {
		// Cleared so the next init finds no earlier context, as in a new process.
		ReflectionHelpers.setField(PFXmlUtil.getInstance(), "mContext", null);
		// Five flags, one for each of goods 0 to 4, all unbought, so purchases set by earlier
		// tests are forgotten in memory.
		ReflectionHelpers.setField(PFXmlUtil.getInstance(), "mBuyGoods", new boolean[5]);
		ReflectionHelpers.setField(PFBitmap.getInstance(), "mContext", null);
		((Map<?, ?>) ReflectionHelpers.getField(PFAssetResourceOut.getInstance(), "mPDRes")).clear();
		// Empties the bitmap caches, so the cache test in RulesTest starts counting from zero.
		PFCacheBitmap.ClearAllCacheMap();
		// SmsBilling.pay passes this value as the paid answer, so every purchase fails until a
		// test sets it to true.
		SmsBilling.sPaidForTests = false;
	}

	@Before
	public void setUp() {
		freshProcess();
	}

	@After
	public void tearDown() throws InterruptedException {
		// A test that never launched has no view and no draw thread.
		if (mActivity != null) {
			destroySurface();
		}
	}

	/** Destroys the surface as the system does when the screen goes, and waits for the draw thread. */
	private Thread destroySurface() throws InterruptedException {
		MainView view = (MainView) mainView(mActivity);
		Thread drawing = ReflectionHelpers.getField(view, "mThread");
		view.surfaceDestroyed(view.getHolder());
		// Waits 10 s at most; the thread is returned so a caller can assert that it really ended
		// rather than timed out.
		drawing.join(10000);
		return drawing;
	}

	private int pixel(int x, int y) {
		// Reads a copy of the last posted frame, so the result is whatever the draw thread
		// finished most recently.
		return surface(mActivity).screen().getPixel(x, y);
	}

	private void toSettings() throws InterruptedException {
		mActivity = launch();
		// Each release turns one intro page, so three taps land on the settings screen.
		for (int i = 0; i < 3; i++) {
			tap(mActivity, 10, 10);
		}
	}

	private String startedAction() {
		// Pops the next started activity, so a second call returns the one after it, or null.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		return intent == null ? null : intent.getAction();
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void startShowsPageOneFullScreenScaledToTheDisplay() throws Exception {
		// On a 240x400 display the factor is 0.5, so the design's 480x800 fills only the top-left
		// 240x400 of the shadow's 480x800 screen. 230,390 is still page one, and 250,410 is never
		// drawn and stays 0.
		mActivity = launch();
		assertTrue(mainView(mActivity) instanceof MainView);
		assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNull(mActivity.getActionBar());
		assertEquals(0.5f, Constant.wfactor, 0.001f);
		assertEquals(PAGE1, pixel(120, 200));
		assertEquals(PAGE1, pixel(230, 390));
		assertEquals(0, pixel(250, 410));
	}

	@Test
	public void threeReleasesStepThroughTheIntroAndButtonsWaitForIt() throws Exception {
		mActivity = launch();
		// The taps fall where the decoration buttons sit later (y 600, 680, 760). The test
		// therefore also shows that the buttons do nothing while the intro pages turn.
		tap(mActivity, 100, 600);
		assertEquals(PAGE2, pixel(470, 10));
		tap(mActivity, 100, 680);
		assertEquals(PAGE3, pixel(470, 10));
		tap(mActivity, 100, 760);
		assertEquals(BG, pixel(470, 10));
		// Neither the wallpaper settings nor the shop opened during the intro.
		assertNull(startedAction());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void settingsScreenDrawsAndAnimatesTreeSpritesAndButtons() throws Exception {
		toSettings();
		assertEquals(BG, pixel(470, 10));
		assertEquals(TREE, pixel(240, 530));
		// The three buttons have faces at x 230 on rows 565, 645 and 725.
		for (int y : new int[] {565, 645, 725}) {
			assertEquals(BUTTON, pixel(230, y));
		}
		Bitmap screen = surface(mActivity).screen();
		boolean label = false;
		// Some white label text must cross row 600 between x 15 and 199.
		for (int x = 15; x < 200; x++) {
			label |= screen.getPixel(x, 600) == 0xffffffff;
		}
		assertTrue(label);
		// The tree cycles through frames of different heights, the butterfly and dove flap.
		Set<Integer> seen = new HashSet<Integer>();
		// Polls frames for up to 15 s until the three sampled points have shown six colours
		// together, since which frame is up depends on the clock.
		long end = System.currentTimeMillis() + 15000;
		while (seen.size() < 6 && System.currentTimeMillis() < end) {
			awaitFrames(mActivity, 1);
			screen = surface(mActivity).screen();
			seen.add(screen.getPixel(240, 300));
			seen.add(screen.getPixel(370, 236));
			seen.add(screen.getPixel(104, 106));
		}
		// The set must match exactly, so an extra colour at those points fails as well as a
		// missing one.
		assertEquals(new HashSet<Integer>(Arrays.asList(TREE, BG, 0xffff8c1a, 0xffd63af9,
				0xffffffff, 0xff7a7a7a)), seen);
		Object button = ((Object[]) ReflectionHelpers.getField(mainView(mActivity), "mSetButtons"))[0];
		// Pressing puts the first button in state 2, and releasing it returns it to 0.
		touch(mActivity, MotionEvent.ACTION_DOWN, 100, 600);
		assertEquals(2, (int) ReflectionHelpers.getField(button, "CURRENT_STATE"));
		touch(mActivity, MotionEvent.ACTION_UP, 100, 600);
		assertEquals(0, (int) ReflectionHelpers.getField(button, "CURRENT_STATE"));
		// The draw loop ends with the surface and starts again with a new one.
		assertFalse(destroySurface().isAlive());
		// The frame count is taken after the old thread ended, so it can only rise if
		// surfaceCreated starts a new draw loop.
		int frames = surface(mActivity).frames();
		MainView view = (MainView) mainView(mActivity);
		view.surfaceCreated(view.getHolder());
		awaitFrames(mActivity, 1);
		assertTrue(surface(mActivity).frames() > frames);
	}

	@Test
	public void basicDecorationOpensWallpaperSettings() throws Exception {
		toSettings();
		// The first button needs no purchase.
		tap(mActivity, 100, 600);
		assertEquals(WALLPAPER, startedAction());
	}

	/**
	 * With goods 0 to lastGood - 1 bought, the button at y opens the shop; with lastGood bought
	 * too, the wallpaper settings.
	 */
	private void buttonNeedsGoodsUpTo(int y, int lastGood) throws InterruptedException {
		toSettings();
		// Marks every good below lastGood as bought but not lastGood itself, so the first tap must
		// open the shop dialog and start nothing.
		for (int id = 0; id < lastGood; id++) {
			PFXmlUtil.getInstance().setBuyGoods(id);
		}
		tap(mActivity, 100, y);
		assertNull(startedAction());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Once lastGood is bought too, the same tap goes straight to the wallpaper settings.
		PFXmlUtil.getInstance().setBuyGoods(lastGood);
		tap(mActivity, 100, y);
		assertEquals(WALLPAPER, startedAction());
	}

	@Test
	public void advancedEffectsNeedGoodsZeroToThree() throws Exception {
		// Goods 0, 1 and 2 alone still open the shop; adding good 3 unlocks the button.
		buttonNeedsGoodsUpTo(680, 3);
	}

	@Test
	public void treeStyleNeedsGoodFour() throws Exception {
		buttonNeedsGoodsUpTo(760, 4);
	}

	@Test
	public void shopBuysOnlyWhatBillingPaysFor() throws Exception {
		mActivity = launch();
		SharedPreferences prefs = mActivity.getSharedPreferences("wishpaper", Context.MODE_PRIVATE);
		// Opens the shop with row 2 preselected.
		SolneFenShop.getInstance().show(mActivity, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		assertEquals(5, list.getCount());
		assertEquals(2, list.getCheckedItemPosition());
		// Each row holds the name, the description and the price with two decimals, as show builds
		// it.
		assertTrue(list.getItemAtPosition(2).toString().contains("飘逸的蝴蝶"));
		assertTrue(list.getItemAtPosition(2).toString().contains("购买点缀栩栩如生的蝴蝶"));
		assertTrue(list.getItemAtPosition(2).toString().contains("2.00"));
		// sPaidForTests is still false, so billing answers unpaid: no flag, no preference key and
		// a failure toast.
		buy(dialog);
		assertFalse(PFXmlUtil.getInstance().getBuyGoods(2));
		assertFalse(prefs.contains("butterfly"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("失败"));

		SmsBilling.sPaidForTests = true;
		// Row 0 is preselected but row 3 is clicked. buy reads the checked row from the list, so
		// good 3 is bought and good 0 stays unbought.
		SolneFenShop.getInstance().show(mActivity, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(3);
		buy(dialog);
		assertTrue(PFXmlUtil.getInstance().getBuyGoods(3));
		assertTrue(prefs.getBoolean("dove", false));
		assertFalse(PFXmlUtil.getInstance().getBuyGoods(0));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("成功"));
	}

	@Test
	public void purchasesAreReadBackAtStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Written before launch, so the flag can only reach the button through what is read from
		// preferences at start.
		context.getSharedPreferences("wishpaper", Context.MODE_PRIVATE).edit().putBoolean("tree_style", true).commit();
		toSettings();
		// The button at y 760 needs only good 4, which is stored under this key.
		tap(mActivity, 100, 760);
		assertEquals(WALLPAPER, startedAction());
	}

	@Test
	public void packedImagesAreReadByName() {
		Context context = RuntimeEnvironment.getApplication();
		// button_bg.png is packed at 240x70. bg1.png is not packed, so both the image lookup and
		// the byte lookup return null for it.
		Bitmap button = PFAssetResourceOut.getInstance().getImageFromAssetFile(context, "button_bg.png");
		assertNotNull(button);
		assertEquals(240, button.getWidth());
		assertEquals(70, button.getHeight());
		assertNull(PFAssetResourceOut.getInstance().getImageFromAssetFile(context, "bg1.png"));
		assertNull(PFAssetResourceOut.getInstance().GetResFileByte(context, "bg1.png"));
		// A requested config or options reach the decoder.
		Bitmap wide = PFAssetResourceOut.getInstance().getImageFromAssetFile(context, "button_bg.png", Bitmap.Config.RGBA_F16);
		assertEquals(Bitmap.Config.RGBA_F16, wide.getConfig());
		BitmapFactory.Options half = new BitmapFactory.Options();
		half.inSampleSize = 2;
		// With inSampleSize 2 the width is halved, from 240 to 120.
		assertEquals(120, PFAssetResourceOut.getInstance().getImageFromAssetFile(context, "button_bg.png", half).getWidth());
	}
}

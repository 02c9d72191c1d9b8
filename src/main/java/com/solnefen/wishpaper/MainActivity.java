package com.solnefen.wishpaper;

import android.app.Activity;
import android.os.Bundle;

import com.solnefen.wishpaper.data.Constant;
import com.solnefen.wishpaper.utils.PFBitmap;
import com.solnefen.wishpaper.utils.PFXmlUtil;
import com.solnefen.wishpaper.view.MainView;

/**
 * The launcher: scales to the display, hands the context to the helpers, then shows MainView.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.initFactors(this);
		PFBitmap.getInstance().Init(this);
		PFXmlUtil.getInstance().init(this);
		setContentView(new MainView(this));
	}
}

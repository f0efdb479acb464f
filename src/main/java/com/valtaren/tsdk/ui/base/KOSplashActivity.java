/*
 * Base activity that either shows a full-screen splash layout for 1.5 seconds and then calls the
 * subclass's onSplashStop, or calls onSplashStop at once. onCreate decides whether to splash, and
 * onResume acts on that decision.
 */
package com.valtaren.tsdk.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valtaren.utils.MyLog;
import com.valtaren.utils.Utils;

/**
* @brief 该类是实现闪屏的activity
*/

public abstract class KOSplashActivity extends Activity {
	private boolean isSplash = false;
	private static final String TAG = "KOSplashActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before super.onCreate and before any content view,
		// because requesting a feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		MyLog.i(TAG, Utils.getStrMetaData(this, "VALTAREN_CHANNEL"));
		// Splash is enabled only when the VALTAREN_CHANNEL meta-data is exactly "uc" and a
		// drawable named ko_splash_image_0 exists. getIdentifier returns 0 for a missing resource,
		// and calling equals on the literal tolerates null meta-data.
		if ("uc".equals(Utils.getStrMetaData(this,
				"VALTAREN_CHANNEL"))) {

			if (getResources().getIdentifier(
					"ko_splash_image_" + "0", "drawable",
					getPackageName()) != 0) {
				isSplash = true;

			}
		}
	}

	private void startAnimationFrom() {
		final View view = LayoutInflater.from(this).inflate(
				ResourceUtils.getLayout("splashscreen", this), null);
		setContentView(view);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				onSplashStop();
			}
		};
		// The no-argument Handler binds to the calling thread's looper, here the UI thread, so
		// onSplashStop runs there.
		new Handler().postDelayed(runnable, 1500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isSplash) {
			MyLog.i(TAG, "-------\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd------");
			startAnimationFrom();
		} else {
			MyLog.i(TAG, "-------\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd------");
			onSplashStop();
		}
	}

	public abstract void onSplashStop();

}

package com.selrarel.xp;

import android.content.Intent;

import com.valtaren.tsdk.ui.base.KOSplashActivity;

/**
 * The launcher: shows the channel's splash, then opens the game.
 */
public class SplashActivity extends KOSplashActivity {

	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, GameMain.class));
		finish();
	}

}

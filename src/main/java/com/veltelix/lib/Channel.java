package com.veltelix.lib;

import android.app.Activity;
import android.content.Intent;

import com.veltelix.util.Role;
import com.veltelix.util.Server;

/**
 * Adapter for one login and payment SDK. VelteLix holds one instance and forwards every game call
 * and activity lifecycle event to it.
 */
public abstract class Channel {

	protected Activity _gameActivity = null;

	public Channel(Activity activity) {
		_gameActivity = activity;
	}

	public abstract void initSDK();

	public abstract void onLogin(boolean automatic);

	public abstract void onLogout();

	public abstract void onLoginInfo(Server server, Role role);

	public abstract void onPay(float money, Server server, Role role);

	public abstract void setFloatButton(boolean show);

	/**
	 * VelteLix.quit returns this value, or false when no channel exists.
	 */
	public abstract boolean quit();

	public abstract void onEvent(String at, String tid);

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onRestart();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}

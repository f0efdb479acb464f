package com.valtaren.callbackinterface;

/**
 * code is one of AppConfig's LogoutNotify_* values.
 */
public interface RkLogoutNotifyCallback {

	public void onLogoutNotify(int code);

}

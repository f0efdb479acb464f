package com.valtaren.callbackinterface;

public interface RkInitCallback {

	/**
	 * code 0 means the SDK is ready.
	 */
	public void onSuccess(int code);

}

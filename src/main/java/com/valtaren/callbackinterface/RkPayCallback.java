package com.valtaren.callbackinterface;

public interface RkPayCallback {

	/**
	 * code is one of AppConfig's PAY_* values.
	 */
	public void onPayResult(int code, String msg);

}

package com.veltelix.lib;

public class NativeCallback {

	/**
	 * Values for ret in the callbacks below; for example Valtaren sends FAIL_FORCE_CANCEL when login
	 * is cancelled.
	 */
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int FAIL_FORCE_CLOSE = 2;
	public static final int FAIL_FORCE_CANCEL = 3;

	public static native void nativeInitSDKCallback(int ret, String msg);

	public static native void nativeLoginCallback(int ret, String msg);

	public static native void nativeLogoutCallback(int ret, String msg);

	public static native void nativePayCallback(int ret, String msg);

}

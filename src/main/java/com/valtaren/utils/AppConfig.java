/*
 * Holds process-wide result codes for pay, quit, logout notification and login errors. It also
 * holds mutable static settings and a shared login callback that any code can read or overwrite.
 */
package com.valtaren.utils;

import com.valtaren.platform.android.apis.IDispatcherCallback;

public class AppConfig {
	
	
	/**
	 * Pay result
	 */
	final public static int PAYOK = 0;
	final public static int PAYFAIL = 1;
	final public static int PAYPARAMS = 2;

	/**
	 * PAY_OK and PAY_FAIL share the values 0 and 1 with PAYOK and PAYFAIL, so a result matches
	 * either set. Cancel and running use negative values.
	 */
	final public static int PAY_OK = 0;
	final public static int PAY_FAIL = 1;
	final public static int PAY_CANCEL = -1;
	final public static int PAY_RUNNING = -2;

	final public static String plat = "6";
	
	/**
	 * Exit result
	 */
	public final static int QUIT_OK = 0;
	public final static int QUIT_FAIL = 1;
	public static final int QUIT_CANCEL = 2;
	public final static int QUIT_INTERNET = 3;

	public static final int LogoutNotify_SUCCESS = 0;
	public static final int LogoutNotify_FAIL = -2;
	public static final int LogoutNotify_NO_INIT = -10;
	public static final int LogoutNotify_NO_LOGIN = -11;

	public static final int LOGIN_ERRORCODE_NET = 6500;
	public static final int LOGIN_ERRORCODE_AUTHORIZATIONCODE = 6303;
	public static final int LOGIN_ERRORCODE_NET_RC = 6600;

	public static final int LOGIN_ERRORCODE_UC_LOGOUT = 6700;
	/**
	 * Stays null until some code assigns it.
	 */
	public static IDispatcherCallback loginCallback;

	public static boolean isBI = true;

	public static String AppName = "游戏名称";

	public static int appid = 5000;
	
	public static int isLandscape = 1;
}

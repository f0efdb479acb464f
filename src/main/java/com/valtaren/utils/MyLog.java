/*
 * Logs at info level; String.valueOf turns a null message into "null".
 */
package com.valtaren.utils;

import android.util.Log;

public class MyLog {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

}

package com.valtaren.tsdk.manager;

import android.app.Activity;
import android.util.Log;

import com.valtaren.callbackinterface.QuitCallback;
import com.valtaren.callbackinterface.RkInitCallback;
import com.valtaren.callbackinterface.RkPayCallback;
import com.valtaren.callbackinterface.RkUserListener;
import com.valtaren.tsdk.entity.LoginUserInfo;
import com.valtaren.tsdk.entity.RkPayInfos;
import com.valtaren.utils.AppConfig;

/**
 * Stand-in for the channel's sign-in and billing service. Its sign-in takes the account (or the
 * failure reason) that the player gave it through the fields below, and cancels when given neither;
 * its billing answers unpaid unless a test sets payCode itself.
 */
public class RKPlatformManager {

	private static final String TAG = "RKPlatformManager";
	private static final RKPlatformManager instance = new RKPlatformManager();

	public int initCode = 0;
	public LoginUserInfo account;
	public String failReason;
	public int payCode = AppConfig.PAY_FAIL;
	public RkUserListener listener;

	public static RKPlatformManager getInstance() {
		return instance;
	}

	public void rkInit(Activity act, RkInitCallback callback) {
		callback.onSuccess(initCode);
	}

	public void rkUserListener(Activity act, RkUserListener userListener) {
		listener = userListener;
	}

	public void rkLogin(Activity act, Object extern) {
		if (account != null) {
			listener.onLoginSuccess(account, extern);
		} else if (failReason != null) {
			listener.onLoginFailed(failReason, extern);
		} else {
			listener.onLoginCancel();
		}
	}

	public void rkLogout(Activity act, Object extern) {
		listener.onLogout(extern);
	}

	public void rkExit(Activity act, QuitCallback callback) {
		callback.onExit();
	}

	public void rkPay(Activity act, RkPayInfos order, RkPayCallback callback) {
		Log.i(TAG, "order: " + order.money + " for " + order.roleName + "@" + order.serverName);
		callback.onPayResult(payCode, payCode == AppConfig.PAY_OK ? "paid" : "unpaid");
	}

}

/*
 * Provides one process-wide SDKInterface implementation that passes init, user listener, login,
 * logout, exit and pay calls straight to the RKPlatformManager held in Channel, with arguments
 * unchanged. The lifecycle hooks, activity result, BI reporting and logout-notify methods do
 * nothing. rkGetErrorCode always returns 0 and rkGetPayMsgInfo always returns null, so callers get
 * no error code or pay message data from this class.
 */
package com.valtaren.tsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valtaren.callbackinterface.QuitCallback;
import com.valtaren.callbackinterface.RkInitCallback;
import com.valtaren.callbackinterface.RkLogoutNotifyCallback;
import com.valtaren.callbackinterface.RkPayCallback;
import com.valtaren.callbackinterface.RkUserListener;
import com.valtaren.factory.PayMsgInfo;
import com.valtaren.factory.SDKInterface;
import com.valtaren.tsdk.entity.RkPayInfos;
import com.valtaren.tsdk.manager.RKPlatformManager;

import java.util.Map;

public class RkCommplatform implements SDKInterface {
	/**
	 * Read once when the singleton is built. Because it is public and not final, other code can
	 * replace it, and that redirects every forwarding method below.
	 */
	public RKPlatformManager Channel = RKPlatformManager.getInstance();

	private RkCommplatform() {
	}

	/**
	 * Holder idiom: the JVM creates the instance on the first getInstance call, and
	 * class-initialization locking makes that creation happen exactly once across threads.
	 */
	private static class Singleton {
		private static RkCommplatform instance = new RkCommplatform();
	}

	public static RkCommplatform getInstance() {
		return Singleton.instance;
	}

	@Override
	public void rkInit(Activity act, RkInitCallback listener) {
		Channel.rkInit(act, listener);
	}

	@Override
	public void setUserListener(Activity act, RkUserListener listener) {
		Channel.rkUserListener(act, listener);
	}

	@Override
	public void rkLogin(Activity act, Object extern) {
		Channel.rkLogin(act, extern);
	}

	@Override
	public void rkLogout(Activity act, Object extern) {
		Channel.rkLogout(act, extern);
	}

	@Override
	public void rkOnDestory(Activity context) {

	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void rkExit(Activity activity, QuitCallback listener) {
		Channel.rkExit(activity, listener);
	}

	@Override
	public void rkOnPause(Activity ctx) {

	}

	@Override
	public void rkOnResume(Activity ctx) {

	}

	@Override
	public void rkExtendBi(Context context, String sdkUrl, Map<String, String> map) {

	}

	@Override
	public void rkOnStop(Activity context) {

	}

	@Override
	public int rkGetErrorCode() {
		return 0;
	}

	@Override
	public PayMsgInfo rkGetPayMsgInfo() {
		return null;
	}

	@Override
	public void rkPay(Activity act, RkPayInfos rkPayInfo, RkPayCallback rkPayCallback) {
		Channel.rkPay(act, rkPayInfo, rkPayCallback);
	}

	public void rkSetLogoutNotify(RkLogoutNotifyCallback listener) {
	}
}

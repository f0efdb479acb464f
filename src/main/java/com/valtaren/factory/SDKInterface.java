/*
 * Declares the calls a channel SDK offers the game, taking an Activity for context. Init, pay and
 * exit answer through callback objects passed with the call rather than through return values.
 * rkLogin and rkLogout take no callback, so their answers go to the RkUserListener given to
 * setUserListener, which has to be registered first.
 */
package com.valtaren.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valtaren.callbackinterface.QuitCallback;
import com.valtaren.callbackinterface.RkInitCallback;
import com.valtaren.callbackinterface.RkPayCallback;
import com.valtaren.callbackinterface.RkUserListener;
import com.valtaren.tsdk.entity.RkPayInfos;

import java.util.Map;

/**
 * The calls every channel SDK offers the game.
 */
public interface SDKInterface {

	public void rkInit(Activity act, RkInitCallback listener);

	public void setUserListener(Activity act, RkUserListener listener);

	public void rkLogin(Activity act, Object extern);

	public void rkLogout(Activity act, Object extern);

	public void rkOnDestory(Activity context);

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	public void rkExit(Activity activity, QuitCallback listener);

	public void rkOnPause(Activity ctx);

	public void rkOnResume(Activity ctx);

	public void rkExtendBi(Context context, String sdkUrl, Map<String, String> map);

	public void rkOnStop(Activity context);

	public int rkGetErrorCode();

	public PayMsgInfo rkGetPayMsgInfo();

	public void rkPay(Activity act, RkPayInfos rkPayInfo, RkPayCallback rkPayCallback);

}

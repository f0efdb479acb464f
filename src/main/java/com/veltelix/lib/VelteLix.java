/*
 * Static facade between the game and one Channel. init copies device and app details plus manifest
 * meta-data into DataArea and creates a Valtaren channel bound to the activity. Each game call and
 * lifecycle event is then forwarded to that channel. Game-facing calls log an error and do nothing
 * without a channel, while lifecycle calls skip silently. It also shows a forced-update dialog and
 * overlays a web view, both on the channel's activity.
 */
package com.veltelix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltelix.lib.view.InsertWebView;
import com.veltelix.util.DataArea;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.util.Iterator;
import java.util.Set;

public class VelteLix {
	private final static String TAG = "VelteLix";
	/**
	 * Set by init and null until then, which every forwarding method checks before use.
	 */
	private static Channel channel = null;

	public static void init(Activity game) {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		DataArea da = DataArea.getInstance();
		da.setValue("PhoneModel", Build.MODEL);
		try {
			da.setValue("PhoneNumber", tm.getLine1Number());
			da.setValue("IMEI", tm.getDeviceId());
		} catch (SecurityException e) {
			// Android 10+, or 6+ with the phone-state permission refused: both stay unset.
			e.printStackTrace();
		}
		// Stored as a decimal string, so SDK level 29 becomes "29".
		da.setValue("VersionSDK", "" + Build.VERSION.SDK_INT);
		da.setValue("VersionRelease", Build.VERSION.RELEASE);
		WifiManager wifiMgr = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
		// Stored as the system returns it; biaction later sends it as the mac parameter.
		da.setValue("MACAddress", wifiMgr.getConnectionInfo().getMacAddress());
		try {
			PackageManager pm = game.getPackageManager();
			String packageName = game.getPackageName();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			da.setValue("AppVersion", pi.versionName);
			// versionCode is stored as a string, so 12 becomes "12".
			da.setValue("AppVersionCode", pi.versionCode + "");
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			String appName = ai.loadLabel(pm).toString();
			da.setValue("AppName", appName);
			// metaData is null when the manifest declares no meta-data. Each entry is stored in
			// DataArea as a string; keys Valtaren reads later, such as bihost, appid or CHANNEL, can
			// come from here.
			if (ai.metaData != null) {
				Set<String> keyset = ai.metaData.keySet();
				Iterator<String> iterator = keyset.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = ai.metaData.get(key).toString();
					da.setValue(key, value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Each init call replaces the channel with a new Valtaren bound to the given activity.
		channel = new Valtaren(game);
	}

	public static void initSDK() {
		if (channel == null) {
			Log.e(TAG, "initSDK error...channel is null");
		} else {
			channel.initSDK();
		}
	}

	public static void login(boolean automatic) {
		if (channel == null) {
			Log.e(TAG, "login error...channel is null");
		} else {
			channel.onLogin(automatic);
		}
	}

	public static void logout() {
		if (channel == null) {
			Log.e(TAG, "logout error...channel is null");
		} else {
			channel.onLogout();
		}
	}

	public static void loginInfo(Server server, Role role) {
		if (channel == null) {
			Log.e(TAG, "loginInfo error...channel is null");
		} else {
			channel.onLoginInfo(server, role);
		}
	}

	public static void pay(float money, Server server, Role role) {
		if (channel == null) {
			Log.e(TAG, "pay error...channel is null");
		} else {
			channel.onPay(money, server, role);
		}
	}

	public static void setFloatButton(boolean show) {
		if (channel == null) {
			Log.e(TAG, "setFloatButton error...channel is null");
		} else {
			channel.setFloatButton(show);
		}
	}

	/**
	 * Gives false when no channel exists; otherwise it returns whatever the channel's quit
	 * returns.
	 */
	public static boolean quit() {
		if (channel == null) {
			Log.e(TAG, "quit error...channel is null");
			return false;
		} else {
			return channel.quit();
		}
	}

	public static void event(String at, String tid) {
		if (channel == null) {
			Log.e(TAG, "event error...channel is null");
		} else {
			channel.onEvent(at, tid);
		}
	}

	/**
	 * Shows an update prompt over the channel's activity and does nothing before init. Exit
	 * finishes the activity; update opens url in an app that handles ACTION_VIEW and then
	 * finishes. Unlike openWeb it does not post to the UI thread, so the caller must already be on
	 * it.
	 */
	public static void enforceUpadte(String content, final String url) {
		if (channel != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(channel._gameActivity);
			TextView text = new TextView(channel._gameActivity);
			text.setText(content);
			text.setTextSize(21);
			builder.setTitle("更新提示");
			builder.setView(text);
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					channel._gameActivity.finish();
				}
			});
			builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					// startActivity throws ActivityNotFoundException when no installed app can
					// view the URL, and finish is then not reached.
					channel._gameActivity.startActivity(intent);
					channel._gameActivity.finish();
				}
			});
			builder.show();
		}
	}

	public static void openWeb(final String url) {
		if (channel != null) {
            // Window changes must run on the UI thread, so the overlay is posted there; no
            // reference to the added view is kept here.
            channel._gameActivity.runOnUiThread(new Runnable(){
                public void run() {
                    InsertWebView myView = new InsertWebView(channel._gameActivity, url);
                    WindowManager manager = (WindowManager) channel._gameActivity.getSystemService(Context.WINDOW_SERVICE);
                    //窗口对齐屏幕宽度
                    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    // TRANSPARENT gives the window an alpha channel, so transparent pixels in the
                    // view let the game show through.
                    windowParams.format = PixelFormat.TRANSPARENT;
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    // With MATCH_PARENT in both directions, the window covers the whole screen
                    // anchored at the top-left corner.
                    windowParams.gravity = Gravity.LEFT | Gravity.TOP;

                    manager.addView(myView, windowParams);
                }
            });

		}
	}

	/**
	 * These lifecycle forwarders skip silently without a channel, since the activity can call them
	 * before init has run.
	 */
	public static void onResume() {
		if (channel != null) channel.onResume();
	}

	public static void onStop() {
		if (channel != null) channel.onStop();
	}

	public static void onPause() {
		if (channel != null) channel.onPause();
	}

	public static void onDestroy() {
		if (channel != null) channel.onDestroy();
	}

	public static void onRestart() {
		if (channel != null) channel.onRestart();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (channel != null) channel.onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Implements the channel adapter over the RkCommplatform SDK. Init, login, logout, pay and exit
 * are each posted to the UI thread, and SDK results reach native code through NativeCallback as a
 * status code plus message. A login success also stores a loginResult string in DataArea. Events
 * become HTTP GET requests, each on a new thread, to a host read from DataArea, through one lazily
 * built shared HttpClient. Lifecycle calls pass to the SDK, and resume and pause also go to
 * MobclickAgent analytics.
 */
package com.veltelix.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltelix.util.DataArea;
import com.veltelix.util.NotifyQuit;
import com.veltelix.util.Role;
import com.veltelix.util.Server;
import com.valtaren.analytics.MobclickAgent;
import com.valtaren.callbackinterface.QuitCallback;
import com.valtaren.callbackinterface.RkInitCallback;
import com.valtaren.callbackinterface.RkPayCallback;
import com.valtaren.callbackinterface.RkUserListener;
import com.valtaren.tsdk.entity.LoginUserInfo;
import com.valtaren.tsdk.entity.RkPayInfos;
import com.valtaren.tsdk.platform.RkCommplatform;
import com.valtaren.utils.AppConfig;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public class Valtaren extends Channel {

	private final String TAG = "Valtaren Channel";
	/**
	 * Built on first use by getHttpClient and shared by every event thread after that.
	 */
	private HttpClient httpClient;
	/**
	 * Milliseconds to wait for data on an open socket, here 10 s.
	 */
	private final int SO_TIMEOUT = 10000;
	/**
	 * Milliseconds allowed to open a connection, here 15 s.
	 */
	private final int CONNECTION_TIMEOUT = 15000;

	public Valtaren(Activity activity) {
		super(activity);
	}

	@Override
	public void initSDK() {
		// The stored marker makes RegistDevice fire once while DataArea keeps the value: the first
		// initSDK finds null or empty, stores the marker and sends the event, and later calls find
		// it set.
		String registDevice = DataArea.getInstance().getValue("VALTAREN_REGISTDEVICE");
		if (registDevice == null || registDevice.equals("")) {
			DataArea.getInstance().setValue("VALTAREN_REGISTDEVICE", "VALTAREN_REGISTDEVICE", true);
			this.onEvent("RegistDevice", null);
		}
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The init result arrives as an int: 0 reports SUCCESS, and 1 or any other value
				// reports FAIL.
				RkCommplatform.getInstance().rkInit(_gameActivity, new RkInitCallback() {
					@Override
					public void onSuccess(int paramInt) {
						switch (paramInt) {
						case 0:
							NativeCallback.nativeInitSDKCallback(NativeCallback.SUCCESS, "初始化成功。");
							// The user listener is registered only here, after a successful init,
							// so login and logout results reach native code only from then on.
							RkCommplatform.getInstance().setUserListener(_gameActivity, new MUserListener(_gameActivity));
							break;
						case 1:
							NativeCallback.nativeInitSDKCallback(NativeCallback.FAIL, "初始化失败。");
							break;
						default:
							NativeCallback.nativeInitSDKCallback(NativeCallback.FAIL, "初始化失败。");
							break;
						}
					}
				});
			}
		});
	}

	@Override
	public void onLogin(boolean automatic) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The outcome comes back through MUserListener rather than here, and the automatic
				// flag is not passed to the SDK.
				RkCommplatform.getInstance().rkLogin(_gameActivity, "login");
			}
		});
	}

	@Override
	public void onLogout() {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RkCommplatform.getInstance().rkLogout(_gameActivity, "logout");
			}
		});
	}

	@Override
	public void onLoginInfo(Server server, Role role) {
	}

	@Override
	public void onPay(final float money, final Server server, final Role role) {
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// server and role must be non-null; their id and name fields plus the amount form
				// the SDK's pay request.
				RkPayInfos payInfo = new RkPayInfos(money, server.id, server.name, role.id, role.name);
				RkCommplatform.getInstance().rkPay(_gameActivity, payInfo, new RkPayCallback() {
					@Override
					public void onPayResult(int code, String msg) {
						// Only AppConfig.PAY_OK counts as success; any other code reports FAIL
						// with the SDK message appended.
						if (code == AppConfig.PAY_OK) {
							NativeCallback.nativePayCallback(NativeCallback.SUCCESS, "支付成功。");
						} else {
							NativeCallback.nativePayCallback(NativeCallback.FAIL, "支付失败:" + msg);
						}
					}
				});
			}
		});
	}

	@Override
	public void setFloatButton(boolean show) {

	}

	@Override
	public boolean quit() {
		// Returns false at once. The exit flow runs later on the UI thread; on exit the game
		// activity is asked to quit.
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onThirdExiterProvide does nothing. onExit casts the activity to NotifyQuit, so
				// the activity passed in must implement it; GameMain does.
				RkCommplatform.getInstance().rkExit(_gameActivity, new QuitCallback() {
					@Override
					public void onThirdExiterProvide() {
					}

					@Override
					public void onExit() {
						((NotifyQuit) _gameActivity).notifyQuit();
					}
				});
			}
		});

		return false;
	}

	@Override
	public void onEvent(final String at, String tid) {
		// Each event runs on its own thread so the network call does not block the caller, and any
		// exception it throws is printed and dropped; tid is not used.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					biaction(at);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		// Only resume and pause also report to MobclickAgent; stop and destroy go to the platform
		// SDK alone.
		MobclickAgent.onResume(_gameActivity);
		RkCommplatform.getInstance().rkOnResume(_gameActivity);
	}

	@Override
	public void onStop() {
		RkCommplatform.getInstance().rkOnStop(_gameActivity);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(_gameActivity);
		RkCommplatform.getInstance().rkOnPause(_gameActivity);
	}

	@Override
	public void onDestroy() {
		RkCommplatform.getInstance().rkOnDestory(_gameActivity);
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		RkCommplatform.getInstance().onActivityResult(_gameActivity, requestCode, resultCode, data);
	}

	/**
	 * Builds the GET URL from DataArea values as host followed by action, uuid, mac, model,
	 * osversion and appID, each URL-encoded as UTF-8, then sends it.
	 */
	private void biaction(String at) throws java.io.UnsupportedEncodingException {
		Log.i(TAG, "bi action:" + at);
		String host = DataArea.getInstance().getValue("bihost");
		String appid = DataArea.getInstance().getValue("appid");
		String uuid = DataArea.getInstance().getValue("uuid");
		String mac = DataArea.getInstance().getValue("MACAddress");
		String model = DataArea.getInstance().getValue("PhoneModel");
		String osversion = DataArea.getInstance().getValue("VersionRelease");

		StringBuffer sb = new StringBuffer(host);
		sb.append("?action=").append(java.net.URLEncoder.encode(at, "utf-8"));
		sb.append("&uuid=").append(java.net.URLEncoder.encode(uuid, "utf-8"));
		sb.append("&mac=").append(java.net.URLEncoder.encode(mac, "utf-8"));
		sb.append("&model=").append(java.net.URLEncoder.encode(model, "utf-8"));
		// Adds an android prefix unless the release already starts with android or Android; a
		// release of 9 is sent as osversion=android9, while Android9 is sent unchanged.
		if (!osversion.startsWith("android") && !osversion.startsWith("Android")) {
			sb.append("&osversion=android").append(java.net.URLEncoder.encode(osversion, "utf-8"));
		} else {
			sb.append("&osversion=").append(java.net.URLEncoder.encode(osversion, "utf-8"));
		}
		sb.append("&appID=").append(java.net.URLEncoder.encode(appid, "utf-8"));
		request(sb.toString());
	}

	/**
	 * Runs the GET synchronously on the calling event thread; a non-200 status is only logged, and
	 * exceptions are printed, so nothing reaches the caller.
	 */
	private void request(String host) {
		HttpClient hClient = getHttpClient();
		HttpGet hGet = new HttpGet(host);
		try {
			HttpResponse response = hClient.execute(hGet);
			if (response != null) {
				int code = response.getStatusLine().getStatusCode();
				if (code != HttpStatus.SC_OK)
					Log.w(TAG, "request error, code:" + code + "|host:" + host);
				// Reading the body to its end hands the connection back to the pool.
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized so threads racing on first use build a single client; the thread-safe
	 * connection manager then lets them share it.
	 */
	private synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// Waits at most 1000 ms for a free pooled connection before the request fails.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			SchemeRegistry schReg = new SchemeRegistry();
			// Plain sockets serve http on port 80 and the library's default SSL socket factory
			// serves https on 443.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	/**
	 * Receives login and logout results from the SDK and forwards them to native code; it holds
	 * the activity only for the Toast messages.
	 */
	private static class MUserListener implements RkUserListener {

		private Activity activity;

		public MUserListener(Activity act) {
			activity = act;
		}

		@Override
		public void onLoginSuccess(LoginUserInfo loginInfo, Object obj) {
			String uid = loginInfo.getUid();
			String token = loginInfo.getToken();
			loginInfo.isAdult();
			String channel = DataArea.getInstance().getValue("CHANNEL");
			StringBuffer sb = new StringBuffer();
			// Builds a brace string with unquoted keys and the values inserted as-is; for uid 42,
			// token ab and channel c1 it is {uid:"42",token:"ab",channel:"c1"}.
			sb.append("{uid:\"").append(uid).append("\",");
			sb.append("token:\"").append(token).append("\",");
			sb.append("channel:\"").append(channel).append("\"}");
			DataArea.getInstance().setValue("loginResult", sb.toString());
			NativeCallback.nativeLoginCallback(NativeCallback.SUCCESS, "登陆成功。");
			Toast.makeText(activity, "登陆成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoginFailed(String reason, Object obj) {
			NativeCallback.nativeLoginCallback(NativeCallback.FAIL, "登陆失败:" + reason);
			Toast.makeText(activity, "登陆失败:" + reason, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoginCancel() {
			// A cancel is reported as FAIL_FORCE_CANCEL rather than FAIL, so native code can tell
			// it apart from a failure.
			NativeCallback.nativeLoginCallback(NativeCallback.FAIL_FORCE_CANCEL, "取消登陆。");
		}

		@Override
		public void onLogout(Object obj) {
			NativeCallback.nativeLogoutCallback(NativeCallback.SUCCESS, "注销成功。");
		}

	}

}

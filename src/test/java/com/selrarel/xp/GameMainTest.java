/*
 * Runs GameMain under Robolectric against the stub sign-in and billing service and a local HTTP
 * server that receives analytics requests. It checks what reaches the native game, the shared
 * DataArea, windows, dialogs and the process. Each test starts the game through startGame and
 * triggers VelteLix's static calls, idling the main looper where answers are posted to it. What
 * the game was told is read back from log lines tagged "Game", and analytics reports from the
 * queue the server fills on its own thread. setUp resets the stub and DataArea keys because both
 * are process-wide singletons.
 */
package com.selrarel.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.valtaren.tsdk.entity.LoginUserInfo;
import com.valtaren.tsdk.manager.RKPlatformManager;
import com.valtaren.utils.AppConfig;
import com.veltelix.lib.R;
import com.veltelix.lib.VelteLix;
import com.veltelix.lib.view.InsertWebView;
import com.veltelix.util.DataArea;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {

	/**
	 * Request URIs (path plus query) in arrival order; filled on the server's thread and drained
	 * by nextBiRequest.
	 */
	private final BlockingQueue<String> biRequests = new LinkedBlockingQueue<String>();
	/**
	 * Same singleton the app's SDK calls reach, so a test sets the login and pay answers through
	 * its public fields.
	 */
	private final RKPlatformManager sdk = RKPlatformManager.getInstance();
	private HttpServer bi;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS pick a free port; a backlog of 0 takes the system default.
		bi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bi.createContext("/", exchange -> {
			biRequests.add(exchange.getRequestURI().toString());
			// Length -1 sends a 200 with no body, and close ends the exchange.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		bi.start();
		Context app = RuntimeEnvironment.getApplication();
		// Points the app's bihost meta-data at this server, so every analytics request seen here
		// begins with "/bi?".
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("bihost", "http://127.0.0.1:" + bi.getAddress().getPort() + "/bi");
		// The slash in "u/1" makes encoding visible: it arrives as u%2F1.
		DataArea.getInstance().setValue("uuid", "u/1");
		// startFillsDataAreaReportsDeviceOnceAndInitsSdk clears this key and then expects a
		// RegistDevice request; the other tests start with it set and never look for that request.
		DataArea.getInstance().setValue("VALTAREN_REGISTDEVICE", "VALTAREN_REGISTDEVICE");
		// Back to the stub's defaults: init succeeds, no user listener, login with neither account
		// nor reason cancels, and pay answers unpaid.
		sdk.initCode = 0;
		sdk.listener = null;
		sdk.account = null;
		sdk.failReason = null;
		sdk.payCode = AppConfig.PAY_FAIL;
	}

	@After
	public void tearDown() {
		bi.stop(0);
	}

	private ActivityController<GameMain> startGame() {
		// setup() runs create, start, postCreate, resume and visible, so the returned game is
		// already resumed.
		return Robolectric.buildActivity(GameMain.class).setup();
	}

	/** The messages logged under tag; under "Game", what the native game stand-in was told. */
	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static String lastTold() {
		List<String> lines = logs("Game");
		// Throws IndexOutOfBoundsException when nothing was logged under "Game", since size() - 1
		// is then -1.
		return lines.get(lines.size() - 1);
	}

	private String nextBiRequest() throws InterruptedException {
		// Waits up to 10 seconds because requests arrive on the server's thread; a null on timeout
		// fails the caller's assertion.
		return biRequests.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void startFillsDataAreaReportsDeviceOnceAndInitsSdk() throws Exception {
		DataArea da = DataArea.getInstance();
		// Clearing both keys lets this start fill AppName afresh and send the RegistDevice report.
		da.setValue("VALTAREN_REGISTDEVICE", null);
		da.setValue("AppName", null);
		startGame();

		assertEquals(Build.MODEL, da.getValue("PhoneModel"));
		assertEquals(Build.VERSION.RELEASE, da.getValue("VersionRelease"));
		assertEquals("Security", da.getValue("AppName"));
		assertEquals("1.0", da.getValue("AppVersion"));
		assertEquals("valtaren", da.getValue("CHANNEL"));
		assertEquals("5000", da.getValue("appid"));
		assertNotNull(da.getValue("MACAddress"));
		// Exactly one line reached the game: the init result, with ret=0.
		assertEquals(List.of("nativeInitSDKCallback ret=0 msg=初始化成功。"), logs("Game"));
		// The user listener is registered only after init succeeds;
		// initCodeOtherThanZeroFailsAndRegistersNoUser checks the failing case.
		assertNotNull(sdk.listener);
		assertTrue(nextBiRequest().startsWith("/bi?action=RegistDevice&uuid=u%2F1&"));

		// A second start sends no second RegistDevice: the next request is the "second" event, and
		// 500 ms of silence follows it.
		startGame();
		VelteLix.event("second", null);
		assertTrue(nextBiRequest().startsWith("/bi?action=second&"));
		assertNull(biRequests.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void startWithoutPhoneStatePermissionStillInitsSdk() {
		Context app = RuntimeEnvironment.getApplication();
		// With READ_PHONE_STATE denied, the start must still init the SDK and tell the game ret=0.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		startGame();
		assertEquals(List.of("nativeInitSDKCallback ret=0 msg=初始化成功。"), logs("Game"));
	}

	@Test
	public void initCodeOtherThanZeroFailsAndRegistersNoUser() {
		sdk.initCode = 1;
		startGame();
		assertEquals(List.of("nativeInitSDKCallback ret=1 msg=初始化失败。"), logs("Game"));
		// After a failed init the stub keeps no listener, so its rkLogin would have no listener to
		// call.
		assertNull(sdk.listener);
	}

	@Test
	public void eventSendsEncodedDeviceValuesAndPrefixesOsVersion() throws Exception {
		startGame();
		DataArea da = DataArea.getInstance();
		da.setValue("MACAddress", "02:00");
		da.setValue("PhoneModel", "Pixel 9");
		da.setValue("VersionRelease", "15");
		VelteLix.event("enter game", "t1");
		// Worked example: "enter game" becomes enter+game, "02:00" becomes 02%3A00, "Pixel 9"
		// becomes Pixel+9, release "15" is sent as android15, and the second argument "t1" appears
		// nowhere in the URL.
		assertEquals("/bi?action=enter+game&uuid=u%2F1&mac=02%3A00&model=Pixel+9&osversion=android15&appID=5000",
				nextBiRequest());

		// A release already reading "Android 5" is sent as Android+5, with no android prefix
		// added.
		da.setValue("VersionRelease", "Android 5");
		VelteLix.event("enter", null);
		assertTrue(nextBiRequest().contains("&osversion=Android+5&"));
		// A third event still gets a connection from the client's pool.
		VelteLix.event("leave", null);
		assertTrue(nextBiRequest().startsWith("/bi?action=leave&"));
	}

	@Test
	public void lifecycleReachesAnalytics() {
		ActivityController<GameMain> game = startGame();
		game.pause();
		// setup() resumed the game and pause() paused it, which gives one start line and one end
		// line from the analytics agent.
		assertEquals(List.of("session start: GameMain", "session end: GameMain"), logs("MobclickAgent"));
	}

	@Test
	public void forceUpdateOpensUrlOrQuits() {
		GameMain game = startGame().get();
		VelteLix.enforceUpadte("有新版本", "http://127.0.0.1/update");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so anything the click posted to the main thread has run before the checks.
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/update", opened.getDataString());
		// The positive button both opens the update URL with ACTION_VIEW and finishes the game.
		assertTrue(game.isFinishing());

		game = startGame().get();
		VelteLix.enforceUpadte("有新版本", "http://127.0.0.1/update");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button opens nothing, yet it still finishes the game.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(game.isFinishing());
	}

	@Test
	public void webPageOpensOverGameAndCloses() {
		GameMain game = startGame().get();
		VelteLix.openWeb("http://127.0.0.1/notice");
		// Idles so the posted page has been added before the window list is read.
		ShadowLooper.idleMainLooper();
		ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
		// The newest window is taken as the page, so the page must be the last view added.
		View page = windows.getViews().get(windows.getViews().size() - 1);
		assertTrue(page instanceof InsertWebView);
		assertEquals("http://127.0.0.1/notice", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

		page.findViewById(R.id.imageButton1).performClick();
		// The close control's handler removes the page from the window manager, as InsertWebView's
		// listener does.
		assertFalse(windows.getViews().contains(page));
	}

	@Test
	public void callsBeforeInitOnlyLog() throws Exception {
		Field channel = VelteLix.class.getDeclaredField("channel");
		channel.setAccessible(true);
		// The static field is cleared through reflection, so the calls below run as if no game had
		// started.
		channel.set(null, null);
		assertFalse(VelteLix.quit());
		VelteLix.login(false);
		VelteLix.enforceUpadte("有新版本", "http://127.0.0.1/update");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// enforceUpadte adds no line: with no channel it logs nothing and shows no dialog.
		assertEquals(List.of("quit error...channel is null", "login error...channel is null"), logs("VelteLix"));
	}

	@Test
	public void loginAnswersSuccessFailureOrCancel() {
		startGame();
		// The stub checks account first, then failReason, and otherwise cancels, so each step sets
		// only the field it needs.
		sdk.account = new LoginUserInfo("u1", "t1", true);
		VelteLix.login(false);
		ShadowLooper.idleMainLooper();
		// A successful login stores the uid, the token and the channel name in DataArea under
		// loginResult.
		assertEquals("{uid:\"u1\",token:\"t1\",channel:\"valtaren\"}", DataArea.getInstance().getValue("loginResult"));
		assertEquals("nativeLoginCallback ret=0 msg=登陆成功。", lastTold());

		sdk.account = null;
		sdk.failReason = "密码错误";
		VelteLix.login(false);
		ShadowLooper.idleMainLooper();
		// The stub's reason follows the failure text, and the game hears ret=1.
		assertEquals("nativeLoginCallback ret=1 msg=登陆失败:密码错误", lastTold());

		sdk.failReason = null;
		// With neither an account nor a reason, the stub cancels, which the game hears as ret=3.
		VelteLix.login(true);
		ShadowLooper.idleMainLooper();
		assertEquals("nativeLoginCallback ret=3 msg=取消登陆。", lastTold());
	}

	@Test
	public void logoutIsToldToGame() {
		startGame();
		VelteLix.logout();
		ShadowLooper.idleMainLooper();
		// The stub's rkLogout answers onLogout, which reaches the game as ret=0.
		assertEquals("nativeLogoutCallback ret=0 msg=注销成功。", lastTold());
	}

	@Test
	public void payAnswersUnpaidAsFailAndPaidAsSuccess() {
		startGame();
		VelteLix.pay(6f, new Server("1", "S1"), new Role("1001", "hero"));
		ShadowLooper.idleMainLooper();
		// payCode starts at PAY_FAIL from setUp, so the stub answers "unpaid" and the game hears
		// ret=1 with that text.
		assertEquals("nativePayCallback ret=1 msg=支付失败:unpaid", lastTold());

		sdk.payCode = AppConfig.PAY_OK;
		VelteLix.pay(6f, new Server("1", "S1"), new Role("1001", "hero"));
		ShadowLooper.idleMainLooper();
		// PAY_OK makes the stub answer "paid", which the game hears as ret=0 with no reason text.
		assertEquals("nativePayCallback ret=0 msg=支付成功。", lastTold());
	}

	@Test
	public void quitFinishesGameAndKillsProcessOnlyAfterQuit() {
		ActivityController<GameMain> game = startGame();
		// quit() returns false while the exit goes through the stub's rkExit, which confirms at
		// once.
		assertFalse(VelteLix.quit());
		ShadowLooper.idleMainLooper();
		assertTrue(game.get().isFinishing());
		game.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		// The process is killed only once the finishing game has been destroyed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		// Destroying a game that never quit leaves the process alive.
		startGame().pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

}

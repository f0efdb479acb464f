/*
 * Runs the whole flow once and prints the results instead of asserting anything. It launches the
 * app through its launcher intent, waits out the splash, then makes the game's calls in turn:
 * login, an event, a payment, a web page, logout and quit. Each call whose answer is posted is
 * followed by idling the main looper, so that answer is logged before the next call.
 */
package com.selrarel.xp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.valtaren.tsdk.entity.LoginUserInfo;
import com.valtaren.tsdk.manager.RKPlatformManager;
import com.veltelix.lib.VelteLix;
import com.veltelix.util.DataArea;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start (README): plays the host's and the native game's part under Robolectric, launches the
 * app and makes the game's calls in turn. Log lines tagged "Game" are what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

	private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
		// Resolves the intent's component class by name and passes the intent itself to the built
		// activity, so both the launcher intent and the one the splash started can be run.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	@Test
	public void run() throws Exception {
		// Sends every Robolectric log line to standard output, so the "Game" lines appear in the
		// run's output.
		ShadowLog.stream = System.out;
		DataArea.getInstance().setValue("uuid", "device-0001");
		// Seeds the stub with an account, so the login call below succeeds.
		RKPlatformManager.getInstance().account = new LoginUserInfo("player1", "token-1", true);

		Context app = RuntimeEnvironment.getApplication();
		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
		// Advances the main-looper clock by 1.5 s so the splash finishes and starts the game, as
		// SplashActivityTest checks.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		ActivityController<? extends Activity> game = launch(Shadows.shadowOf(splash).getNextStartedActivity());

		VelteLix.login(false);
		ShadowLooper.idleMainLooper();
		VelteLix.event("EnterGame", null);
		// A real wait rather than a looper idle, because GameMainTest receives event reports on
		// another thread.
		Thread.sleep(1000);
		VelteLix.pay(6f, new Server("1", "S1"), new Role("1001", "hero"));
		ShadowLooper.idleMainLooper();
		VelteLix.openWeb("http://127.0.0.1:8000/");
		ShadowLooper.idleMainLooper();
		VelteLix.logout();
		ShadowLooper.idleMainLooper();
		System.out.println("quit() returned " + VelteLix.quit());
		ShadowLooper.idleMainLooper();
		// The game finishes only after the quit's exit confirmation; driving it to destroy then
		// lets the process kill happen, as GameMainTest checks.
		if (game.get().isFinishing()) {
			game.pause().stop().destroy();
			ShadowLooper.idleMainLooper();
		}
		System.out.println("game finished: " + game.get().isFinishing() + ", process killed: "
				+ ShadowProcess.wasKilled(Process.myPid()));
	}

}

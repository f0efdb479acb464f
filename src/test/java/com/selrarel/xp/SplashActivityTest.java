/*
 * Checks both splash paths under Robolectric. With the app's own channel meta-data, an image
 * splash shows and the game opens only after 1.5 s of looper time. With VALTAREN_CHANNEL set to
 * "other", the game opens during setup.
 */
package com.selrarel.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void ucChannelShowsSplashThenOpensGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash image is the content view's first child, and nothing has been started yet.
		assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the main looper by 1.5 s ends the splash, and onSplashStop starts GameMain and
		// finishes the splash.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(GameMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void otherChannelOpensGameAtOnce() {
		Context app = RuntimeEnvironment.getApplication();
		// Overrides the channel meta-data before setup, so the splash is skipped and GameMain
		// starts without any idling.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("VALTAREN_CHANNEL", "other");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GameMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

}

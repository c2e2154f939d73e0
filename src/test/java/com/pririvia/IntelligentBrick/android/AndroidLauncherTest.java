/*
 * Before each test, Robolectric builds the activity and runs it through create, start and resume.
 * Each test then reaches the launcher's Android services through the game's Leaderboard, and runs
 * the main looper so that work posted to the UI thread takes effect before the check. tearDown
 * pauses and destroys the activity unless the test has already done so.
 */
package com.pririvia.IntelligentBrick.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ralvavio.pririvia.commons.Leaderboard;

/**
 * The launcher's services, each through the launcher as Robolectric starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class, instrumentedPackages = "com.pririvia.IntelligentBrick.android.ADSManagerAndroid")
public class AndroidLauncherTest {

	/** Stands in for the phone's GPU: the GL 2.0 check reaches EGL natives that do not exist here. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	ActivityController<AndroidLauncher> controller;
	AndroidLauncher launcher;
	Leaderboard lb;
	/**
	 * Set by the test that destroys the activity itself, so that tearDown does not destroy it
	 * twice.
	 */
	boolean destroyed = false;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		lb = launcher.mGame.mLeaderboard;
	}

	@After
	public void tearDown() {
		if (!destroyed) {
			controller.pause().destroy();
		}
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp")
	public void cameraKeepsHeight640AndStretchesWidthToTheDisplay() {
		// Height stays 640 and width follows the display's aspect: 640 × 1920 / 1080 = 1137.8,
		// kept as 1137.
		assertEquals(1137f, launcher.mGame.mCameraWidth, 0f);
		assertEquals(640f, launcher.mGame.mCameraHeight, 0f);
		// The horizontal scale is 1137 / 960, about 1.184, while the overall scale stays 1.
		assertEquals(1137f / 960f, launcher.mGame.mScaleX, 1e-6f);
		assertEquals(1f, launcher.mGame.mScale, 0f);
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp")
	public void portraitDisplayIsTakenAsLandscape() {
		// A 1080×1920 display gives the same camera as a 1920×1080 one, with the longer side taken
		// as the width.
		assertEquals(1137f, launcher.mGame.mCameraWidth, 0f);
		assertEquals(640f, launcher.mGame.mCameraHeight, 0f);
	}

	@Test
	public void bannerSitsAtTheBottomAndFollowsShowAndHide() {
		AdView banner = launcher.adsManagerAndroid.mAdView;
		assertTrue(banner.getParent() instanceof RelativeLayout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, banner.getVisibility());

		lb.F_HideADS(Leaderboard.ADSType.Banner);
		// Hide and show are posted to the UI thread, so the main looper must run before the
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());

		lb.F_ShowADS(Leaderboard.ADSType.Banner);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsOnceInFiveMinutesAndAlwaysReportsBack() {
		lb.F_ShowADS(Leaderboard.ADSType.Interstitial);
		shadowOf(Looper.getMainLooper()).idle();
		// The private time of the last show is read by reflection; a non-zero value means the ad
		// was shown.
		long shownAt = ReflectionHelpers.getField(launcher.adsManagerAndroid, "interstitial_TimeLastShow");
		assertNotEquals(0L, shownAt);
		// the close reaches MyGdxGame.onInterstitialCallBack, which queues its work for the GL thread
		assertEquals(1, launcher.getRunnables().size);

		// Advancing the looper's clock by four minutes keeps it inside five minutes of the last
		// show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		lb.F_ShowADS(Leaderboard.ADSType.Interstitial);
		shadowOf(Looper.getMainLooper()).idle();
		// Too soon: the time is unchanged, yet one more runnable is queued, so the game is still
		// called back without a show.
		assertEquals(shownAt, (long) ReflectionHelpers.getField(launcher.adsManagerAndroid, "interstitial_TimeLastShow"));
		assertEquals(2, launcher.getRunnables().size);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		lb.F_ShowADS(Leaderboard.ADSType.Interstitial);
		shadowOf(Looper.getMainLooper()).idle();
		// At six minutes the ad shows again, and its time moves by exactly the six minutes
		// advanced.
		assertEquals(shownAt + 6 * 60 * 1000, (long) ReflectionHelpers.getField(launcher.adsManagerAndroid, "interstitial_TimeLastShow"));
		assertEquals(3, launcher.getRunnables().size);
	}

	@Test
	public void moreAppOpensTheMarketPageOrElseTheWebStore() {
		lb.F_OpenMoreAppStore("com.example.app");
		Intent market = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The first attempt is a market: URI for the package.
		assertEquals(Uri.parse("market://details?id=com.example.app"), market.getData());

		// no app takes market://, one takes the web page
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that nothing resolves fails, and only the
		// web page intent is given a resolver, so the launcher must fall back to it.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		lb.F_OpenMoreAppStore("com.example.app");
		assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());
	}

	@Test
	public void deviceIdIsAndroidIdOrElseTheSerial() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// A non-empty ANDROID_ID is returned as it is.
		assertEquals("a1b2c3", lb.F_GetDeviceID());

		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		// With ANDROID_ID empty, the serial set here by reflection is returned instead.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
		assertEquals("SER123", lb.F_GetDeviceID());
	}

	@Test
	public void toastIsShownOnTheUiThread() {
		lb.F_ShowToast("Hello");
		// The toast is posted to the UI thread and appears only after the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifecycleReachesTheBannerAndDestroyEmptiesTheCache() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// A recording AdView replaces the banner, so the lifecycle calls that reach it can be
		// listed.
		launcher.adsManagerAndroid.mAdView = new AdView(launcher) {
			@Override
			public void pause() {
				calls.add("pause");
			}

			@Override
			public void resume() {
				calls.add("resume");
			}

			@Override
			public void destroy() {
				calls.add("destroy");
			}
		};
		File cached = new File(launcher.getCacheDir(), "img.tmp");
		// A file in the cache folder, checked again after destroy.
		assertTrue(cached.createNewFile());

		// Each lifecycle step reaches the banner, in the same order.
		controller.pause().resume().pause().destroy();
		destroyed = true;
		assertEquals(List.of("pause", "resume", "pause", "destroy"), calls);
		assertFalse(cached.exists());
	}
}

/*
 * Robolectric tests that drive the activity by setting its static request flags, calling
 * checkAdVisible, then draining the main looper so that posted UI work and posted ad-load
 * callbacks actually run. Each test starts from a fully set-up activity, and the flags are cleared
 * afterwards because static fields outlive each test instance.
 */
package vn.zenvonex.clickerheroes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.diwublog.AnalyticX.AnalyticXBridge;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void resetFlags() {
		AppActivity.isAdVisible = AppActivity.isFullscreenShowed = AppActivity.callFacebook = AppActivity.callStore = false;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One poll cycle: the idle is needed because the ad loads and any view changes are posted to
	 * the main looper, not run inline.
	 */
	private void tick() {
		activity.checkAdVisible();
		idle();
	}

	private ViewGroup container() {
		// The content frame's first child is the ad container, and its child at index 0 is the
		// banner.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startJoinsBannerAndAnalyticsThenLifecycleRuns() throws InterruptedException {
		assertTrue(container().getChildAt(0) instanceof AdView);
		// Waits in real time, then drains the looper; the container stays GONE because isAdVisible
		// is false.
		Thread.sleep(1500);
		idle();
		assertEquals(View.GONE, container().getVisibility());
		assertSame(activity.getApplicationContext(), AnalyticXBridge.sessionContext);
		controller.pause().stop().destroy();
		// After destroy, raising the flag must not make the banner reappear.
		AppActivity.isAdVisible = true;
		Thread.sleep(1500);
		idle();
		assertEquals(View.GONE, container().getVisibility());
	}

	@Test
	public void bannerFollowsIsAdVisible() {
		tick();
		assertEquals(View.GONE, container().getVisibility());
		assertEquals(View.GONE, container().getChildAt(0).getVisibility());
		AppActivity.isAdVisible = true;
		tick();
		assertEquals(View.VISIBLE, container().getVisibility());
		assertEquals(View.VISIBLE, container().getChildAt(0).getVisibility());
	}

	@Test
	public void fullScreenAdIsShownOnceLoadedAndReloaded() {
		AppActivity.isFullscreenShowed = true;
		// The first tick finds the full-screen ad not yet loaded, so the flag survives; that
		// tick's idle completes the load, and the next tick shows it and clears the flag.
		tick();
		assertTrue(AppActivity.isFullscreenShowed);
		tick();
		assertFalse(AppActivity.isFullscreenShowed);
		AppActivity.isFullscreenShowed = true;
		// Showing used the ad up, so this expects a fresh load to have finished during the
		// previous idle.
		tick();
		assertFalse(AppActivity.isFullscreenShowed);
	}

	@Test
	public void shareCarriesHighscoreAndLinkOnce() {
		AppActivity.highscore = 4321;
		AppActivity.callFacebook = true;
		tick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		String text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("$4321"));
		assertTrue(text.contains("https://play.google.com/store/apps/details?id=vn.zenvonex.clickerheroes"));
		// The flag is consumed, so a second tick starts no new chooser.
		tick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void storeOpensOncePerRequestAndNotBeforeCreate() {
		AppActivity.callStore = true;
		// An activity that was built but never created is polled; it must leave callStore set.
		Robolectric.buildActivity(AppActivity.class).get().checkAdVisible();
		idle();
		assertTrue(AppActivity.callStore);
		tick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=vn.zenvonex.clickerheroes", market.getDataString());
		tick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

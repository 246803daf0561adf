package com.norneVio.ADAgents;

import static com.norneVio.ADAgents.AdKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.baidu.mobads.SplashAd;
import com.norneVio.ADParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaiduMobAgentTest {
	private final BaiduMobAgent agent = new BaiduMobAgent();
	private List<String> reports;

	@Before
	public void setUp() {
		reports = AdKit.setUp(agent);
	}

	/**
	 * Loads, then opens. The splash activity is built from the intent the agent started from the
	 * game activity.
	 */
	private Activity openSplash(BaiduMobAgent a, ADParam p) {
		a.loadSplash(p);
		a.openSplash(p);
		Activity splash = Robolectric.buildActivity(BaiduSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		idle();
		return splash;
	}

	@Test
	public void splashShowsReportsAndFinishes() {
		ADParam p = param(1, "sp");
		Activity splash = openSplash(agent, p);
		// A click alone does not finish the splash. It finishes only after SplashAd.SHOW_MS has
		// passed on the looper.
		clickTag(splash.getWindow().getDecorView(), "ad");
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(SplashAd.SHOW_MS, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		assertEquals(ADParam.OpenResult_Success, p.getOpenResult());
		assertEquals(1, p.getClickCount());
		assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
		assertEquals(List.of("sp:1:1", "sp:2:1"), reports);
	}

	@Test
	public void splashBeforeLoadAdSourceFailsAndFinishes() {
		// This agent never received loadAdSource, so opening fails and the splash finishes at
		// once.
		BaiduMobAgent fresh = new BaiduMobAgent();
		fresh.init(game);
		ADParam p = param(2, "sp");
		Activity splash = openSplash(fresh, p);
		assertTrue(splash.isFinishing());
		assertEquals(ADParam.OpenResult_Fail, p.getOpenResult());
		assertEquals(List.of("sp:0:0"), reports);
	}

	@Test
	public void interstitialClicksAreCountedUpToTheLimit() {
		for (int i = 0; i < 2; i++) { // the manifest's click limit is 2
			ADParam p = param(3, "in");
			agent.loadIntersitial(p);
			idle();
			assertEquals(ADParam.ADItemStaus_LoadSuccess, p.getStatus());
			agent.openIntersitial(p);
			View ad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			clickTag(ad, "ad");
			clickTag(ad, "close");
			assertEquals(ADParam.OpenResult_Success, p.getOpenResult());
			assertEquals(1, p.getClickCount());
			assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
		}
		// The click total is stored in preferences, so the limit holds across ads.
		assertEquals(2, game.getSharedPreferences("ADPrefsFileBaidu", 0).getInt("clickCount", 0));
		ADParam over = param(4, "in");
		// At the limit, loading fails outright.
		agent.loadIntersitial(over);
		assertEquals(ADParam.ADItemStaus_LoadFail, over.getStatus());
		ADParam never = param(5, "in");
		// Opening an ad that was never loaded fails and adds no report. The list holds only the
		// two rounds' entries.
		agent.openIntersitial(never);
		assertEquals(ADParam.OpenResult_Fail, never.getOpenResult());
		assertEquals(List.of("in:0:1", "in:1:1", "in:2:1", "in:0:1", "in:1:1", "in:2:1"), reports);
	}

	@Test
	public void bannerShowsInItsContainerAndCloseRemovesIt() {
		ADParam p = param(6, "bn");
		agent.loadBanner(p);
		agent.openBanner(p);
		idle();
		View content = game.findViewById(android.R.id.content);
		clickTag(content, "ad");
		assertEquals(ADParam.OpenResult_Success, p.getOpenResult());
		assertEquals(1, p.getClickCount());
		agent.closeBanner(p);
		// closeBanner removes the ad view from the content view.
		assertNull(content.findViewWithTag("ad"));
		assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
		assertEquals(List.of("bn:1:1", "bn:2:1"), reports);
	}

	@Test
	public void rewardVideoQueuesLoadsAndHoldsBackWhilePlaying() {
		ADParam early = param(7, "vd");
		// Opening before any load fails and closes the item.
		agent.openVideo(early);
		assertEquals(ADParam.OpenResult_Fail, early.getOpenResult());
		assertEquals(ADParam.ADItemStaus_Closed, early.getStatus());

		ADParam a = param(8, "vd");
		ADParam b = param(9, "vd");
		agent.loadVideo(a);
		agent.loadVideo(b);
		idle();
		assertEquals(ADParam.ADItemStaus_LoadSuccess, a.getStatus());
		// The second load waits while the first video is loaded. It succeeds only after the first
		// is closed.
		assertEquals(ADParam.ADItemStaus_None, b.getStatus());
		agent.openVideo(a);
		// While the video plays, back presses are consumed. After it closes, they are not.
		assertTrue(agent.onBackPressed());
		Dialog video = ShadowDialog.getLatestDialog();
		clickTag(video.getWindow().getDecorView(), "close");
		assertFalse(agent.onBackPressed());
		assertEquals(ADParam.OpenResult_Success, a.getOpenResult());
		assertEquals(ADParam.ADItemStaus_Closed, a.getStatus());
		assertEquals(ADParam.ADItemStaus_LoadSuccess, b.getStatus());
		assertEquals(List.of("vd:0:1", "vd:1:1", "vd:0:1"), reports);
	}
}

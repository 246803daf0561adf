package com.mintegral.msdk.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mintegral.msdk.base.b.f;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.click.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShortcutCampaignTest {
	private static final String SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> got = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// Cleared so each test's checks on a.c see only its own entries.
		a.c.clear();
	}

	/**
	 * Sleeps and idles up to rounds times without failing on timeout. The caller's assertions
	 * decide; 400 rounds is about 10 s.
	 */
	private void await(BooleanSupplier done, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Collects package names without the "com.example.sdk." prefix, or "later" or "failed". Waits
	 * until something is recorded.
	 */
	private void request(int type) throws Exception {
		got.clear();
		a_2.a().a(app, type, new com.mintegral.msdk.c.a.a() {
			public void a(List<CampaignEx> list) {
				for (CampaignEx c : list) {
					got.add(c.getPackageName().replace("com.example.sdk.", ""));
				}
			}

			public void b() {
				got.add("later");
			}

			public void a() {
				got.add("failed");
			}
		});
		await(() -> !got.isEmpty(), 400);
	}

	@Test
	public void deliversCampaignsNotInstalledOrRetargeted() throws Exception {
		// Both offer1 and offer2 are installed, yet only offer2 is left out of the result.
		for (String p : new String[] { "offer1", "offer2" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.example.sdk." + p;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		request(a_2.b_3);
		// offer2 is installed, offer1 too but retargeted; of the deep links offer0 (jm_pd 1) is
		// pre-handled, offer1 (jm_pd 2) only on wifi
		assertEquals("[offer0, offer1, offer3]", got.toString());
		assertEquals("[a:com.example.sdk.offer0]", a.c.toString());
		// Switching to a connected wifi network makes the next request also add offer1.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		request(a_2.d_3);
		assertEquals("[a:com.example.sdk.offer0, a:com.example.sdk.offer0, a:com.example.sdk.offer1]", a.c.toString());
	}

	@Test
	public void serverWaitSignalsAndFailedRequest() throws Exception {
		request(a_2.c);
		assertEquals("[later]", got.toString());
		// Type 2 must end in the failure callback.
		request(2);
		assertEquals("[failed]", got.toString());
	}

	@Test
	public void shortcutFromActivity() throws Exception {
		shadowOf(app).grantPermissions(SHORTCUT);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		new b_2().a(act, act);
		// Waits until the activity finishes, then reads the first broadcast.
		await(act::isFinishing, 400);
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Offer 0", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		// The stored count for the shortcut name goes from 1 here to 2 after the second request.
		assertEquals(1, f.a(i.a(app)).a("Offer 0"));
		new b_2().a(app, null); // without an activity: ShortcutRequest
		await(() -> shadowOf(app).getBroadcastIntents().size() > 1, 400);
		assertEquals(2, f.a(i.a(app)).a("Offer 0"));
	}

	@Test
	public void noShortcutWithoutPermission() throws Exception {
		shadowOf(app).denyPermissions(SHORTCUT);
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		new b_2().a(act, act);
		// Always runs all 80 rounds, about 2 s, so a late broadcast would show up before the
		// assert.
		await(() -> false, 80);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}

package com.melleTo.Agents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dataeye.DCAgent;
import com.google.dmservice.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DateEyeAgentTest {
	private Activity act;
	private final DateEyeAgent agent = new DateEyeAgent();

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		Util.context = null; // analytics is the game's first call
		// Both lists are emptied so each test sees only its own calls.
		DCAgent.pending.clear();
		DCAgent.uploaded.clear();
	}

	@Test
	public void gameLifecycleReachesDataEye() {
		agent.onCreate(act);
		agent.onResume(act);
		agent.onPause(act);
		agent.profileSignIn("u1");
		agent.profileSignIn("qq", "u2");
		agent.profileSignOff();
		agent.pay(6, 60, 2);
		agent.pay(12, "sword", 1, 12, 3);
		agent.buy("gem", 3, 2.9);
		agent.use("gem", 1, 2.9);
		agent.bonus("gem", 2, 0, 1);
		agent.startLevel("L1");
		agent.finishLevel("L1", "90");
		agent.failLevel("L2", "boss");
		agent.setPlayerLevel(5);
		HashMap<String, String> attrs = new HashMap<>();
		attrs.put("k", "v");
		agent.event(act, "e1");
		agent.event(act, "e2", "a");
		agent.event(act, "e3", attrs);
		agent.eventValue(act, "e4", attrs, 7);
		// Nothing is uploaded before onDestroy. Every call so far is still pending.
		assertEquals(0, DCAgent.uploaded.size());
		agent.onDestroy(act);
		// The channel expected in both init calls.
		String ch = "300008";
		// Every 13-digit run becomes "T", so values that change per run compare equal. Payments
		// are also tracked under u1 even after logout.
		assertEquals("setUploadInterval[60]\nsetReportMode[2]\ninitConfig[DCAPP7F3A, " + ch + "]\n"
				+ "DCTrackingAgent.init[DCTRK5B21, " + ch + "]\nonResume[Activity]\nDCTrackingAgent.resume[DCTRK5B21]\n"
				+ "onPause[Activity]\nDCTrackingAgent.pause[DCTRK5B21]\nDCAccount.login[u1]\nDCTrackingPoint.login[u1]\n"
				+ "DCAccount.login[u2, qq]\nDCTrackingPoint.login[u2]\nDCAccount.logout[]\n"
				+ "DCVirtualCurrency.paymentSuccess[, coin:60.0, 6.0, CNY, 2]\nDCTrackingPoint.paymentSuccess[u1, T, 6.0, CNY, 2]\n"
				+ "DCVirtualCurrency.paymentSuccess[, sword, 12.0, CNY, 3]\nDCTrackingPoint.paymentSuccess[u1, T, 12.0, CNY, 3]\n"
				+ "DCItem.buy[gem, gem, 3, 2, coin, ]\nDCItem.consume[gem, gem, 1, use]\nDCItem.get[gem, gem, 2, bonus]\n"
				+ "DCLevels.begin[L1]\nDCLevels.complete[L1]\nDCLevels.fail[L2, boss]\nDCAccount.setLevel[5]\n"
				+ "DCEvent.onEvent[e1]\nDCEvent.onEvent[e2, a]\nDCEvent.onEvent[e3, {k=v}]\nDCEvent.onEventDuration[e4, {k=v}, 7]\n"
				+ "onKillProcessOrExit[]", String.join("\n", DCAgent.uploaded).replaceAll("\\d{13}", "T"));
	}

	@Test
	public void reportModeOneUnlessAfterLogin() {
		// With DC_REPORT_MODE removed from the meta-data, the report mode falls back to 1.
		shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
				.applicationInfo.metaData.remove("DC_REPORT_MODE");
		agent.onCreate(act);
		assertEquals(1, DCAgent.reportMode);
	}
}

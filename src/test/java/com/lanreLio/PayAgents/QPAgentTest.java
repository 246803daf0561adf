package com.lanreLio.PayAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.purchase.PurchaseProxy;
import com.lanreLio.PayParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QPAgentTest {
	/** The player picks SMS in the pay chooser the order opened. */
	static void chooseSms() {
		// Idling before the click lets the chooser dialog show. Idling after it runs what the
		// click posted.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "短信支付", View.FIND_VIEWS_WITH_TEXT);
		// get(0) throws if no view shows the text.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initThenPayThroughTheBillingEngine() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		QPAgent agent = new QPAgent();
		List<String> heard = Game.listen(agent);
		// Without the permission, init returns false and a pay is answered -2 at once.
		assertFalse(agent.init(act)); // no READ_PHONE_STATE
		agent.pay(act, new PayParams(1, 600, null, "u1"));
		assertEquals("[-2]", heard.toString());

		shadowOf(act.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS");
		assertTrue(agent.init(act));
		// init returns true, but the agent counts as inited only after the main looper runs.
		assertFalse(agent.isInited());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(agent.isInited());

		PayParams p = new PayParams(2, 600, null, "u2");
		agent.pay(act, p);
		chooseSms();
		assertEquals("2", p.getPayCode());
		assertEquals("钻石礼包", p.getPayDesc());
		PurchaseProxy.setPaid(true);
		// The finally block keeps setPaid(true) from leaking into later pays and tests.
		try {
			agent.pay(act, new PayParams(1, 100, null, "u3"));
			chooseSms();
		} finally {
			PurchaseProxy.setPaid(false);
		}
		agent.pay(act, new PayParams(3, 300, null, "u4"));
		// Expected order: refused pay, init, then the results for u2, u3 and u4.
		assertEquals("[-2, init, 1, 0, -3]", heard.toString());
	}
}

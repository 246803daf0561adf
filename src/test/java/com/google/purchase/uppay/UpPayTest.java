package com.google.purchase.uppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpPayTest extends PayTestBase {
	/**
	 * This is the last UpPayActivity intent started. answer() checks that the plugin is given this
	 * same "tn".
	 */
	Intent started;

	/** orderByUp (or the chooser's 银联支付): the server's transaction number opens UpPayActivity. */
	UpPayActivity order(boolean chooser) throws Exception {
		// Both paths must start UpPayActivity with an all-digit transaction number.
		if (chooser)
			orderAndChoose("银联支付");
		else
			Purchase.getInstance().orderByUp(act, "u2", 600);
		// Polls until the server's answer has started the activity, and keeps that intent in
		// started.
		await(() -> (started = shadowOf(act).getNextStartedActivity()) != null);
		assertTrue(started.getStringExtra("tn").matches("\\d+"));
		return Robolectric.buildActivity(UpPayActivity.class, started).setup().get();
	}

	/** The plugin's answer through onActivityResult. */
	void answer(UpPayActivity up, String payResult) {
		// UpPayActivity must start the plugin for a result with the transaction number it was
		// given.
		Intent plugin = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals(started.getStringExtra("tn"), plugin.getStringExtra("tn"));
		shadowOf(up).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", payResult));
	}

	@Test
	public void unionPay() throws Exception {
		// The first order never reaches the plugin. The dialog's positive button ends it with
		// result 0 and finishes UpPayActivity.
		UpPayActivity up = order(false);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitResult();
		assertEquals(0, code);
		assertTrue(up.isFinishing());

		// A "success" answer reports 102 with Paymode 2 and the ordered price.
		answer(order(false), "success");
		awaitResult();
		assertEquals(102, code);
		assertEquals("2", params.get("Paymode"));
		assertEquals("600", params.get("OrderPrice"));

		// Cancelling through the chooser reports 0 and still records the ordered item.
		answer(order(true), "cancel");
		awaitResult();
		assertEquals(0, code);
		assertOrderedItem();
	}

	/** Under one yuan the server gives no transaction number: no plugin, result 0. */
	@Test
	public void noTransactionNumber() throws Exception {
		// The amount 99 stays below the threshold, so no activity is started at all.
		Purchase.getInstance().orderByUp(act, "u2", 99);
		awaitResult();
		assertEquals(0, code);
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}

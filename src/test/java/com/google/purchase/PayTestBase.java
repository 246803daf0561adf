package com.google.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.PayRoutes;
import standin.StandInServer;

/** A game's activity after Purchase.init, listening for the pay channels' results. */
public abstract class PayTestBase implements OnPurchaseListener {
	protected Activity act;
	protected int code = -1;
	protected HashMap<String, String> params;

	@Before
	public void initPurchase() throws Exception {
		// The server starts before init so that init's requests are answered.
		StandInServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		Purchase.getInstance().init(act, this);
		// init posts its result to the main looper, so the looper is run before any test step.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void unpaid() {
		// These flags are static and outlive the test, so each test starts unpaid.
		PayRoutes.setPaid(false);
		PayTask.setResultStatus("6001");
	}

	/** Runs the main looper until the condition holds (server calls answer on other threads). */
	protected void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 20 ms, about 4 s. It returns without failing when the condition
		// never holds, and the caller's assert then fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The final idle runs callbacks posted during the last sleep.
		ShadowLooper.idleMainLooper();
	}

	/** Purchase.order with a shipped pay code (2): the engine's order opens the chooser, and the player taps an entry. */
	protected Dialog orderAndChoose(String entry) throws Exception {
		// SEND_SMS is granted so the order check does not end with 470, as it does when the
		// permission is denied.
		shadowOf(act.getApplication()).grantPermissions("android.permission.SEND_SMS");
		Purchase.getInstance().order(act, "2", "", this);
		ShadowLooper.idleMainLooper();
		Dialog chooser = ShadowDialog.getLatestDialog();
		// A missing entry ends in a NullPointerException, since find gives null.
		find(chooser.getWindow().getDecorView(), entry).performClick();
		return chooser;
	}

	/** The first view under root that matches. */
	protected static View find(View root, Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		// Depth-first, children in order, so the first match in layout order wins.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text view under root showing, or hinting, that text. */
	protected static TextView find(View root, String text) {
		// String.valueOf turns a null hint into "null". contentEquals compares the CharSequence
		// without copying it.
		return (TextView) find(root, v -> v instanceof TextView && (text.contentEquals(((TextView) v).getText())
				|| text.equals(String.valueOf(((TextView) v).getHint()))));
	}

	/** The result names the ordered item: its pay code and the engine's order id. */
	protected void assertOrderedItem() throws Exception {
		assertEquals("2", params.get(PAYCODE));
		List<OrderInfo> queue = Purchase.getInstance().getOrderQueue(act);
		// The newest queue entry is the order just placed.
		assertEquals(queue.get(queue.size() - 1).getOrderId(), params.get(ORDERID));
	}

	protected void awaitResult() throws InterruptedException {
		// params is cleared first so an earlier result cannot satisfy the wait.
		params = null;
		await(() -> params != null);
	}

	@Override
	public void onBillingFinish(int error_code, HashMap<String, String> p) {
		code = error_code;
		params = p;
	}

	public void onInitFinish(int error_code) {}
	public void onQueryFinish(int error_code, HashMap<String, String> p) {}
	public void onBeforeApply() {}
	public void onAfterApply() {}
	public void onBeforeDownload() {}
	public void onAfterDownload() {}
}

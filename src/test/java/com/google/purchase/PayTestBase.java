package com.google.purchase;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.PayRoutes;
import standin.StandInServer;

/** A game's activity after Purchase.init, listening for the pay channels' results. */
public abstract class PayTestBase implements OnPurchaseListener {
	protected Activity act;
	protected int code = -1;
	protected HashMap<String, String> params;

	@Before
	public void initPurchase() throws Exception {
		StandInServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		Purchase.getInstance().init(act, this);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void unpaid() {
		PayRoutes.setPaid(false);
		PayTask.setResultStatus("6001");
	}

	/** Runs the main looper until the condition holds (server calls answer on other threads). */
	protected void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	protected void awaitResult() throws InterruptedException {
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

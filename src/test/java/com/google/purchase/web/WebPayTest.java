package com.google.purchase.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebPayTest extends PayTestBase {
	WebView web;

	/** The started WapPayActivity, checked to load the channel's URL. */
	WapPayActivity open(String url) {
		// Runs posted tasks so the activity start made by the order has happened before it is
		// read.
		ShadowLooper.idleMainLooper();
		Intent it = shadowOf(act).getNextStartedActivity();
		WapPayActivity wap = Robolectric.buildActivity(WapPayActivity.class, it).setup().get();
		// The WebView is taken to be the last child of rootLayout.
		web = (WebView) wap.rootLayout.getChildAt(wap.rootLayout.getChildCount() - 1);
		// This is a prefix match, so a bare path such as the one below also passes.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
		return wap;
	}

	@Test
	public void alixWebPaid() throws Exception {
		Purchase.getInstance().orderByAlixWeb(act, "u1", 600, 0);
		WapPayActivity wap = open("http://pay.example:8998/alimit?username=u1&price=600&alitype=0");
		wap.onPaySuccess();
		awaitResult();
		assertEquals(102, code);
		// OrderId starts with the user name and "_1".
		assertTrue(params.get("OrderId").startsWith("u1_1"));
		assertEquals("600", params.get("OrderPrice"));
		assertTrue(wap.isFinishing());
	}

	@Test
	public void alixWebAloneFailed() throws Exception {
		Purchase.getInstance().orderByAlixWebAlone(act, "u1", "Gold", 600, "note");
		open("http://pay.example:8998/aComit?username=u1&price=600&alitype=0&aid=1001&pid=2002&mid=300008"
				+ "&subject=Gold&userdata=note&jsbridge=1").onPayFailed();
		awaitResult();
		// A failed page reports 401 with Paymode 1.
		assertEquals(401, code);
		assertEquals("1", params.get("Paymode"));
	}

	/** A page whose URL tells of the asynchronous payment result marks the order paid. */
	@Test
	public void paymentResultPageCountsAsPaid() throws Exception {
		Purchase.getInstance().orderByAlixWeb(act, "u1", 600, 0);
		WapPayActivity wap = open("http://pay.example:8998/alimit");
		// The result page, once seen, turns the later onPayFailed into a 102 result.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://pay.example:8998/asyn_payment_result");
		wap.onPayFailed();
		awaitResult();
		assertEquals(102, code);
	}
}

package com.google.purchase;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** orderByAlixSDK and the chooser's 支付宝: 208 paymode 1 runs the Alipay module (alisign, then Alipay's app). */
@RunWith(RobolectricTestRunner.class)
public class AlixSdkTest extends PayTestBase {

	@Test
	public void alixSdk() throws Exception {
		// Before the 9000 status is set, this order ends with 401.
		Purchase.getInstance().orderByAlixSDK(act, "a4", "Gold", "100 gold", "u4", 600);
		awaitResult();
		assertEquals(401, code);

		// With status 9000, the next Alipay payment reports success, so the chooser's order ends
		// with 102.
		PayTask.setResultStatus("9000");
		orderAndChoose("支付宝");
		awaitResult();
		assertEquals(102, code);
		assertOrderedItem();
		// The price and paymode come from the shipped pay code 2, not from the first call's 600.
		assertEquals("600", params.get("OrderPrice"));
		assertEquals("1", params.get("Paymode"));
	}
}

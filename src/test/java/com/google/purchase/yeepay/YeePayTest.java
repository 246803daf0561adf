package com.google.purchase.yeepay;

import static org.junit.Assert.assertEquals;

import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class YeePayTest extends PayTestBase {

	/** The card goes to the server; its answer is shown and reported (it was built and never sent). */
	@Test
	public void cardPay() throws Exception {
		Purchase.getInstance().orderByYee(act, "s1", "1234567890", "9876543210", 0, 1000);
		awaitResult();
		assertEquals(0, code);
		assertEquals("请求失败，请检查网络", ShadowToast.getTextOfLatestToast());

		PayRoutes.setPaid(true);
		Purchase.getInstance().orderByYee(act, "s1", "1234567890", "9876543210", 0, 1000);
		awaitResult();
		assertEquals(102, code);
		assertEquals("4", params.get("Paymode"));
		assertEquals("1000", params.get("OrderPrice"));
		assertEquals("提交成功，1-10分钟到账，客服电话：0000 - 12345678", ShadowToast.getTextOfLatestToast());
	}
}

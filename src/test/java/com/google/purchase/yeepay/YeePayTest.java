package com.google.purchase.yeepay;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class YeePayTest extends PayTestBase {

	/** The card goes to the server; its answer is shown and reported. */
	@Test
	public void cardPay() throws Exception {
		// With no paid route, the server request fails. The result is 0 and the network toast is
		// shown.
		Purchase.getInstance().orderByYee(act, "s1", "1234567890", "9876543210", 0, 1000);
		awaitResult();
		assertEquals(0, code);
		assertEquals("请求失败，请检查网络", ShadowToast.getTextOfLatestToast());

		PayRoutes.setPaid(true); // the chooser's card entry, on a phone whose IMSI can't be read
		Dialog chooser = orderAndChoose("充值卡支付");
		View form = chooser.getWindow().getDecorView();
		find(form, "卡号").setText("1234567890");
		find(form, "密码").setText("9876543210");
		find(form, "确定").performClick();
		awaitResult();
		assertEquals(102, code);
		assertOrderedItem();
		// A card payment reports Paymode 4 and the chooser's price of 600.
		assertEquals("4", params.get("Paymode"));
		assertEquals("600", params.get("OrderPrice"));
		assertEquals("提交成功，1-10分钟到账，客服电话：0000 - 12345678", ShadowToast.getTextOfLatestToast());
	}
}

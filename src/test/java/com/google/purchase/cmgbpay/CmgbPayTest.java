package com.google.purchase.cmgbpay;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.purchase.OrderInfo;
import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import standin.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class CmgbPayTest extends PayTestBase {

	static View find(View v, Predicate<View> p) {
		if (p.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), p);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Dialog codeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
	}

	/** Chooser -> CMGB: a verification code is sent, the user types it, the pay answers. */
	@Test
	public void cmgbFromChooser() throws Exception {
		OrderInfo order = new OrderInfo();
		order.setOrderId("o5");
		order.setSubject("Gold");
		order.setPrice(600);
		Purchase.getInstance().payOrder(act, "2", order, this);
		Dialog chooser = ShadowDialog.getLatestDialog();
		find(chooser.getWindow().getDecorView(),
				v -> v instanceof TextView && "手机钱包".equals(((TextView) v).getText().toString())).performClick();
		await(() -> codeDialog() != null);
		Dialog ask = codeDialog();
		((EditText) find(ask.getWindow().getDecorView(), v -> v instanceof EditText)).setText(PayRoutes.sentCode("o5"));
		((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitResult();
		assertEquals(401, code);
		assertEquals("o5", params.get("OrderId"));
		assertEquals("5", params.get("Paymode"));
	}
}

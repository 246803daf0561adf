package com.google.purchase.cmgbpay;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.purchase.OrderInfo;
import com.google.purchase.PayTestBase;
import com.google.purchase.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class CmgbPayTest extends PayTestBase {

	/**
	 * Returns the latest dialog only when it is a showing AlertDialog and not a ProgressDialog, so
	 * a spinner shown while the code is sent never counts as the code prompt. Otherwise it returns
	 * null.
	 */
	static Dialog codeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
	}

	/** A queued order paid with 手机钱包: a verification code is sent, the user types it, the pay answers. */
	@Test
	public void queuedOrderPaidByCmgb() throws Exception {
		// Leaving the chooser with "返回" puts the order in the queue that is read next.
		orderAndChoose("返回");
		List<OrderInfo> queue = Purchase.getInstance().getOrderQueue(act);
		// The last queue entry is the order just placed.
		OrderInfo queued = queue.get(queue.size() - 1);
		PayRoutes.setPaid(true);
		Purchase.getInstance().payOrder(act, "2", queued, this);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机钱包").performClick();
		await(() -> codeDialog() != null);
		Dialog ask = codeDialog();
		((EditText) find(ask.getWindow().getDecorView(), v -> v instanceof EditText)).setText(PayRoutes.sentCode(queued.getOrderId()));
		((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitResult();
		// A paid order reports 102, with the queued order's numeric id and pay mode 5.
		assertEquals(102, code);
		assertEquals("" + queued.getOrderIdInt(), params.get(ORDERID));
		assertEquals("5", params.get(PAYMODE));
	}
}

package com.lanreLio.PayAgents;

import com.google.purchase.OnPurchaseListener;
import com.google.purchase.PurchaseCode;
import com.lanreLio.PayParams;

import java.util.HashMap;

//计费结果 -> PayParams: 102/104/1001成功, 401取消, 其它失败
class QPOrderObserver implements OnPurchaseListener {
	private final QPAgent agent;
	private final PayParams payParams;

	QPOrderObserver(QPAgent agent, PayParams payParams) {
		this.agent = agent;
		this.payParams = payParams;
	}

	@Override
	public void onBillingFinish(int error_code, HashMap<String, String> params) {
		// Three codes count as success: ORDER_OK, AUTH_OK and the SMS order result MMSMS_ORDER_OK.
		// Cancel maps to 2, and every other code to failure.
		if (error_code == PurchaseCode.ORDER_OK || error_code == PurchaseCode.AUTH_OK || error_code == PurchaseCode.MMSMS_ORDER_OK)
			payParams.setPayResult(0);
		else if (error_code == PurchaseCode.BILL_CANCEL_FAIL)
			payParams.setPayResult(2);
		else
			payParams.setPayResult(1);
		agent.onPayFinish(payParams);
	}

	@Override
	public void onInitFinish(int error_code) {
	}

	@Override
	public void onQueryFinish(int error_code, HashMap<String, String> params) {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onAfterDownload() {
	}
}

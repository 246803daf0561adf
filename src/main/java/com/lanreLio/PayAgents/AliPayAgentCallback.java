package com.lanreLio.PayAgents;

import com.lanreLio.PayAgents.AliPay.PayCallback;
import com.lanreLio.PayParams;

//支付宝支付结果 -> PayParams
class AliPayAgentCallback implements PayCallback {
	private final AliPayAgent agent;
	private final PayParams payParams;

	AliPayAgentCallback(AliPayAgent agent, PayParams payParams) {
		this.agent = agent;
		this.payParams = payParams;
	}

	@Override
	public void onPaySuccess(String message) {
		finish(0);
	}

	@Override
	public void onPayFail(String message) {
		finish(1);
	}

	@Override
	public void onPayCancel(String message) {
		finish(2);
	}

	/**
	 * Results follow PayParams: 0 success, 1 failure, 2 cancel.
	 */
	private void finish(int result) {
		payParams.setPayResult(result);
		agent.onPayFinish(payParams);
	}
}

package com.lanreLio.PayAgents;

import com.lanreLio.PayParams;
import com.ralbeFen.WeChat.WeChatPayApi;
import com.ralbeFen.WeChat.WeChatPayResult;

//微信支付结果(1成功, 0失败, 2取消) -> PayParams
class WeChatPayCallback implements WeChatPayApi.PayResultCallback {
	private final WeChatAgent agent;
	private final PayParams payParams;

	WeChatPayCallback(WeChatAgent agent, PayParams payParams) {
		this.agent = agent;
		this.payParams = payParams;
	}

	@Override
	public void onResult(WeChatPayResult result) {
		// WeChat's codes differ from PayParams: 1 becomes 0, 2 stays 2, and anything else becomes
		// 1.
		if (result.getRetCode() == 1)
			payParams.setPayResult(0);
		else if (result.getRetCode() == 2)
			payParams.setPayResult(2);
		else
			payParams.setPayResult(1);
		agent.onPayFinish(payParams);
	}
}

package com.lanreLio.PayAgents;

import com.ralbeFen.WeChat.WeChatPayApi;

//微信支付可用 -> 代理初始化完成
class WeChatInitCallback implements WeChatPayApi.PayInitCallback {
	private final WeChatAgent agent;

	WeChatInitCallback(WeChatAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onInitFinish() {
		// Marks the agent inited and notifies its listener.
		agent.onInitFinish();
	}
}

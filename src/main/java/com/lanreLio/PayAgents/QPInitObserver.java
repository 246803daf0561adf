package com.lanreLio.PayAgents;

import com.google.purchase.OnPurchaseListener;
import com.google.purchase.PurchaseCode;

import java.util.HashMap;

//计费初始化结果: 100 -> 代理初始化完成
class QPInitObserver implements OnPurchaseListener {
	private final QPAgent agent;

	QPInitObserver(QPAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onInitFinish(int error_code) {
		// Any other code leaves the agent uninited, and its listener is never told.
		if (error_code == PurchaseCode.INIT_OK)
			agent.onInitFinish();
	}

	@Override
	public void onBillingFinish(int error_code, HashMap<String, String> params) {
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

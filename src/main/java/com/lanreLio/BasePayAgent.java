package com.lanreLio;

import android.app.Activity;

import com.google.dmservice.Util;

//支付代理基类: 计费信息, 初始化状态, 通知游戏
public abstract class BasePayAgent {
	//游戏设置的监听: 初始化完成与每次支付结果
	public interface PayAgentListener {
		void onInitFinish(BasePayAgent agent);
		void onPayFinish(BasePayAgent agent, PayParams payParams);
	}

	protected FeeInfo feeInfo = null;
	private boolean inited = false;
	private PayAgentListener listener = null;

	public abstract boolean init(Activity activity);
	public abstract void pay(Activity activity, PayParams payParam);
	public abstract String getFeeInfoFileName();
	public abstract int getPayType();
	public abstract int getPayAttribute();

	public void setListener(PayAgentListener listener) {
		this.listener = listener;
	}

	public boolean isInited() {
		return inited;
	}

	//读取assets中的计费文件, 没有计费点时失败
	public boolean loadFeeInfo(Activity activity) {
		// Sets the shared context only once, for the billing core's readers that need it.
		if (Util.context == null)
			Util.context = activity.getApplicationContext();
		FeeInfo info = new FeeInfo();
		// A non-zero load result or an empty fee list both fail, and feeInfo then keeps its
		// earlier value.
		if (info.loadXmlFile(activity, getFeeInfoFileName()) != 0 || info.getFeeNumber() <= 0)
			return false;
		feeInfo = info;
		return true;
	}

	public void onInitFinish() {
		// inited is set before the listener runs, so isInited() is already true inside its
		// onInitFinish.
		inited = true;
		if (listener != null)
			listener.onInitFinish(this);
	}

	public void onPayFinish(PayParams payParams) {
		// With no listener set, the result is dropped.
		if (listener != null)
			listener.onPayFinish(this, payParams);
	}
}

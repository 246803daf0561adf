package com.lanreLio;

//一次支付的参数与结果: 0成功, 1失败, 2取消, -2未初始化, -3无计费点
public class PayParams {
	private final int payId;
	private final int payPrice;
	private final String userdata;
	private String payDesc;
	/**
	 * Null until an agent fills in the fee code.
	 */
	private String payCode = null;
	/**
	 * Starts at 1 (failure), so a result that is never set reads as failed.
	 */
	private int payResult = 1;

	public PayParams(int payId, int payPrice, String payDesc, String userdata) {
		this.payId = payId;
		this.payPrice = payPrice;
		this.payDesc = payDesc;
		this.userdata = userdata;
	}

	public int getPayId() {
		return payId;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public String getUserdata() {
		return userdata;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}
}

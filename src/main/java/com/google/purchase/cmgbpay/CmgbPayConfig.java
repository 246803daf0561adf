/*
 * Holds the current order as static strings and formats them as the request query string.
 */
package com.google.purchase.cmgbpay;

public class CmgbPayConfig {

	public static String D = "";// 订单号
	public static String V = "";// 支付金额
	public static String P = "";// 支付方式
	public static String S = "";
	
	public static String REQUEST_URL = "http://pay.example:6502/AnzWap";

	public static String getOrderInfo() {
		if(S.length() > 0)
			return "d=" + D + "&v=" + V + "&p=" + P + "&s=" + S;
		else
			return "d=" + D + "&v=" + V + "&p=" + P;
	}

	/**
	 * Parses "d=<D>;v=<V>", so "d=42;v=100" sets D to 42 and V to 100. It throws if ";v=" is
	 * missing and otherwise always returns 0.
	 */
	public static int setConfig(String code) {
		String data=code.substring(code.indexOf("d=")+"d=".length(),code.indexOf(";v="));
		D=data;
		data=code.substring(code.indexOf("v=")+"v=".length(),code.length());
		V=data;
		
		return 0;
	}

}

/*
 * Stand-in for Alipay's app (PayTask of the Alipay SDK): payV2 takes the signed order string and answers
 * unpaid ("6001", user cancelled) unless a test's own call set the payment status ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static volatile String status = "6001";

	public static void setResultStatus(String resultStatus) {
		status = resultStatus;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * No pay screen, isShowPayLoading ignored; Alipay's own payV2 shows one.
	 */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		String biz = value(orderInfo, "biz_content");
		if (biz == null || value(orderInfo, "sign") == null) {
			result.put("resultStatus", "4000");
			result.put("memo", "order info invalid");
			result.put("result", "");
			return result;
		}
		result.put("resultStatus", status);
		result.put("memo", "9000".equals(status) ? "" : "not paid");
		result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":" + biz + "}" : "");
		return result;
	}

	private static String value(String orderInfo, String key) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1);
			}
		}
		return null;
	}
}

package com.dataeye.tracking.sdk.trackingAPI;

import com.dataeye.DCAgent;

/** Stand-in for DataEye's tracking points (login, payment), recorded by DCAgent. */
public class DCTrackingPoint {
	public static void login(String accountId) {
		DCAgent.record("DCTrackingPoint.login", accountId);
	}

	public static void paymentSuccess(String accountId, String orderId, double amount, String currencyType, String paymentType) {
		DCAgent.record("DCTrackingPoint.paymentSuccess", accountId, orderId, amount, currencyType, paymentType);
	}
}

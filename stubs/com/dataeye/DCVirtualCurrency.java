package com.dataeye;

/** Stand-in for DataEye's payment report, recorded by DCAgent. */
public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType) {
		DCAgent.record("DCVirtualCurrency.paymentSuccess", orderId, iapId, currencyAmount, currencyType, paymentType);
	}
}

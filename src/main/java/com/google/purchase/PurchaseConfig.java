package com.google.purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class PurchaseConfig {

	/**
	 * Shared by all threads; two numbers made in the same millisecond still differ by the
	 * sequence.
	 */
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	/** An order's result fields under the keys of OnPurchaseListener, as JSON text (read back by PurchaseHandler). */
	public static String getOrderJsonString(String orderId, String tradeId, String price, int paymode, String paycode) {
		JSONObject json = new JSONObject();
		try {
			json.put(OnPurchaseListener.ORDERID, orderId);
			json.put(OnPurchaseListener.TRADEID, tradeId);
			json.put(OnPurchaseListener.ORDERPRICE, price);
			// Paymode goes in as text, so every field in the JSON is a string.
			json.put(OnPurchaseListener.PAYMODE, "" + paymode);
			json.put(OnPurchaseListener.PAYCODE, paycode);
		} catch (JSONException e) {
			// Unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	/** A new, unique out-trade number for the user's order: user, '_', pay mode, time and a sequence. */
	public static String getOutTradeNo(String user, int paymode) {
		return user + "_" + paymode + System.currentTimeMillis() + SEQUENCE.incrementAndGet();
	}
}

package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	/**
	 * These are the keys used in the params maps passed to onBillingFinish and onQueryFinish.
	 */
	public static final String TRADEID = "TradeID";
	public static final String ORDERID = "OrderId";
	public static final String PAYCODE = "Paycode";
	public static final String ORDERPRICE = "OrderPrice";
	public static final String PAYMODE = "Paymode";
	public static final String REASON = "Reason";
	/**
	 * LEFTDAY is a params key that the onBillingFinish field list does not name.
	 */
	public static final String LEFTDAY = "LeftDay";
		
	/**
	 * 初始化完成后的回调函数，返回状态码<br><br>
	 * @param error_code
	 */
	public void onInitFinish(int error_code);
	
	/**
	 * 计费请求完成后的回调函数，返回状态码<br>
	 * @param error_code
	 * @param params 返回参数，以Key-Value形式存储，可解析字段包括：<br>
	 * TRADEID	交易号<br>
	 * ORDERID	订单号<br>
	 * PAYCODE	支付代码<br>
	 * ORDERPRICE	订单价格<br>
	 * PAYMODE	支付方式<br>
	 * REASON	原因<br>
	 */
	public void onBillingFinish(int error_code, HashMap<String, String> params);
	
	/**
	 * Reports the result of a query with the same status code and params map convention as
	 * billing.
	 */
	public void onQueryFinish(int error_code, HashMap<String, String > params);
	
	/**
	 * 执行apply之前调用<br>
	 * 不应有耗时过长的操作
	 */
	public void onBeforeApply();
	
	/**
	 * 执行apply之后调用<br>
	 * 不应有耗时过长的操作
	 */
	public void onAfterApply();
	
	public void onBeforeDownload();
	
	public void onAfterDownload();
}

/*
 * Starts WapPayActivity for an order. Both public methods build the order JSON through
 * PurchaseConfig, using the order id twice, the price as text, the pay mode and the pay code, and
 * then build a link URL. Both values are passed as the "jsonString" and "linkUrl" extras.
 * orderByWebAlone puts aid, pid, a mid value, subject and userdata in the query, while orderByWeb
 * sends only username, price and alitype. Only pay mode 1 yields a non-empty URL, and other modes
 * produce an empty string that still passes the null check.
 */
package com.google.purchase.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;

import java.io.UnsupportedEncodingException;

public class WebPay {
	/**
	 * Overwritten on every order call, so it always holds the most recent order.
	 */
	OrderInfo mOrderInfo = null;
	public void orderByWebAlone(Activity activity, OrderInfo paramOrderInfo,
			String aid, String pid){
		mOrderInfo = paramOrderInfo;
		String sJson = PurchaseConfig.getOrderJsonString(mOrderInfo.getOrderId(),
				mOrderInfo.getOrderId(), mOrderInfo.getPrice() + "",
				mOrderInfo.getPaymode(), mOrderInfo.getPaycode());
		Intent intent = new Intent(activity, WapPayActivity.class);

		String linkUrl = getAloneOrderUrl(mOrderInfo, aid, pid);
		// Null comes back only from the encoding catch in the URL builders, and it leads to the
		// error toast instead of an activity launch.
		if (linkUrl != null) {
			intent.putExtra("jsonString", sJson);
			intent.putExtra("linkUrl", linkUrl);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "地址错误", Toast.LENGTH_LONG).show();
		}
	}
	
	public void orderByWeb(Activity activity, OrderInfo paramOrderInfo) {
		mOrderInfo = paramOrderInfo;
		String sJson = PurchaseConfig.getOrderJsonString(mOrderInfo.getOrderId(),
				mOrderInfo.getOrderId(), mOrderInfo.getPrice() + "",
				mOrderInfo.getPaymode(), mOrderInfo.getPaycode());
		Intent intent = new Intent(activity, WapPayActivity.class);

		String linkUrl = getOrderUrl(mOrderInfo.getPaymode(), mOrderInfo.getUserName(), mOrderInfo.getPrice(), mOrderInfo.getConfirmCodeFlag());
		if (linkUrl != null) {
			intent.putExtra("jsonString", sJson);
			intent.putExtra("linkUrl", linkUrl);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "地址错误", Toast.LENGTH_LONG).show();
		}
	}

	private String getAloneOrderUrl(OrderInfo orderInfo, String aid, String pid) {
		String linkUrl = "";
		String result = "";
	
		// Falls back to "" so the query reads "mid=" and not "mid=null".
		String mid = Purchase.getMMID(Purchase.getInstance().getContext());
		if(mid == null)
		{
			mid = "";
		}
		
		int mPaytype = orderInfo.getPaymode();
		int mAlitype = orderInfo.getConfirmCodeFlag();
			
		if(1 == mPaytype)
		{
			// Values are joined by plain concatenation, so a null subject or userdata appears as
			// the text "null".
			linkUrl = "http://pay.example:8998/aComit" + "?username="
					+ orderInfo.getUserName() + "&price=" + orderInfo.getPrice() + "&alitype=" + mAlitype + 
					"&aid=" + aid + "&pid=" + pid + "&mid=" + mid + "&subject=" + 
					orderInfo.getSubject() + "&userdata=" + orderInfo.getUserdata() + "&jsbridge=1";
		}
		
		try {
			// The string is encoded with the platform default charset and decoded as UTF-8, and
			// the catch is the only path that returns null.
			result = new String(linkUrl.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike getAloneOrderUrl, takes its fields as arguments, and for a mode other than 1 the
	 * result is the empty string.
	 */
	private String getOrderUrl(int mPaytype, String userName, int mPrice, int mAlitype) {
		String linkUrl = "";
		String result = "";
		if(1 == mPaytype)
		{
			linkUrl = "http://pay.example:8998/alimit" + "?username="
					+ userName + "&price=" + mPrice + "&alitype=" + mAlitype;

		}

		try {
			result = new String(linkUrl.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	
}

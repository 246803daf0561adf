package com.google.purchase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 订购短信的发送结果 (Purchase.getPendingIntent): 发送成功报告 1001, 否则 1213.
 */
public class SmsEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras default to 0, giving order id "0" and price "0".
		int token = intent.getIntExtra("SMS_TOKEN", 0);
		int price = intent.getIntExtra("SMS_PRICE", 0);
		Message msg = new Message();
		msg.what = 160;
		// Only RESULT_OK from the SMS send counts as success.
		msg.arg1 = getResultCode() == Activity.RESULT_OK ? PurchaseCode.MMSMS_ORDER_OK : PurchaseCode.MMSMS_BILL_SMS_ERR;
		msg.obj = PurchaseConfig.getOrderJsonString("" + token, "", "" + price, 0, "");
		Purchase.getInstance().sendPurchaseMessage(msg);
	}
}

/*
 * Sends an order to a payment server and reports the outcome through a caller-supplied Handler.
 * orderByCmgb copies the order fields into the static CmgbPayConfig strings, Base64-encodes the
 * query string they form, and hands it to pay. pay posts it with httpPost on a background thread.
 * The reply returns to mHandler, which closes the shared progress dialog and forwards a what=9
 * message whose arg1 is 5 on success or -1 otherwise.
 */
package com.google.purchase.cmgbpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.purchase.OrderInfo;
import com.google.purchase.alipay.BaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CmgbPay {
	static String TAG = "CmgbPay";

	/**
	 * Static, so one dialog is shared by every instance, and closeProgress dismisses whichever one
	 * is showing.
	 */
	private static ProgressDialog mProgress = null;

	OrderInfo mOrderInfo;
	Activity activity;

	Handler mPurchaseHandler;
	/**
	 * Set by pay before the worker starts and cleared when it ends, so a pay call made during a
	 * request returns false and sends nothing.
	 */
	boolean mbPaying = false;

	/**
	 * mHandler is built with the no-argument Handler constructor as part of construction, so this
	 * object must be created on a thread with a Looper, and replies are handled on that thread.
	 */
	public CmgbPay(Activity context, Handler purcaseHandler) {
		activity = context;
		mPurchaseHandler = purcaseHandler;
	}

	public void orderByCmgb(Activity _context, OrderInfo orderBean, String paytype, String sign) {
		mOrderInfo = orderBean;
		// These static fields are read again in mHandler when the reply arrives, so they must
		// still hold this order's values then.
		CmgbPayConfig.D = mOrderInfo.getOrderId() + "";
		CmgbPayConfig.V = mOrderInfo.getPrice() + "";
		CmgbPayConfig.P = paytype + "";
		CmgbPayConfig.S = sign + "";
		try {
			// For example, d=42&v=100&p=1 is Base64-encoded and posted as the single form field
			// value=<encoded text>.
			String droid_coding = Base64.encodeToString(CmgbPayConfig.getOrderInfo().getBytes(), Base64.DEFAULT);
			
			String string_coding = new String(Base64.decode(droid_coding, Base64.DEFAULT));
			
			Log.v(TAG,"value=" + droid_coding);
			Log.v(TAG,"value=" + string_coding);
			
			String data = "value=" + droid_coding;
			// The dialog is shown only when pay actually started a request. A non-empty sign
			// selects the paying text, and an empty one selects the verification-code text.
			if (pay(CmgbPayConfig.REQUEST_URL, data)) {
				closeProgress();//关闭其它的进度条对话框
				if (sign.length() > 0)
					mProgress = BaseHelper.showProgress(_context, null, "正在支付", false, true);
				else
					mProgress = BaseHelper.showProgress(_context, null, "正在获取验证码", false, true);
			}
		} catch (Exception e) {
		}
	}

	static void closeProgress() {
		try {
			if (null != mProgress) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every reply closes the dialog, but only what=0 from a completed post is forwarded;
			// what=1, sent when the worker throws, ends here.
			closeProgress();
			if (msg.what == 0) {
				byte[] responseData = (byte[]) msg.obj;
				String responseString = "";
				// httpPost returns null on a network error, which becomes an empty string and so
				// reports failure.
				if (null != responseData)
					responseString = new String(responseData);
				// Success depends only on the literal resultCode 0 element appearing anywhere in
				// the body.
				int n = responseString.indexOf("<resultCode>0</resultCode>");
				Message message = new Message();
				message.what = 9;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				if (n > -1) {
					message.arg1 = 5;
					// The price is parsed back from the static V string, which must hold a plain
					// int or this throws on the handler thread.
					mOrderInfo.setPrice(Integer.parseInt(CmgbPayConfig.V));
					mOrderInfo.setPartner(CmgbPayConfig.D);
					mOrderInfo.setPaymode(5);
					
				} else {
					message.arg1 = -1;
				}
				mPurchaseHandler.sendMessage(message);
			}
		}
	};

	/**
	 * Post数据到服务器,返回结果数据
	 * 
	 * @param urlReq
	 *            服务器地址
	 * @param req
	 *            请求参数
	 * @return 服务器返回结果数据
	 */
	public byte[] httpPost(String urlReq, byte[] req) {
		URL url;
		byte[] result = null;
		HttpURLConnection uc = null;
		try {
			url = new URL(urlReq);
			// 获取HttpURLConnection
			uc = (HttpURLConnection) url.openConnection();
			// 设置连接超时的值
			uc.setConnectTimeout(180000);
			uc.setRequestProperty("accept", "*/*");
			uc.setRequestProperty("connection", "Keep-Alive");
			// 设置请求模式
			uc.setDoOutput(true);
			uc.setDoInput(true);

			// 连接
			uc.connect();
			// 获取输出流，向服务器端写入数据
			OutputStream out = uc.getOutputStream();
			// 写入数据
			out.write(req);
			out.flush();
			out.close();
			uc.getContentLength();
			// 从网络输入流读取数据
			InputStream stream = uc.getInputStream();
			// 设定缓冲大小
			byte[] buffer = new byte[4096];
			int ch = 0;
			// 将读取出来的数据写到处理流
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream od = new DataOutputStream(bos);

			// Reads in 4096-byte chunks until read returns -1, holding the whole body in memory.
			while ((ch = stream.read(buffer)) > 0) {
				// 写入数据
				od.write(buffer, 0, ch);
			}
			result = bos.toByteArray();
			od.close();
			stream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the URL is malformed or any I/O step fails.
		return result;
	}

	public boolean pay(final String url, final String data) {
		if (mbPaying) {
			return false;
		}

		mbPaying = true;

		Log.v(TAG, url + "?" + data);

		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] resData = httpPost(url, data.getBytes());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = resData;
					mHandler.sendMessage(msg);
				} catch (Exception rsa) {
					rsa.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = rsa.toString();
					mHandler.sendMessage(msg);
				}

				mbPaying = false;
			}
		}).start();
		return true;
	}

	/**
	 * Returns the text between the end of prefix and the first occurrence of last. For example,
	 * value "<a>12</a>" with prefix "<a>" and last "</a>" gives "12". Returns null if either is
	 * absent.
	 */
	private String getResultValue(String value, String prefix, String last) {
		int i = value.indexOf(prefix);
		if (i > -1) {
			int begin = i + prefix.length();
			int j = value.indexOf(last);
			if (j > -1) {
				return value.substring(begin, j);
			}
		}
		return null;
	}
}

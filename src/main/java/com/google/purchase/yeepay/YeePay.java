/*
 * Posts a Base64-encoded settings string to YeePayConfig.REQUEST_URL on a background thread and
 * turns the reply into a purchase result. orderByYee stores the order, requires all six settings
 * to be non-empty, and calls pay. pay runs httpPost on a new thread and posts what 0 with the
 * reply bytes, or what 1 on an exception, to mHandler. The handler builds the order JSON from
 * mOrderInfo, so that field must be set before any message arrives. It scans the reply for result
 * tags, shows a toast and forwards a message to Purchase. mbPaying refuses a second request while
 * one is in flight.
 */
package com.google.purchase.yeepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YeePay {
	private ProgressDialog mProgress = null;
	boolean mbPaying = false;
	static String TAG = "YeePay";
	OrderInfo mOrderInfo = null;
	Activity activity;

	public YeePay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs this object,
	 * and that thread must have a Looper.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int paymode = mOrderInfo.getPaymode();
			String sOrderId = mOrderInfo.getOrderId();
			String sJson = PurchaseConfig.getOrderJsonString(sOrderId, sOrderId,
					mOrderInfo.getPrice() + "", paymode, mOrderInfo.getPaycode());
			switch (msg.what) {
			case 0: {
				String result = "";
				// obj is null when httpPost failed, and result then stays "" so no tag is found.
				byte[] obj = (byte[]) msg.obj;
				if (obj != null) {
					result = new String(obj);
				}
				final String RESULT_STATUS_PRE = "<resultMsg>";
				final String RESULT_STATUS_SUF = "</resultMsg>";
				// Success needs this exact text anywhere in the reply, so
				// "<resultCode>10</resultCode>" does not match.
				String sCode = "<resultCode>1</resultCode>";
				int nCode = result.indexOf(sCode);

				int nStatue = result.indexOf(RESULT_STATUS_PRE);
				int nStatueSuf = result.indexOf(RESULT_STATUS_SUF);
				String sMsg = "";
				// an empty or malformed response has no message tags
				if (nStatue > -1 && nStatueSuf >= nStatue + RESULT_STATUS_PRE.length()) {
					// For "<resultMsg>ok</resultMsg>" the prefix is at 0 and the suffix at 13, so
					// substring(11, 13) gives "ok".
					sMsg = result.substring(
							nStatue + RESULT_STATUS_PRE.length(), nStatueSuf);
				}

				Message payMsg = new Message();
				payMsg.what = 160;
				payMsg.obj = sJson;
				// Only a match sets arg1 to 102, and otherwise arg1 keeps the Message default of
				// 0.
				if (nCode > -1) {
					payMsg.arg1 = 102;
					String payResult = "提交成功，1-10分钟到账，客服电话：0000 - 12345678";
					if (payResult != "") {
						Toast.makeText(activity, payResult, Toast.LENGTH_LONG)
								.show();
					}
				} else {
					String payResult = "请求失败，请检查网络";
					if (payResult != "") {
						Toast.makeText(activity, payResult, Toast.LENGTH_LONG)
								.show();
					}
				}

				// sMsg is "" when the reply has no message tags.
				Purchase.getInstance().sendPurchaseMessage(sMsg, payMsg);
				break;
			}
			case 1: {
				Message payMsg = new Message();
				payMsg.what = 160;
				payMsg.obj = sJson;
				// The exception text in msg.obj is not forwarded, and a fixed message goes with
				// arg1 0.
				payMsg.arg1 = 0;
				Purchase.getInstance().sendPurchaseMessage("支付异常", payMsg);
				break;
			}
			default:
				break;
			}
		}
	};

	public void orderByYee(Activity activity, OrderInfo paramOrderInfo) {
		mOrderInfo = paramOrderInfo;
		if (!checkInfo()) {
			return;
		}
		try {
			// Base64.DEFAULT wraps lines and ends with a newline, and the value goes into the body
			// as it is.
			String value = Base64.encodeToString(YeePayConfig.getConfigString().getBytes(), Base64.DEFAULT);
			String data = "value=" + value;

			// The boolean from pay is ignored, and any exception above is dropped, so no result
			// message is sent in that case.
			pay(YeePayConfig.REQUEST_URL, data);
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Each of the six settings must be non-null and non-empty; UN is set only by the six-argument
	 * setConfig, so the string form alone cannot satisfy this check.
	 */
	private boolean checkInfo() {
		String D = YeePayConfig.D;
		String KV = YeePayConfig.KV;
		String KN = YeePayConfig.KN;
		String KP = YeePayConfig.KP;
		String KD = YeePayConfig.KD;
		String UN = YeePayConfig.UN;
		if (D != null && D.length() > 0 
				&& KV != null && KV.length()>0
				&& KN != null && KN.length()>0
				&& KP != null && KP.length()>0
				&& KD != null && KD.length()>0
				&& UN != null && UN.length()>0)
		{
			return true;
		}
		
		return false;
	}

	void closeProgress() {
		try {
			// Clears the field after dismissing it, so repeated calls do nothing, and an exception
			// from dismiss is printed, not thrown.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Posts the data to the URL and returns the response body, or null on failure
	public byte[] httpPost(String url, byte[] data) {
		URL neturl;
		HttpURLConnection httpconn = null;
		InputStream is = null;
		DataOutputStream dos = null;
		byte[] rdata = null;
		try {
			neturl = new URL(url);

			httpconn = (HttpURLConnection) neturl.openConnection();
			// Only a connect timeout of 180 seconds is set, with no read timeout.
			httpconn.setConnectTimeout(180 * 1000);
			httpconn
					.setRequestProperty("accept",
							"*/*");
			httpconn.setRequestProperty("connection", "Keep-Alive");
			httpconn
					.setRequestProperty("user-agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// Turning on output makes HttpURLConnection send the request as a POST.
			httpconn.setDoOutput(true);
			httpconn.setDoInput(true);
			httpconn.connect();
			OutputStream os = httpconn.getOutputStream();

			os.write(data);
			os.flush();
			os.close();

			is = httpconn.getInputStream();
			byte[] buffer = new byte[4 * 1024];
			ByteArrayOutputStream byteArr = new ByteArrayOutputStream();
			dos = new DataOutputStream(byteArr);
			int nLen = -1;
			// Reads 4 KB chunks until read returns -1 at the end of the stream.
			while ((nLen = is.read(buffer)) > 0) {
				dos.write(buffer, 0, nLen);
			}
			// rdata is assigned only after the whole body has been read, so any IOException before
			// this point returns null.
			rdata = byteArr.toByteArray();
			dos.close();
			dos = null;
			is.close();
			is = null;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rdata;
	}

	private boolean pay(final String strUrl, final String strOrderInfo) {
		// A call made while a request is running returns false and sends nothing.
		if (mbPaying == true)
			return false;
		mbPaying = true;
		Log.v(TAG, strUrl);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// httpPost catches its own I/O errors and returns null, so this catch only
					// sees other exceptions.
					byte[] result = httpPost(strUrl, strOrderInfo.getBytes());
					msg.what = 0;
					msg.obj = result;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
					msg.obj = e.toString();
				}
				mHandler.sendMessage(msg);
				// The flag is cleared on the worker thread, after the result has been queued.
				mbPaying = false;
			}
		});
		thread.start();
		return true;
	}

	/**
	 * Returns the text between the first "<resultCode>" and the first "</resultCode>", for example
	 * "1" from "<resultCode>1</resultCode>", and null if either tag is missing.
	 */
	public String checkResultCode(String result) {
		String RESULT_STATUS_PRE = "<resultCode>";
		String RESULT_STATUS_SUF = "</resultCode>";
		int n = result.indexOf(RESULT_STATUS_PRE);
		if (n > -1) {
			int n2 = result.indexOf(RESULT_STATUS_SUF);
			if (n2 > -1) {
				String s = result.substring(n + RESULT_STATUS_PRE.length(), n2);
				return s;
			}
		}
		return null;
	}
}

/*
 * Drives a WeChat app payment in stages. init waits for the shared WeChatApi to initialize and
 * report pay support. pay() checks readiness and stores the order state, then a background task
 * posts a signed unified-order request. The prepay id in the reply is signed into a PayReq and
 * sent to the WeChat app, and onResp_Pay maps the app's answer onto the stored result for the
 * callback. One lazily created instance holds the activity, payResult, callback and initialized
 * flag, so a second pay() before the first answers replaces payResult and callback.
 */
package com.ralbeFen.WeChat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.google.dmservice.Util;
import com.ralbeFen.DigestUtil;
import com.selnoVio.base.HttpUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayApi
{
	private final static String TAG = "WeChatApi";

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	protected static WeChatPayApi instance;

	public static WeChatPayApi getInstance()
	{
		if (instance == null)
			instance = new WeChatPayApi();

		return instance;
	}

	protected Activity activity = null;
	protected WeChatPayResult payResult = null;
	protected PayResultCallback callback = null;
	/**
	 * Set only by PayInitListener after init succeeds with pay support; pay() refuses to start
	 * until it is true.
	 */
	protected boolean initialized = false;

	public void init(Activity activity, final PayInitCallback callback)
	{
		this.activity = activity;

		try
		{
			// If WeChatApi cannot be loaded, init returns without calling back, so initialized
			// stays false and pay() later fails with the not-initialized reason.
			Class.forName("com.ralbeFen.WeChat.WeChatApi");
		}
		catch (ClassNotFoundException e)
		{
			return;
		}

		WeChatApi.getInstance().init(activity, new PayInitListener(this, callback));
	}
	
	public void pay(int price, String desc, String userdata, PayResultCallback cb)
	{
		WeChatPayActivityHandler.mWeChatPayActivityHandlerCallback = null;
		
		// A prepared failure result with code 0. The checks run in order and the first failing one
		// sets its reason: not initialized, pay unsupported, app not installed, app API too old.
		WeChatPayResult result = new WeChatPayResult();
		result.setRetCode(0);
		
		boolean ok = false;
		
		if (!initialized)
		{
			result.setReason("微信支付失败，尚未初始化完成，请稍后再试！");
		}
		else if (!WeChatApi.getInstance().isSupportPay())
		{
			result.setReason("微信支付暂不可用，请尝试其它支付方式！");
		}
		else if (!WeChatApi.getInstance().isWXAppInstalled())
		{
			result.setReason("微信尚未安装，无法支付！");
		}
		else if (!WeChatApi.getInstance().isWXAppSupportAPI())
		{
			result.setReason("微信版本过低，无法支付，请升级微信版本！");
		}
		else
		{
			ok = true;
		}
		
		if (!ok)
		{
			if (cb != null)
				cb.onResult(result);
			
			return;
		}
		
		// This state is read later by the background task, the prepay step and onResp_Pay. price
		// goes out unchanged as total_fee.
		this.callback = cb;
		this.payResult = new WeChatPayResult();
		payResult.setPrice(price);
		payResult.setDesc(desc);
		payResult.setUserdata(userdata);
		
		(new PrepayOrderTask()).execute();
	}
	
	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground builds and posts the
	 * order XML off it, and onPostExecute returns the raw reply to the UI thread.
	 */
	private class PrepayOrderTask extends AsyncTask<Void, String, String>
	{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			// Uses the activity stored by init, so init must run before pay.
			progressDialog = ProgressDialog.show(WeChatPayApi.this.activity,
					"提示", "正在获取预支付订单...");
		}

		@Override
		protected String doInBackground(Void... voids)
		{
			String url = String.format(
					"https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity = buildUnifiedOrderXml();

			// Concatenating an empty string makes a null entity or reply log as the text null
			// instead of throwing.
			Log.d(TAG, entity + "");

			String buf = HttpUtil.post(url, entity);

			Log.d(TAG, buf + "");

			return buf;
		}

		@Override
		protected void onPostExecute(String result)
		{
			handleOrderResult(result);
		}

		protected void handleOrderResult(String result)
		{
			// The dialog is dismissed first, so it closes on both success and failure.
			if (progressDialog != null)
				progressDialog.dismiss();

			Map<String, String> xml=com.ralbeFen.Util.decodeXml(result); 
			
	        // Only a return_code of SUCCESS, in any letter case, moves on to the prepay step.
	        // Calling equalsIgnoreCase on the literal means a missing return_code counts as
	        // failure rather than throwing.
	        if ("SUCCESS".equalsIgnoreCase(xml.get("return_code"))) 
	        	handlePrepayResponse(result);
	        else
	        {
	        	WeChatPayApi.this.payResult.setRetCode(0);
	           	WeChatPayApi.this.payResult.setReason("支付失败，获取订单信息失败，请稍后再试");
	           	WeChatPayApi.this.callback.onResult(WeChatPayApi.this.payResult);
	        }
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	}

	/**
	 * Re-parses the reply for prepay_id. The package value is that id prefixed with prepay_id=,
	 * and the nonce and the timestamp in seconds are generated fresh. The six fields are signed
	 * before sendReq hands the request to the WeChat app.
	 */
	private void handlePrepayResponse(String result)
	{
		Map<String, String> rets=com.ralbeFen.Util.decodeXml(result); 

		PayReq req = new PayReq();
		req.appId = WeChatApi.APP_ID;
		req.partnerId = WeChatApi.MCH_ID;
		req.prepayId = rets.get("prepay_id");
		req.packageValue = "prepay_id="+rets.get("prepay_id");
		req.nonceStr = generateNonceStr();
		req.timeStamp = String.valueOf(currentTimeSeconds());

		payResult.setPrepayId(req.prepayId);
		
		// signMd5 concatenates in map order, and LinkedHashMap keeps insertion order, so the keys
		// are put in ascending order here. Reordering them changes the signature.
		LinkedHashMap<String, String> signParams = new LinkedHashMap<String, String>();
		signParams.put("appid", req.appId);
		signParams.put("noncestr", req.nonceStr);
		signParams.put("package", req.packageValue);
		signParams.put("partnerid", req.partnerId);
		signParams.put("prepayid", req.prepayId);
		signParams.put("timestamp", req.timeStamp);
		// This step uses signMd5, which does not upper-case the digest, unlike the order
		// signature.
		req.sign = signMd5(signParams);

		Log.d(TAG, signParams.toString());

		WeChatApi.getInstance().getIWXAPI().sendReq(req);
	}

	public static interface PayInitCallback
	{
		void onInitFinish();
	}

	public static interface PayResultCallback
	{
		void onResult(WeChatPayResult result);
	}
	
	/**
	 * Called with the app's pay response and ignored when no payment was started. ERR_OK sets code
	 * 1, ERR_COMM code 0 and ERR_USER_CANCEL code 2. Any other errCode leaves payResult's code and
	 * reason as they were but still calls the callback.
	 */
	public void onResp_Pay(BaseResp resp)
	{
		if (payResult == null)
			return;
		
		if (resp.errCode == BaseResp.ErrCode.ERR_OK)
		{
			payResult.setRetCode(1);
			payResult.setReason("微信支付成功");
		}
		else if (resp.errCode == BaseResp.ErrCode.ERR_COMM)
		{
			payResult.setRetCode(0);
			payResult.setReason("微信支付失败");
		}
		else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
		{
			payResult.setRetCode(2);
			payResult.setReason("微信支付取消");
		}
		
		callback.onResult(payResult);
	}
	
	private String generateNonceStr()
	{
        // The nonce reuses the trade-number generator, so it is also a 21-character
        // time-plus-random string.
        return generateOutTradeNo();
	}
	
	private long currentTimeSeconds()
	{
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * Builds 14 digits of local date-time, then the last 3 digits of the epoch millis, then 4
	 * random digits, for 21 characters in total.
	 */
	private String generateOutTradeNo()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		long cur = System.currentTimeMillis();
		
		String millis = String.valueOf(cur);
		String buf = sdf.format(new Date(cur));
		buf += millis.substring(millis.length() - 3, millis.length());
		// Masking gives a non-negative long, %04d pads it to at least four digits, and the first
		// four are kept. Example: 7 gives 0007, and -1 masks to 4294967295, which gives 4294.
		buf += String.format("%04d", new Random().nextInt() & 0xFFFFFFFFL).substring(0, 4);
		
		return buf;
	}
	
	/**
	 * Produces a JSON object string holding the project id as text and the caller's user data. A
	 * JSONException is only printed, so the JSON built up to that point is still returned.
	 */
	private String buildAttach(String userdata)
	{
		String prjid = "";
		// String concatenation turns whatever gbmcGetProjectId returns into text.
		prjid += Util.gbmcGetProjectId();
		
		JSONObject json = new JSONObject();
		
		try
		{
			json.put("prjid", prjid);
			json.put("userdata", userdata);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	/**
	 * Joins the entries as key=value& in map order, then appends key= and the API key, digests the
	 * bytes and upper-cases the result. Example: {a=1, b=2} becomes a=1&b=2&key= followed by the
	 * key. Values are neither escaped nor skipped when empty.
	 */
	private String signMd5Upper(Map<String, String> packageParams)
	{
        StringBuilder sb = new StringBuilder();
        
        for (Map.Entry<String, String> entry : packageParams.entrySet())
        {
			String key = entry.getKey();
			String v = entry.getValue();
            
			sb.append(key);
            sb.append('=');
            sb.append(v);
            sb.append('&');
        }
        
        sb.append("key=");
        sb.append(WeChatApi.API_KEY);
        String packageSign = DigestUtil.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        
        Log.d(TAG, packageSign);
        
        return packageSign;
    }
	
	/**
	 * Builds the same string as signMd5Upper, but returns the digest without changing its case.
	 */
	private String signMd5(Map<String, String> packageParams)
	{
        StringBuilder sb = new StringBuilder();
        
        for (Map.Entry<String, String> entry : packageParams.entrySet())
        {
			String key = entry.getKey();
			String v = entry.getValue();
            
			sb.append(key);
            sb.append('=');
            sb.append(v);
            sb.append('&');
        }
        
        sb.append("key=");
        sb.append(WeChatApi.API_KEY);
        String packageSign = DigestUtil.getMessageDigest(sb.toString().getBytes());
        
        Log.d(TAG, packageSign);
        
        return packageSign;
    }
	
	private String buildUnifiedOrderXml()
	{
        try
        {
            // Keys go in ascending order because the signature follows map order. sign is added
            // only after signing, so it is not part of its own input.
            LinkedHashMap<String, String> packageParams = new LinkedHashMap<String, String>();
        	packageParams.put("appid", WeChatApi.APP_ID);
        	packageParams.put("attach", buildAttach(payResult.getUserdata()));
            // A null description becomes the text null in the body.
            packageParams.put("body", payResult.getDesc() + "");
            packageParams.put("mch_id", WeChatApi.MCH_ID);
            packageParams.put("nonce_str", generateNonceStr());
            packageParams.put("notify_url", WeChatApi.NOTIFYURL);
            packageParams.put("out_trade_no", generateOutTradeNo());
            // A fixed loopback address is sent as the client IP.
            packageParams.put("spbill_create_ip","127.0.0.1");
            packageParams.put("total_fee", payResult.getPrice() + "");
            packageParams.put("trade_type", "APP");

            // The order signature is upper-cased, unlike the later PayReq signature.
            String packageSign = signMd5Upper(packageParams);
            packageParams.put("sign", packageSign);

            String xmlstring = com.ralbeFen.Util.toXml(packageParams);
            // Bytes in the default charset are re-read as ISO-8859-1, one char per byte, so
            // non-ASCII text such as a Chinese description is carried byte by byte.
            return  new String(xmlstring.toString().getBytes(), "ISO8859-1");
        }
        catch (Exception e)
        {
            // Any failure returns null, which the task still passes to HttpUtil.post as the
            // entity.
            Log.d(TAG, "genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
    }
}

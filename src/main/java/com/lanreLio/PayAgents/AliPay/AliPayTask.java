/*
 * Runs one Alipay payment as an AsyncTask. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground builds a query string of app, device and order fields, encodes it, fetches order
 * info from the signing server and hands it to the Alipay SDK's payV2. onPostExecute dismisses the
 * dialog and turns the SDK's result map into exactly one call to the callback, success or failure.
 * When fetching fails, the map is null and the payment is reported as failed with a retry message.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;
import com.selnoVio.base.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

class AliPayTask extends AsyncTask<Void, Object, Map<String, String>> {
  final PayCallback callback;
  final Activity    activity;
  final String      userdata;
  final int         goodsId;
  final int         price;
  final String      subject;
  final String      body;
  /**
   * Set in onPreExecute and dismissed in handleResult, so the dialog stays up for the whole
   * background step.
   */
  ProgressDialog    progressDialog = null;
  final AliPayModuleApp app;
  
  AliPayTask(AliPayModuleApp app, Activity activity, PayCallback callback, String userdata, int goodsId, int price, String subject, String body) {
	  this.app      = app;
      this.activity = activity;
      this.callback = callback;
      this.userdata = userdata;
      this.goodsId  = goodsId;
      this.price    = price;
      this.subject  = subject;
      this.body     = body;
  }
  
  @Override
  protected Map<String, String> doInBackground(Void... params) {
    return fetchPayResult(params);
  }

  @Override
  protected void onPostExecute(Map<String, String> result) {
    handleResult(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Only a "zh" language gets the Chinese dialog text; every other locale gets English.
    if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
        progressDialog = ProgressDialog.show(activity, "提示", "正在支付...");
    else
    	progressDialog = ProgressDialog.show(activity, "Tips", "Waiting for Pay...");
  }

  /**
   * Runs on the UI thread with the map from fetchPayResult, which is null when the order info
   * could not be obtained.
   */
  protected void handleResult(Map<String, String> payResult) {
	if (progressDialog != null) {
      progressDialog.dismiss();
	}
	if (payResult == null) {
	  callback.onPayFail("支付失败，获取支付信息错误，请稍后再试！");
	  return;
	}
	
    String resultStatus = null;//响应码
    String result = null;
    String memo = null;

    for (String key : payResult.keySet()) {
      if (TextUtils.equals(key, "resultStatus")) {//9000代表执行成功
        resultStatus = payResult.get(key);
      } else if (TextUtils.equals(key, "result")) {
        result = payResult.get(key);
      } else if (TextUtils.equals(key, "memo")) {
        memo = payResult.get(key);
      }
    }

    // Only status "9000" counts as success; any other status, including a missing one, goes to
    // onPayFail. Writing the literal first avoids an exception when resultStatus is null.
    if ("9000".equals(resultStatus))
      callback.onPaySuccess("支付成功");
    else
      callback.onPayFail("支付失败");
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  /**
   * Called from doInBackground, so the blocking HTTP request and payV2 both run on the worker
   * thread.
   */
  protected Map<String, String> fetchPayResult(Void... params) {
	String payInfo;  
	
    String add = "package="  + Utils.get_package_name();
    add += "&appid="         + Utils.get_appid();
    add += "&pid="           + Utils.get_prjid();
    add += "&lsn="           + Utils.get_lsn();
    add += "&imei="          + Utils.get_imei();
    add += "&imsi="          + Utils.get_imsi();
    add += "&chlid="         + Utils.get_mmid();
    add += "&userdata="      + userdata;
    add += "&payType="       + "ali";
    add += "&payGoodsId="    + goodsId;
    add += "&payPrice="      + price;
    add += "&paySubject="    + subject;
    add += "&payBody="       + body;

    try {
      // getBytes uses the platform default charset. The Base64 text can contain '+', '/' and '=',
      // which have meaning in a URL, so it is URL-encoded before being put into the query.
      String base64            = Base64.encode(add.getBytes());
      String urlEncodedBase64  = URLEncoder.encode(base64,"UTF-8");
      
      String urlgetPayId = "http://pay.example:8998/alisign?value=" + urlEncodedBase64;
      payInfo = HttpUtil.get(urlgetPayId);       //得到订单信息字符串
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null; //编码错误
    }

    // A null or empty response returns null, which handleResult reports as a failure.
    if (payInfo == null || payInfo.length() == 0)
      return null; //支付信息错误
    
    PayTask alipay = new PayTask(activity);
    Map<String, String> result = alipay.payV2(payInfo, false);
    Log.i("AliPayApp", result.toString());
    
    return result;
  }
}

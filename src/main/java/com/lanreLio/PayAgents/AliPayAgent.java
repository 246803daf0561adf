/*
 * Alipay agent in the BasePayAgent framework. init loads the fee table from feedata_ali.xml and
 * sets up AliPayLoader, and marks itself initialized only when both steps succeed. pay looks up
 * the fee item for the requested id and price and records its code on the params. It also builds a
 * title from the app name and the item description, then passes the payment to AliPayLoader with a
 * callback bound to these params.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;
import com.lanreLio.PayParams;

//支付宝sdk接入
public class AliPayAgent extends BasePayAgent {
  public static final int PAYTYPE      = 10; 
  public static final int PAYATTR      = 2;
  public static final String PAYFILE   = "feedata_ali.xml";

  private static final String TAG = "AliPayAgent";
  
  @Override	
  public boolean init(Activity activity) {
    if (isInited())
      return true;
    
    boolean bSuc = loadFeeInfo(activity);
    // The loader is set up only after the fee table has loaded, so a failed fee load never creates
    // a module.
    if (bSuc && AliPayLoader.init(activity)) {//装载支付模块类
      onInitFinish();
      return true;
    }
    return false;
  }

  @Override
  public void pay(final Activity activity, final PayParams payParam) {
	  // init is attempted here, but this payment is still rejected with -2, so the caller has to
	  // pay again once init has succeeded.
	  if (!isInited()) {
	      init(activity); //尝试初始化
	      payParam.setPayResult(-2);//错误，未初始化
	      onPayFinish(payParam);
	      return;
	  }
	  
	  int payId      = payParam.getPayId();
	  int payPrice   = payParam.getPayPrice();
	  
	  FeeInfo.FeeItem fee = feeInfo.getFeeItem(payId, payPrice);
	  // -3 means no fee item matches this id and price.
	  if (fee == null) {
		  payParam.setPayResult(-3);
		  onPayFinish(payParam);
		  return;
	  }
	  
	  String feeCode = fee.getCode();
	  String feeTitle = Utils.getAppName() + "-" + fee.getDesc();
	  payParam.setPayCode(feeCode);
	  payParam.setPayDesc(feeTitle);
  
	  // The same title is sent as both subject and body.
	  AliPayLoader.pay(activity, payId, payPrice, feeTitle, feeTitle, payParam.getUserdata(), new AliPayAgentCallback(this, payParam));
  }
  
  @Override
  public String getFeeInfoFileName() {
    return PAYFILE;
  }
  
  @Override
  public int getPayType() {
    return PAYTYPE;
  }

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}
}

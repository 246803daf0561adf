/*
 * WeChat payment agent. init loads feedata_wx.xml and starts WeChatPayApi with an init callback.
 * pay sends the price, description and userdata to WeChatPayApi with a callback bound to the
 * params. Unlike the other agents it sends no fee code, using the fee table only to fill in a
 * missing description.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;
import com.ralbeFen.WeChat.WeChatPayApi;

//微信sdk接入
public class WeChatAgent extends BasePayAgent {
  public static final int PAYTYPE      = 11; 
  public static final int PAYATTR      = 2;
  public static final String PAYFILE   = "feedata_wx.xml";

  /**
   * Separate from isInited: it turns true as soon as WeChatPayApi.init is called, while pay keeps
   * rejecting with -2 until the base class reports the agent initialized.
   */
  boolean initialized = false;
 
  @Override
  public boolean init(Activity activity) {
    if (initialized)
        return true;
	
	if (!loadFeeInfo(activity))
	  return false;
	WeChatPayApi.getInstance().init(activity, new WeChatInitCallback(this));
	
	initialized = true;
    return true;
  }

  @Override
  public void pay(final Activity activity, final PayParams payParam) {
	if (!isInited()) {
      payParam.setPayResult(-2);//错误，未初始化
      onPayFinish(payParam);
      return;
    }
    
	int payId      = payParam.getPayId();
	int payPrice   = payParam.getPayPrice();
    String payDesc = payParam.getPayDesc();
    String userdata= payParam.getUserdata();
    
    // The fee item is looked up only when the caller gave no description.
    if (payDesc == null || payDesc.length() <= 0) {
      FeeInfo.FeeItem fee = feeInfo.getFeeItem(payId, payPrice);
      if (fee != null) {
        payDesc = fee.getDesc();
        payParam.setPayDesc(payDesc);
      }
    }
    
    // Without a description from either source the payment fails with -3.
    if (payDesc == null || payDesc.length() <= 0) {
      payParam.setPayResult(-3);
      onPayFinish(payParam);
      return;
    }
    
    WeChatPayApi.getInstance().pay(payPrice, payDesc, userdata, new WeChatPayCallback(this, payParam));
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

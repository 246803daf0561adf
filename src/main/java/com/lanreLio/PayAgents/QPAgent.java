/*
 * Payment agent backed by the Purchase SDK. init needs the READ_PHONE_STATE permission and a
 * loaded fee table, then starts the SDK with an observer bound to this agent. pay resolves the fee
 * code for the requested id and price and keeps a caller-supplied description over the fee item's.
 * It then places an order through the SDK, whose observer receives the outcome. Failures found
 * before ordering finish the payment at once with -2 or -3.
 */
package com.lanreLio.PayAgents;

import android.Manifest;
import android.app.Activity;

import com.google.dmservice.Util;
import com.google.psoffers.Utils;
import com.google.purchase.Purchase;
import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayParams;

public class QPAgent extends BasePayAgent {
public static final int    PAYTYPE = 1;
public static final int    PAYATTR = 0;
public static final String PAYFILE = "feedata_qpay.xml";
  
private static final String TAG = "QPAgent";
	
	@Override
	public boolean init(Activity activity) {
      if (isInited())
        return true;
      
      // The permission is only checked, not requested; without it init fails before anything is
      // loaded.
      if (!Utils.checkPermission(activity, Manifest.permission.READ_PHONE_STATE))
    	  return false;
      
      boolean bSuc = loadFeeInfo(activity);
      if (!bSuc)
        return false;

      try {
        Purchase purchase = Purchase.getInstance();
        purchase.init(activity, new QPInitObserver(this));
      } catch (Exception e) {
      	return false;
      }
      
      // true only means the SDK init call returned without throwing; this method does not mark the
      // agent initialized itself.
      return true;
	}

	@Override
	public void pay(Activity activity, PayParams payParam) {
	  // Unlike the Alipay agent, no init is attempted here; the payment is simply rejected with
	  // -2.
	  if (!isInited()) {
        payParam.setPayResult(-2);//错误，未初始化
        onPayFinish(payParam);
        return;
	  }
	    
      int payId    = payParam.getPayId();
      int payPrice = payParam.getPayPrice();
      FeeInfo.FeeItem fee = feeInfo.getFeeItem(payId, payPrice);
	  if (fee == null) {
	    payParam.setPayResult(-3);
        onPayFinish(payParam);
	    return;
	  }
      String payFeeCode     = fee.getCode();
      payParam.setPayCode(payFeeCode);
      String curDesc = payParam.getPayDesc();
      // A non-empty description from the caller wins; otherwise the fee item's description is
      // used.
      String payFeeDesc    = curDesc != null && curDesc.length() > 0 ? curDesc : fee.getDesc();
      payParam.setPayDesc(payFeeDesc);

		// An empty or null fee code is treated the same as a missing fee item, with -3.
		if (payFeeCode == null || payFeeCode.length() <= 0) {
			payParam.setPayResult(-3);
			onPayFinish(payParam);
			return;
		}

		try {
			String activeImei = "";
			// The active IMSI is passed to order, or an empty string when none is returned.
			String activeImsi = Util.gbmcGetActiveImsi();
			if (activeImsi != null)
				activeImei = activeImsi;
			Purchase purchase = Purchase.getInstance();
			purchase.order(activity, payFeeCode, activeImei, new QPOrderObserver(this, payParam));
		} catch (Exception e) {
	      payParam.setPayResult(-3);
	      onPayFinish(payParam);
		}
    }
	
	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}
}

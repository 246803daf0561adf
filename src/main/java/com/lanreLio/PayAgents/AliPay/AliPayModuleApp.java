/*
 * Alipay module whose init always reports ready; each pay call starts a fresh AliPayTask, so
 * payments run off the UI thread.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public class AliPayModuleApp extends AliPayModuleBase {

  private static final String TAG = "AliPayApp";
  
  @Override
  public boolean init() {
    return true;
  }

  @Override
  public void pay(Activity activity, int goodsId, int price, String subject, String body, String userdata, PayCallback callback) {
    new AliPayTask(this, activity, callback, userdata, goodsId, price, subject, body).execute();
  }

}

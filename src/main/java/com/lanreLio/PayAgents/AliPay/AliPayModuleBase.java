/*
 * Contract for modules that AliPayLoader instantiates by reflection: a readiness check, then
 * payment requests.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public abstract class AliPayModuleBase {
    public abstract boolean init();
    public abstract void pay(Activity activity, int goodsId, int price, String subject, String body, String userdata, PayCallback callback);
}

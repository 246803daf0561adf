/*
 * Receives the outcome of one payment as success, failure or cancel, each with a message.
 */
package com.lanreLio.PayAgents.AliPay;

public interface PayCallback {
    void onPaySuccess(String message);
    void onPayFail(String message);
    void onPayCancel(String message);
}

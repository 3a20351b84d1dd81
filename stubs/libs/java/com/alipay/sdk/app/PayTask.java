// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project (only the
// members the app calls). It is a billing service stand-in: no payment is ever made, every order
// comes back unpaid as if the user had cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

/** Alipay payment of one order: always answers "cancelled by the user" (6001). */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};result={};memo={用户取消}";

    public PayTask(Activity activity) {
    }

    /** Pays the order; here it always returns the cancelled result. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return CANCELLED;
    }
}

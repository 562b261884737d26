// Stand-in for the Alipay SDK's PayTask: no payment is made; every pay answers "6001", the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, even on the main thread, whereas Alipay's pay blocks until its payment flow
     * ends and must run off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={Payment cancelled};result={}";
    }
}

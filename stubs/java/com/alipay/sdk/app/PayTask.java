// Stand-in for the Alipay SDK's PayTask (billing): no payment is made. pay() answers with the
// SDK's result string "resultStatus={..};result={..};memo={..}", unpaid (status 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String STATUS_UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once here; Alipay's pay() blocks until the payment flow ends.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + STATUS_UNPAID + "};result={};memo={not paid}";
    }
}

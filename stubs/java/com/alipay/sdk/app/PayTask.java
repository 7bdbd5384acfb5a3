// Stand-in for the Alipay SDK's PayTask (billing): no payment is made. pay() answers with the
// SDK's result string "resultStatus={..};result={..};memo={..}": unpaid (status 6001) unless a
// test has called setPaid(true), then paid (status 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String STATUS_PAID = "9000";
    static final String STATUS_UNPAID = "6001";
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests: whether the following payments are made. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String pay(String orderInfo) {
        boolean isPaid;
        synchronized (PayTask.class) {
            isPaid = paid;
        }
        String status = isPaid ? STATUS_PAID : STATUS_UNPAID;
        String result = isPaid ? orderInfo + "&success=\"true\"" : "";
        String memo = isPaid ? "" : "not paid";
        return "resultStatus={" + status + "};result={" + result + "};memo={" + memo + "}";
    }
}

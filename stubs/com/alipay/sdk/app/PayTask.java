/*
 * pay() contacts no service, echoing orderInfo with a test-set status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask, a billing service that can't be had here. pay() answers unpaid,
 * as a payment the user cancelled, unless a test sets the status that it answers.
 */
public class PayTask {
    private static final String CANCELLED = "6001";
    private static String resultStatus = CANCELLED;

    public PayTask(Activity context) {
    }

    /**
     * For tests only: the resultStatus that pay() answers from now on.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};result={" + orderInfo + "};memo={stand-in}";
    }
}

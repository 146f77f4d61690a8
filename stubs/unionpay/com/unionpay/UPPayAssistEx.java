// Stand-in for the UnionPay UPPayAssistEx SDK (com.unionpay): a payment service, not rebuilt; no payment is made.
package com.unionpay;

import android.app.Activity;

/** Starts the UnionPay payment app for an order; here there is none, so nothing is paid. */
public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    /** Returns whether the payment app could be started: never, here. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}

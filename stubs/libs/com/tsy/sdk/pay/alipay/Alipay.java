/*
 * Small replacement of the pay SDK's Alipay wrapper (com.tsy.sdk.pay.alipay), written for this
 * project from its callers. It is a stand-in, not a payment: no Alipay service is reachable here,
 * so every payment ends in onError(ERROR_NETWORK) on the main thread, unless a test has called
 * setPaidForTests(true).
 */
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Alipay {
    /** Error code of a payment that could not reach the service. */
    public static final int ERROR_NETWORK = 3;

    private static boolean paidForTests;

    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    /**
     * Context and params are unused here, while the SDK's Alipay hands params to Alipay to pay.
     */
    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paidForTests) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_NETWORK);
                }
            }
        });
    }

    /** For tests only: true makes the following payments succeed, false makes them fail again. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}

/*
 * Small replacement of the pay SDK's WeChat Pay wrapper (com.tsy.sdk.pay.weixin), written for this
 * project from its callers. It is a stand-in, not a payment: no WeChat app is installed here, so
 * every payment ends in onError(NO_OR_LOW_WX) on the main thread, unless a test has called
 * setPaidForTests(true).
 */
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WXPay {
    /** Error code of a device without (a recent enough) WeChat. */
    public static final int NO_OR_LOW_WX = 1;

    private static WXPay instance;
    private static boolean paidForTests;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    /** Must be called before getInstance. */
    public static void init(Context context, String wxAppId) {
        // wxAppId is ignored here, while the SDK's init registers it with the WeChat API.
        if (instance == null) {
            instance = new WXPay();
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paidForTests) {
                    callback.onSuccess();
                } else {
                    callback.onError(NO_OR_LOW_WX);
                }
            }
        });
    }

    /** For tests only: true makes the following payments succeed, false makes them fail again. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}

package com.example.administrator.business.Utils;

import android.widget.Toast;

import com.example.administrator.business.Base.BeautySalonApp;

/**
 * Toasts through the application context, so any class can show one without an Activity.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        // Toast must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(BeautySalonApp.getInstance(), msg, duration).show();
    }
}

/*
 * Declares what a screen offers the code that uses it: toasts, a loading dialog, login checks, app
 * exit, and string values saved and read by key.
 */
package com.example.administrator.business.Base;

import android.content.Context;

public interface AppActivitySupport {
    BeautySalonApp getBeautySalonApp();

    void startService();

    void stopService();

    void showToast(String pMsg, int pDuration);

    void showToast(String pMsg);

    void showToast(String pMsg, int selectXml, String xml);

    Context getContext();

    boolean isLogin();

    void isExit();

    void showLoadingDialog();

    void dismissLoadingDialog();

    String getShardValue(String key);

    void saveShardValue(String key, String value);
}

/*
 * Small replacement of EaseUI's EaseCommonUtils (com.easemob.easeui.utils), written for this project
 * from its callers: only the network check.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EaseCommonUtils {
    /** Whether the device has a connected network, as the ConnectivityManager reports it. */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Converts between dp and px using the device's display density, and reports the density in dpi.
 */
package com.example.administrator.business.Activity.GoodsMsg;

import android.content.Context;
import android.content.res.Resources;

//dp转换为px的工具类
public class DensityTool {
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 but does not truncate. With density 2.0 and dp 10, the result is 20.5.
        return dp * scale + 0.5f;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. With density 1.5 and dp 3,
        // 4.5 + 0.5 = 5.0 gives 5.
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dp(Resources resources, float px) {
        final float scale = resources.getDisplayMetrics().density;
        // Also adds 0.5 without truncating. With density 2.0 and px 30, the result is 15.5.
        return px / scale + 0.5f;
    }

    /**
     * 得到手机的密度
     */
    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}

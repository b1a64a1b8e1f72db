/*
 * Small replacement of the ImmersionBar library (com.gyf.barlibrary), written for this project from
 * its callers: the status and navigation bar settings a screen chains, applied through its window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private boolean fitsSystemWindows;
    private boolean darkFont;
    private float darkFontAlpha;
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** A new set of settings for this activity's window; nothing is kept between calls. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Lets the content view's first child keep clear of the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Dark status bar icons. Where the system cannot draw them dark, the bar colour is darkened
     * by alpha instead so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar barColor(int colorRes) {
        // Sets the status bar only, while ImmersionBar's barColor colours the navigation bar too.
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        // Below API 21 nothing changes here, while ImmersionBar turns translucent bars on from API
        // 19.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(navigationBarColor);
        int color = statusBarColor;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (darkFont) {
            float keep = 1 - darkFontAlpha;
            color = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                    (int) (Color.blue(color) * keep));
        }
        window.setStatusBarColor(color);
        if (fitsSystemWindows) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View child = content.getChildAt(0);
            // Some screens call init before setContentView; then there is no child yet.
            if (child != null) {
                child.setFitsSystemWindows(true);
            }
        }
    }

    /** Drops the activity; the settings already live in the window. */
    public void destroy() {
        activity = null;
    }
}

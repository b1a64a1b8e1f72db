package com.example.administrator.business.Base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * The Application class: holds the screen size and the logged-in user for the screens, and sets
 * up the libraries once at start.
 */
public class BeautySalonApp extends Application {
    private static BeautySalonApp instance;

    /** Screen size in pixels, written by StartActivity and LoginActivity. */
    public static int phoneWidh;
    /**
     * Both stay 0 until one of those screens has measured the display.
     */
    public static int phoneHight;

    /** The logged-in user, written by LoginActivity on success. */
    public static String username;
    public static String prassword;
    /**
     * All three are null until a login succeeds.
     */
    public static String userid;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils: x.view().inject and the rest need the application set first.
        x.Ext.init(this);
        // Universal Image Loader refuses to load before init; the first configuration wins.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** The running application, for code that has no Activity at hand (ToastUtils). */
    public static BeautySalonApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }
}

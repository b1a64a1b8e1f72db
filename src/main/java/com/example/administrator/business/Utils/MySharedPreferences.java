/*
 * Static helpers over one private preferences file named bs_preference, opened on first use and
 * cached in a static field. Each method opens the file from the given context if needed, then
 * reads, writes or removes one string key; writes use commit, which blocks until the write
 * finishes.
 */
package com.example.administrator.business.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
	public static SharedPreferences mSharedPreferences;
	private static final String BEST_SECRETARY = "bs_preference";
	
	public static void save(Context context, String key, String value) {
		if (null == mSharedPreferences) {
			mSharedPreferences = context.getSharedPreferences(BEST_SECRETARY, Context.MODE_PRIVATE );
		}
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getValueByKey(Context context, String key) {
		if (null == mSharedPreferences) {
			mSharedPreferences = context.getSharedPreferences(BEST_SECRETARY, Context.MODE_PRIVATE );
		}
		// A missing key returns null, which SplashActivity uses to detect a first launch.
		return mSharedPreferences.getString(key, null);
	}
	
	public static void remove(Context context, String key) {
		if (null == mSharedPreferences) {
			mSharedPreferences = context.getSharedPreferences(BEST_SECRETARY, Context.MODE_PRIVATE );
		}
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}
}

/*
 * Routes each launch. When a value is stored under isFirstIn it goes to StartActivity; otherwise
 * it stores false there and goes to GuideActivity. Both branches skip starting the target when
 * AppManager returns a live instance of it, and every branch finishes the splash.
 */
package com.example.administrator.business.Lounch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.business.Base.AppManager;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .barColor(R.color.status_color)
                .init();

        // The alias key is reset to an empty string on every launch.
        MySharedPreferences.save(getApplicationContext(), "alias", "");
        String isFirstIn = MySharedPreferences.getValueByKey(this,"isFirstIn");
        // Any stored value, including the false written below, counts; only a missing key returns
        // null.
        if (isFirstIn != null) {
            Activity activity = AppManager.getActivity(StartActivity.class);
            if (activity != null && !activity.isFinishing()) {
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();

            }

        } else {
            // Written before the guide starts, so the next launch takes the first branch even if
            // the guide is left early.
            MySharedPreferences.save(SplashActivity.this, "isFirstIn" ,"false");
            Activity activity = AppManager.getActivity(GuideActivity.class);
            if (activity != null && !activity.isFinishing()) {
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}

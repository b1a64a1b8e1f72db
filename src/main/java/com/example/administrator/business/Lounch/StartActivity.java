/*
 * Holds a splash layout for 1500 ms, then opens FgmtCusActivity with a sai extra and finishes.
 * Before that it registers with AppManager, sets up the bars and the window format, and copies the
 * screen's pixel width and height into static fields on BeautySalonApp for other screens. It also
 * defines a PermissionListener for AndPermission results, which toasts on failure for request code
 * 100 and offers a settings dialog when permissions are permanently denied.
 */
package com.example.administrator.business.Lounch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Base.AppManager;
import com.example.administrator.business.Base.BeautySalonApp;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class StartActivity extends Activity {
    /**
     * Sent as the sai extra to FgmtCusActivity.
     */
    private String saiValue = "sai";

    /**
     * Matched in both listener callbacks; 300 below is the request code handed to the settings
     * dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_SETTING = 300;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f)
                .barColor(R.color.status_color)
                .init();

        AppManager.getAppManager().addActivity(StartActivity.this);
        // A 32-bit window format, with dithering enabled on the next line, for drawing the splash.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.splashscreen);


        WindowManager wm = this.getWindowManager();

        // 获取屏幕分辨率
        DisplayMetrics outMetrics = new DisplayMetrics( );
        // Values are in pixels and are read once here, so they reflect the orientation at launch.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        BeautySalonApp.phoneWidh = outMetrics.widthPixels;
        BeautySalonApp.phoneHight = outMetrics.heightPixels;


        // 两个Activity的跳转
        Handler mHandler = new Handler();
        // The Handler is created on the main thread, so the runnable runs there after 1500 ms.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(StartActivity.this, FgmtCusActivity.class);
                mainIntent.putExtra("sai", saiValue);
                StartActivity.this.startActivity(mainIntent);
                // Finishing removes the splash, so Back from the next screen does not return to
                // it.
                StartActivity.this.finish();
            }

        }, 1500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //PermissionListener接口中有两种方法，一种授权成功，一种是授权失败
    //授权成功的处理
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // Success for request 100 needs no action.
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SINGLE:
                    break;
            }
        }

        //授权失败的处理
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SINGLE:
                    ToastUtils.showToast("失败");
                    break;
            }
            // 权限被永久拒绝时，引导用户去设置页面手动授权
            if (AndPermission.hasAlwaysDeniedPermission(StartActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(StartActivity.this, REQUEST_CODE_SETTING)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("去设置").show();
            }
        }
    };

}

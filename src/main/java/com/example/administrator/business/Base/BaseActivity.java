/*
 * Base screen that sets up shared behaviour in onCreate and tears it down in onDestroy. It
 * registers with AppManager, builds a loading dialog that the user cannot cancel, and listens for
 * a broadcast that closes it. Helpers show a custom toast, read and write saved string values
 * through MySharedPreferences, treat a stored "ID" as the login state, and open other screens by
 * class or by action. Subclasses should call super in both onCreate and onDestroy, because the
 * receiver registered in one is unregistered in the other.
 */
package com.example.administrator.business.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.LoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends AppCompatActivity implements AppActivitySupport {
    protected BeautySalonApp mBeautySalonApp;
    protected Toast mToast;
    protected LayoutInflater mLayoutInflater;
    protected LoadingDialog mLoadingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it must stay the same object for
     * the whole time between them.
     */
    private MyBaseActiviy_Broad oBaseActiviy_Broad;
    /**
     * One Gson instance per screen, created with the object, for subclasses to convert JSON.
     */
    public Gson mGson = new Gson();


    /**
     * 呼叫标识 点对点
     */
    public static final int CALL_P2P = 1;
    public static final int CALL_P2P_VIDEO = 4;
    public static final int CALL_DIRECT = 2;
    public static final int CALL_BACK = 3;
    public static final String CALL_TYPE = "call_type";
    /**
     * Set to this in onCreate before initDialog runs, because the dialog and every toast inflate
     * their views from it; it is null before onCreate.
     */
    protected Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this runs right after
        // super and before any subclass sets its layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mBeautySalonApp = getBeautySalonApp();
        initDialog();
        // The receiver reacts only to this exact action string; a sender must use the same text
        // for the close to reach every open screen.
        oBaseActiviy_Broad = new MyBaseActiviy_Broad();
        IntentFilter intentFilter = new IntentFilter("yaoqi.heshang.meng.baseActivity");
        registerReceiver(oBaseActiviy_Broad, intentFilter);
    }

    /**
     * Builds the dialog once per screen from layout_dialog with MyDialogStyle;
     * setCancelable(false) stops the back key from closing it, so only dismissLoadingDialog hides
     * it.
     */
    private void initDialog() {
        mLayoutInflater = LayoutInflater.from(mContext);
        View layout_dialog = mLayoutInflater.inflate(R.layout.layout_dialog, null);
        mLoadingDialog = new LoadingDialog(mContext, R.style.MyDialogStyle, layout_dialog);
        mLoadingDialog.setCancelable(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; skipping it leaves the receiver registered
        // after the screen is gone.
        unregisterReceiver(oBaseActiviy_Broad);
        // Cancels the OkHttp requests tagged with this screen, so they stop once it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public BeautySalonApp getBeautySalonApp() {
        return mBeautySalonApp;
    }

    @Override
    public void startService() {
    }

    @Override
    public void stopService() {
    }

    /**
     * Inflates layout_toast on each call and puts the text on its toast_text button. Each call
     * builds a new Toast and overwrites mToast. The toast sits centred at the bottom, 150 pixels
     * up, and pDuration goes straight to setDuration.
     */
    @Override
    public void showToast(String pMsg, int pDuration) {
        mLayoutInflater = LayoutInflater.from(mContext);
        View layout_tost = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button toast_xx = (Button) layout_tost.findViewById(R.id.toast_text);
        toast_xx.setText(pMsg);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 150);
        mToast.setView(layout_tost);
        mToast.setDuration(pDuration);
        mToast.show();
    }

    @Override
    public void showToast(String pMsg) {
        // Delegates to ToastUtils instead of the custom layout used by the other two overloads.
        ToastUtils.showToast(pMsg, 100);
    }

    /**
     * Same layout and position as the two-argument form, but selectXml is applied as the button's
     * background resource and the length is fixed at Toast.LENGTH_SHORT.
     */
    @Override
    public void showToast(String pMsg, int selectXml, String xml) {
        mLayoutInflater = LayoutInflater.from(mContext);
        View layout_tost = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button toast_xx = (Button) layout_tost.findViewById(R.id.toast_text);
        toast_xx.setText(pMsg);
        toast_xx.setBackgroundResource(selectXml);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 150);
        mToast.setView(layout_tost);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Logged in means a non-empty value is stored under "ID". A null or "" value gives false, so
     * saving "" under that key makes this return false.
     */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getShardValue("ID"));
    }

    /**
     * stopService runs first. It does nothing here, but a subclass override runs before
     * AppManager.AppExit.
     */
    @Override
    public void isExit() {
        stopService();
        AppManager.getAppManager().AppExit(mContext);
    }

    @Override
    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    /**
     * Checks isShowing first, so calling this when no dialog is up does nothing.
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public String getShardValue(String key) {
        return MySharedPreferences.getValueByKey(mContext, key);
    }

    @Override
    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(mContext, key, value);
    }

    /**
     * 基本的页面跳转
     *
     * @param pClass
     */
    protected void openActivity(Class<?> pClass) {
        // Passing null makes the two-argument form skip putExtras.
        openActivity(pClass, null);
    }

    /**
     * 带参数的页面跳转
     *
     * @param pClass
     * @param pBundle
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        // Starts the screen by class and plays a slide-in from the right while the current screen
        // stays in place.
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 基本的activity 接受返回值的跳转
     *
     * @param pClass
     * @param pBundle
     * @param flag
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle, int flag) {
        // flag is the request code handed back to onActivityResult; unlike the class-only forms,
        // no transition animation is set.
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, flag);
    }

    /**
     * 基本的页面跳转
     *
     * @param pAction
     */
    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    /**
     * 基本的activity跳转
     *
     * @param pAction
     * @param pBundle
     */
    protected void openActivity(String pAction, Bundle pBundle) {
        // Implicit intent by action, so the system resolves the target; no transition animation is
        // set.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /*
    收到 closeAll 广播时关闭界面
     */
    public class MyBaseActiviy_Broad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, so only an intent carrying closeAll=1 finishes this
            // screen; any other value leaves it open.
            int close = intent.getIntExtra("closeAll", 0);
            if (close == 1) {
                finish();
            }
        }
    }

    /**
     * 重写返回按钮监听
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}

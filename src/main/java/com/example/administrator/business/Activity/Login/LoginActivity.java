/*
 * Logs a user in with a phone number and password. On start, it records the screen size in
 * app-wide statics and prefills the fields from the saved "username" and "password" preferences,
 * which both this screen and the reset screen write. Login sends the phone, password, a fixed
 * phoneType of "3" and the push device id. A "200" reply stores the user data in preferences and
 * in BeautySalonApp statics, then opens FgmtCusActivity and closes this screen. The register and
 * forgot-password buttons open their own screens.
 */
package com.example.administrator.business.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.utils.EaseCommonUtils;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Base.BeautySalonApp;
import com.example.administrator.business.Bean.LoginBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MyPushMessageReceiver;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能:用户登录页面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    private final String TAG = "LoginActivity";
    @ViewInject(R.id.tv_username)
    EditText mEtCusLoginUser;//用户名输入框
    @ViewInject(R.id.tv_password)
    EditText mEtCusLoginPwd;//密码框
    @ViewInject(R.id.bt_login)//登录，触发进入首页
            Button bt_login;
    @ViewInject(R.id.bt_zhuce)//跳转到注册页面
            Button bt_zhuce;
    @ViewInject(R.id.iv_ren)//图片显示
            ImageView iv_ren;
    @ViewInject(R.id.login_wangji)//忘记密码
            TextView login_wangji;
    MySharedPreferences sharedPreferences;

    String ANDROID_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The device id is read once here, so login sends whatever value the static held when this
        // screen was created.
        ANDROID_ID=MyPushMessageReceiver.deviceId;


        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).
                barColor(R.color.status_color). init();
        Log.d("ANDROID",ANDROID_ID+"===");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initData() {
        // The default display's height and width in pixels are stored in app-wide statics for
        // other screens to read.
        BeautySalonApp.phoneHight = getWindowManager().getDefaultDisplay().getHeight();
        BeautySalonApp.phoneWidh = getWindowManager().getDefaultDisplay().getWidth();
        //登录之前，先看看是否保存了用户名和密码，有则填入输入框
        final String user = MySharedPreferences.getValueByKey(mContext, "username");
        final String pwd = MySharedPreferences.getValueByKey(mContext, "password");
        // Both values must be present. If only the username was saved, nothing is prefilled.
        if(user!=null&&pwd!=null){
            mEtCusLoginUser.setText(user);
            mEtCusLoginPwd.setText(pwd);        }

        //登录事件
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = mEtCusLoginUser.getText().toString();//用户名
                final String password = mEtCusLoginPwd.getText().toString();//密码
                // There is no local validation here; empty fields are sent as they are, and the
                // server's reply decides the outcome.
                login(phone, password);
            }
        });
        //注册按钮
        bt_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegistrationActivity.class);

            }
        });
        //忘记密码    触发进入用户修改新密码界面
        login_wangji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openActivity(ForgetPasswordActivity.class);

            }
        });

    }


    private void login(final String phone, final String password) {
        //判断网络状态
        if (!EaseCommonUtils.isNetWorkConnected(getContext())) {
            ToastUtils.showToast("网络链接不可用!");
            dismissLoadingDialog();
        } else {
            //网络请求
            try {
                // A GET request, so OkHttpUtils adds the parameters to the request URL.
                OkHttpUtils.
                        get().
                        url("http://203.0.113.10:8080/HSL/mobile/buyer/athor1")
                        .addParams("phone", phone)
                        .addParams("password", password)
                        .addParams("phoneType", "3")
                        .addParams("phoneId", ANDROID_ID)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String s, int id) {
                                try {
                                    Log.i("denglu", "regin s===========" + s);
                                    LoginBean loginBean = mGson.fromJson(s, LoginBean.class);
                                    // Code "200" means success. Any other code shows the server's
                                    // msg, and a parse failure is only logged.
                                    if (loginBean.getCode().equals("200")) {
                                        ToastUtils.showToast("登录成功");
                                        // The typed values are saved so the next launch can
                                        // prefill the fields.
                                        MySharedPreferences.save(LoginActivity.this, "username", phone);
                                        MySharedPreferences.save(LoginActivity.this, "password", password);
                                        MySharedPreferences.save(LoginActivity.this, "userid", loginBean.getData().getId());//会员id
                                        MySharedPreferences.save(LoginActivity.this, "head_image", loginBean.getData().getHead_image());//头像
                                        MySharedPreferences.save(LoginActivity.this, "vip_level_id", loginBean.getData().getVip_level_id());//会员等级
                                        MySharedPreferences.save(LoginActivity.this, "vip_level", loginBean.getData().getVip_level_id());//会员等级
                                        // The statics give other screens the current user without
                                        // reading preferences.
                                        BeautySalonApp.username = phone;
                                        BeautySalonApp.prassword = password;
                                        BeautySalonApp.userid = loginBean.getData().getId();
                                        startActivity(new Intent(LoginActivity.this, FgmtCusActivity.class));

                                        // Finishing removes the login screen, so Back from the
                                        // main screen does not return here.
                                        finish();
                                    } else {//其他
                                        ToastUtils.showToast(loginBean.getMsg());
                                    }
                                } catch (Exception e) {
                                    Log.e("sai", "loginActivity类:" + e.getMessage());
                                }

                            }
                        });
            } catch (Exception e) {
                Log.e("sai", "loginActivity类:" + e.getMessage());
            }
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg = false;
        // Back opens FgmtCusActivity instead of closing this screen, and false is returned for it.
        // All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // new String() supplies an empty "mid" extra.
            startActivity(new Intent(this, FgmtCusActivity.class).putExtra("mid",new String()));
        } else {
            flg = super.onKeyDown(keyCode, event);
        }
        return flg;
    }
}

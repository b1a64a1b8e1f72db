/*
 * Runs a phone-number sign-up screen in three stages that share state through the activity's
 * fields. Tapping the code button posts the phone number to an SMS endpoint and, on success,
 * starts a 60-second countdown and locks the phone field. Typing a 4-character code posts it for
 * verification, and the response sets flag. The submit button requires flag, matching passwords
 * and a non-empty number and password, then posts the registration. On a "200" reply it stores the
 * phone and password in MySharedPreferences and closes the screen.
 */
package com.example.administrator.business.Activity.Login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.utils.EaseCommonUtils;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.RegistrationBean;
import com.example.administrator.business.Bean.SmsBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_registration)
public class RegistrationActivity extends BaseActivity {

    /**
     * True only after the latest verification reply carried code "200". A failed verification and
     * every reply from the send-code request set it back to false, so a code checked against an
     * earlier SMS cannot be reused after a new code is requested.
     */
    private boolean flag = false;
    private final String TAG = "RegistrationActivity";
    @ViewInject(R.id.act_cus_regin_btn_commint)
    Button mCusReginCommint;

    @ViewInject(R.id.act_cus_regin_et_testgetcode)
    EditText mCusReginEtTestGetCode;

    @ViewInject(R.id.act_cus_regin_tv_testgetcode)
    private TextView mCusReginTestGetCode;

    @ViewInject(R.id.act_cus_regin_iv_phoneNum)
    private ImageView mCusReginValidatePhone;

    @ViewInject(R.id.act_cus_regin_et_phoneNum)
    EditText mCusReginPhoneNum;

    @ViewInject(R.id.act_cus_regin_et_pwd1)
    EditText mCusReginPwd1;

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.act_cus_regin_et_pwd)
    EditText mCusReginPwd;

    @ViewInject(R.id.iv_cha)
    ImageView iv_cha;

    @ViewInject(R.id.iv_eyeover)
    ImageView iv_eyeover;

    MySharedPreferences sharedPreferences;

    private Context mContext;
    /**
     * Created in initView and started only by a successful send-code reply. It is cancelled by the
     * back button.
     */
    private TimeCount time;
    /**
     * number, password and code are shared by the listeners and re-read from the fields before
     * each request, so they only hold the last values read.
     */
    private String number;
    private String password;
    private String code ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView and initData, because both use the injected views
        // and would hit null fields otherwise.
        x.view().inject(this);
        //设置statusbar的颜色
        //状态栏目是否为浅色
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.status_color).init();
        //输入法上移视图
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate so the bar setup is released with the
        // activity.
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        mContext = this;
        // 60000 ms total with a tick every 1000 ms. A tick at 59500 ms left shows 59500 / 1000 =
        // "59秒" under integer division.
        time = new TimeCount(60000, 1000);
    }


    /**
     * 1 means the first password field is masked, 2 means it is shown. Each tap flips the value
     * and the transformation together. The confirmation field is never unmasked.
     */
    int isShow = 1 ;
    private void initData() {
        iv_eyeover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow == 1){
                    isShow = 2 ;
                    iv_eyeover.setImageResource(R.mipmap.eye);
                    //如果选中，显示密码
                    mCusReginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    isShow = 1 ;
                    iv_eyeover.setImageResource(R.mipmap.eyeover);
                    //否则隐藏密码
                    mCusReginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Restores the button text and cancels the timer before finishing, so pending countdown
        // ticks no longer run against this screen.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCusReginTestGetCode.setText("获取验证码");
                mCusReginTestGetCode.setClickable(true);
                time.cancel();
                finish();
            }
        });
        //限制可输入的字符
        mCusReginPwd.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        //限制可输入的字符
        mCusReginPwd1.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        // The clear icon is made visible by the submit handler on a password mismatch. Tapping it
        // empties the confirmation field and hides the icon again.
        iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCusReginPwd1.setText("");
                iv_cha.setVisibility(View.GONE);
            }
        });
        //设置输入验证码的监听
        mCusReginEtTestGetCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "输入文字中的状态，count是输入字符数");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "输入文本之前的状态");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "输入文字后的状态");
                //输入满4位验证码后提交服务器校验
                try {
                    // A request fires each time the text becomes exactly 4 characters long. A
                    // fifth character sends nothing, and deleting back to 4 characters sends the
                    // same code again.
                    if (s.length() == 4) {
                        number = mCusReginPhoneNum.getText().toString();
                        code = mCusReginEtTestGetCode.getText().toString();

                        // The call is asynchronous and flag keeps its previous value until the
                        // reply arrives. A submit tapped before then is judged on the old value.
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuVerify")
                                .addParams("phone", number)
                                .addParams("code", code)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("denglu", "regin s12===========" + response);
                                        try {
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            // The code is compared as a string. If the reply
                                            // parses with no code, the equals call throws, the
                                            // catch below logs it and flag is left unchanged.
                                            if (smsBean.getCode().equals("200")) {
                                                flag = true;
                                            } else {
                                                flag = false;
                                                // A failed verification lowers errorCnt by one. The
                                                // submit handler only logs this counter.
                                                errorCnt -- ;
                                                ToastUtils.showToast(smsBean.getMsg());
                                            }
                                        }catch (Exception e){
                                            Log.e("sai", TAG+"类:"+e.getMessage());
                                        }
                                    }
                                });
                    }
                }catch (Exception e){
                    Log.e("sai", TAG+"类:"+e.getMessage());
                }

            }
        });

        //设置手机输入的监听
        mCusReginPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 10) {
                    Log.e("qiao", "进入判定手机号码");
                    number = mCusReginPhoneNum.getText().toString();
                    if (number.equals("")) {
                        mCusReginValidatePhone.setVisibility(View.GONE);
                    }
                }
            }
        });

        //当前页面按钮的监听
        mCusReginTestGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击验证码按钮之前，还要验证手机号码格式的正确与否

                number = mCusReginPhoneNum.getText().toString();
                // An empty field gets the "cannot be empty" toast only while the hint text
                // matches. Otherwise an empty field falls through to the length check, because 0
                // != 11, and gets the format message.
                if (number.equals("") && mCusReginPhoneNum.getHint().equals("请输入手机号")) {
                    ToastUtils.showToast("手机号不为空！");
                } else if (number.length() != 11) {
                    ToastUtils.showToast("手机号格式不正确！");
                } else {
                    Log.e("qiao", "进入发验证码阶段" + number);

                    try {
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuSms")
                            .addParams("phone", number)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("=======", "===失败===" + e);
                                    ToastUtils.showToast("服务器异常,请稍后重试");

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("denglu", "regin s13===========" + response);
                                    try {
                                        SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                        if (smsBean.getCode().equals("200")) {
                                            // On success the countdown starts and the phone field
                                            // is switched to TYPE_NULL. The number then cannot be
                                            // edited, so the later verify and register calls use
                                            // the number that received the SMS.
                                            time.start();
                                            flag = false;
                                            mCusReginPhoneNum.setInputType(InputType.TYPE_NULL);
                                            ToastUtils.showToast(smsBean.getMsg());
                                        } else {
                                            flag = false;
                                            // On a non-200 reply the field goes back to plain text
                                            // input so the user can correct the number. The
                                            // countdown is not started, so the button stays
                                            // clickable.
                                            mCusReginPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
                                            ToastUtils.showToast(smsBean.getMsg());
                                        }
                                    }catch (Exception e){
                                        Log.e("sai", TAG+"类:"+e.getMessage());
                                    }
                                }
                            });
                    }catch (Exception e){
                        Log.e("sai", TAG+"类:"+e.getMessage());
                    }


                }

            }
        });

        // 注册验证
        mCusReginCommint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mCusReginPwd.getText().toString();
                String again = mCusReginPwd1.getText().toString();
                Log.i("denglu", "onClick: " + errorCnt);
                // The SMS check is tested first. A user who has not verified a code always sees
                // the code error, whatever the passwords are.
                if (!flag) {
                    ToastUtils.showToast("手机验证码错误");
                } else if (!pwd.equals(again)) {
                    ToastUtils.showToast("两次密码输入不一致,请重新输入");
                    iv_cha.setVisibility(View.VISIBLE);
                } else {
                    //上传注册的手机号码
                    if (!"".equals(mCusReginPhoneNum.getText().toString())) {
                        number = mCusReginPhoneNum.getText().toString();
                        password = mCusReginPwd.getText().toString();
                        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password)) { //非空判断
                            onReginCus(number, password);
                        } else {
                            ToastUtils.showToast("请补全所有信息");
                        }
                    }else{
                        ToastUtils.showToast("注册账号不能为空");
                    }
                }
            }
        });
    }


    /**
     * 当前页面注册的方法
     */
    private void onReginCus(String phoneNumner, String password) {
        // 检查网络可用性
        if (!EaseCommonUtils.isNetWorkConnected(getContext())) {
            ToastUtils.showToast("网络链接不可用!");
            dismissLoadingDialog();
            return;
        }else{

        try{
            // The phone and password are sent as form parameters, and the reply is parsed into
            // RegistrationBean.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/register")
                    .addParams("phone", phoneNumner)
                    .addParams("password", password)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");


                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("denglu", "regin s34===========" + response);
                            try {
                                RegistrationBean chooserBean = mGson.fromJson(response, RegistrationBean.class);
                                // The credentials saved here are read again from the input fields,
                                // not taken from the method's parameters. They only match what was
                                // registered while the fields are unchanged.
                                if (chooserBean.getCode().equals("200")) {
                                    ToastUtils.showToast(chooserBean.getMsg());
                                    MySharedPreferences.save(RegistrationActivity.this, "username", mCusReginPhoneNum.getText().toString());
                                    MySharedPreferences.save(RegistrationActivity.this, "password", mCusReginPwd.getText().toString());
                                    // The activity closes only on a "200" reply. Any other reply
                                    // shows the server message and keeps the form open so the user
                                    // can retry.
                                    finish();
                                } else {
                                    ToastUtils.showToast(chooserBean.getMsg());
                                }
                            }catch (Exception e){
                                Log.e("sai", TAG+"类:"+e.getMessage());
                            }




                        }
                    });
        }catch (Exception e){
            Log.e("sai", TAG+"类:"+e.getMessage());
        }
        }

    }

    /**
     * 用于输入手机号格式限制
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern needs a leading 1, then 3, 5, 7 or 8, then nine digits, for 11 digits in
        // all. matches() tests the whole string, so "13812345678" passes while "12812345678" and
        // "138123456789" fail.
        String telRegex = "[1][3578]\\d{9}";
        // Empty or null input returns false before the regex runs.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * Starts at 4 and is only decremented by failed verifications.
     */
    int errorCnt = 4;
    /**
     * The timer is an inner class so its callbacks can reach the activity's code button. It is
     * created once, and calling start() again after a new successful send restarts the full 60
     * seconds.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button and restores its label when the 60 seconds run out.
            mCusReginTestGetCode.setText("获取验证码");
            mCusReginTestGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick, so the button stays disabled for the whole
            // countdown until onFinish or the back button restores it.
            mCusReginTestGetCode.setClickable(false);
            mCusReginTestGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Reads a string resource through the activity's resources. The key listeners call it on every
     * accepted-character lookup.
     */
    public String getStringData(int id) {
        return getResources().getString(id);
    }


}

/*
 * Resets a forgotten password in three server steps, each driven by a UI event. Tapping the code
 * button starts a 60-second countdown and asks the server to send an SMS code to the entered phone
 * number. Typing the fourth code digit sends the code back for verification, and the shared flag
 * records the result. The submit button then requires that flag, two matching passwords and
 * non-empty fields before it posts the new password. On success, the phone and new password are
 * saved to preferences and the screen closes.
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

/*
此类用于忘记密码，通过手机验证码重置密码

 */
@ContentView(R.layout.activity_forgetpassword)
public class ForgetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    private final String TAG = "CusReginActivity";
    @ViewInject(R.id.act_cus_regin_et_pwd)
    EditText mCusReginPwd;
    @ViewInject(R.id.act_cus_regin_et_phoneNum)
    EditText mCusReginPhoneNum;
    @ViewInject(R.id.act_cus_regin_et_testgetcode)
    EditText mCusReginEtTestGetCode;
    @ViewInject(R.id.act_cus_regin_tv_testgetcode)
    private TextView mCusReginTestGetCode;
    @ViewInject(R.id.act_cus_regin_iv_phoneNum)
    private ImageView mCusReginValidatePhone;
    @ViewInject(R.id.act_cus_regin_btn_commint)
    Button mCusReginCommint;
    @ViewInject(R.id.iv_cha)//点击此键清除密码框数据
            ImageView iv_cha;
    @ViewInject(R.id.act_cus_regin_et_pwd1)
    EditText mCusReginPwd1;//重复密码框
    private Context mContext;
    /**
     * Created in initView. It is started by the code button and cancelled by the back button, so
     * the button label is reset before the screen closes.
     */
    private TimeCount time;
    /**
     * number, code and password are shared by the listeners and are re-read from the text fields
     * just before each request, so they always reflect the current field contents.
     */
    private String number;
    private String code;
    private String password;
    @ViewInject(R.id.iv_eyeover)
    ImageView iv_eyeover;
    /**
     * 1 means the first password field is masked and 2 means it is shown in plain text. Only
     * mCusReginPwd is toggled; the repeat field keeps its own display.
     */
    int isShow = 1;
    int errorCnt = 4;//验证码剩余匹配次数
    /**
     * Set true only by a "200" verification response and reset to false whenever a send-code
     * response arrives. Because of that reset, a code verified before a new code is requested no
     * longer counts. The submit button reads this flag.
     */
    private boolean flag = false;//验证码是否校验通过
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection must run before initView and initData, because every listener below is
        // attached to an injected view that would otherwise be null.
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).
                barColor(R.color.status_color). init();
        // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state bound to this activity, matching the init call in
        // onCreate.
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        mContext = this;
        // The timer runs for 60000 ms with 1000 ms ticks, so onTick runs about once a second. For
        // example, 45300 ms remaining shows 45 seconds, because integer division truncates.
        time = new TimeCount(60000, 1000);
    }

    private void initData() {
//控制密码显示与隐藏
        iv_eyeover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the two states, and the icon is swapped so it shows which
                // state is active.
                if (isShow==1){
                    isShow=2;
                    iv_eyeover.setImageResource(R.mipmap.eye);
                    // HideReturnsTransformationMethod displays the characters as typed;
                    // PasswordTransformationMethod in the other branch masks them again.
                    mCusReginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    isShow=1;
                    iv_eyeover.setImageResource(R.mipmap.eyeover);
                    mCusReginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());}
            } });
//返回键监听事件
        go_back.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before finish so its callbacks do not keep updating
                // the label of a closing screen.
                mCusReginTestGetCode.setText("获取验证码");
                mCusReginTestGetCode.setClickable(true);
                time.cancel();
                finish();
            } });
//手机号输入时的判断
        mCusReginPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 10) {
                    Log.e("qiao", "进入判定手机号码");
                    number = mCusReginPhoneNum.getText().toString();
                    if (!number.equals("")) {
                        if (number.length() <= 10) {
                            Log.e("qiao", "进入判定手机号码1");
                            ToastUtils.showToast("手机号码不存在");
                        }
                    } else {
                        mCusReginValidatePhone.setVisibility(View.GONE);
                    }
                }
            }
        });
        // This DigitsKeyListener accepts only the characters in the login_only_can_input string
        // resource and drops any other typed character. It reports a password input type to the
        // keyboard.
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


        // The repeat field gets the same character rule, so both password fields accept the same
        // set.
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
//两次密码输入不一致点击效果
        iv_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the repeat field is cleared, so the first password is kept. iv_cha stays
                // hidden until the next mismatch at submit.
                mCusReginPwd1.setText("");
                iv_cha.setVisibility(View.GONE);
            }
        });

//验证码输入满4位时校验是否准确
        mCusReginEtTestGetCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "输入文字中的状态，count是输入字符数");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "输入文本之前的状态");
            }

            /**
             * 输入文本之后的状态
             */
            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "输入文字后的状态");
                try {
                    // A request is sent only when the length is exactly 4. Typing a fifth digit
                    // and deleting it back to four sends another request. Responses arrive
                    // asynchronously, so the last one to arrive decides the flag.
                    if (s.length() == 4) {
                        number = mCusReginPhoneNum.getText().toString();
                        code = mCusReginEtTestGetCode.getText().toString();
                        // Posts the phone field's current text with the code. The phone field is
                        // made non-editable after a successful send, which keeps it matching the
                        // number the code went to.
                        OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuVerify")
                                .addParams("phone", number)
                                .addParams("code", code)
                                .build().execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String s, int id) {
                                Log.i("denglu", "regin s===========" + s);
                                try {
                                    // The reply is parsed into SmsBean, and code "200" means the
                                    // server accepted the code. A reply without a code throws
                                    // inside this try and is only logged, leaving the flag
                                    // unchanged.
                                    SmsBean smsBean = mGson.fromJson(s, SmsBean.class);
                                    if (smsBean.getCode().equals("200")) {
                                        flag = true;
                                    } else {
                                        errorCnt--;
                                        flag = false;
                                        ToastUtils.showToast("验证码错误！");
                                    }

                                } catch (Exception e) {
                                    Log.d("sai", "忘记密码解析JSON:" + e);
                                    Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d("sai", "忘记密码http:" + e);
                    Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());

                }

            }
        });


//点击确定，httpPost请求
        mCusReginCommint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mCusReginPwd.getText().toString();
                String again = mCusReginPwd1.getText().toString();
                // The checks run in this order: code verified, passwords match, phone non-empty,
                // then all three values non-empty. For example, with the flag true, "abc" against
                // "abd" shows the mismatch toast and reveals iv_cha.
                if (!flag){
                    ToastUtils.showToast("手机验证码错误");
                }else {
                    if (!pwd.equals(again)) {
                        ToastUtils.showToast("两次密码输入不一致,请重新输入");
                        iv_cha.setVisibility(View.VISIBLE);
                    } else {
                        if (!"".equals(mCusReginPhoneNum.getText().toString())) {
                            number = mCusReginPhoneNum.getText().toString();
                            code = mCusReginEtTestGetCode.getText().toString();
                            password = mCusReginPwd.getText().toString();
                            // Two empty passwords pass the equality check above, so an empty
                            // password is caught here instead.
                            if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(code) &&
                                    !TextUtils.isEmpty(password)) {
                                // Only the phone and the new password go to the reset request; the
                                // verified code is not sent again.
                                onReginCus(number, password);
                            } else {
                                ToastUtils.showToast(("请补全所有信息"));
                            }
                        }else {
                            ToastUtils.showToast(("注册账号不能为空"));
                        }
                    }
                }
            }
        });
//验证码获取按钮
        mCusReginTestGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = mCusReginPhoneNum.getText().toString();
                if (!number.equals("")) {
                    // A number of at least 10 characters passes this check. For example, an
                    // 11-digit number proceeds, while a 9-digit number is rejected.
                    if (number.length() < 10) {
                        ToastUtils.showToast("手机号格式不正确！");

                    } else {
                        //当手机号正确的时候开始倒计时并发送验证码
                        time.start();
                        Log.e("qiao", "进入发验证码阶段" + number);
                        try {
//验证码请求
                            OkHttpUtils.
                                    post().
                                    url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuSms")
                                    .addParams("phone", number)
                                    .build()
                                    .execute(new StringCallback() {

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.i("=======", "===失败===" + e);
                                            ToastUtils.showToast("服务器异常,请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String s, int id) {
                                            Log.i("denglu", "regin s===========" + s);
                                            try {
                                                SmsBean smsBean = mGson.fromJson(s, SmsBean.class);
                                                if (smsBean.getCode().equals("200")) {
                                                    // The flag is cleared on both outcomes, so any newly
                                                    // sent code must be verified again before
                                                    // submitting.
                                                    flag = false;
                                                    ToastUtils.showToast("验证码已发送");
                                                    // TYPE_NULL stops keyboard editing of the phone
                                                    // number once a code has been sent to it. The
                                                    // failure branch restores TYPE_CLASS_TEXT so the
                                                    // number can be corrected.
                                                    mCusReginPhoneNum.setInputType(InputType.TYPE_NULL);

                                                } else {
                                                    flag=false;
                                                    ToastUtils.showToast("验证码发送失败");
                                                    mCusReginPhoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
                                                }
                                            } catch (Exception e) {
                                                Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());
                                            }
                                        }
                                    });

                        } catch (Exception e) {
                            Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());
                        }
                    }
                } else {
                    ToastUtils.showToast("手机号不为空!");
                }
            }
        });


    }


    /**
     * Checks connectivity, then posts the phone and new password. On a "200" reply, the values are
     * saved under the "username" and "password" keys that the login screen reads to prefill its
     * fields. Any other code shows the server's message.
     */
    private void onReginCus(String phoneNumner, String password) {


//判断网络是否可用
        if (!EaseCommonUtils.isNetWorkConnected(getContext())) {
            ToastUtils.showToast("网络链接不可用!");
            dismissLoadingDialog();
        } else {
//修改密码请求
            try {
                OkHttpUtils.
                        post().
                        url("http://203.0.113.10:8080/HSL/mobile/buyer/forgetpassword")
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
                            public void onResponse(String s, int id) {
                                Log.e("CusReginActivity", "regin s===========" + s);
                                try {
                                    RegistrationBean chooserBean = mGson.fromJson(s, RegistrationBean.class);
                                    if (chooserBean.getCode().equals("200")) {
                                        ToastUtils.showToast("修改成功");

                                        // The values are read again from the fields rather than
                                        // from the parameters. Both come from the same fields at
                                        // submit time.
                                        MySharedPreferences.save(mContext, "username", mCusReginPhoneNum.getText().toString());
                                        MySharedPreferences.save(mContext, "password", mCusReginPwd.getText().toString());
                                        finish();
                                    } else {
                                        ToastUtils.showToast(chooserBean.getMsg());
                                    }
                                } catch (Exception e) {

                                    Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());
                                }
                            }
                        });

            } catch (Exception e) {
                Log.e("sai", "ForgetPasswordActivity类:" + e.getMessage());
            }

        }
    }


    /**
     * Resolves a string resource. The key listeners use it to build their accepted-character
     * arrays.
     */
    public String getStringData(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Drives the code button during the wait. Each tick shows the remaining seconds, and
         * onFinish makes the button usable again.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mCusReginTestGetCode.setText("获取验证码");
            mCusReginTestGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off on every tick, so the button stays disabled for the whole
            // countdown.
            mCusReginTestGetCode.setClickable(false);
            mCusReginTestGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

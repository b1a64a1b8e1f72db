/*
 * Runs a two-step phone number change: the stored login number (SharedPreferences "username") is
 * shown as the old phone, and the user requests and enters an SMS code for it, then does the same
 * for a new number typed into et_phone. Each "get code" click starts a 60-second countdown and
 * posts a send request; each code field posts a verify request when its text reaches four
 * characters, and the response sets flag_old or flag_new. bt_ok calls CallInterface only when the
 * new number has 11 characters, both code fields are filled and both flags are true. On a 200
 * reply CallInterface writes the new number back as "username" and closes the screen.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.ChangePhoneBean;
import com.example.administrator.business.Bean.SmsBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the xUtils ContentView annotation, and each ViewInject field below is
 * bound to its view by x.view().inject(this) in onCreate.
 */
@ContentView(R.layout.activity_changephone)
public class ChangePhoneActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    RelativeLayout go_back;
    @ViewInject(R.id.act_cus_regin_iv_phoneNum)
    ImageView act_cus_regin_iv_phoneNum;
    @ViewInject(R.id.act_cus_regin_et_phoneNum)
    TextView act_cus_regin_et_phoneNum;
    @ViewInject(R.id.act_cus_regin_et_testgetcode)
    EditText act_cus_regin_et_testgetcode;
    @ViewInject(R.id.act_cus_regin_tv_testgetcode)
    TextView act_cus_regin_tv_testgetcode;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_yanzheng)
    TextView tv_yanzheng;
    @ViewInject(R.id.iv_cha)
    ImageView iv_cha;
    @ViewInject(R.id.et_yanzheng)
    EditText et_yanzheng;
    @ViewInject(R.id.bt_ok)
    Button bt_ok;
    /**
     * Set to this activity in onCreate and used as the Context for the SharedPreferences reads.
     */
    Context mContext;
    /**
     * phone holds the stored login number and userid is the id posted to the change-phone
     * endpoint. The bt_ok handler declares a local phone that hides this field.
     */
    String phone, userid;
    /**
     * code and code1 hold the last codes read from the old and new code fields. bt_ok re-reads
     * both before it checks them.
     */
    String code, code1;
    /**
     * number is written by several handlers, the new-code verifier included, so any handler that
     * needs it reads the view again first. number1 holds the new number.
     */
    private String number, number1;
    /**
     * time drives the old-number "get code" label and time1 drives the new-number label. Both are
     * built in initView, so neither can be started before initView has run.
     */
    private TimeCount time;
    TimeCount1 time1;
    /**
     * Set true only by a 200 verify reply for the old number. A send reply with 200 or 403 clears
     * it, and so does a failed verify; editing the old code field does not.
     */
    private boolean flag_old=false;
    /**
     * Cleared by every edit of et_phone and by a failed verify, so a changed new number has to be
     * verified again before bt_ok goes through.
     */
    private boolean flag_new=false;
    int errorCnt=4;//旧/新号码验证次数
    private final String TAG = "ChangePhoneActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any field is touched. Until it runs every ViewInject field is null, and
        // the setText below and all listener setup would throw.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // Pan mode shifts the window so the focused input stays above the keyboard, rather than
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        // The old phone is never typed in. It is the stored login number, and an absent value
        // leaves the TextView empty.
        phone = MySharedPreferences.getValueByKey(mContext, "username");
        userid = MySharedPreferences.getValueByKey(mContext, "userid");

        // Fills the old-number TextView that the send and verify handlers read the old phone from.
        act_cus_regin_et_phoneNum.setText(phone);
        initData();
        // Called after initData; the two methods set up separate views, so their order does not
        // matter.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        //1.验证旧手机
        //倒计时
        time = new TimeCount(60000, 1000);
        time1 = new TimeCount1(60000, 1000);
        act_cus_regin_tv_testgetcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                number = act_cus_regin_et_phoneNum.getText().toString();
                // Both parts must hold for the empty-number toast. If the number is empty but the
                // hint differs, length 0 < 10 leads to the format toast instead.
                if (number.equals("")&&act_cus_regin_et_phoneNum.getHint().equals("请输入手机号")) {
                    ToastUtils.showToast("手机号不为空！");
                }else if (number.length()<10){
                    ToastUtils.showToast("手机号格式不正确！");
                }else {
                    // The countdown starts before the request is posted, so the label stays locked
                    // for the full minute even when sending fails.
                    time.start();
                    Log.e("dev_a", "进入发验证码阶段" + number);
                    Log.e("dev_a", "进入发验证码阶段" + number);
                    try {
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuSms")
                                .addParams("phone", number)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("denglu", "regin s===========" + response);
                                        try {
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            // Code "200" means the SMS was sent. The old-number
                                            // field is then set to TYPE_NULL so it takes no
                                            // keyboard input while the code is checked.
                                            if (smsBean.getCode().equals("200")) {
                                                ToastUtils.showToast(smsBean.getMsg());
                                               //flag_old 用于标记旧号码的验证码是否匹配，校验通过前为false
                                                flag_old = false;
                                                act_cus_regin_et_phoneNum.setInputType(InputType.TYPE_NULL);
                                            }else if("403".equals(smsBean.getCode())){
                                                flag_old = false;
                                                act_cus_regin_et_phoneNum.setInputType(InputType.TYPE_CLASS_TEXT);
                                                ToastUtils.showToast(smsBean.getMsg());
                                                return;

                                            } else{
                                                ToastUtils.showToast(smsBean.getMsg());
                                                return;
                                            }

                                        } catch (Exception e) {
                                            Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                    }
                }


            }
        });


        // 验证码输入完成判断对错
        act_cus_regin_et_testgetcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.i(TAG, "输入文字中的状态，count是输入字符数");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i(TAG, "输入文本之前的状态");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "输入文字后的状态");
                // 输入满4位后向服务器校验
                if (s.length() == 4) {
                    try {
                        // Reads both values from the views at verify time, so the phone sent is
                        // whatever the old-number field shows now.
                        number = act_cus_regin_et_phoneNum.getText().toString();
                        code = act_cus_regin_et_testgetcode.getText().toString();
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuVerify")
                                .addParams("phone", number)
                                .addParams("code", code)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                        ToastUtils.showToast("服务器异常,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("denglu", "regin s===========" + response);
                                        try {
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            // Only "200" counts as a match. Any other code clears
                                            // flag_old and shows the wrong-code toast.
                                            if (smsBean.getCode().equals("200")) {
                                                flag_old=true;

                                            } else {//验证码不一致
                                                flag_old=false;
                                                // Decremented on each rejected old-number code.
                                                errorCnt--;
                                                ToastUtils.showToast("验证码错误！");
                                                return;
                                            }

                                        } catch (Exception e) {
                                            Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                    }
                }

            }
        });

        //2.验证新手机
        //获取新手机的验证码

       tv_yanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new number is taken from et_phone at click time and kept in number1.
                number1 = et_phone.getText().toString();
                // TextUtils.isEmpty catches an empty field. The 10-character minimum below matches
                // the old-number check, but bt_ok later needs exactly 11.
                if (TextUtils.isEmpty(number1)) {
                    ToastUtils.showToast("请输入换绑手机号");
                }else if (number1.length()<10){
                    ToastUtils.showToast("手机号格式不正确！");
                } else {
                    // As with the old number, the countdown starts before the send request,
                    // whatever its result.
                    time1.start();

                    Log.e("dev_a", "进入发验证码阶段" + number1);
                    try {
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuSms")
                                .addParams("phone", number1)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                        ToastUtils.showToast("服务器异常,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("denglu", "regin s===========" + response);
                                        try {
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            if (smsBean.getCode().equals("200")) {
                                                // After a successful send, TYPE_NULL stops keyboard
                                                // input on the new-number field. Any other code
                                                // restores text input so the number can be fixed.
                                                et_phone.setInputType(InputType.TYPE_NULL);
                                                ToastUtils.showToast("验证码已发送");
                                            } else {
                                                et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
                                                ToastUtils.showToast("验证码发送失败");
                                            }

                                        } catch (Exception e) {
                                            Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                    }

                }
            }
        });

        // 验证码输入完成判断对错
        et_yanzheng.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.i(TAG, "输入文字中的状态，count是输入字符数");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.i(TAG, "输入文本之前的状态");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "输入文字后的状态");
                // 输入满4位后向服务器校验
                if (s.length() == 4) {
                    // Verifies against the number now in et_phone, not number1, so the phone sent
                    // is always the one on screen.
                    number = et_phone.getText().toString();
                    code1 = et_yanzheng.getText().toString();
                    try {
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/sms/alidayuVerify")
                                .addParams("phone", number)
                                .addParams("code", code1)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                        ToastUtils.showToast("服务器异常,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.i("denglu", "regin s===========" + response);
                                        try {
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            // A 200 reply marks the new number verified. The flag
                                            // stays true until et_phone changes or a later verify
                                            // fails.
                                            if (smsBean.getCode().equals("200")) {
                                                flag_new = true;
                                            } else {//验证码不一致

                                                flag_new = false;
                                                errorCnt--;
                                                ToastUtils.showToast("验证码错误！");
                                                return;
                                            }

                                        } catch (Exception e) {
                                            Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                    }
                }

            }
        });

        // 新手机号长度检查
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 号码改动后须重新验证新号码
                flag_new = false;
                // Only lengths above 10 are checked, and only a length other than 11 shows the
                // toast. For example, 11 characters pass and a 12th character triggers "号码不存在".
                if (editable.length() > 10) {
                    Log.e("dev_a", "进入判定手机号码");
                    number1 = et_phone.getText().toString();
                    if (!number1.equals("")) {
                        if (number1.length() != 11) {
                            Log.e("dev_a", "进入判定手机号码1");
                            ToastUtils.showToast("手机号码不存在");
                        }
                    } else {
                        act_cus_regin_iv_phoneNum.setVisibility(View.GONE);
                    }
                }
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A local that hides the phone field; it holds the new number for the empty check.
                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入需要更换的手机号");
                    return;
                }
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {
                    number = act_cus_regin_et_phoneNum.getText().toString();
                    number1 = et_phone.getText().toString();
                    // Exactly 11 characters are needed. "138001380001" (12) or "1380013800" (10)
                    // shows the toast and stops here.
                    if (number1.length() != 11) {
                        ToastUtils.showToast("手机号码不存在");
                        return;
                    } else {
                        code = act_cus_regin_et_testgetcode.getText().toString();
                        code1 = et_yanzheng.getText().toString();

                        // Both code fields must hold text as well as pass verification. A cleared
                        // code field blocks the change even when its flag is still true.
                        if (!TextUtils.isEmpty(number1) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(code1)) {
                            // Both flags come only from verify replies, so the change goes through
                            // only after each number's code has been accepted by the server.
                            if (flag_old && flag_new) {
                                CallInterface();
                            } else {
                                ToastUtils.showToast("验证码输入不正确");
                                return;
                            }
                        } else {
                            ToastUtils.showToast("请补全所有信息");
                            return;
                        }
                    }
                } else {
                    ToastUtils.showToast("新手机号不为空");
                    return;
                }
            }
        });
    }

    /**
     * Posts the stored userid with the new number read from et_phone, so any edit made after
     * verification would reset flag_new and block this call.
     */
    private void CallInterface() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/changePhone")
                    .addParams("id", userid)
                    .addParams("phone", et_phone.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ChangePhoneActivity", "regin s===========" + response);
                            try {
                                ChangePhoneBean phoneBean = mGson.fromJson(response, ChangePhoneBean.class);
                                // On "200" the server message is shown, the stored "username"
                                // becomes the new number, and the activity closes. Later screens
                                // that read "username" then see the new phone.
                                if (phoneBean.getCode().equals("200")) {
                                    ToastUtils.showToast(phoneBean.getMsg());
                                    //更改SharePreferences里登陆手机
                                    MySharedPreferences.save(ChangePhoneActivity.this, "username", et_phone.getText().toString());
                                    finish();
                                }else if ("500".equals(phoneBean.getCode())){
                                    ToastUtils.showToast(phoneBean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
                            }

                        }
                    });

        } catch (Exception e) {
            // Catches errors thrown while the request is built or queued. Failures of the request
            // itself arrive in onError.
            Log.e("dev_b", "ChangePhoneActivity类:" + e.getMessage());
        }
    }

    /**
     * Drives the old-number "get code" label. While it counts the label is not clickable, so a
     * second click cannot start another send.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            act_cus_regin_tv_testgetcode.setClickable(false);
            // Integer division gives whole seconds. For example, 59800 ms left shows "59秒".
            act_cus_regin_tv_testgetcode.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Puts the label text back and makes it clickable again, which lets another code be
            // requested.
            act_cus_regin_tv_testgetcode.setText("获取验证码");
            act_cus_regin_tv_testgetcode.setClickable(true);
        }
    }

    /**
     * Same countdown as TimeCount, but for the new-number label tv_yanzheng. It runs on its own,
     * so both numbers can count down at once.
     */
    class TimeCount1 extends CountDownTimer {

        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_yanzheng.setClickable(false);
            // The same seconds display as the old-number timer. For example, 1200 ms left shows
            // "1秒".
            tv_yanzheng.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_yanzheng.setText("获取验证码");
            tv_yanzheng.setClickable(true);
        }
    }

    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            if (result == -1) {
                System.out.println("---------result" + event);
            }

            if (event == 2) {
                boolean smart = result == -1 && (Boolean) data;
                if (smart) {
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                }
            } else if (event == 1) {
            } else {
                try {
                    ((Throwable) data).printStackTrace();
                    String json = ((Throwable) data).getMessage();
                    JSONObject object = new JSONObject(json);
                    String des = object.optString("detail");
                    int status = object.optInt("status");

                    if (!TextUtils.isEmpty(des)) {
                        Toast.makeText(ChangePhoneActivity.this, des, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: ", e);
                }
            }
        }
    };

    /**
     * Only wires the back area, whose click finishes the activity and drops any codes entered.
     */
    private void initData() {
        //返回
        go_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

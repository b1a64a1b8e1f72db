/*
 * Collects a real name and an ID card number, checks an SMS code, and then submits both for
 * identity authentication. onCreate reads the stored phone, user id and last ID number from shared
 * preferences, then fills the phone label and the ID field. The code button starts a 60-second
 * countdown and asks the server to text the stored phone. Submit checks the fields locally, then
 * calls initVerifySms, whose code-200 response triggers initSubHttp. A successful submission opens
 * InformationActivity, saves the ID text under "shenSms" and closes this screen.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.TimeCount;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Utils.UtilBox;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InformatioSmsActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.biao)
    RelativeLayout biao;
    @BindView(R.id.ming)
    LinearLayout ming;
    @BindView(R.id.xian1)
    TextView xian1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.xian2)
    TextView xian2;
    @BindView(R.id.zheng)
    LinearLayout zheng;
    @BindView(R.id.xian3)
    TextView xian3;
    @BindView(R.id.shensms)
    EditText shensms;
    @BindView(R.id.xian4)
    TextView xian4;
    @BindView(R.id.yy)
    TextView yy;
    @BindView(R.id.pho)
    LinearLayout pho;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.yan)
    EditText yan;
    @BindView(R.id.getyan)
    TextView getyan;
    @BindView(R.id.ya)
    RelativeLayout ya;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * These three values are filled once in onCreate from shared preferences, and every request in
     * this class sends phones as its phone parameter.
     */
    String phones="";
    String id="";
    String card="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informatio_sms);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        phones = MySharedPreferences.getValueByKey(this,"username");
        id=MySharedPreferences.getValueByKey(this,"userid");
        // The ID number saved by a past successful submission is read back here, so the field
        // starts prefilled on later visits.
        card=MySharedPreferences.getValueByKey(this,"shenSms");
        Log.d("mm",phones+id);
        phone.setText(phones);
        shensms.setText(card);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
    /**
     * Reached only from a code-200 verification response. The name and ID are read from the fields
     * when that response arrives, not when submit was tapped.
     */
    public void initSubHttp() {
        Map<String,String> map=new HashMap<>();
        map.put("phone",phones);
        map.put("id",id);
        map.put("realname",name.getText().toString());
        map.put("idcard",shensms.getText().toString());
        OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/buyer/authentication").params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("mm","----"+e);
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("mm","===="+response);
                try {
                    PublicBean publicBean=new Gson().fromJson(response,PublicBean.class);
                    // Success needs both code 200 and the success flag. Code -200 shows a generic
                    // failure toast, and any other result shows nothing and leaves the screen
                    // open.
                    if (publicBean.getCode()==200&&publicBean.isSuccess()){
                        ToastUtils.showToast(publicBean.getMsg());
                        startActivity(new Intent(InformatioSmsActivity.this,InformationActivity.class));
                       // Stores the submitted ID so the next onCreate prefills it.
                       MySharedPreferences.save(InformatioSmsActivity.this,"shenSms",shensms.getText().toString());
                        finish();
                    }else if (publicBean.getCode()==-200){
                        ToastUtils.showToast("请求失败");
                    }
                } catch (Exception e) {
                    Log.e("mm","InformatioSmsActivity类:"+e.getMessage());
                }
            }
        });
    }
    /**
     * Sends only the stored phone. The countdown is already running by the time this is called, so
     * it keeps running even if the request fails.
     */
    public void initSendYan(){
        Map<String,String> map=new HashMap<>();
        map.put("phone",phones);
        OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/sms/alidayuSms").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("mm","send----"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mm","send====="+response);
                try {
                    PublicBean publicBean=new Gson().fromJson(response,PublicBean.class);
                    // Only code 200 gives feedback to the user. Any other code, and any network
                    // error, is only logged.
                    if (publicBean.getCode()==200){
                        ToastUtils.showToast("发送成功");
                    }
                } catch (Exception e) {
                    Log.e("mm","InformatioSmsActivity类:"+e.getMessage());
                }
            }
        });

    }
    public void initVerifySms(){
        Map<String,String> map=new HashMap<>();
        map.put("phone",phones);
        // The typed SMS code is sent as entered.
        map.put("code",yan.getText().toString());
        OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/sms/alidayuVerify").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("mm","Verify----"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mm","Verify====="+response);
                try {
                    PublicBean publicBean=new Gson().fromJson(response,PublicBean.class);
                    // A non-200 code shows the server's message. Code 200 chains straight into
                    // initSubHttp, so authentication is submitted only after the SMS code passes.
                    if (publicBean.getCode()!=200){
                        ToastUtils.showToast(publicBean.getMsg());
                    }else {
                        initSubHttp();
                    }
                } catch (Exception e) {
                    Log.e("mm","InformatioSmsActivity类:"+e.getMessage());
                }
            }
        });
    }
    /**
     * One handler serves the back, send-code and submit views, chosen by view id.
     */
    @OnClick({R.id.back, R.id.getyan, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getyan:
                // Sending a code requires a non-empty ID field, even though the ID is not part of
                // that request.
                if (TextUtils.isEmpty(shensms.getText().toString())){
                    ToastUtils.showToast("请填写身份证号码");
                }else {
                    // A 60000 ms total with a 1000 ms interval gives sixty one-second ticks, and
                    // getyan is passed in as the view the timer works on.
                    TimeCount timeCount = new TimeCount(60000, 1000, getyan);
                    timeCount.start();//开始计时
                    initSendYan();
                }
                break;
            case R.id.submit:
                String shenSms=shensms.getText().toString();
                // Checks run in a fixed order: name empty, then ID empty, then ID format. Only the
                // first failing check shows its toast.
                if (TextUtils.isEmpty(name.getText().toString())){
                    ToastUtils.showToast("请填写姓名");
                }else if (TextUtils.isEmpty(shenSms)){
                    ToastUtils.showToast("请填写身份证");
                }else {
                    try {
                        if (!UtilBox.IDCardValidate(shenSms)) {
                            ToastUtils.showToast("请检查身份证信息是否正确！");
                            // This break leaves the switch, so initVerifySms is skipped for an ID
                            // that fails validation.
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // a parse failure still lets verification go ahead
                    initVerifySms();
                }

                break;
            // Any other view id does nothing.
            default:
        }
    }
}

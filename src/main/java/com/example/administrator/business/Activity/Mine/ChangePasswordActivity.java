/*
 * Screen for changing the logged-in user's password. onCreate binds the views, styles the system
 * bars, reads the user id from shared preferences and then wires the click listeners. The confirm
 * button checks that the new password is non-empty and matches its repeat before CallInterface
 * posts the id, old password and new password. Three eye icons each toggle masking on one field,
 * each with its own isShow flag. A response code of "200" stores the new password, opens the login
 * screen and closes this one; any other code shows the server's message.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewAddressBean;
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

@ContentView(R.layout.activity_changpassword)
public class ChangePasswordActivity extends BaseActivity{
    @ViewInject(R.id.ll_system_setting_back)
    RelativeLayout go_back;
    @ViewInject(R.id.et_dangqian)
    EditText et_dangqian;
    @ViewInject(R.id.et_new_password)
    EditText et_new_password;
    @ViewInject(R.id.et_new_password1)
    EditText et_new_password1;
    @ViewInject(R.id.bt_ok)
    Button bt_ok;
    /**
     * Filled in onCreate from the "userid" preference and sent as the "id" parameter of the change
     * request.
     */
    String userID;
    @ViewInject(R.id.iv_eyeover)
    ImageView iv_eyeover;
    @ViewInject(R.id.iv_eyeover2)
    ImageView iv_eyeover2;
    @ViewInject(R.id.iv_eyeover3)
    ImageView iv_eyeover3;
    /**
     * Each flag tracks one field: 1 means masked with the eyeover icon, 2 means visible with the
     * eye icon, and every click on its icon flips it.
     */
    int isShow=1;
    int isShow2=1;
    int isShow3=1;
    private final String TAG="ChangePasswordActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, because every listener is attached to an injected
        // view and would otherwise hit a null field.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f)    //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // Read before initData so that the id is already set when a button click reaches
        // CallInterface.
        userID = MySharedPreferences.getValueByKey(this,"userid");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    private void initData(){
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String pwd= et_new_password.getText().toString();
               String again = et_new_password1.getText().toString();

               // An empty new password stops here with a toast, so an empty pair never reaches the
               // request.
               if (pwd.equals("")){
                   ToastUtils.showToast("密码不能为空");
                   return;
               }
               // Plain case-sensitive String.equals, so "Abc1" against "abc1" shows the mismatch
               // toast and sends nothing.
               if (pwd.equals(again)){
                   CallInterface();
               }else {
                   ToastUtils.showToast("两次输入密码不一致");
               }
            }
        });
        iv_eyeover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going from 1 to 2 shows the old-password text through
                // HideReturnsTransformationMethod, and going back to 1 masks it again with
                // PasswordTransformationMethod.
                if (isShow==1)
                {
                    isShow=2;
                    iv_eyeover.setImageResource(R.mipmap.eye);//设置图片
                    //设置EditText文本为可见的
                    et_dangqian.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    isShow=1;
                    iv_eyeover.setImageResource(R.mipmap.eyeover);//设置图片
                    //设置EditText文本为隐藏的
                    et_dangqian.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        iv_eyeover2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as above, driven by isShow2 and applied to the new-password field.
                if (isShow2==1)
                {
                    isShow2=2;
                    iv_eyeover2.setImageResource(R.mipmap.eye);//设置图片
                    //设置EditText文本为可见的
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    isShow2=1;
                    iv_eyeover2.setImageResource(R.mipmap.eyeover);//设置图片
                    //设置EditText文本为隐藏的
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        iv_eyeover3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle, driven by isShow3 and applied to the confirmation field.
                if (isShow3==1)
                {
                    isShow3=2;
                    iv_eyeover3.setImageResource(R.mipmap.eye);//设置图片
                    //设置EditText文本为可见的
                    et_new_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    isShow3=1;
                    iv_eyeover3.setImageResource(R.mipmap.eyeover);//设置图片
                    //设置EditText文本为隐藏的
                    et_new_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * The field texts are read when the request is built. The result arrives later through the
     * StringCallback, not as a return value.
     */
    private void CallInterface() {
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/modifyPwd")
                    .addParams("id",userID)
                    .addParams("oldPwd",et_dangqian.getText().toString())
                    .addParams("newPwd",et_new_password.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged, so the user gets no toast and
                            // stays on the screen.
                            Log.i("=======","===失败==="+e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "regin s==========="+response);

                            try {
                                // The reply is parsed with mGson, inherited from BaseActivity,
                                // into NewAddressBean, and only its code and msg are used.
                                NewAddressBean initiaBean = mGson.fromJson(response,NewAddressBean.class);
                                // The code is compared as the string "200". A null bean or null
                                // code throws here, and the catch below only logs it.
                                if (initiaBean.getCode().equals("200")){
                                    ToastUtils.showToast("修改成功");
                                    // The new password is read from the field again at response
                                    // time and saved under the "password" key.
                                    MySharedPreferences.save(ChangePasswordActivity.this,"password",et_new_password.getText().toString());
                                    // The login screen is started before this activity finishes,
                                    // so the user lands there after a successful change.
                                    startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                                    ChangePasswordActivity.this.finish();
                                }else {
                                    ToastUtils.showToast(initiaBean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("sai","ChangePasswordActivity类:"+e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai","ChangePasswordActivity类:"+e.getMessage());
        }
    }

}

/*
 * Edits one saved delivery address passed in through intent extras. The address extra holds a park
 * or community name and a detail part joined by '#'; onCreate splits it, initView fills the fields
 * and onClick wires the listeners. Saving validates the form and then editAddress posts the
 * rejoined address, while delete posts bid and rid; either one closes the screen when the server
 * returns code "200". MyPopWindowUntils shows a popup grid of fixed community names, and the
 * chosen name is written into tvQuAddress.
 */
package com.example.administrator.business.Activity.DeliveryAddress;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.business.Adapter.PopAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Utils.UtilBox;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_delivery_address)
public class DeliveryAddressActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.et_shou_name)
    EditText et_shou_name;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_address_xiangxi)
    EditText et_address_xiangxi;
    /**
     * Not injected; initView looks this up, together with selectQu.
     */
    TextView tvQuAddress;
    @ViewInject(R.id.bt_recharge)
    Button bt_recharge;
    @ViewInject(R.id.act_cus_regin_iv_phoneNum)
    private ImageView mCusReginValidatePhone;

    @ViewInject(R.id.checkbox_login)
    ToggleButton checkbox_login;
    @ViewInject(R.id.rl_shanchu)
    RelativeLayout rl_shanchu;
    private final String TAG = "DeliveryAddressActivity";

    /**
     * Copied from the intent extras in onCreate, except ischeck, which editAddress derives from
     * the toggle at save time.
     */
    String name, phone, address, isdefault, rid, area, bid, ischeck;
    private String number = "";
    RelativeLayout selectQu;
    /**
     * qu is the part of the address before the first '#', and xx is everything after it.
     */
    String qu="",xx="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and onClick, which dereference the injected views.
        x.view().inject(this);
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f) //状态栏字体为深色
                .barColor(R.color.white)  //状态栏颜色
                .navigationBarColor(R.color.status_color)
                .init();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        rid = bundle.getString("rid");
        bid = bundle.getString("bid");
        name = bundle.getString("name");
        phone = bundle.getString("phone");
        area = bundle.getString("area");
        address = bundle.getString("address");

        // 地址格式: 园区/小区#详细地址
        String [] parts= address.split("#", 2);
        qu=parts[0];
        if (parts.length>1){
            xx=parts[1];
        }else {
            xx="";
        }
        isdefault = bundle.getString("isdefault");

        initView();
        onClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        tvQuAddress = (TextView) findViewById(R.id.tv_qu_address);
        selectQu = (RelativeLayout) findViewById(R.id.select_qu);

        tv_address.setText(area);
        et_shou_name.setText(name);
        et_phone.setText(phone);
        et_address_xiangxi.setText(xx);
        // An empty community part shows the placeholder "请选择", which save validation rejects, so a
        // community must be picked; for example, "#Room 5" leads here.
        if (TextUtils.isEmpty(qu)){
            qu="请选择";
        }
        tvQuAddress.setText(qu);

        // Only the exact string "1" checks the default toggle; any other value leaves it
        // unchecked.
        if (isdefault.equals("1")) {
            checkbox_login.setChecked(true);
        } else {
            checkbox_login.setChecked(false);
        }

    }

    private void onClick() {
        selectQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new helper on every tap, so the popup and its list are built afresh each time.
                MyPopWindowUntils m = new MyPopWindowUntils();
                m.popWindow();
            }
        });


        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAddress();
            }
        });

        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = et_phone.getText().toString();
                // Checks run in order: name, phone via UtilBox.isMobileNO, detail, then community.
                // The first failure shows its toast, and editAddress runs only when all of them
                // pass.
                if (TextUtils.isEmpty(et_shou_name.getText().toString())){
                    ToastUtils.showToast("请填写收件人！");
                }else if(!UtilBox.isMobileNO(et_phone.getText().toString())){
                    ToastUtils.showToast("请填写正确手机号！");
                }else if(TextUtils.isEmpty(et_address_xiangxi.getText().toString())){
                    ToastUtils.showToast("请填写详细地址！");
                }else if(TextUtils.isEmpty(tvQuAddress.getText().toString())){
                    ToastUtils.showToast("请选择园区/小区！");
                }else if(tvQuAddress.getText().toString().equals("请选择")){
                    ToastUtils.showToast("请选择园区/小区！");
                }

                else {
                    editAddress();
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only once the text passes 10 characters, that is from the 11th digit on.
                // It only warns and never blocks saving.
                if (s.length() > 10) {
                    Log.e("check", "进入判定手机号码");
                    number = et_phone.getText().toString();
                    if (number.equals("")) {
                        mCusReginValidatePhone.setVisibility(View.GONE);
                    } else {
                        if (!isMobileNO(number)) {
                            Log.e("check", "进入判定手机号码1");
                            ToastUtils.showToast("手机号码不存在");
                        }
                    }
                }
            }
        });
    }

    /**
     * 手机号正则
     */
    public static boolean isMobileNO(String mobiles) {
        // Eleven digits: a three-digit prefix from the listed ranges, then eight digits.
        // "13912345678" matches; "16912345678" fails because 16 is not listed; the ten-digit
        // "1391234567" fails on length.
        Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[1-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void editAddress() {
        // The toggle maps to "1" for the default address and "0" otherwise.
        if (checkbox_login.isChecked()) {
            ischeck = "1";
        } else {
            ischeck = "0";
        }

        // Rejoins the two parts split in onCreate; for example, community "创新大厦" and detail "Room
        // 5" become "创新大厦#Room 5".
        String addrssss = tvQuAddress.getText().toString() + "#" + et_address_xiangxi.getText().toString();

        try {
            // The address is identified by bid and rid; area is sent as tv_address shows it, which
            // is the value from the extra.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/editAddress")
                    .addParams("bid", bid)
                    .addParams("rid", rid)
                    .addParams("name", et_shou_name.getText().toString())
                    .addParams("phone", et_phone.getText().toString() )
                    .addParams("area", tv_address.getText().toString())
                    .addParams("address", addrssss)
                    .addParams("isdefault", ischeck)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "regin s===========" + response);
                            try {
                                NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                // "200" closes the screen, "-200" only shows a toast, and any
                                // other code or a network error is only logged.
                                if (addressBean.getCode().equals("200")) {
                                    ToastUtils.showToast("修改成功");
                                    finish();
                                } else if (addressBean.getCode().equals("-200")) {

                                    ToastUtils.showToast("修改失败");
                                }

                            } catch (Exception ex) {
                                Log.e("trace", "DeliveryAddressActivity类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.e("trace", "DeliveryAddressActivity类:" + ex.getMessage());
        }
    }
    /**
     * Deletes the address identified by bid and rid, and closes the screen when the server returns
     * "200".
     */
    private void delAddress() {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/delAddress")
                    .addParams("bid", bid)
                    .addParams("rid", rid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // Unlike editAddress, a network failure here is reported to the user.
                            ToastUtils.showToast("服务器异常,请稍后重试");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "regin s===========" + response);
                            try {
                                NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                if (addressBean.getCode().equals("200")) {
                                    ToastUtils.showToast("删除成功");
                                    finish();
                                } else if (addressBean.getCode().equals("-200")) {
                                    ToastUtils.showToast("删除失败");
                                }

                            } catch (Exception ex) {
                                Log.e("trace", "DeliveryAddressActivity类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.e("trace", "DeliveryAddressActivity类:" + ex.getMessage());
        }
    }

    /**
     * Holds one PopupWindow, which is created on the first popWindow call of an instance and
     * reused by later calls on that same instance.
     */
    public class MyPopWindowUntils {

        PopupWindow mPopupWindow;
        View view;
        PopAdapter popAdapter;
        List<String> lists = new ArrayList<String>();
        /**
         * The fixed community names offered in the popup.
         */
        String[] strAd = {"长江道壹号", "天山风景", "统一企业", "创新大厦", "润江总部", "博深工具", "金环模具", "方亿科技园"};
        View popView;

        public void popWindow() {

            view = selectQu;
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // With Gravity.BOTTOM the y offset counts up from the bottom edge; a frame top of 60
            // plus a selectQu height of 120 places the popup 180 px up.
            int yOffset = frame.top + view.getHeight();
            if (mPopupWindow == null) {
                popView = getLayoutInflater().inflate(R.layout.action_overflow_popwindow, null);
                //点击其他地方消失
                mPopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, yOffset);
            } else {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, yOffset);
            }
            GridView gv = (GridView) popView.findViewById(R.id.pop_gv);
            // Copies the names into lists, which backs both PopAdapter and the click lookup below.
            for (int i = 0; i < strAd.length; i++) {

                lists.add(strAd[i]);

            }
            popAdapter = new PopAdapter(DeliveryAddressActivity.this, lists);
            gv.setAdapter(popAdapter);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The chosen name becomes the part before '#' when editAddress rejoins the
                    // address.
                    tvQuAddress.setText(lists.get(i));
                    mPopupWindow.dismiss();
                }
            });
        }

    }
}

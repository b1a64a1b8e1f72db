/*
 * Collects a recipient name, phone number, detailed address, a park or community picked from a
 * fixed popup list and a default-address toggle, checks them when the save button is tapped, and
 * posts them to the server's add-address endpoint. A reply code of "200" closes the screen.
 * onCreate injects the annotated views, then initView looks up the two remaining views and reads
 * the stored user id, and then onClick attaches the listeners. The inner popup class writes the
 * chosen community into tvQuAddress. Both the validation and the request read that label at the
 * moment they run.
 */
package com.example.administrator.business.Activity.DeliveryAddress;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.business.Adapter.PopAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Utils.UtilBox;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_new_address)
public class NewAddressActivity extends BaseActivity {

    private final String TAG = "NewAddressActivity";

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.bt_recharge)
    Button bt_recharge;
    @ViewInject(R.id.et_shou_name)
    EditText et_shou_name;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_address_xiangxi)
    EditText et_address_xiangxi;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.checkbox_login)
    ToggleButton checkbox_login;

    /**
     * These two views are not injected; initView looks them up, and it must run before onClick,
     * which attaches a listener to selectQu.
     */
    RelativeLayout selectQu;
    TextView tvQuAddress;

    /**
     * A null userid makes the save button do nothing at all.
     */
    String userid;
    /**
     * Set to "1" or "0" from the toggle on every save tap, before validation, so CallInterface
     * sends the toggle's state at that moment.
     */
    String ischeck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView and onClick, because both use the injected views.
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarDarkFont(true,0.2f).
                barColor(R.color.white).
                navigationBarColor(R.color.status_color).
                init();
        initView();
        onClick();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Reads every field at call time and joins the picked community and the detailed text with
     * "#", so "创新大厦" plus "3楼" becomes "创新大厦#3楼". The area parameter comes from tv_address, a
     * different label from tvQuAddress.
     */
    private void CallInterface() {
        String addresss = tvQuAddress.getText().toString() + "#" + et_address_xiangxi.getText().toString();
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/addAddress")
                    .addParams("bid",userid)
                    .addParams("name",et_shou_name.getText().toString())
                    .addParams("phone",et_phone.getText().toString())
                    .addParams("area",tv_address.getText().toString())
                    .addParams("address",addresss)
                    .addParams("isdefault",ischeck)
                    .build().execute(new StringCallback(){

                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed request is only logged, so the screen stays open and shows no
                    // message.
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.e(TAG, "regin s===========" + s);
                    try {
                        NewAddressBean addressBean = mGson.fromJson(s, NewAddressBean.class);
                        // Codes other than "200" and "-200" are ignored. A missing code throws,
                        // and the catch below logs it.
                        if (addressBean.getCode().equals("200")){
                            ToastUtils.showToast("添加成功");
                            finish();
                        }else if (addressBean.getCode().equals("-200")){
                            ToastUtils.showToast("添加失败");
                        }
                    }catch (Exception e){
                        Log.e("sai",TAG+"类:"+e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.e("sai",TAG+"类:"+e.getMessage());
        }
    }
    private void initView(){
        tvQuAddress = (TextView) findViewById(R.id.tv_qu_address);
        selectQu = (RelativeLayout) findViewById(R.id.select_qu);
        userid = MySharedPreferences.getValueByKey(getContext(),"userid");
    }

    private void onClick(){
        selectQu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user id the tap is ignored and no toast appears.
                if (userid != null){
                    if (checkbox_login.isChecked()){
                        ischeck = "1";
                    }else {
                        ischeck = "0";
                    }
                    // The checks run in this order, and only the first one that fails shows its
                    // toast. The phone format rule is whatever UtilBox.isMobileNO accepts.
                    if (TextUtils.isEmpty(et_shou_name.getText().toString())){
                        ToastUtils.showToast("请填写收件人！");
                    }else if (!UtilBox.isMobileNO(et_phone.getText().toString())){
                        ToastUtils.showToast("请填写正确手机号！");
                    }else if (TextUtils.isEmpty(et_address_xiangxi.getText().toString())){
                        ToastUtils.showToast("请填写详细地址！");
                    }else if (TextUtils.isEmpty(tvQuAddress.getText().toString())){
                        ToastUtils.showToast("请选择园区/小区！");
                    }else if (tvQuAddress.getText().toString().equals("请选择")){
                        ToastUtils.showToast("请选择园区/小区！");
                    }else{
                        CallInterface();
                    }
                }
            }
        });
    }


    /**
     * 类描述：自定义PopWindow
     */
    public class MyPopWindowUntils {

        /**
         * The anchor view, reset to selectQu on each popWindow call.
         */
        View view;
        View popView;
        PopupWindow mPopupWindow;
        PopAdapter popAdapter;
        /**
         * Backs the grid adapter. The item click handler reads it by position, and popWindow
         * appends strAd to it.
         */
        List<String> lists = new ArrayList<>();
        String[] strAd = {"长江道壹号", "天山风景", "统一企业", "创新大厦", "润江总部", "博深工具", "金环模具", "方亿科技园"};

        /**
         * Builds the PopupWindow on the first call only and reuses it afterwards. It then shows
         * the window and binds a new adapter and click listener to the grid.
         */
        public void popWindow() {
            view = selectQu;
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // Offset from the bottom edge, equal to the visible frame top plus the anchor height.
            // For example, a top of 72 px and a 120 px selectQu give 192.
            int statusBarHeight = frame.top + view.getHeight();
            if (mPopupWindow == null) {
                popView = getLayoutInflater().inflate(R.layout.action_overflow_popwindow, null);
                // The window is focusable, and together with the background drawable and
                // setOutsideTouchable, a touch outside the window closes it.
                mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                // 设置popWindow的显示和消失动画
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                // 在底部显示
                mPopupWindow.showAtLocation(view,
                        Gravity.BOTTOM, 0,
                        statusBarHeight);
            } else {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, statusBarHeight);
            }

            // popView is created only on the first call and is reused on later calls.
            GridView gv = (GridView) popView.findViewById(R.id.pop_gv);

            for (int i = 0; i < strAd.length; i++) {
                lists.add(strAd[i]);
            }
            popAdapter = new PopAdapter(NewAddressActivity.this, lists);
            gv.setAdapter(popAdapter);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Writes the tapped name into tvQuAddress, where the save checks and
                    // CallInterface pick it up.
                    tvQuAddress.setText(lists.get(i));
                    mPopupWindow.dismiss();
                }
            });
        }
    }
}

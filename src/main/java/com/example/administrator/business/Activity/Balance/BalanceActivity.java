/*
 * Shows the buyer's account balance and links to the top-up, withdrawal and balance-detail
 * screens. onCreate injects the views, styles the system bars, then wires the click handlers.
 * onStart posts the stored user id to the balance endpoint every time the screen becomes visible.
 * The parsed amount is kept in the balance field, shown in tv_balance, and handed to the
 * withdrawal screen as the "account" extra.
 */
package com.example.administrator.business.Activity.Balance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的余额：充值、提现、余额明细
 */
@ContentView(R.layout.activity_balance)
public class BalanceActivity extends BaseActivity {
    // 返回
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    // 余额
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    // 充值
    @ViewInject(R.id.ll_chongzhi)
    LinearLayout ll_chongzhi;
    // 提现
    @ViewInject(R.id.ll_tixian)
    LinearLayout ll_tixian;
    // 余额明细
    @ViewInject(R.id.ll_mingxi)
    LinearLayout ll_mingxi;
    /**
     * Starts at "0.00" so the withdrawal screen always receives some value, even when the request
     * has not returned yet or has failed. It is replaced only by a response whose code is "200".
     */
    String balance = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initData, which calls methods on the injected fields; before
        // this line those fields are still null.
        x.view().inject(this);
        // 状态栏
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        initData();
    }

    // 充值后回到本页时刷新余额
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first launch right after onCreate and again on every return to the screen, so
        // each visit costs one request.
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 事件
    private void initData() {
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BalancePrepaidActivity.class);
            }
        });
        ll_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the field holds at click time, which is "0.00" if no successful
                // response has arrived yet.
                startActivity(new Intent(BalanceActivity.this, CashWithdrawalActivity.class).putExtra("account", balance));
            }
        });
        ll_mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(TouchBalanceActivity.class);
            }
        });
    }

    // 余额 {code, data:{balance}}
    private void getBalance() {
        try {
            // The request runs asynchronously. The outer try only covers building and queuing the
            // request; errors inside the callbacks are caught by the inner try.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/balance")
                    .addParams("id", MySharedPreferences.getValueByKey(this, "userid"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged, so the displayed balance and the
                            // balance field keep their previous values.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("BalanceActivity", "regin s===========" + response);
                            try {
                                JSONObject jsObj = JSONObject.parseObject(response);
                                // Because code is read with getString, a numeric 200 and a string
                                // "200" both match.
                                if ("200".equals(jsObj.getString("code"))) {
                                    // For example, {"code":"200","data":{"balance":"12.50"}}
                                    // stores "12.50" and shows ￥12.50. If data is missing, the
                                    // null dereference is caught below and nothing changes.
                                    balance = jsObj.getJSONObject("data").getString("balance");
                                    tv_balance.setText("￥" + balance);
                                } else {
                                    showToast(jsObj.getString("msg"));
                                }
                            } catch (Exception e) {
                                // This also catches a body that is not valid JSON.
                                Log.e("sai", "BalanceActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "BalanceActivity类:" + e.getMessage());
        }
    }
}

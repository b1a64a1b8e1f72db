/*
 * Shows the withdrawable balance passed in by the calling screen and lets the user fill the
 * withdrawal amount with all of it; the back row closes the screen.
 */
package com.example.administrator.business.Activity.Balance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现
 */
@ContentView(R.layout.activity_cashwithdrawal)
public class CashWithdrawalActivity extends BaseActivity {
    // 返回
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    // 申请
    @ViewInject(R.id.bt_recharge)
    Button bt_recharge;
    // 可提现金额
    @ViewInject(R.id.tv_ketixian)
    TextView tv_ketixian;
    // 提现金额
    @ViewInject(R.id.et_amount)
    EditText et_amount;
    // 全部
    @ViewInject(R.id.tv_quanbu)
    TextView tv_quanbu;
    // 全部的金额账户
    String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // 状态栏
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // The caller must put the balance string under the extra "account"; that same string is
        // shown in the label and later copied into the amount field, with no parsing in between.
        account = getIntent().getStringExtra("account");
        tv_ketixian.setText("可提现金额￥" + account);
        initData();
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
        tv_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the full withdrawable amount into the field as text; the user can still
                // edit it afterwards.
                et_amount.setText(account);
            }
        });
    }
}

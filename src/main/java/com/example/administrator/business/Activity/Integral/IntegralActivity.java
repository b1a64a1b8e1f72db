/*
 * Points screen: a total-points header, a ViewPager with daily-task and points-detail pages, and a
 * link to the points mall. onStart fetches the score each time the screen becomes visible and
 * writes it into tv_jifen. Tab labels and pages are kept in sync: a tap sets the page, and each
 * page change recolours the labels.
 */
package com.example.administrator.business.Activity.Integral;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Integral.IntegralFragment.JiFenFragment;
import com.example.administrator.business.Activity.Integral.IntegralFragment.RiChangFragment;
import com.example.administrator.business.Activity.IntegralMall.IntegralMallActivity;
import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的积分：总积分，日常任务（签到）、积分明细，积分商城入口
 */
@ContentView(R.layout.activity_integral)
public class IntegralActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    // 总积分:N（RiChangFragment 读取）
    @ViewInject(R.id.tv_jifen)
    TextView tv_jifen;
    @ViewInject(R.id.tv_integral_mall)
    TextView tv_integral_mall;
    @ViewInject(R.id.tv_richang)
    TextView tv_richang;
    @ViewInject(R.id.tv_mingxi)
    TextView tv_mingxi;
    @ViewInject(R.id.id_page_vp)
    ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_integral_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(IntegralMallActivity.class);
            }
        });
        tv_richang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the daily-task fragment and page 1 is the points detail, matching the
                // order of fragmentList below.
                mPager.setCurrentItem(0);
            }
        });
        tv_mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }
        });
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new RiChangFragment());//日常任务
        fragmentList.add(new JiFenFragment());//积分明细
        mPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // The listener is registered after the adapter, so the initial highlight for page 0 is
        // applied by hand.
        setTabColor(0);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabColor(position);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing on every onStart updates the total after returning from the points mall or
        // any other screen.
        getScore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void setTabColor(int index) {
        tv_richang.setTextColor(index == 0 ? Color.parseColor("#ff0000") : Color.BLACK);
        tv_mingxi.setTextColor(index == 1 ? Color.parseColor("#ff0000") : Color.BLACK);
    }

    // 总积分：积分接口的 data.score
    private void getScore() {
        try {
            // Asks for page 1 with 10 rows, but only data.score is used here.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/score")
                    .addParams("id", MySharedPreferences.getValueByKey(this, "userid"))
                    .addParams("page", "1")
                    .addParams("rows", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged, and the header keeps its previous
                            // text.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("IntegralActivity", "regin s===========" + response);
                            try {
                                // Unlike the balance request, the code field is not checked: any
                                // response that has a data object displays its score. For example,
                                // {"data":{"score":"120"}} shows 总积分:120. A missing data object
                                // throws, the error is caught below, and the header stays
                                // unchanged.
                                JSONObject data = JSONObject.parseObject(response).getJSONObject("data");
                                tv_jifen.setText("总积分:" + data.getString("score"));
                            } catch (Exception e) {
                                Log.e("sai", "IntegralActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "IntegralActivity类:" + e.getMessage());
        }
    }
}

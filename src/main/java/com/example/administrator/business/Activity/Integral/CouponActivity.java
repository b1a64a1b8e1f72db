/*
 * Coupon screen with two ViewPager pages, unused and used, each backed by a fragment. Tapping a
 * tab label switches the page, and every page change recolours the labels, so the highlight
 * follows both taps and swipes.
 */
package com.example.administrator.business.Activity.Integral;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Activity.Integral.CouponFragment.FragmentWeiYong;
import com.example.administrator.business.Activity.Integral.CouponFragment.FragmentYiYong;
import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的优惠券：未使用、已使用
 */
@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.tv_weiyong)
    TextView tv_weiyong;
    @ViewInject(R.id.tv_yiyong)
    TextView tv_yiyong;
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
        tv_weiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the unused-coupons fragment, matching its position in fragmentList.
                mPager.setCurrentItem(0);
            }
        });
        tv_yiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }
        });
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new FragmentWeiYong());//未使用
        fragmentList.add(new FragmentYiYong());//已使用
        mPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // The listener is added after the adapter, so the highlight for the initial page 0 is set
        // directly here.
        setTabColor(0);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabColor(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void setTabColor(int index) {
        // Only pages 0 and 1 exist. Each label is highlighted exactly when its own page is
        // selected.
        tv_weiyong.setTextColor(index == 0 ? Color.parseColor("#ff0000") : Color.BLACK);
        tv_yiyong.setTextColor(index == 1 ? Color.parseColor("#ff0000") : Color.BLACK);
    }
}

/*
 * Shows one point-mall product as two swipeable pages, the product page and its introduction, with
 * two text tabs above them. onCreate copies the product id from the launching intent into the
 * static pid, wires the tabs and the back button, then builds the pager. onStart refreshes the
 * static bid with the stored user id. Tab clicks move the pager, and the page-change listener
 * records the current page and colours its tab red and the other tab black.
 */
package com.example.administrator.business.Activity.IntegralMall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fgmt_integralmall_detail)
public class IntegralMallDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_shangpin)
    TextView tv_shangpin;
    @ViewInject(R.id.tv_xiangqing)
    private TextView tv_xiangqing;
    @ViewInject(R.id.id_page_vp)
    ViewPager mPager;
    @ViewInject(R.id.iv_msg_goback)
    ImageView iv_msg_goback;

    /**
     * Public statics, so any class can read the current product id (pid) and user id (bid) without
     * the intent. Each detail screen opened overwrites them, so they hold the latest one.
     */
    public static String bid, pid;

    Context mContext = null;
    private List<Fragment> fragmentList = new ArrayList<>();//滑动子layout
    private int currIndex;//当前页卡编号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).navigationBarColor(R.color.status_color)
                .init();

        Intent intent = getIntent();
        // Set before initViewPager creates the two fragments, so pid already holds this product's
        // id when they are built.
        pid = intent.getStringExtra("integralmall_id");//商品id
        initData();

        initViewPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bid = MySharedPreferences.getValueByKey(IntegralMallDetailActivity.this, "userid");
    }

    //初始化
    private void initData() {
        tv_shangpin.setOnClickListener(new tvOnClickListener(0));
        tv_xiangqing.setOnClickListener(new tvOnClickListener(1));
        iv_msg_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //初始化viewPger滑动效果
    private void initViewPager() {
        // Page order matters: index 0 is the product and index 1 the introduction, matching the
        // tab indices 0 and 1 passed to tvOnClickListener.
        fragmentList = new ArrayList<Fragment>();
        Fragment pagFragment1 = new IntegralMallFragment();//商品
        Fragment pagFragment2 = new IntegralMallDetailFragment();//商品介绍

        fragmentList.add(pagFragment1);
        fragmentList.add(pagFragment2);
        mPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // currIndex is still 0 on first build, so page 0 opens with the product tab in red.
        switch (currIndex) {
            case 0://商品
                mPager.setCurrentItem(0);
                tv_shangpin.setTextColor(Color.parseColor("#ff0000"));
                tv_xiangqing.setTextColor(Color.BLACK);
                break;
            case 1://商品介绍
                mPager.setCurrentItem(1);
                tv_xiangqing.setTextColor(Color.parseColor("#ff0000"));
                tv_shangpin.setTextColor(Color.BLACK);
                break;
        }
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private class tvOnClickListener implements View.OnClickListener {
        /**
         * The initial value is always overwritten by the constructor argument, which is the page
         * this tab selects.
         */
        private int index = currIndex;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
            mPager.setCurrentItem(index);//点击切换对应的page
        }
    }

    /**
     * ViewPager切换时引发事件处理
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Also fires after a tab click moves the pager, so tab colours stay in step whether
            // the user swipes or taps.
            currIndex = position;
            switch (position) {
                case 0:
                    tv_shangpin.setTextColor(Color.parseColor("#ff0000"));
                    tv_xiangqing.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_xiangqing.setTextColor(Color.parseColor("#ff0000"));
                    tv_shangpin.setTextColor(Color.BLACK);
                    break;
            }

        }
    }
}

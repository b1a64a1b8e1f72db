/*
 * Hosts the product screen: a three-page ViewPager with product, detail and review tabs, plus a
 * back control. onCreate injects the annotated views, styles the system bars and reads pid,
 * p_state, goback and content from the Intent. pid and p_state are static, so the page fragments
 * can read them; GoodsMsgPinFrament uses GoodsMsg.pid in its review request. goback decides where
 * both the back icon and the back key lead. "TopBanner" opens FgmtCusActivity, "initial" opens
 * InitialActivity with content, and any other value just finishes.
 */
package com.example.administrator.business.Activity.GoodsMsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.InitialFrament.InitialActivity;
import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//导航
public class GoodsMsg extends BaseActivity {
    /**
     * Starts at 0 and is updated by onPageSelected. initViewPager reads it to pick the first
     * highlighted tab.
     */
    private int currIndex;
    Context mContext = null;
    private List<Fragment> fragmentList = new ArrayList<>();
    @ViewInject(R.id.id_page_vp)
    ViewPager mPager;

    @ViewInject(R.id.tv_shangpin)
    TextView tv_shangpin;

    @ViewInject(R.id.tv_pingjia)
    TextView tv_pingjia;

    @ViewInject(R.id.iv_msg_goback)
    ImageView iv_msg_goback;

    /**
     * Static and refreshed from preferences in every onStart, so it holds the user id stored at
     * the time this screen last became visible.
     */
    public static String bid;
    private String goback;
    private String id;
    /**
     * Static, so it is overwritten by each launch of this activity. Fragments read it while
     * building their requests.
     */
    public static String pid;  //获取商品id

    public static String p_state;
    private String content, name;

    @ViewInject(R.id.tv_xiangqing)
    private TextView tv_xiangqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsmsg);
        // xUtils fills the @ViewInject fields here. This must run after setContentView and before
        // initData and initViewPager use those views.
        x.view().inject(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)//修改状态栏字体颜色
                .barColor(R.color.white)//修改状态栏的背景颜色
                .navigationBarColor(R.color.status_color)
                .init();

        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        p_state = intent.getStringExtra("p_state");
        goback = intent.getStringExtra("goback");

        content = intent.getStringExtra("content");
        // Setting a default makes goback non-null, so goback.equals in the back icon handler
        // cannot throw, and an absent value takes the plain finish branch.
        if (TextUtils.isEmpty(goback)) {
            goback = "1";
        }

        Log.d("mm", "id" + id);
        Log.d("mm", "pid" + pid);
        initData();
        initViewPager(); //导航
    }

    @Override
    protected void onStart() {
        super.onStart();
        bid = MySharedPreferences.getValueByKey(this, "userid");
    }


    /**
     * 点击事件
     */
    private void initData() {
        tv_shangpin.setOnClickListener(new tvOnClickListener(0));
        tv_xiangqing.setOnClickListener(new tvOnClickListener(1));
        tv_pingjia.setOnClickListener(new tvOnClickListener(2));
        // Same routing as onKeyDown, except that here each branch calls finish on its own.
        iv_msg_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goback.equals("TopBanner")) {
                    Intent intent = new Intent(GoodsMsg.this, FgmtCusActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("initial".equals(goback)) {
                    startActivity(new Intent(GoodsMsg.this, InitialActivity.class).putExtra("content", content));
                    finish();
                } else {
                    finish();
                }
            }
        });

    }

    //点击屏幕返回的键位
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes according to goback, then finishes and returns false without calling super. The
        // default back handling is therefore skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("TopBanner".equals(goback)) {
                startActivity(new Intent(GoodsMsg.this, FgmtCusActivity.class));
            }else if ("initial".equals(goback)) {
                startActivity(new Intent(GoodsMsg.this, InitialActivity.class).putExtra("content", content));
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //判断点击事件
    private class tvOnClickListener implements View.OnClickListener {
        /**
         * The constructor always replaces this initial value with the index it is given.
         */
        private int index = currIndex;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }


    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new GoodsMsgShangPinFragment());
        fragmentList.add(new GoodsMsgXiangFragment());
        fragmentList.add(new GoodsMsgPinFrament());

        mPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // currIndex is 0 when the activity is created, so on launch this selects page 0 and turns
        // the product tab red.
        switch (currIndex) {
            case 0:
                mPager.setCurrentItem(0);
                tv_shangpin.setTextColor(Color.parseColor("#ff0000"));
                tv_xiangqing.setTextColor(Color.parseColor("#000000"));
                tv_pingjia.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                mPager.setCurrentItem(1);
                tv_xiangqing.setTextColor(Color.parseColor("#ff0000"));
                tv_shangpin.setTextColor(Color.parseColor("#000000"));
                tv_pingjia.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                mPager.setCurrentItem(2);
                tv_pingjia.setTextColor(Color.parseColor("#ff0000"));
                tv_xiangqing.setTextColor(Color.parseColor("#000000"));
                tv_shangpin.setTextColor(Color.parseColor("#000000"));
                break;

        }
        // The listener is attached after the initial selection, so onPageSelected is not called
        // for the starting page.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity when the screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        ImmersionBar.with(this).destroy();
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the tab colours change here. Pages 0, 1 and 2 map to the product, detail and
            // review tabs.
            currIndex = position;
            switch (position) {
                case 0:
                    tv_shangpin.setTextColor(Color.parseColor("#ff0000"));
                    tv_xiangqing.setTextColor(Color.parseColor("#000000"));
                    tv_pingjia.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    tv_xiangqing.setTextColor(Color.parseColor("#ff0000"));
                    tv_shangpin.setTextColor(Color.parseColor("#000000"));
                    tv_pingjia.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    tv_pingjia.setTextColor(Color.parseColor("#ff0000"));
                    tv_xiangqing.setTextColor(Color.parseColor("#000000"));
                    tv_shangpin.setTextColor(Color.parseColor("#000000"));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

/*
 * Lists a category's products in four ViewPager pages, one per sort order: default, sales, rating
 * and price. onCreate reads the id, name and tiao extras; id and name go into static fields that
 * the page fragments read. Tabs and pages stay in sync in both directions: tapping a tab switches
 * the page, and each page change recolours the tabs. Where back leads depends on tiao.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.FenLeiChildActivity;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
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
 * 分类商品列表：默认、销量、好评、价格 四个排序tab
 * extra：id 分类id，name 标题，tiao="feilei" 从分类页进入；"子分类" 打开本分类的子分类
 */
@ContentView(R.layout.activity_shangpin)
public class ShangPinActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.tv_top_bar_title)
    TextView tv_top_bar_title;
    @ViewInject(R.id.id_page_vp)
    ViewPager viewPager;
    @ViewInject(R.id.tv_spmoren)
    TextView tv_spmoren;
    @ViewInject(R.id.tv_spnum)
    TextView tv_spnum;
    @ViewInject(R.id.tv_sphaoping)
    TextView tv_sphaoping;
    @ViewInject(R.id.tv_spprice)
    TextView tv_spprice;
    @ViewInject(R.id.tv_zifenlei)
    TextView tv_zifenlei;

    // ShangPin* 四个fragment读取的分类id
    public static String id, name;
    /**
     * "feilei" means the screen was opened from the category page. Any other value, including
     * null, sends back navigation to the main screen.
     */
    String tiao;
    /**
     * Tab order matches the fragment order in initViewPager, so a tab's index is also its page
     * index.
     */
    private TextView[] tabs;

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
        Intent intent = getIntent();
        // Because these fields are static, they always hold the values of the most recently
        // created instance.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        tiao = intent.getStringExtra("tiao");
        tv_top_bar_title.setText(name);

        tabs = new TextView[]{tv_spmoren, tv_spnum, tv_sphaoping, tv_spprice};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new tvOnClickListener(i));
        }
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tv_zifenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sub-category screen for this same category, passing its id as "cid".
                startActivity(new Intent(ShangPinActivity.this, FenLeiChildActivity.class).putExtra("cid", id));
            }
        });
        // Must run after the tabs array is built, because setTabColor loops over it.
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // These pages must stay in the same order as the tabs array: default, sales, rating,
        // price.
        fragmentList.add(new ShangPinMoRenFragment());
        fragmentList.add(new ShangXiaoLiangFragment());
        fragmentList.add(new ShangPinHaopingFragment());
        fragmentList.add(new ShangPinJiaGeFragment());
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        // The page listener is registered after setCurrentItem, so the first page's highlight is
        // applied by hand here.
        setTabColor(0);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabColor(position);
            }
        });
    }

    private void setTabColor(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#ff0000") : Color.BLACK);
        }
    }

    private class tvOnClickListener implements View.OnClickListener {
        private int index;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only switches the page. The recolouring comes from onPageSelected, and tapping the
            // tab that is already showing changes nothing.
            viewPager.setCurrentItem(index);
        }
    }

    // 从分类页进入的返回分类页；首页进入的回到主页面
    private void goBack() {
        if (!"feilei".equals(tiao)) {
            startActivity(new Intent(this, FgmtCusActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same tiao-based route as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

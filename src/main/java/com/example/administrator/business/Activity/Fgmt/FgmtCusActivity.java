/*
 * Main screen with four tabs (home, member, cart, mine), each backed by a fragment inside
 * fl_content. A fragment is created the first time its tab is selected and kept in the fragments
 * array; later switches only hide and show fragments, so their state survives. The "open" intent
 * extra picks the starting tab. The back key is handed to isExit instead of closing the activity.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.business.Activity.InitialFrament.InitialFragment;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页面：首页、会员、购物车、我的 四个tab
 * extra "open"："2" 购物车，"3" 我的，其他 首页
 */
@ContentView(R.layout.activity_fgmtcus)
public class FgmtCusActivity extends BaseActivity {
    @ViewInject(R.id.tv_tab_home)
    TextView tv_tab_home;
    @ViewInject(R.id.tv_tab_vip)
    TextView tv_tab_vip;
    @ViewInject(R.id.tv_tab_cart)
    TextView tv_tab_cart;
    @ViewInject(R.id.tv_tab_mine)
    TextView tv_tab_mine;

    /**
     * Ordered home, member, cart, mine, which is the same order as the fragments array and
     * newFragment. Click listeners and the highlight loop depend on this index match.
     */
    private TextView[] tabs;
    // 首次选中时才创建，之后只 show/hide（购物车在 onHiddenChanged 中刷新）
    private Fragment[] fragments = new Fragment[4];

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
        // This must come after injection, or the array would hold nulls.
        tabs = new TextView[]{tv_tab_home, tv_tab_vip, tv_tab_cart, tv_tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new tabOnClickListener(i));
        }
        // A null or unrecognised extra falls through to tab 0.
        String open = getIntent().getStringExtra("open");
        if ("2".equals(open)) {
            selectTab(2);
        } else if ("3".equals(open)) {
            selectTab(3);
        } else {
            selectTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Any index other than 1–3, including 0, returns the home fragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return VipFgmt.newInstance("会员");
            case 2:
                return ShopCartFgmt.newInstance("购物车");
            case 3:
                return MineFgmt.newInstance("我的");
            default:
                return InitialFragment.newInstance("首页");
        }
    }

    // 显示第 index 个tab，隐藏其他
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment already created except the target. Null slots are skipped because
        // those fragments were never added.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        // The first selection of a tab adds a new fragment. Later selections show the existing
        // instance, so tapping the current tab again just shows it again without recreating it.
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab is highlighted and all others get the grey colour, so exactly one
            // tab is highlighted at a time.
            tabs[i].setTextColor(i == index ? Color.parseColor("#ff0000") : Color.parseColor("#666666"));
        }
    }

    /**
     * Each listener stores its own index, so clicks never depend on the loop variable from
     * onCreate.
     */
    private class tabOnClickListener implements View.OnClickListener {
        private int index;

        public tabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            selectTab(index);
        }
    }

    // 主页面按返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here means the default back handling never finishes this
        // activity; isExit decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

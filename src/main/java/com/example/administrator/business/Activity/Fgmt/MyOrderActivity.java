/*
 * Shows the user's orders as five swipeable fragment pages under five text labels, with the
 * selected label drawn red and the others black. onCreate reads the starting page index from the
 * launching intent's "currIndex" string extra, then builds the labels and then the pager. initView
 * must run before initViewPager because the initial switch recolors labels that initView looks up.
 * After setup, label clicks move the pager, and MyOnPageChangeListener keeps the label colors and
 * currIndex in step with the visible page. Leaving through the back arrow or the back key starts
 * FgmtCusActivity with "open" set to "3" and finishes this screen.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * The labels in this order, index 0 to 4, match the fragment order in fragmentList and the
     * index handed to each tvOnClickListener.
     */
    private TextView tv_allorder;
    private TextView tv_waitpay;
    private TextView tv_waitrecive;
    private TextView tv_waitassess;
    private TextView tv_waitback;
    private ViewPager viewPager;
    //当前页面
    private int currIndex;
    private ImageView iv_myorder_goback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        // Sets dark status bar icons on a white bar; the destroy call in onDestroy releases this
        // setup when the activity ends.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // The extra arrives as a string and is parsed here, so a missing or non-numeric value
        // makes Integer.valueOf throw NumberFormatException and the activity fails to start. For
        // example, "2" opens the third page.
        currIndex= Integer.valueOf(getIntent().getStringExtra("currIndex"));
        initView();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initView() {
        tv_allorder = (TextView) findViewById(R.id.tv_allorder);
        tv_waitpay = (TextView) findViewById(R.id.tv_waitpay);
        tv_waitrecive = (TextView) findViewById(R.id.tv_waitrecive);
        tv_waitassess = (TextView) findViewById(R.id.tv_waitassess);
        tv_waitback = (TextView) findViewById(R.id.tv_waitback);
        iv_myorder_goback = (ImageView) findViewById(R.id.iv_myorder_goback);
        // Each label carries its fixed page index. A click only moves the pager, and the
        // recoloring then comes from onPageSelected.
        tv_allorder.setOnClickListener(new tvOnClickListener(0));
        tv_waitpay.setOnClickListener(new tvOnClickListener(1));
        tv_waitrecive.setOnClickListener(new tvOnClickListener(2));
        tv_waitassess.setOnClickListener(new tvOnClickListener(3));
        tv_waitback.setOnClickListener(new tvOnClickListener(4));
        iv_myorder_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to FgmtCusActivity with "open" set to "3" instead of only finishing,
                // the same route onKeyDown takes for the back key.
                Intent intent=new Intent(MyOrderActivity.this,FgmtCusActivity.class);
                intent.putExtra("open","3");
                MyOrderActivity.this.startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Holds the five page fragments in label order. The adapter receives this list, so a position
     * here is the pager position.
     */
    private List<Fragment> fragmentList;

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.shouhouviewpager);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new AllOrderFragment());
        fragmentList.add(new WaitPayFragment());
        fragmentList.add(new WaitReciveFragment());
        fragmentList.add(new WaitAssessFragment());
        fragmentList.add(new WaitBackFragment());
        //设置预加载个数
        viewPager.setOffscreenPageLimit(5);
        // Five pages can have at most four neighbours, so the offscreen limit of 5 set above keeps
        // every fragment alive and none is rebuilt when the user switches pages.
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // The page listener is attached only after this switch, so setCurrentItem here never
        // reaches onPageSelected, and the switch sets the first colors itself. A currIndex outside
        // 0 to 4 matches no case, which leaves the pager on page 0 and the labels in their layout
        // colors.
        switch (currIndex) {
            case 0:
                viewPager.setCurrentItem(0);
                tv_allorder.setTextColor(Color.parseColor("#ff0000"));
                tv_waitpay.setTextColor(Color.parseColor("#000000"));
                tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                tv_waitassess.setTextColor(Color.parseColor("#000000"));
                tv_waitback.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                viewPager.setCurrentItem(1);
                tv_allorder.setTextColor(Color.parseColor("#000000"));
                tv_waitpay.setTextColor(Color.parseColor("#ff0000"));
                tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                tv_waitassess.setTextColor(Color.parseColor("#000000"));
                tv_waitback.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                viewPager.setCurrentItem(2);
                tv_waitback.setTextColor(Color.parseColor("#000000"));
                tv_allorder.setTextColor(Color.parseColor("#000000"));
                tv_waitpay.setTextColor(Color.parseColor("#000000"));
                tv_waitrecive.setTextColor(Color.parseColor("#ff0000"));
                tv_waitassess.setTextColor(Color.parseColor("#000000"));
                tv_waitback.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                viewPager.setCurrentItem(3);
                tv_allorder.setTextColor(Color.parseColor("#000000"));
                tv_waitpay.setTextColor(Color.parseColor("#000000"));
                tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                tv_waitassess.setTextColor(Color.parseColor("#ff0000"));
                tv_waitback.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                viewPager.setCurrentItem(4);
                tv_allorder.setTextColor(Color.parseColor("#000000"));
                tv_waitpay.setTextColor(Color.parseColor("#000000"));
                tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                tv_waitassess.setTextColor(Color.parseColor("#000000"));
                tv_waitback.setTextColor(Color.parseColor("#ff0000"));
                break;
        }
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Only onPageSelected does work. It records the new page in currIndex and paints that page's
     * label red and the other four black, in the same way as the initial switch in initViewPager.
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
            currIndex = position;
            switch (position) {
                case 0:
                    tv_allorder.setTextColor(Color.parseColor("#ff0000"));
                    tv_waitpay.setTextColor(Color.parseColor("#000000"));
                    tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                    tv_waitassess.setTextColor(Color.parseColor("#000000"));
                    tv_waitback.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    tv_allorder.setTextColor(Color.parseColor("#000000"));
                    tv_waitpay.setTextColor(Color.parseColor("#ff0000"));
                    tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                    tv_waitassess.setTextColor(Color.parseColor("#000000"));
                    tv_waitback.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    tv_waitback.setTextColor(Color.parseColor("#000000"));
                    tv_allorder.setTextColor(Color.parseColor("#000000"));
                    tv_waitpay.setTextColor(Color.parseColor("#000000"));
                    tv_waitrecive.setTextColor(Color.parseColor("#ff0000"));
                    tv_waitassess.setTextColor(Color.parseColor("#000000"));
                    tv_waitback.setTextColor(Color.parseColor("#000000"));
                    break;
                case 3:
                    tv_allorder.setTextColor(Color.parseColor("#000000"));
                    tv_waitpay.setTextColor(Color.parseColor("#000000"));
                    tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                    tv_waitassess.setTextColor(Color.parseColor("#ff0000"));
                    tv_waitback.setTextColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    tv_allorder.setTextColor(Color.parseColor("#000000"));
                    tv_waitpay.setTextColor(Color.parseColor("#000000"));
                    tv_waitrecive.setTextColor(Color.parseColor("#000000"));
                    tv_waitassess.setTextColor(Color.parseColor("#000000"));
                    tv_waitback.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }
    }

    /**
     * Moves the pager to the index fixed at construction. When that index differs from the current
     * page, the pager's page-selected callback updates the colors; clicking the label of the page
     * already shown changes nothing.
     */
    private class tvOnClickListener implements View.OnClickListener {
        private int index = currIndex;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }
    /**
     * The back key is caught here to open FgmtCusActivity with "open" set to "3" and finish this
     * screen, and the method returns false in that case. Any other key goes to the default
     * handling, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(this, FgmtCusActivity.class);
            intent.putExtra("open","3");
            startActivity(intent);
            finish();
            finish();
            flag=false;
        }else{
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}

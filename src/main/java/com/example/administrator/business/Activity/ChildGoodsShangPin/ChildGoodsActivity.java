/*
 * Shows one product category: the title comes from the "name" extra, and a grid of sub-categories
 * is loaded from the server for the category "id" extra and the saved "area_id". Below it, a
 * ViewPager holds four product-list fragments. Four tab labels switch between them, and the
 * selected label is coloured red while the others turn black. The category id is stored in a
 * public static field, and the fragments read that field for their own requests, so it must be set
 * in onCreate before they load. Tab clicks only move the pager, and the page-change listener does
 * all the recolouring.
 */
package com.example.administrator.business.Activity.ChildGoodsShangPin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.business.Adapter.GrideShangPinItemsAdapter;
import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.ShangPinBean;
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

@ContentView(R.layout.activity_shangpinxiangqing)
public class ChildGoodsActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    ImageView go_back;
    @ViewInject(R.id.id_page_vp)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_spmoren)
    private TextView tv_spmoren;

    @ViewInject(R.id.tv_spprice)
    TextView tv_spprice;
    @ViewInject(R.id.tv_spnum)
    TextView tv_spnum;
    @ViewInject(R.id.tv_sphaoping)
    TextView tv_sphaoping;
    @ViewInject(R.id.gv_vip_items)
    private GridView gv_pro;

    /**
     * Index of the selected tab, from 0 to 3. It starts at 0 and is updated only in
     * onPageSelected.
     */
    private int currIndex = 0;
    private List<Fragment> fragmentList;

    @ViewInject(R.id.tv_top_bar_title)
    TextView tv_top_bar_title;

    /**
     * These are static, so they are shared with the fragments (ChildHaopingFragment reads
     * ChildGoodsActivity.id). Each onCreate overwrites them, so a newer instance of this activity
     * changes the value that any older instance's fragments use.
     */
    public static String id,name;
    public static int page=1;
    String area_id;
    GrideShangPinItemsAdapter mAdapter;
    /**
     * Replaced as a whole list after each successful response, not appended to.
     */
    List<ShangPinBean.DataBean.CategoryBean> categoryBeen = new ArrayList<>();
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
        Intent intent =getIntent();
        // Set here, before initViewPager creates the fragments, so their later requests send this
        // category id.
        id = intent.getStringExtra("id");;
        name = intent.getStringExtra("name");;
        tv_top_bar_title.setText(name);

        area_id = MySharedPreferences.getValueByKey(this, "area_id");
        // An absent preference becomes an empty string, so the area_id request parameter always
        // gets a string value.
        if (area_id == null) {
            area_id = "";
        }
        // The listeners are wired first, then the pager and its fragments are built, and only then
        // is the sub-category grid requested. The response arrives asynchronously, after onCreate
        // returns.
        initData();
        initViewPager();
        getItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was tied to this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }



    /**
     * Sends one GET request for sub-categories. It asks for 10 rows of the static page with
     * sortType 3, plus the category id and area_id, and fills gv_pro from the response.
     */
    private void getItems() {
        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", id)
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "10")
                    .addParams("sortType", "3")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure is only logged. The grid keeps whatever it showed
                            // before, which is nothing on first load.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int mid) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                ShangPinBean shbean = mGson.fromJson(response, ShangPinBean.class);
                                // Only code "200" updates the grid. Any other code leaves the grid
                                // unchanged and logs nothing.
                                if (shbean.getCode().equals("200")) {
                                categoryBeen = shbean.getData().getCategory();
                                    // A new adapter is built over the new list each time, instead
                                    // of notifying an existing one.
                                    mAdapter = new GrideShangPinItemsAdapter(ChildGoodsActivity.this, categoryBeen);
                                    gv_pro.setAdapter(mAdapter);

                                }

                            } catch (Exception e) {
                                // A null body, code or data field throws here and ends up only in
                                // the log.
                                Log.e("sai", "ChildGoodsActivity类:" + e.getMessage());
                            }


                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "ChildGoodsActivity类:" + e.getMessage());
        }
    }




    private void initViewPager() {
        viewPager.setCurrentItem(0);
        // The list order fixes the page indices. Index 0 is ChildMoRenFragment (tv_spmoren), 1 is
        // ChildLiangFragment (tv_spnum), 2 is ChildHaopingFragment (tv_sphaoping) and 3 is
        // ChildJiaGeFragment (tv_spprice). These indices must match the ones passed to
        // tvOnClickListener and the switch cases.
        fragmentList = new ArrayList<Fragment>();
        ChildMoRenFragment moRenF = new ChildMoRenFragment();
        fragmentList.add(moRenF);
        ChildLiangFragment liangF = new ChildLiangFragment();
        fragmentList.add(liangF);
        ChildHaopingFragment haopingF = new ChildHaopingFragment();
        fragmentList.add(haopingF);
        ChildJiaGeFragment jiaGeF = new ChildJiaGeFragment();
        fragmentList.add(jiaGeF);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // On the first call currIndex is still 0, so case 0 runs: tv_spmoren turns red and the
        // other three labels turn black. This paints the starting state, because the listener is
        // attached only after this block.
        switch (currIndex) {
            case 0:
                viewPager.setCurrentItem(0);
                tv_spmoren.setTextColor(Color.parseColor("#ff0000"));
                tv_spnum.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                tv_spnum.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                tv_sphaoping.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_spnum.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                tv_spprice.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_spnum.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                break;

        }
        // From here on, every page change, whether by swipe or tab click, goes through
        // onPageSelected for recolouring.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initData() {
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_spmoren.setOnClickListener(new tvOnClickListener(0));
        tv_spnum.setOnClickListener(new tvOnClickListener(1));
        tv_sphaoping.setOnClickListener(new tvOnClickListener(2));
        tv_spprice.setOnClickListener(new tvOnClickListener(3));
    }
    /**
     * Maps one tab label to a pager index. A click only calls setCurrentItem, and the colour
     * change follows from onPageSelected.
     */
    private class tvOnClickListener implements View.OnClickListener {
        /**
         * The constructor always overwrites this initial value with the index it is given.
         */
        private int index = currIndex;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the position so that currIndex always names the page currently shown.
            currIndex = position;
            // Same colouring as in initViewPager: the label at the selected position turns red and
            // the other three turn black. For example, position 2 makes tv_sphaoping red.
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    tv_spmoren.setTextColor(Color.parseColor("#ff0000"));
                    tv_spnum.setTextColor(Color.BLACK);
                    tv_sphaoping.setTextColor(Color.BLACK);
                    tv_spprice.setTextColor(Color.BLACK);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    tv_spnum.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.BLACK);
                    tv_sphaoping.setTextColor(Color.BLACK);
                    tv_spprice.setTextColor(Color.BLACK);
                    break;
                case 2:
                    viewPager.setCurrentItem(2);
                    tv_sphaoping.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.BLACK);
                    tv_spnum.setTextColor(Color.BLACK);
                    tv_spprice.setTextColor(Color.BLACK);
                    break;
                case 3:
                    viewPager.setCurrentItem(3);
                    tv_spprice.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.BLACK);
                    tv_spnum.setTextColor(Color.BLACK);
                    tv_sphaoping.setTextColor(Color.BLACK);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}

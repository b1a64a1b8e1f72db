/*
 * Search screen that lists products by keyword with four sort tabs. onCreate injects views, reads
 * the stored area_id, runs a first search when a keyword came in, and builds a ViewPager of four
 * sort fragments. getItems posts name, sort type and area_id, then fills the screen's own grid
 * with the results, or shows the empty-state layout when no data comes back. Tab clicks and page
 * swipes keep one red tab in step with the current page. A new search reopens this activity with
 * the keyword, because the fragments read it only when they attach.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Adapter.InitialAdapter;
import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.InitialBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_initial_chackall)
public class InitialActivity extends BaseActivity {
    /**
     * Region filter sent with every search. initView fills it from shared preferences, and it is
     * "" when nothing is stored.
     */
    String area_id="";
    @ViewInject(R.id.iv_vi)
    RelativeLayout iv_vi;

    @ViewInject(R.id.et_sousuo)
    EditText et_sousuo;

    //默认
    private TextView tv_spmoren;
    private TextView tv_spnum;
    private TextView tv_sphaoping;
    //价格
    private TextView tv_spprice;

    private ViewPager viewPager;
    private List<android.support.v4.app.Fragment> fragmentList;
    /**
     * Page the tabs are colored for. It is still 0 when initViewPager runs, because only the page
     * listener changes it and that listener is registered afterwards.
     */
    private int currIndex = 0;
    private InitialAdapter mAdapter;
    @ViewInject(R.id.tv_sousuo)
    TextView tv_sousuo;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;

    /**
     * Current search text, never null after onCreate. Fragments copy it in onAttach through
     * getTitles.
     */
    String keyword="";

    GridView gv_vip_goods_sy;
    /**
     * Rows behind the activity grid. Each reply replaces it, and the grid's item click reads the
     * row by position from it.
     */
    List<InitialBean.DataBean.ListBean> listBeen=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils sets the @ContentView layout and fills the @ViewInject fields. initView's
        // findViewById calls depend on that layout.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // A keyword passed in through the "content" extra is searched straight away with the
        // default sort, in the stored area that initView reads. Opened from the home tab there is
        // none: the pages then list every product.
        keyword=getIntent().getStringExtra("content");
        if (keyword == null){
            keyword = "";
        }
        // initView runs first because getItems reads area_id when the request is built.
        initView();
        if (!TextUtils.isEmpty(keyword)){
            getItems(keyword,"");
        }
        initOnlick();
        initData();
        initViewPager();
    }

    /**
     * The tabs send sort codes "" (default), "3", "2" and "1". Each click colors its own tab red,
     * sets the other three black, searches the current keyword again and shows its sort page.
     */
    private void initOnlick() {
        tv_spmoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_spmoren.setTextColor(Color.parseColor("#ff0000"));
                tv_spnum.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                getItems(keyword,"");
                viewPager.setCurrentItem(0);
            }
        });
        tv_spnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_spnum.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                getItems(keyword,"3");
                viewPager.setCurrentItem(1);
            }
        });
        tv_sphaoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sphaoping.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_spnum.setTextColor(Color.BLACK);
                tv_spprice.setTextColor(Color.BLACK);
                getItems(keyword,"2");
                viewPager.setCurrentItem(2);
            }
        });
        tv_spprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_spprice.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.BLACK);
                tv_spnum.setTextColor(Color.BLACK);
                tv_sphaoping.setTextColor(Color.BLACK);
                getItems(keyword,"1");
                viewPager.setCurrentItem(3);
            }
        });
    }

    /**
     * Finds the four sort tabs, the pager and the activity's result grid, then loads area_id.
     */
    private void initView() {
        //默认
        tv_spmoren = (TextView) findViewById(R.id.tv_spmoren);
        tv_spnum = (TextView) findViewById(R.id.tv_spnum);
        tv_sphaoping = (TextView) findViewById(R.id.tv_sphaoping);
        //价格
        tv_spprice = (TextView) findViewById(R.id.tv_spprice);
        viewPager = (ViewPager) findViewById(R.id.shouhouviewpager);
        gv_vip_goods_sy = (GridView)findViewById(R.id.gv_vip_goods_sy);

        area_id= MySharedPreferences.getValueByKey(this,"area_id");
        if (area_id==null){
            area_id="";
        }
    }
    /**
     * The page order here matches the tab order: default, "3", "2", "1". The pager indexes that
     * the tabs pass to setCurrentItem depend on it.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new InitialSouSuoFragment1());
        fragmentList.add(new InitialSouSuoFragment2());
        fragmentList.add(new InitialSouSuoFragment3());
        fragmentList.add(new InitialSouSuoFragment4());
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        // Because currIndex is 0 here, the default tab is the one colored red on start.
        switch (currIndex){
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
        // The listener goes on last, so the setCurrentItem above does not change currIndex.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Records the page and recolors the tabs after a swipe. The setCurrentItem calls
            // target the page that is already selected. A swipe runs no search; only a tab click
            // does.
            currIndex = position;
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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * The back key does not pop the stack. It opens FgmtCusActivity and finishes this screen, and
     * every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean superBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, FgmtCusActivity.class));
            this.finish();
            superBack = false;
        } else {
            superBack = super.onKeyDown(keyCode, event);
        }

        return superBack;
    }
    private void initData() {
        // The on-screen back button takes the same route as the back key.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InitialActivity.this, FgmtCusActivity.class);
                startActivity(intent);
                InitialActivity.this.finish();
            }
        });
        tv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText() on an EditText does not give null, so the null check after it never
                // triggers. keyword ends up as the trimmed-free raw input, which may be empty.
                keyword=et_sousuo.getText().toString();
                // Clicking the default tab colors it, shows page 0 and searches the new text with
                // sort "" before the screen is restarted.
                tv_spmoren.performClick();
                if (keyword==null){
                    keyword="";
                }
                // Hides the soft keyboard before leaving.
                InputMethodManager m = (InputMethodManager) tv_sousuo.getContext().getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(tv_sousuo.getWindowToken(), 0);
                // The sort pages read the keyword when they attach: the screen opens again with it.
                startActivity(new Intent(InitialActivity.this, InitialActivity.class).putExtra("content", keyword));
                finish();
            }
        });

    }

    /**
     * Fragments read the keyword through this method in onAttach. When keyword already equals the
     * text box, it is set to the same text again, so it always returns keyword.
     */
    public String getTitles(){
        if (keyword.equals(et_sousuo.getText().toString())){
            this.keyword=et_sousuo.getText().toString();
        }
        return keyword;
    }


    /**
     * Sends one search request. content is the text, type is the sort code ("" for default), and
     * area_id is read at call time. Each reply builds a new adapter, so results from a later reply
     * replace earlier ones rather than adding to them.
     */
    private void getItems(final String content, String type){
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/search")
                    .addParams("name", content)
                    .addParams("type", type)
                    .addParams("area_id", area_id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("spmoren", "regin s===========" + response);
                    try {
                        InitialBean initiaBean = mGson.fromJson(response, InitialBean.class);
                        listBeen = new ArrayList<InitialBean.DataBean.ListBean>();
                        // When data is present, the grid is shown and the empty-state layout iv_vi
                        // is hidden. Otherwise a toast appears and the placeholder is shown
                        // instead.
                        if (initiaBean.getData() != null && !initiaBean.getData().equals("null")) {
                            gv_vip_goods_sy.setVisibility(View.VISIBLE);
                            iv_vi.setVisibility(View.GONE);
                            listBeen = initiaBean.getData().getList();
                            // A new adapter over the fresh list takes the place of any earlier
                            // one.
                            mAdapter = new InitialAdapter(InitialActivity.this, listBeen);
                            gv_vip_goods_sy.setAdapter(mAdapter);
                            mAdapter.notifyDataSetInvalidated();
                            gv_vip_goods_sy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent0 = new Intent(InitialActivity.this, GoodsMsg.class);
                                    // Opens the product page with its id. "goback" and "content"
                                    // let that screen return here with the same keyword, because
                                    // this activity finishes right after.
                                    intent0.putExtra("pid", listBeen.get(position).getId());
                                    intent0.putExtra("goback", "initial");
                                    intent0.putExtra("content", keyword);
                                    startActivity(intent0);
                                    InitialActivity.this.finish();
                                }
                            });
                        } else {
                            ToastUtils.showToast("没有相关商品");
                            gv_vip_goods_sy.setVisibility(View.GONE);
                            iv_vi.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e("sai", "InitialActivity类:" + e.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            Log.e("sai", "InitialActivity类:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Clearing pending OkHttpUtils work is wrapped in a try, so a failure there is logged
            // and the status bar and super teardown still run.
            OkHttpUtils.getInstance().cancelTag(this);
        }catch (Exception e){
            Log.d("sai", "搜索 销毁方法:" +e);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }



}

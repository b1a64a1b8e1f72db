/*
 * Shows a VIP goods screen made of four sub-fragments in a ViewPager, with four text tabs above
 * it. Tapping a tab moves the pager to that page. Each page change recolours the tabs: the
 * selected tab turns red and the other three turn black. At view creation the fragment reads
 * area_id from shared preferences. getItems uses that area_id to request one page of ten items and
 * stores a non-empty result in the static goodsList. currIndex records the selected page, and both
 * the page listener and initViewPager read it.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.business.Adapter.MessagePagerAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.VipItems;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * des:vip Fragment
 */
public class VipFgmt extends BaseFragment {

    /**
     * The four tab labels, in pager order: index 0, 1, 2 and 3 match the four fragments added in
     * initViewPager.
     */
    private TextView tv_spmoren, tv_spnum, tv_sphaoping, tv_spprice;
    /**
     * The list is static, so it is shared by every VipFgmt instance. It is replaced only when a
     * response carries a non-empty list, so an empty page keeps the previous items.
     */
    static List<VipItems.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Starts at 0 and is updated by onPageSelected. If the view is rebuilt, initViewPager uses it
     * to highlight the matching tab again.
     */
    private int currIndex = 0;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    /**
     * Starts as an empty string and is filled from preferences in onCreateView, before any
     * getItems request sends it as a parameter.
     */
    String area_id = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout_ attributes on the root of the
        // layout are not applied against the container.
        View view = inflater.inflate(R.layout.activity_vipgoodslist, null);
        Log.e("fgmt", "AllListFgmt");

        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        // Order matters here. initView looks up the views that initViewPager and initOnlick both
        // use, so it must run first.
        initView(view);
        initViewPager();
        initOnlick();      //用于导航


        return view;
    }

    /**
     * 点击事件
     */
    private void initOnlick() {
        // Each listener keeps a fixed page index (0 to 3), so a tap only selects a page. The tab
        // colours change later, through the page change listener.
        tv_spmoren.setOnClickListener(new tvOnClickListener(0));
        tv_spnum.setOnClickListener(new tvOnClickListener(1));
        tv_sphaoping.setOnClickListener(new tvOnClickListener(2));
        tv_spprice.setOnClickListener(new tvOnClickListener(3));
    }

    //判断点击事件
    private class tvOnClickListener implements View.OnClickListener {
        /**
         * The constructor always overwrites this initial value with its argument.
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


    /**
     * findViewById
     */
    private void initView(View view) {
        tv_spmoren = (TextView) view.findViewById(R.id.tv_spmoren);
        tv_spnum = (TextView) view.findViewById(R.id.tv_spnum);
        tv_sphaoping = (TextView) view.findViewById(R.id.tv_sphaoping);
        tv_spprice = (TextView) view.findViewById(R.id.tv_spprice);
        //View导航自带的
        viewPager = (ViewPager) view.findViewById(R.id.id_page_vp);
        // At this point no adapter has been set yet. The page that actually shows is chosen by the
        // switch in initViewPager.
        viewPager.setCurrentItem(0);
    }


    /**
     * 得到商品信息
     */
    public void getItems(int pos) {
        try {
            // Sends a GET with an empty type, page = pos, rows fixed at 10 and the stored area_id.
            // The result arrives asynchronously in one of the two callbacks below.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/Vip/VipList").addParams("type", "").addParams("page", String.valueOf(pos)).addParams("rows", "10").addParams("area_id", area_id).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("spmoren", "regin s===========" + response);
                    try {
                        //解析
                        VipItems vipItems = mGson.fromJson(response, VipItems.class);
                        // Both getData() and its list are checked, so a response with missing
                        // data, a missing list or an empty list leaves goodsList unchanged. JSON
                        // that fails to parse is caught below and only logged.
                        if (vipItems.getData() != null) {
                            if (vipItems.getData().getList() != null && vipItems.getData().getList().size() > 0) {
                                goodsList = vipItems.getData().getList();
                            }
                        }

                    } catch (Exception e) {
                        Log.e("sai", "VipFgmt类:" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "VipFgmt类:" + e.getMessage());
        }
    }


    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new SpMorenFragment());
        fragmentList.add(new SpMunFragment());
        fragmentList.add(new SpHaopingFragment());
        fragmentList.add(new SpPriceFragment());

        // Each of the four pages is backed by a newly created fragment instance every time this
        // method runs.
        viewPager.setAdapter(new MessagePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList));
        // On the first view currIndex is 0, so tab 0 becomes red. If the view is recreated, the
        // last page recorded by onPageSelected is selected and highlighted instead.
        switch (currIndex) {
            case 0:
                viewPager.setCurrentItem(0);
                tv_spmoren.setTextColor(Color.parseColor("#ff0000"));
                tv_spnum.setTextColor(Color.parseColor("#000000"));
                tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                tv_spprice.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                viewPager.setCurrentItem(1);
                tv_spnum.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.parseColor("#000000"));
                tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                tv_spprice.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                viewPager.setCurrentItem(2);
                tv_sphaoping.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.parseColor("#000000"));
                tv_spnum.setTextColor(Color.parseColor("#000000"));
                tv_spprice.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                viewPager.setCurrentItem(3);
                tv_spprice.setTextColor(Color.parseColor("#ff0000"));
                tv_spmoren.setTextColor(Color.parseColor("#000000"));
                tv_spnum.setTextColor(Color.parseColor("#000000"));
                tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                break;
        }
        // The listener is attached after the initial selection, so selecting the starting page
        // above does not call onPageSelected.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Puts content under the key "ARGS" in the arguments Bundle. Nothing in this class reads that
     * key back.
     */
    public static VipFgmt newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        VipFgmt fragment = new VipFgmt();
        fragment.setArguments(args);
        return fragment;
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Saving the position lets a later initViewPager restore the same tab highlight.
            currIndex = position;

            switch (position) {
                case 0:
                    // This asks for the page that is already selected. The real work in each case
                    // is the recolouring: the selected tab becomes red (#ff0000) and the rest
                    // become black (#000000).
                    viewPager.setCurrentItem(0);
                    tv_spmoren.setTextColor(Color.parseColor("#ff0000"));
                    tv_spnum.setTextColor(Color.parseColor("#000000"));
                    tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                    tv_spprice.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    tv_spnum.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.parseColor("#000000"));
                    tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                    tv_spprice.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    viewPager.setCurrentItem(2);
                    tv_sphaoping.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.parseColor("#000000"));
                    tv_spnum.setTextColor(Color.parseColor("#000000"));
                    tv_spprice.setTextColor(Color.parseColor("#000000"));
                    break;
                case 3:
                    viewPager.setCurrentItem(3);
                    tv_spprice.setTextColor(Color.parseColor("#ff0000"));
                    tv_spmoren.setTextColor(Color.parseColor("#000000"));
                    tv_spnum.setTextColor(Color.parseColor("#000000"));
                    tv_sphaoping.setTextColor(Color.parseColor("#000000"));
                    break;

            }


        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }



}

/*
 * Lists point-mall products in a grid, paging through the getCategoryProduct endpoint for category
 * id 10, six rows at a time, filtered by the stored area id. onCreate wires the listeners and
 * loads page 1. Pull-down waits two seconds, clears the collected list and reloads page 1 through
 * getItems. Pull-up waits two seconds, moves page on and appends through getItems1. Both loaders
 * add to olddataBean, which backs the grid adapter and is the list item clicks index into, so a
 * tapped position maps to the product drawn there.
 */
package com.example.administrator.business.Activity.IntegralMall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Adapter.IntegralMallAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.MoRenBean;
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

@ContentView(R.layout.activity_integralmall_list)
public class IntegralMallActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.tv_mall_title)//标题
            TextView tv_mall_title;
    @ViewInject(R.id.gv_mall_items)//商品列表
    private GridView gv_pro;
    @ViewInject(R.id.custom_view)
    private XRefreshView refreshView;
    private int currIndex = 0;//当前页卡编号
    /**
     * Page number sent to the server, starting at 1. Refresh sets it back to 1, and each load-more
     * raises it by one before the request.
     */
    int page = 1;//页码
    String area_id;//区域id
    IntegralMallAdapter mAdapter;
    /**
     * Holds only the latest response page. Its entries are copied into olddataBean, so replacing
     * this reference never loses earlier pages.
     */
    List<MoRenBean.DataBean.ProductBean> proList = new ArrayList<>();
    /**
     * All products loaded since the last refresh, in page order. It is shared by the adapter and
     * the click handler.
     */
    List<MoRenBean.DataBean.ProductBean> olddataBean = new ArrayList<>();

    /**
     * Starts at 0 and is updated from the refresh view after each pull-down, so the restore call
     * during setup sees only the default.
     */
    long lastRefreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).navigationBarColor(R.color.status_color).init();

        // Only null is replaced. Any stored string, including an empty one, is sent as area_id
        // unchanged.
        area_id = MySharedPreferences.getValueByKey(IntegralMallActivity.this, "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // Listeners are attached before the first request, so the grid and refresh view are ready
        // when page 1 arrives.
        initData();
        getItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //初始化
    private void initData() {
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //GridView的item项点击事件监听
        gv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent0 = new Intent(IntegralMallActivity.this, IntegralMallDetailActivity.class);
                // Indexes olddataBean, the same list the adapter draws from, so position i is the
                // product at that cell.
                intent0.putExtra("integralmall_id",olddataBean.get(i).getId());
                startActivity(intent0);
            }
        });

        //刷新列表
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);

        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // The reload starts two seconds after the gesture, on a Handler created on the
                // main thread, so the view updates run there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopRefresh();
                        lastRefreshTime = refreshView.getLastRefreshTime();
                        // Cleared and redrawn before page is reset, so the fresh page 1 is not
                        // appended after the old items.
                        olddataBean.clear();//清空数据源
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        page = 1;
                        getItems();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopLoadMore();
                        // Raised before getItems1 reads it, so the request asks for the page after
                        // the last one loaded.
                        page++;
                        getItems1();
                    }
                }, 2000);

            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull-down and toasts 下拉; zero or negative toasts 上拉.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });

    }

    //上拉加载更多
    private void getItems1() {
        // Load-more request with the same parameters as getItems, but for the current page. A
        // non-empty page is appended to olddataBean, and the grid gets a new adapter over that
        // same list. An empty page toasts that the last page was reached, and network errors are
        // only logged.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", "10")
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "6")
                    .addParams("sortType", "")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int mid) {
                            Log.e("response", "regin s===========" + response);

                            try {
                                MoRenBean goodsBean = mGson.fromJson(response, MoRenBean.class);
                                if (goodsBean.getCode().equals("200")) {
                                    proList = goodsBean.getData().getProduct();
                                    if (proList != null && proList.size() > 0) {
                                        for (int i = 0; i < proList.size(); i++) {
                                            olddataBean.add(proList.get(i));
                                        }
                                        // Each response builds a new adapter over the same
                                        // olddataBean list. Resetting the adapter puts the grid
                                        // back to the top, which the setSelection below then
                                        // offsets.
                                        mAdapter = new IntegralMallAdapter(IntegralMallActivity.this, olddataBean);
                                        gv_pro.setAdapter(mAdapter);
                                        // Scrolls to six items before the end, the start of the
                                        // new page when it came back full. For example, after page
                                        // 2, olddataBean holds 12 items and the selection is index
                                        // 6.
                                        gv_pro.setSelection(olddataBean.size() - 6);//无刷新加载
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showToast("积分商品信息已到最后一页");
                                    }
                                } else {
                                    ToastUtils.showToast("数据异常，请联系客服");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "IntegralMallActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "IntegralMallActivity类:" + e.getMessage());
        }
    }

    //初始加载
    private void getItems() {
        // First-page load, used at startup and after each refresh. It appends the returned
        // products to olddataBean, which refresh has just cleared. Unlike getItems1, a network
        // error also toasts a server error message.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", "10")
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "6")
                    .addParams("sortType", "")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int mid) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean goodsBean = mGson.fromJson(response, MoRenBean.class);
                                if (goodsBean.getCode().equals("200")) {
                                    proList = goodsBean.getData().getProduct();
                                    if (proList != null && proList.size() > 0) {
                                        for (int i = 0; i < proList.size(); i++) {
                                            olddataBean.add(proList.get(i));
                                        }
                                        mAdapter = new IntegralMallAdapter(IntegralMallActivity.this, olddataBean);
                                        gv_pro.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showToast("没有积分商品信息");
                                    }
                                } else {
                                    ToastUtils.showToast("数据异常，请联系客服");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "IntegralMallActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "IntegralMallActivity类:" + e.getMessage());
        }
    }

    private class tvOnClickListener implements View.OnClickListener {
        private int index = currIndex;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
        }
    }
}

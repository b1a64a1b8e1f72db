/*
 * Lists the category's products in a paged grid, requested with sortType 2, the
 * ShangPinActivity.id category and the stored area_id, ten per page. getItems1 loads page 1 and
 * decides whether the grid or the empty-state layout is shown. getItems appends each later page
 * and never touches visibility. onVisible and pull-down refresh clear the accumulated goodsList1
 * and set pos to 1 before calling getItems1, and pull-up raises pos before calling getItems.
 * goodsList1 backs the adapter and the item click handler, while goodsList holds only the latest
 * response's page.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Adapter.GoodsAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.MoRenBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品价格列表
 */
@SuppressLint("ValidFragment")
public class ShangPinJiaGeFragment extends BaseFragment {
    private GridView gridView;
    private XRefreshView refreshView;
    private GoodsAdapter goodsAdapter;
    /**
     * Lives on the fragment, so it outlives a recreated view. It is 0 until the first pull-down
     * stores refreshView's time.
     */
    long lastRefreshTime;
    /**
     * Page number sent with each request, starting at 1. Together with lastPage, it is the only
     * paging state.
     */
    int pos = 1;
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<>();
    /**
     * Products accumulated across pages. Grid positions map directly to indices in this list.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    private RelativeLayout relativeLayout;
    /**
     * True only after a page beyond the first comes back empty. It is cleared by onVisible, by
     * onRefresh and by any later page that has products.
     */
    private boolean lastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgmt_recycle_list, container, false);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        // A missing area_id preference is sent as an empty parameter rather than null.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        init(view);
        // Both lists start empty for a new view.
        goodsList = new ArrayList<>();
        goodsList1 = new ArrayList<>();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the list restarts from page 1, as onRefresh
        // does.
        if (goodsList1.size() > 0) {
            goodsList = new ArrayList<>();
            goodsList1.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        lastPage = false;
        pos = 1;
        getItems1();
    }

    public void init(View view) {
        gridView = (GridView) view.findViewById(R.id.gv_mall_items);
        refreshView = (XRefreshView) view.findViewById(R.id.custom_view);

        // Clicks read goodsList1 at the tapped position and open GoodsMsg with the product's id
        // and promotion value.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                intent.putExtra("pid", goodsList1.get(position).getId());
                intent.putExtra("p_state", goodsList1.get(position).getPromotion());
                startActivity(intent);

            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // Restores the refresh time kept in lastRefreshTime, which is 0 on a new fragment.
        refreshView.restoreLastRefreshTime(lastRefreshTime);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // The header is dismissed immediately; the data arrives later through getItems1's
                // callback.
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                // Same reset as onVisible, but the adapter call is guarded by a null check because
                // the adapter does not exist until a page with products has loaded.
                lastPage = false;
                goodsList = new ArrayList<>();
                goodsList1.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                pos = 1;
                getItems1();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Stops the footer without waiting for getItems to finish.
                refreshView.stopLoadMore();
                // pos advances before the request; it is rolled back if the request fails, not if
                // it returns nothing.
                pos = pos + 1;
                getItems();
            }

            @Override
            public void onRelease(float direction) {
                // Only shows a toast for the drag direction: the pull-down text when direction is
                // positive, the pull-up text otherwise.
                super.onRelease(direction);
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }

        });
    }

    /**
     * 分页数据请求
     *
     */
    private void getItems() {
        // Once an empty later page sets lastPage, pull-up only shows a toast until page 1 is
        // loaded again.
        if (lastPage && pos > 1) {
            ToastUtils.showToast("商品列表信息已到最后一页");
            return;
        }
        try {
            // Besides the fixed sortType, rows and filters, the page number is the only parameter
            // that changes between pull-ups.
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ShangPinActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")//页面显示条数
                    .addParams("sortType", "2")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // Moves pos back so the failed page is requested again next time: a
                            // failed page 2 returns pos to 1, and the next pull-up asks for page 2
                            // again.
                            pos = pos - 1;
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                // Any code other than "200" shows the error toast and rolls pos
                                // back, as a network failure does.
                                if ("200".equals(moRenBean.getCode())) {//正确
                                    // When data is null the response is ignored and pos stays
                                    // advanced.
                                    if (moRenBean.getData() != null) {
                                        goodsList = moRenBean.getData().getProduct();
                                        if (goodsList != null && goodsList.size() > 0) {
                                            lastPage = false;
                                            goodsList1.addAll(goodsList);
                                            // Each appended page rebuilds the adapter over the
                                            // full goodsList1 instead of updating the old one.
                                            goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(goodsAdapter);
                                            // Selects size minus 10, which is the first item of a
                                            // ten-item page just appended: 20 items gives 10. If
                                            // fewer than ten arrived, the selection lands inside
                                            // the previous page; with 13 items it is 3.
                                            gridView.setSelection(goodsList1.size() - 10);
                                            goodsAdapter.notifyDataSetChanged();
                                        } else {
                                            // Only an empty later page sets lastPage. An empty
                                            // response while pos is 1 just shows a toast.
                                            if (pos > 1) {
                                                lastPage=true;
                                                ToastUtils.showToast("商品列表信息已到最后一页");
                                            } else {
                                                ToastUtils.showToast("没有商品列表信息");
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast("数据异常，请联系客服");
                                    pos = pos - 1;
                                }

                            } catch (Exception e) {
                                // Unparseable responses are logged and leave pos where it is.
                                Log.e("sai", "ShangPinJiaGeFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Only catches failures while building or dispatching the request.
            Log.e("sai", "ShangPinJiaGeFragment类:" + e.getMessage());
        }
    }

    /**
     * 第一页数据请求
     *
     */
    private void getItems1() {
        // Loads page 1 into the cleared goodsList1 and makes the choice between the grid and the
        // empty layout; getItems never changes visibility.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ShangPinActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")//页面显示条数
                    .addParams("sortType", "2")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failure leaves the screen as it was and pos at 1.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                if ("200".equals(moRenBean.getCode())) {//正确
                                    // The grid container is made visible before the product list
                                    // is checked, then hidden again if the list is empty.
                                    if (moRenBean.getData() != null) {
                                        refreshView.setVisibility(View.VISIBLE);
                                        relativeLayout.setVisibility(View.GONE);
                                        goodsList = moRenBean.getData().getProduct();
                                        if (goodsList != null && goodsList.size() > 0) {
                                            gridView.setVisibility(View.VISIBLE);
                                            relativeLayout.setVisibility(View.GONE);
                                            // goodsList1 was emptied before this call, so it now
                                            // holds only page 1.
                                            goodsList1.addAll(goodsList);
                                            goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(goodsAdapter);
                                            goodsAdapter.notifyDataSetChanged();
                                        } else {
                                            // refreshView is hidden on an empty result; the next
                                            // result with data shows it again.
                                            refreshView.setVisibility(View.GONE);
                                            relativeLayout.setVisibility(View.VISIBLE);
                                            ToastUtils.showToast("没有商品列表信息");
                                        }

                                    } else {
                                        // A missing data object gets the same empty-state view as
                                        // an empty product list.
                                        refreshView.setVisibility(View.GONE);
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        ToastUtils.showToast("没有商品列表信息");
                                    }
                                } else {
                                    // Visibility is not changed for an error code.
                                    ToastUtils.showToast("数据异常，请联系客服");
                                }

                            } catch (Exception e) {
                                Log.e("sai", "ShangPinJiaGeFragment类:" + e.getMessage());
                                // Unlike the paging request's callback, a parse error here also
                                // shows a toast.
                                ToastUtils.showToast("走丢了");
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ShangPinJiaGeFragment类:" + e.getMessage());
            ToastUtils.showToast("走丢了");
        }
    }
}

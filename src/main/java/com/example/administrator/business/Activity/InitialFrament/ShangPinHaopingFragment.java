/*
 * Shows a paged grid of products for the category in ShangPinActivity.id, requested with sortType
 * 1 and the stored area_id, ten rows per page. onVisible and pull-down refresh both reset pos to
 * 1, empty the accumulated goodsList1 and call getItems1, which loads page 1 and switches between
 * the grid and the empty-state layout. Pull-up raises pos and calls getItems, which appends later
 * pages without touching visibility. goodsList holds only the page just received, while goodsList1
 * collects the pages received since the last reset and backs both the adapter and item clicks. pos
 * and lastPage are shared by all three entry points, so paging depends on the reset having run
 * first.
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
 * 好评商品列表
 */

@SuppressLint("ValidFragment")
public class ShangPinHaopingFragment extends BaseFragment {
    private GridView gridView;
    private XRefreshView refreshView;
    private GoodsAdapter goodsAdapter;
    /**
     * Kept on the fragment rather than the view. It starts at 0 and is updated from refreshView
     * after each pull-down so that init can restore it.
     */
    long lastRefreshTime;
    /**
     * 1-based page number sent as the page parameter. onLoadMore raises it before getItems runs,
     * and a failed request lowers it again.
     */
    int pos = 1;
    /**
     * Page just returned by the server. It is replaced on each response and is not what the
     * adapter is built over.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<>();
    /**
     * All products loaded since page 1 was last requested. Each GoodsAdapter is built over it and
     * item clicks index into it, so its order must match the grid.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<>();
    /**
     * Read on each onCreateView and never null, because a missing preference becomes an empty
     * string before it is sent as a parameter.
     */
    String area_id = "";
    /**
     * Empty-state layout shown in place of refreshView when page 1 has no products.
     */
    private RelativeLayout relativeLayout;
    /**
     * Set only when a page after the first comes back empty; getItems then refuses further
     * requests until page 1 is loaded again (a pull-down refresh or the fragment shown again).
     */
    private boolean lastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgmt_recycle_list, container, false);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        init(view);
        // Fresh lists for every new view, so products from an earlier view are not carried over.
        goodsList = new ArrayList<>();
        goodsList1 = new ArrayList<>();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // goodsList1 only gains items right before a response builds goodsAdapter over them, so
        // the adapter is not null inside this branch.
        if (goodsList1.size() > 0) {
            goodsList = new ArrayList<>();
            goodsList1.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        // Resetting lastPage and pos before getItems1 lets pull-up paging start again from page 2.
        lastPage = false;
        pos = 1;
        getItems1();
    }

    public void init(View view) {
        gridView = (GridView) view.findViewById(R.id.gv_mall_items);
        refreshView = (XRefreshView) view.findViewById(R.id.custom_view);

        // position indexes goodsList1 because that list is what each GoodsAdapter is built from.
        // The product id and promotion value go to GoodsMsg as pid and p_state.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                intent.putExtra("pid", goodsList1.get(position).getId());
                intent.putExtra("p_state", goodsList1.get(position).getPromotion());
                startActivity(intent);

            }
        });

        // Both pull-down refresh and pull-up load are on; the listener below routes them to
        // getItems1 and getItems.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);

        // Shows the time from the fragment field, which is 0 before any refresh.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // The header is stopped at once, before the request returns, so the refresh view
                // does not wait on the network.
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                lastPage = false;
                // The accumulated list is emptied and the adapter is told, so the grid is cleared
                // before page 1 comes back. The adapter is null until the first non-empty
                // response, hence the check.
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
                // Like onRefresh, the footer is stopped right away rather than when the page
                // arrives.
                refreshView.stopLoadMore();
                // pos advances before the request; a failed request moves it back, so the next
                // load asks for the same page again.
                pos = pos + 1;
                getItems();
            }

            @Override
            public void onRelease(float direction) {
                // Only shows a toast naming the drag direction: a positive direction uses the
                // pull-down text, anything else the pull-up text.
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
        // pos has already been raised by onLoadMore, so pos > 1 holds here on every pull-up. When
        // the request is blocked, pos is not rolled back.
        if (lastPage && pos > 1) {
            ToastUtils.showToast("商品列表信息已到最后一页");
        } else {
            try {
                // Same endpoint and parameters as getItems1 except that page comes from the
                // advanced pos. rows is fixed at 10, which the scroll position set below relies
                // on.
                OkHttpUtils
                        .get()
                        .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                        .addParams("id", ShangPinActivity.id)
                        .addParams("page", String.valueOf(pos))
                        .addParams("rows", "10")//页面显示条数
                        .addParams("sortType", "1")
                        .addParams("area_id", area_id)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                                // Undoing onLoadMore's increment means the next pull-up retries
                                // this page. For example, a failed request for page 3 leaves pos
                                // at 2, and the next pull-up asks for 3 again.
                                pos = pos - 1;
                            }

                            @Override
                            public void onResponse(final String response, int id) {
                                Log.e("response", "regin s===========" + response);
                                try {
                                    MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                    // The code field is compared as a string; anything other than
                                    // "200" counts as an error.
                                    if ("200".equals(moRenBean.getCode())) {//正确
                                        // A 200 response with no data object changes nothing, and
                                        // pos keeps the increment.
                                        if (moRenBean.getData() != null) {
                                            goodsList = moRenBean.getData().getProduct();
                                            if (goodsList != null && goodsList.size() > 0) {
                                                lastPage = false;
                                                // New products are appended, then a fresh adapter
                                                // over the whole accumulated list replaces the old
                                                // one.
                                                goodsList1.addAll(goodsList);
                                                goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                                gridView.setAdapter(goodsAdapter);
                                                // Scrolls to the tenth item from the end, which is
                                                // the first item of a full new page: with 30 items
                                                // loaded the selection is 20. A shorter last page of
                                                // 4 items (24 total) selects item 14, so some
                                                // earlier items show too.
                                                gridView.setSelection(goodsList1.size() - 10);
                                                goodsAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page after the first marks the end, which
                                                // getItems then checks. An empty page 1 here only
                                                // shows a toast and leaves lastPage false.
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
                                        // A non-200 code is treated like a failure, and pos is
                                        // moved back so the same page is requested again.
                                        pos = pos - 1;
                                    }

                                } catch (Exception e) {
                                    // Parse errors, such as a body that is not valid JSON, are
                                    // only logged, and pos is not moved back in this case.
                                    Log.e("sai", "ShangPinHaopingFragment:" + e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                // Covers exceptions thrown while building or starting the request, not the
                // response, which arrives in the callback.
                Log.e("sai", "ShangPinHaopingFragment:" + e.getMessage());
            }
        }
    }

    /**
     * 第一页数据请求
     *
     */
    private void getItems1() {
        // Called by onVisible and onRefresh right after pos is set to 1. Unlike getItems, it never
        // changes pos or lastPage, and it also switches between the grid and the empty layout.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ShangPinActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")//页面显示条数
                    .addParams("sortType", "1")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed first page is only logged. The earlier view state and the
                            // already cleared list are left as they are.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                if ("200".equals(moRenBean.getCode())) {//正确
                                    if (moRenBean.getData() != null) {
                                        // refreshView, which an empty result hides, is shown
                                        // again here.
                                        refreshView.setVisibility(View.VISIBLE);
                                        relativeLayout.setVisibility(View.GONE);
                                        // getProduct may be null or empty; both cases fall to the
                                        // empty-state branch.
                                        goodsList = moRenBean.getData().getProduct();
                                        if (goodsList != null && goodsList.size() > 0) {
                                            gridView.setVisibility(View.VISIBLE);
                                            relativeLayout.setVisibility(View.GONE);
                                            // goodsList1 was cleared before this call, so after
                                            // this it holds exactly page 1.
                                            goodsList1.addAll(goodsList);
                                            goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(goodsAdapter);
                                            goodsAdapter.notifyDataSetChanged();
                                        } else {
                                            refreshView.setVisibility(View.GONE);
                                            relativeLayout.setVisibility(View.VISIBLE);
                                            ToastUtils.showToast("没有商品列表信息");
                                        }

                                    } else {
                                        // A 200 response without a data object is shown the same
                                        // way as an empty product list.
                                        refreshView.setVisibility(View.GONE);
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        ToastUtils.showToast("没有商品列表信息");
                                    }
                                } else {
                                    // A non-200 code leaves visibility untouched and only shows a
                                    // toast.
                                    ToastUtils.showToast("数据异常，请联系客服");
                                }

                            } catch (Exception e) {
                                Log.e("sai", "ShangPinHaopingFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ShangPinHaopingFragment类:" + e.getMessage());
        }
    }
}

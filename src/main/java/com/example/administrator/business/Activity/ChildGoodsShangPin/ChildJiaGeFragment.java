/*
 * Shows a category's products in a pull-to-refresh grid, ten per page, fetched from the server
 * with sortType 2 and the area id saved in shared preferences. Becoming visible or pulling down
 * clears the shared list goodsList1, resets pos to 1 and calls getItems, which loads the first
 * page and shows an empty view when that page has no products. Pulling up increments pos and calls
 * getItems1, which appends the next page and scrolls to its first new item. Both loaders rebuild
 * the adapter over goodsList1 and re-register a click listener that opens the product detail
 * screen with the tapped product's id. Each pull also starts FinishRefresh to close the refresh
 * indicator.
 */
package com.example.administrator.business.Activity.ChildGoodsShangPin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Adapter.ShangpinGoodsAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.MoRenBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//价格排序
public class ChildJiaGeFragment extends BaseFragment {
    /**
     * Pull-to-refresh wrapper around the GridView; its mode switches between BOTH and
     * PULL_FROM_START to allow or block pull-up as pages arrive.
     */
    private PullToRefreshGridView gridView;
    private ShangpinGoodsAdapter vipGoodsAdapter;
    /**
     * Empty-state view, shown in place of the grid when the first page has no products.
     */
    private RelativeLayout relativeLayout;
    /**
     * Products from the most recent response only; each response replaces this reference.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<>();
    /**
     * All products loaded so far across pages; it backs the adapter, and click positions index
     * into it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    /**
     * Page number sent with each request, starting at 1; pull-up increments it before requesting.
     */
    int pos = 1;
    boolean lastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        // The saved area id is sent with every request; a missing value becomes an empty string so
        // the parameter holds a string rather than null.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // init must run before listMode, because listMode sets the mode and listener on the grid
        // that init looks up.
        init(view);
        listMode();
        // Both lists are replaced on each view creation, dropping any products held from an
        // earlier view.
        goodsList = new ArrayList<>();
        goodsList1 = new ArrayList<>();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // goodsList1 only gains items in the branches that then build vipGoodsAdapter, so the
        // adapter is set whenever this check passes.
        if (goodsList1.size() > 0) {
            goodsList1.clear();
            vipGoodsAdapter.notifyDataSetChanged();
        }
        // The list restarts from page 1 every time the fragment becomes visible, because getItems
        // appends without clearing.
        pos = 1;
        getItems();
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
    }

    /**
     * Loads page pos as the first page; it appends to goodsList1 without clearing it, so callers
     * clear the list and set pos to 1 first. Unlike getItems1, a failure here leaves pos unchanged
     * and only logs.
     */
    private void getItems() {

        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "2")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                // A parse failure or a response without data throws into the catch
                                // below, which logs and leaves the grid as it was.
                                MoRenBean vipItems = mGson.fromJson(response,
                                        MoRenBean.class);
                                goodsList = vipItems.getData().getProduct();

                                // An empty first page hides the grid, shows the empty view and
                                // leaves only pull-down available.
                                if (goodsList.size() == 0) {
                                    gridView.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtils.showToast("没有商品列表信息");
                                } else {
                                    gridView.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);
                                    goodsList1.addAll(goodsList);
                                    //设置可以上下拉
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    // A new adapter is built over the whole of goodsList1 on each
                                    // response rather than notifying the old one.
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                }
                                //设置list集合项点击事件
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //把点击的商品id传过去
                                        Intent intent = new Intent(getActivity(), GoodsMsg.class);
                                        // position indexes goodsList1, the same list the adapter
                                        // shows, so the id matches the tapped cell even for
                                        // products from earlier pages.
                                        intent.putExtra("pid", goodsList1.get(position).getId());
                                        startActivity(intent);

                                    }
                                });

                            } catch (Exception e) {
                                Log.e("sai", "ChildJiaGeFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ChildJiaGeFragment类:" + e.getMessage());
        }
    }

    /**
     * Appends page pos for pull-up; the caller has already incremented pos, and onError moves it
     * back.
     */
    private void getItems1() {

        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "2")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            pos--;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean vipItems = mGson.fromJson(response,
                                        MoRenBean.class);
                                goodsList = vipItems.getData().getProduct();

                                // An empty page means no more products: pull-up is switched off
                                // but the loaded products stay on screen. A later pull-down resets
                                // pos, and getItems turns pull-up back on when it gets products.
                                if (goodsList.size() == 0) {
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                                    ToastUtils.showToast("商品信息已到最后一页");
                                } else {

                                    goodsList1.addAll(goodsList);
                                    //设置可以上下拉
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                    // Scrolls to the first product of the new page: with 20
                                    // products held after a 10-product page, the selection is 20 -
                                    // 10 = 10, the eleventh cell.
                                    gridView.getRefreshableView().setSelection(goodsList1.size() - goodsList.size());
                                }
                                //设置list集合项点击事件
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //把点击的商品id传过去
                                        Intent intent = new Intent(getActivity(), GoodsMsg.class);
                                        intent.putExtra("pid", goodsList1.get(position).getId());
                                        startActivity(intent);

                                    }
                                });

                            } catch (Exception e) {
                                Log.e("sai", "ChildJiaGeFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ChildJiaGeFragment类:" + e.getMessage());
        }
    }

    //刷新，加载
    private void listMode() {
        //设置可以上下拉,默认可以上下拉
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新和加载的监听事件
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            //下拉刷新,重新获取数据
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down discards everything loaded so far and refetches page 1; the adapter,
                // if one exists yet, is notified so the grid empties before the new page arrives.
                if (goodsList1 == null) {
                    goodsList1 = new ArrayList<>();
                }
                lastPage = false;
                goodsList1.clear();
                if (vipGoodsAdapter != null) {
                    vipGoodsAdapter.notifyDataSetChanged();
                }
                pos = 1;
                getItems();
                // FinishRefresh starts right after the request is sent, so the indicator closes
                // after its empty background step, independent of when the response arrives.
                new FinishRefresh().execute();
            }

            //上拉加载更多:保留以前数据，加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Increment first: with 10 rows per page, page 2 asks for rows 11 to 20. A failed
                // request moves `pos` back, and the next pull asks for that page again.
                pos++;
                getItems1();
                new FinishRefresh().execute();
            }
        });
    }

    //自定义异步任务类
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // No background work; the task exists so onPostExecute calls
            // gridView.onRefreshComplete on the UI thread once this empty step finishes.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //在UI线程中关闭刷新控件
            gridView.onRefreshComplete();
        }

    }
}

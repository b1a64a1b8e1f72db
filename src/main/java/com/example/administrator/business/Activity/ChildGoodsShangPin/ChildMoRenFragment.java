/*
 * Shows a paged grid of products for the category whose id is in ChildGoodsActivity.id, fetched
 * ten rows per page with the area id from shared preferences. onCreateView and onVisible load the
 * page at pos through getItems, and pull-down resets to page 1 before doing the same. Pull-up
 * increments pos and calls getItems1, which appends the next page. goodsList holds the latest page
 * and goodsList1 holds every page loaded since the last reset; each non-empty response rebuilds
 * the adapter over goodsList1. FinishRefresh ends the pull indicator.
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

public class ChildMoRenFragment extends BaseFragment {

    /**
     * The grid's pull mode changes with each response: BOTH after a page with products,
     * PULL_FROM_START after an empty one, so pull-up is only offered while more data may exist.
     */
    private PullToRefreshGridView gridView;
    /**
     * Null until the first non-empty response, because only the response handlers create it;
     * pull-down checks for null before notifying it.
     */
    private ShangpinGoodsAdapter vipGoodsAdapter;

    /**
     * Only the most recent page from the server; each response replaces it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
    /**
     * All pages loaded since the last reset, in order; backs the adapter, so a grid position
     * indexes straight into this list.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();
    private RelativeLayout relativeLayout;
    /**
     * Sent as area_id with every request.
     */
    String area_id = null;
    /**
     * One-based page number sent as page; for example, after two successful pull-ups from a reset
     * it is 3.
     */
    private int pos = 1;
    /**
     * Set only by getItems1 when a page after the first comes back empty; every reset path clears
     * it.
     */
    boolean lastPage = false;//是否是最后一页
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        // Read only here, so a changed preference takes effect when the view is created again.
        area_id= MySharedPreferences.getValueByKey(getActivity(),"area_id");
        if (area_id ==null){
            // A missing preference becomes an empty string, which each request then sends as
            // area_id.
            area_id="";
        }
        // 初始化视图
        init(view);
        // 设置模式
        listMode();

        // Fresh lists replace the field initialisers, so a recreated view starts with no items
        // from the previous one.
        goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
        goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();

        getItems();
        return view;
    }

    /**
     * Each time the fragment becomes visible with a view, it reloads from page 1 and the old items
     * vanish before the new response arrives.
     */
    protected void onVisible() {
        super.onVisible();
        // Shown before its view exists, the page loads from onCreateView instead.
        if (getView() == null){
            return;
        }
        // A non-empty goodsList1 implies a response already created vipGoodsAdapter, so the
        // adapter is never null here.
        if (goodsList1.size()>0){
            goodsList1.clear();
            vipGoodsAdapter.notifyDataSetChanged();
        }
        lastPage=false;
        pos=1;
        getItems();
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);

    }

    /** 网络请求 */

    private void  getItems() {
        // First-page load: requests page pos, and on an empty result swaps the grid for the
        // relativeLayout placeholder; otherwise it appends to goodsList1. Failures are only
        // logged, and lastPage is left alone.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "")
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
                                // A body that fails to parse, or lacks data, throws into the catch
                                // below and leaves the grid as it was.
                                MoRenBean moRenBean=mGson.fromJson(response,MoRenBean.class);

                                goodsList=moRenBean.getData().getProduct();
                                // With no products, only pull-down stays enabled, so the user can
                                // retry but not page further.
                                if (goodsList==null || goodsList.size()==0){
                                    gridView.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtils.showToast("没有商品信息");
                                }else {
                                    gridView.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);

                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    goodsList1.addAll(goodsList);
                                    // Recreated over goodsList1 rather than notified, so it always
                                    // shows every accumulated page.
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);

                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            Intent intent = new Intent(
                                                    getActivity(),
                                                    GoodsMsg.class);
                                            // The clicked product's id goes to GoodsMsg under the
                                            // key "pid".
                                            intent.putExtra("pid", goodsList1.get(i).getId());
                                            startActivity(intent);
                                        }
                                    });
                                }

                            } catch (Exception ex) {
                                Log.e("trace", "ChildMoRenFragment类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.e("trace", "ChildMoRenFragment类:" + ex.getMessage());
        }
    }


    /** 网络请求 */

    private void  getItems1() {

        // Load-more for page pos, which onPullUpToRefresh has already incremented. Once lastPage
        // is set, pulling up only shows a toast and sends nothing.
        if (lastPage){
            ToastUtils.showToast("商品信息已到最后一页");
        }
        else {
            try {
                OkHttpUtils
                        .get()
                        .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                        .addParams("id", ChildGoodsActivity.id)
                        .addParams("page", String.valueOf(pos))
                        .addParams("rows", "10")
                        .addParams("sortType", "")
                        .addParams("area_id", area_id)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                                ToastUtils.showToast("服务器异常,请稍后重试");
                                // Undoes the increment from pull-up so the next pull asks for the
                                // same page again: pos 3 fails, becomes 2, and the next pull-up
                                // requests 3.
                                pos--;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("response", "regin s===========" + response);
                                try {
                                    MoRenBean moRenBean=mGson.fromJson(response,MoRenBean.class);

                                    goodsList=moRenBean.getData().getProduct();
                                    if (goodsList==null || goodsList.size()==0){
                                        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        // An empty page after the first marks the end; for
                                        // example, page 3 empty sets lastPage. An empty page 1
                                        // means the category has no products. Unlike getItems, the
                                        // grid stays visible.
                                        if (pos>1){
                                            lastPage=true;
                                            ToastUtils.showToast("商品信息已到最后一页");
                                        }else {
                                            ToastUtils.showToast("没有商品信息");
                                        }


                                    }else {
                                        gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                        goodsList1.addAll(goodsList);
                                        vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                        gridView.setAdapter(vipGoodsAdapter);
                                        // Scrolls to the first newly added item: 20 items before
                                        // and 10 new gives a size of 30, so the selection is 20.
                                        gridView.getRefreshableView().setSelection(goodsList1.size() - goodsList.size());

                                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                Intent intent = new Intent(
                                                        getActivity(),
                                                        GoodsMsg.class);
                                                intent.putExtra("pid", goodsList1.get(i).getId());
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                } catch (Exception ex) {
                                    Log.e("trace", "ChildMoRenFragment类:" + ex.getMessage());
                                }
                            }
                        });
            } catch (Exception ex) {
                Log.e("trace", "ChildMoRenFragment类:" + ex.getMessage());
            }
        }
    }

    /**
     * 下拉刷新上拉加载
     */

    private void listMode() {
        // Both directions start enabled, and each response then narrows or restores this.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Pull-down discards every loaded page and resets paging before reloading the
                // first page.
                goodsList1.clear();
                if (vipGoodsAdapter != null) {
                    vipGoodsAdapter.notifyDataSetChanged();
                }
                goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
                lastPage=false;
                pos = 1;
                getItems();
                // Runs at once rather than after the HTTP response, so the indicator closes
                // independently of when the items arrive.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                goodsList.clear();
                // Incremented before the request because getItems1 reads pos to pick the page.
                pos++;
                getItems1();
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * The background step does nothing. AsyncTask runs onPostExecute on the main thread after the
     * refresh callback has returned, and that is where the pull indicator is ended.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            gridView.onRefreshComplete();
        }

    }

}

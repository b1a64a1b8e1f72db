/*
 * Shows a pull-to-refresh grid of products for the category id held in ChildGoodsActivity.id,
 * requested with sortType 1 and 10 rows per page. getItems loads page one whenever the fragment
 * becomes visible or the user pulls down. getItems1 loads page pos after a pull-up has advanced
 * it. goodsList holds only the page that just arrived, while goodsList1 collects every page shown
 * so far and backs both the adapter and item clicks. An empty first page swaps the grid for an
 * empty-state view. An empty later page turns off pull-up until the next pull-down. FinishRefresh
 * closes the refresh indicator after each pull.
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

public class ChildHaopingFragment extends BaseFragment {
    private PullToRefreshGridView gridView;
    private ShangpinGoodsAdapter vipGoodsAdapter;
    /**
     * Holds only the products from the most recent response.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<>();
    /**
     * Holds all pages loaded since the last reset to page one. The adapter and the item-click
     * lookup both index into this list.
     */
    private  List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<>();
    /**
     * Empty-state view, shown only when page one returns no products.
     */
    private RelativeLayout relativeLayout;
    String area_id = "";
    /**
     * One-based number of the page to request next.
     */
    int pos = 1;
    boolean lastPage = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        relativeLayout=view.findViewById(R.id.iv_vi);
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // init must run before listMode, because listMode configures the gridView that init looks
        // up.
        init(view);
        listMode();
        goodsList = new ArrayList<>();
        goodsList1 = new ArrayList<>();
        // The page loads when it is shown (onVisible), as the other sort pages do.
        return view;
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        // The list can only be non-empty after a load that also created vipGoodsAdapter, so the
        // adapter is non-null here.
        if(goodsList1.size()>0){
            goodsList1.clear();
            vipGoodsAdapter.notifyDataSetChanged();
        }
        // Goes back to page one so that showing the page again reloads the list from the start
        // instead of appending to it.
        pos = 1;
        getItems();
    }
    public void init(View view) {
        gridView = view.findViewById(R.id.gv_vip_goods);
    }
    /**
     * Loads page pos as the first page of the list, with 10 rows and sortType 1, and adds the
     * result to goodsList1. Callers reset pos to 1 and clear goodsList1 before calling it.
     */
    private void getItems() {
        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "1")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failure is only logged. pos stays at 1, so the next pull-down or
                            // visit retries the same page.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean vipItems = mGson.fromJson(response, MoRenBean.class);
                                goodsList = vipItems.getData().getProduct();
                                // With no products, the grid is hidden and the empty-state view is
                                // shown. The mode is limited to pull-down, so the user can only
                                // reload.
                                if (goodsList .size() == 0) {
                                    gridView.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtils.showToast("没有商品列表信息");
                                } else {
                                    gridView.setVisibility(View.VISIBLE);
                                    relativeLayout.setVisibility(View.GONE);
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    // Appends to the accumulated list and builds a fresh adapter
                                    // over it.
                                    goodsList1.addAll(goodsList);
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                }
                                // The listener is re-set after every response. It reads goodsList1
                                // at click time, so it always sees the latest accumulated list.
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), GoodsMsg.class);
                                        // Opens the product detail screen, passing the clicked
                                        // product's id as "pid".
                                        intent.putExtra("pid", goodsList1.get(position).getId());

                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                Log.e("sai", "ChildHaopingFragment类:" + e.getMessage());
                            }


                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "ChildHaopingFragment类:" + e.getMessage());
        }
    }
    /**
     * 动态加载
     */
    private void getItems1() {
        // Loads the next page for a pull-up and appends it below the products already shown.
        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "1")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // Undoes the pull-up's pos++, so that pos again names the last page
                            // that loaded successfully.
                            pos--;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MoRenBean vipItems = mGson.fromJson(response, MoRenBean.class);
                                goodsList = vipItems.getData().getProduct();

                                // An empty page means there are no more results. Pull-up is
                                // disabled until a pull-down sets the mode back to BOTH. pos is
                                // not rolled back in this case.
                                if (goodsList .size() == 0) {
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtils.showToast("商品信息已到最后一页");
                                } else {
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    goodsList1.addAll(goodsList);
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                    // Scrolls to the first newly added item. For example, with 10
                                    // products already shown and 10 arriving, goodsList1 has 20
                                    // and the selection is 20 - 10 = 10, the first item of the new
                                    // page.
                                    gridView.getRefreshableView().setSelection(goodsList1.size() - goodsList.size());
                                }
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), GoodsMsg.class);
                                        intent.putExtra("pid", goodsList1.get(position).getId());

                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                // If the body or its data is missing, the exception is caught
                                // here. Unlike onError, this leaves pos advanced.
                                Log.e("sai", "ChildHaopingFragment类:" + e.getMessage());
                            }


                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "ChildHaopingFragment类:" + e.getMessage());
        }
    }

    /**
     * 模式
     */
    private void listMode() {
        //设置模式
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新回调监听
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            //下拉刷新监听
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //清空列表
                if (goodsList1 == null) {
                    goodsList1 = new ArrayList<>();
                }
                // Clears the shown products at once, so old items disappear before page one
                // arrives.
                goodsList1.clear();
                if (vipGoodsAdapter != null) {
                    vipGoodsAdapter.notifyDataSetChanged();
                }
                lastPage = false;
                // Restarts paging from the first page.
                pos = 1;
                getItems();
                // Ends the pull indicator right after the request is queued, without waiting for
                // the response.
                new FinishRefresh().execute();
            }
            //上拉加载监听
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                //再次获取列表数据
                pos++;
                // pos was already advanced; a failed request moves it back, so the next pull asks
                // for that page again.
                getItems1();
                new FinishRefresh().execute();
            }
        });
    }
    /**
     * Does no background work. It exists only so that onPostExecute runs later on the main thread,
     * after the refresh listener has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Hides the pull-to-refresh header and lets the grid accept the next pull.
            gridView.onRefreshComplete();
        }
    }

}

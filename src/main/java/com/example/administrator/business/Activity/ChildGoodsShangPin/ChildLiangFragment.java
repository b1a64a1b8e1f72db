/*
 * Shows a category's products in a pull-to-refresh grid, requesting ten per page with sortType 0
 * and the area id from shared preferences. Visibility or a pull-down clears goodsList1, resets pos
 * to 1 and calls getItems for the first page, switching to the empty view when that page has
 * nothing. A pull-up increments pos and calls getItems1, which appends the page, or on an empty
 * page sets lastPage and disables pull-up. Each successful parse builds a fresh adapter over
 * goodsList1 and re-registers the click listener that passes the tapped product's id to the detail
 * screen, and FinishRefresh closes the refresh indicator after each pull.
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

public class ChildLiangFragment extends BaseFragment {
    /**
     * Its mode toggles between BOTH and PULL_FROM_START to allow or block pull-up depending on
     * whether more pages may exist.
     */
    private PullToRefreshGridView gridView;
    private ShangpinGoodsAdapter vipGoodsAdapter;
    /**
     * Empty-state view, made visible instead of the grid when the first page is empty.
     */
    private RelativeLayout relativeLayout;
    /**
     * Holds only the latest page from the server; reassigned on every response.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<>();
    /**
     * Accumulates every loaded page; the adapter and the click handler both index into it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    /**
     * 1-based page number sent as the page parameter; pull-up raises it, pull-down and visibility
     * reset it to 1.
     */
    int pos = 1;
    /**
     * Set when a pull-up returns no products, cleared by pull-down.
     */
    boolean lastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        // A missing area id becomes an empty string, so every request carries a non-null area_id
        // parameter.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // listMode configures the grid that init finds, so the order of these two calls matters.
        init(view);
        listMode();
        // Fresh lists per created view, so a recreated view starts with no products.
        goodsList = new ArrayList<>();
        goodsList1 = new ArrayList<>();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // goodsList1 only gets items in branches that then create vipGoodsAdapter, so whenever
        // this check passes the adapter exists.
        if (goodsList1.size() > 0) {
            goodsList1.clear();
            vipGoodsAdapter.notifyDataSetChanged();
        }
        // Each time the fragment becomes visible it reloads from page 1, since getItems adds to
        // goodsList1 rather than replacing it.
        pos = 1;
        getItems();
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
    }

    /**
     * Fetches page pos as a first page; callers clear goodsList1 and set pos to 1 first, because
     * results are appended. On network failure it only logs, leaving pos and the grid unchanged.
     */
    private void getItems() {

        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "0")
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
                                // Malformed JSON or a missing data object throws here and lands in
                                // the catch, which only logs.
                                MoRenBean vipItems = mGson.fromJson(response,
                                        MoRenBean.class);
                                goodsList = vipItems.getData().getProduct();

                                // An empty first page hides the grid, shows the empty view and
                                // turns off pull-up.
                                if (goodsList.size() == 0) {
                                    gridView.setVisibility(View.GONE);
                                    relativeLayout.setVisibility(View.VISIBLE);
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    //设置可以上下拉
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    // Since callers clear goodsList1 before calling, after this
                                    // append it holds just this page's products, for example 10
                                    // for a full page.
                                    goodsList1.addAll(goodsList);
                                    if (goodsList1.size() == 0) {
                                        gridView.setVisibility(View.GONE);
                                        relativeLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        gridView.setVisibility(View.VISIBLE);
                                        relativeLayout.setVisibility(View.GONE);
                                    }
                                    // A new adapter is created over goodsList1 on each response,
                                    // replacing the previous one instead of notifying it.
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                }

                                //设置list集合项点击事件
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //把点击的商品id传过去
                                        Intent intent = new Intent(getActivity(), GoodsMsg.class);
                                        // Using goodsList1 rather than goodsList keeps positions
                                        // valid for items from earlier pages, because goodsList
                                        // holds only the last page.
                                        intent.putExtra("pid", goodsList1.get(position).getId());
                                        startActivity(intent);

                                    }
                                });

                            } catch (Exception e) {
                                Log.e("sai", "ChildLiangFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ChildLiangFragment类:" + e.getMessage());
        }
    }

    /**
     * Appends the next page for pull-up, keeping everything already loaded; pos has already been
     * raised by the caller.
     */
    private void getItems1() {

        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ChildGoodsActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "0")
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

                                // An empty page ends paging: pull-up is disabled, lastPage is set
                                // and a toast shown, while loaded products stay. pos keeps the
                                // empty page's number until a pull-down resets it.
                                if (goodsList.size() == 0) {
                                    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    lastPage = true;
                                    ToastUtils.showToast("商品信息已到最后一页");
                                } else {
                                    //设置可以上下拉
                                    gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                    goodsList1.addAll(goodsList);
                                    vipGoodsAdapter = new ShangpinGoodsAdapter(getActivity(), goodsList1);
                                    gridView.setAdapter(vipGoodsAdapter);
                                    // Scrolls to where the new page starts: after loading page 3
                                    // with 10 products, goodsList1 holds 30 and the selection is
                                    // 30 - 10 = 20, the first new cell.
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
                                Log.e("sai", "ChildLiangFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "ChildLiangFragment类:" + e.getMessage());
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
                if (goodsList1 == null) {
                    goodsList1 = new ArrayList<>();
                }
                // Pull-down resets the end-of-list flag, empties the loaded products and goes back
                // to page 1, the state getItems expects.
                lastPage = false;
                goodsList1.clear();
                // No adapter exists until a page with products has arrived, hence the null check.
                if (vipGoodsAdapter != null) {
                    vipGoodsAdapter.notifyDataSetChanged();
                }
                pos = 1;
                getItems();
                // Started right after the request is queued; the indicator closes once this task's
                // empty background step ends, not when the response is handled.
                new FinishRefresh().execute();
            }

            //上拉加载更多:保留以前数据，加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // `pos` moves on before the request; a failed request moves it back, so the next
                // pull asks for that page again.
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
            // Nothing runs in the background; returning at once lets onPostExecute close the
            // refresh indicator on the UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //在UI线程中关闭刷新控件
            gridView.onRefreshComplete();
        }

    }
}

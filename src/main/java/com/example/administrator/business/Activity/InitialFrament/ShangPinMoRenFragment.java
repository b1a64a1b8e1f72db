/*
 * Shows one category's products in a grid with pull-down refresh and pull-up load-more. Products
 * are requested ten per page with the category id from ShangPinActivity, an empty sortType and the
 * saved area_id. onCreateView, onRefresh and onVisible each start from page 1 with refresh set to
 * 0, while onLoadMore raises pos, sets refresh to 1 and calls getItems to append. The response
 * callback parses a MoRenBean, adds its products to goodsList1 and rebuilds the GoodsAdapter over
 * that list, or shows the relativeLayout empty view when a first page has nothing. pos, refresh
 * and lastPage are shared between the listeners and the callback, so each caller sets them before
 * calling getItems.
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

@SuppressLint("ValidFragment")
public class ShangPinMoRenFragment extends BaseFragment {
    private GridView gridView;
    private GoodsAdapter goodsAdapter;
    private XRefreshView refreshView;
    /**
     * Time of the last pull-down refresh, read back from the refresh view after each refresh and
     * given to restoreLastRefreshTime when init sets up the view; it is 0 before any refresh.
     */
    long lastRefreshTime;
    /**
     * Holds only the page from the most recent response that carried data; the adapter never reads
     * it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList;
    /**
     * Every row loaded since the last reset, in page order. Each adapter is built over this list
     * and item clicks index into it, so resets clear it in place while an adapter still points at
     * it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();
    String namea, idda;
    String area_id = "";
    private boolean lastPage = false;
    /**
     * Page number sent to the server, starting at 1. It is incremented before each load-more
     * request, so a request that stops at the lastPage guard still leaves pos advanced; a failed
     * load-more request moves it back.
     */
    public int pos = 1;
    /**
     * 0 means replace mode, which shows the empty-state layout when a page is empty. 1 means
     * append mode, which keeps the grid and scrolls to the new rows. onLoadMore sets it to 1, and
     * onRefresh and onVisible set it back to 0.
     */
    int refresh = 0;// 刷新判断
    /**
     * Stays 0 until onCreateView has finished, which keeps onVisible from loading before the views
     * are found and the first request is sent.
     */
    private int SHOW = 0;
    /**
     * Empty-state layout, shown in place of the refresh view when a replace-mode load finds no
     * products.
     */
    private RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fgmt_recycle_list, container, false);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.iv_vi);
        // A missing saved area becomes an empty string, so the area_id query parameter is still
        // sent.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }

        // init must run before getItems, because the response callback writes to gridView and
        // refreshView, which init looks up.
        init(view);
        goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
        goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();
        // First load: pos is 1 and refresh is 0, so the response fills the grid in replace mode.
        getItems();


        SHOW = 1;
        return view;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts again from page 1 in replace mode, as onRefresh does.
        if (SHOW != 0) {
            // goodsAdapter is created only when rows arrive, so notifying only when goodsList1 has
            // rows never touches a null adapter.
            if (goodsList1.size() > 0) {
                goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
                goodsList1.clear();
                goodsAdapter.notifyDataSetChanged();
            }
            lastPage = false;
            refresh = 0;
            pos = 1;
            getItems();
        }
    }

    public void init(View view) {

        gridView = (GridView) view.findViewById(R.id.gv_mall_items);
        refreshView = (XRefreshView) view.findViewById(R.id.custom_view);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into goodsList1 because every adapter is built over that
                // list; the product's id and promotion value go to GoodsMsg as the pid and p_state
                // extras.
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                intent.putExtra("pid", goodsList1.get(position).getId());
                intent.putExtra("p_state", goodsList1.get(position).getPromotion());
                startActivity(intent);
            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // The pull indicator closes at once; it does not wait for the request to return.
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                lastPage = false;
                // The list is cleared in place and the adapter notified, so the grid empties
                // before page 1 arrives; the response then sets a new adapter.
                goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
                goodsList1.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                refresh = 0;
                pos = 1;
                getItems();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with pages 1 and 2 shown, pos goes from 2 to 3 and page 3 is
                // requested in append mode.
                refreshView.stopLoadMore();
                refresh = 1;
                pos = pos + 1;
                getItems();
                // goodsList1.size() is read before the callback appends the new page, so with 20
                // rows shown this checks index 20, where the first new row will appear.
                gridView.setItemChecked(goodsList1.size(), true);

            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });


    }

    //==================================网络请求数据========================================


    /**
     * 加载商品列表信息
     */
    private void getItems() {

        // Only a load-more after an empty page stops here without a request; page 1 always passes,
        // so refresh and visibility reloads are never blocked.
        if (lastPage && pos > 1) {
            ToastUtils.showToast("商品列表信息已到最后一页");
            return;
        } else {
            try {
                // rows fixes the page size at 10, which the append branch relies on when it
                // scrolls back by 10.
                OkHttpUtils.get().
                        url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                        .addParams("id", ShangPinActivity.id)
                        .addParams("page", String.valueOf(pos))
                        .addParams("rows", "10")
                        .addParams("sortType", "")
                        .addParams("area_id", area_id)
                        .build()
                        .execute(new StringCallback() {
                                     @Override
                                     public void onError(Call call, Exception e, int id) {
                                         Log.i("=======", "===失败===" + e);
                                         // Undoes the increment from onLoadMore, so the next pull
                                         // asks for the same page again; in replace mode pos stays
                                         // at 1.
                                         if (refresh == 1) {
                                             pos = pos - 1;
                                         }
                                     }

                                     @Override
                                     public void onResponse(String response, int id) {
                                         Log.e("response", "regin s===========" + response);
                                         try {

                                             // A body that cannot be parsed, or a null bean, ends
                                             // in the catch below, which only logs, so pos is not
                                             // rolled back.
                                             MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                             if ("200".equals(moRenBean.getCode())) {
                                                 // Replace mode: the caller has already emptied or
                                                 // newly created goodsList1, so this page becomes the
                                                 // whole list.
                                                 if (refresh == 0) {
                                                     refreshView.setVisibility(View.VISIBLE);
                                                     relativeLayout.setVisibility(View.GONE);
                                                     if (moRenBean.getData() != null) {
                                                         refreshView.setVisibility(View.VISIBLE);
                                                         relativeLayout.setVisibility(View.GONE);
                                                         goodsList = moRenBean.getData().getProduct();  //每一页的商品数据列表信息
                                                         if (goodsList != null && goodsList.size() > 0) {
                                                             refreshView.setVisibility(View.VISIBLE);
                                                             relativeLayout.setVisibility(View.GONE);
                                                             goodsList1.addAll(goodsList);     //详细的商品列表信息
                                                             goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                                             gridView.setAdapter(goodsAdapter);
                                                             goodsAdapter.notifyDataSetChanged();

                                                         } else {
                                                             // An empty first page hides the grid and shows the
                                                             // empty-state layout instead.
                                                             refreshView.setVisibility(View.GONE);
                                                             relativeLayout.setVisibility(View.VISIBLE);
                                                             ToastUtils.showToast("没有商品列表信息");
                                                         }
                                                     } else {
                                                         refreshView.setVisibility(View.GONE);
                                                         relativeLayout.setVisibility(View.VISIBLE);
                                                         ToastUtils.showToast("没有商品列表信息");
                                                     }

                                                 } else {
                                                     // Append mode keeps the grid visible whatever comes
                                                     // back; a null data field changes nothing, not even
                                                     // lastPage.
                                                     if (moRenBean.getData() != null) {
                                                         goodsList = moRenBean.getData().getProduct();  //每一页的商品数据列表信息
                                                         if (goodsList != null && goodsList.size() > 0) {
                                                             // Any non-empty page clears lastPage again.
                                                             lastPage = false;
                                                             goodsList1.addAll(goodsList);     //详细的商品列表信息
                                                             goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                                             gridView.setAdapter(goodsAdapter);
                                                             // Scrolls to size minus 10, the first new row when
                                                             // every page was full: 20 rows after page 2 selects
                                                             // index 10. A short last page of 3 rows gives 13 -
                                                             // 10 = 3, an older row.
                                                             gridView.setSelection(goodsList1.size() - 10);
                                                             goodsAdapter.notifyDataSetChanged();
                                                         } else if(pos > 1) {
                                                             // An empty page past the first marks the end, and
                                                             // later pulls stop at the guard at the top of
                                                             // getItems; pos stays raised, so an empty page 4
                                                             // leaves pos at 4.
                                                             lastPage = true;
                                                             ToastUtils.showToast("商品列表信息已到最后一页");
                                                         }else {
                                                             ToastUtils.showToast("没有商品列表信息");
                                                         }
                                                     }
                                                 }

                                             } else {
                                                 // Any code other than "200" shows a toast and, in
                                                 // append mode, returns pos to the page that last
                                                 // loaded.
                                                 ToastUtils.showToast("数据异常，请联系客服");
                                                 if (refresh == 1) {
                                                     pos = pos - 1;
                                                 }
                                             }

                                         } catch (Exception e) {
                                             // Exceptions from parsing or from the view updates
                                             // are only logged; goodsList1 keeps whatever was
                                             // added before the failure.
                                             e.getMessage();
                                             Log.e("进入回调异常","回调异常");
                                             Log.e("sai", "ShangPinMoRenFragment类:" + e.getMessage());
                                         }

                                     }
                                 }
                        );
            } catch (Exception e) {
                // Covers exceptions thrown while building and starting the request; what goes
                // wrong inside the callbacks is handled there.
                e.getMessage();
                Log.e("sai", "ShangPinMoRenFragment类:" + e.getMessage());
            }
        }
    }

    private void getItems1() {

        // Loads page pos like the replace-mode branch of getItems, but sends no area_id, ignores
        // refresh and lastPage and never changes pos; it adds to goodsList1 without clearing it,
        // so a fresh load needs the list emptied first.
        try {
            OkHttpUtils.get().
                    url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ShangPinActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "")
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     Log.i("=======", "===失败===" + e);
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     Log.e("response", "regin s===========" + response);
                                     // onResponse here has no catch of its own, so a parse failure
                                     // or null bean is not handled inside the callback.
                                     MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                     if ("200".equals(moRenBean.getCode())) {
                                         refreshView.setVisibility(View.VISIBLE);
                                         relativeLayout.setVisibility(View.GONE);
                                         if (moRenBean.getData() != null) {
                                             refreshView.setVisibility(View.VISIBLE);
                                             relativeLayout.setVisibility(View.GONE);

                                             goodsList = moRenBean.getData().getProduct();  //每一页的商品数据列表信息
                                             // A non-empty page is appended and a new adapter set;
                                             // an empty page or null data hides the grid and shows
                                             // the empty-state layout.
                                             if (goodsList != null && goodsList.size() > 0) {
                                                 refreshView.setVisibility(View.VISIBLE);
                                                 relativeLayout.setVisibility(View.GONE);
                                                 goodsList1.addAll(goodsList);     //详细的商品列表信息
                                                 goodsAdapter = new GoodsAdapter(getActivity(), goodsList1);
                                                 gridView.setAdapter(goodsAdapter);
                                                 goodsAdapter.notifyDataSetChanged();

                                             } else {
                                                 refreshView.setVisibility(View.GONE);
                                                 relativeLayout.setVisibility(View.VISIBLE);
                                                 ToastUtils.showToast("没有商品列表信息");

                                             }
                                         } else {
                                             refreshView.setVisibility(View.GONE);
                                             relativeLayout.setVisibility(View.VISIBLE);
                                             ToastUtils.showToast("没有商品列表信息");
                                         }

                                     } else {
                                         // A code other than "200" only shows a toast; the grid
                                         // and pos stay as they were.
                                         ToastUtils.showToast("数据异常，请联系客服");
                                     }

                                 }
                             }
                    );
        } catch (Exception e) {
            e.getMessage();
            Log.e("sai", "ShangPinMoRenFragment类:" + e.getMessage());
        }
    }
}

/*
 * Shows one category's products in a grid with pull-down refresh and pull-up load-more, requested
 * ten per page with sortType "0", the category id from ShangPinActivity and the saved area_id.
 * Loading is split in two: getItems1 fetches page 1 and replaces the grid, called from onVisible
 * and onRefresh, while getItems fetches the next page for onLoadMore and appends it. Both build a
 * new GoodsAdapter over the accumulated goodsList1, which item clicks read by position.
 * onCreateView sends no request; loads start from onVisible or the pull listeners. pos and
 * lastPage are shared by the listeners and the getItems callback: pos is raised before getItems
 * runs and lowered again when that request fails.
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
public class ShangXiaoLiangFragment extends BaseFragment {

    private GridView gridView;
    private GoodsAdapter goodsAdapter;
    private XRefreshView refreshView;
    long lastRefreshTime;
    /**
     * Page number sent to the server, starting at 1; onLoadMore raises it before getItems, and
     * getItems lowers it when the request fails or the code is not "200".
     */
    int pos = 1;
    String name, id;
    /**
     * Set once a page after the first comes back empty. While it is set, getItems does nothing for
     * any pos above 1, until onRefresh or onVisible clears it.
     */
    private boolean lastPage = false;
    /**
     * Holds only the page from the most recent response that carried data; the adapter never reads
     * it.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
    /**
     * Every row loaded since the last reset, in page order; each adapter is built over this list
     * and item clicks index into it, so resets clear it in place.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();

    String area_id = "";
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
        // init runs before any load, so the callbacks find gridView and refreshView already set.
        init(view);
        goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
        // No request is made here, so the grid stays empty until onVisible or a pull starts a
        // load.
        goodsList1 = new ArrayList<MoRenBean.DataBean.ProductBean>();

        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Like the refresh path: the old rows go and page 1 loads again.
        if (goodsList1.size()>0) {
            goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
            goodsList1.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        lastPage = false;
        pos = 1;
        // With pos at 1 and the list emptied, getItems1 asks for page 1 and its response becomes
        // the whole list.
        getItems1();
    }

    public void init(View view) {

        gridView = (GridView) view.findViewById(R.id.gv_mall_items);
        refreshView = (XRefreshView) view.findViewById(R.id.custom_view);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                // position maps straight into goodsList1 because every adapter is built over that
                // list; the product's id and promotion value go to GoodsMsg as the pid and p_state
                // extras.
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
                goodsList = new ArrayList<MoRenBean.DataBean.ProductBean>();
                // Cleared in place and notified, so the grid empties before page 1 arrives; the
                // response then sets a new adapter.
                goodsList1.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                pos = 1;
                // Refresh goes through getItems1, so an empty page 1 shows the empty-state layout.
                getItems1();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshView.stopLoadMore();
                // pos is incremented even when lastPage blocks the request, so repeated pulls at
                // the end keep raising it; a failed request moves it back.
                pos = pos + 1;
                // getItems only appends; it never shows the empty-state layout.
                getItems();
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

    private void getItems1() {
        // Page-1 loader for refresh and visibility: it leaves pos and lastPage untouched and adds
        // to goodsList1 rather than replacing it, so callers empty the list first.
        try {
            OkHttpUtils.get().
                    url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                    .addParams("id", ShangPinActivity.id)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("sortType", "0")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // A failed first-page request is only logged; the grid and
                                     // pos stay as they were.
                                     Log.i("=======", "===失败===" + e);
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     Log.e("response", "regin s===========" + response);
                                     try {
                                         MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                         if ("200".equals(moRenBean.getCode())) {
                                             // A non-empty page fills the grid; an empty page or
                                             // null data hides the grid and shows the empty-state
                                             // layout.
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
                                             // A code other than "200" only shows a toast.
                                             ToastUtils.showToast("数据异常，请联系客服");
                                         }
                                     } catch (Exception e) {
                                         Log.e("sai", "ShangXiaoLiangFragment类:" + e.getMessage());
                                     }


                                 }
                             }
                    );
        } catch (Exception e) {
            Log.e("sai", "ShangXiaoLiangFragment类:" + e.getMessage());
        }

    }


    private void getItems() {

        // Only a load-more after an empty page stops here without a request; page 1 always passes.
        if (lastPage && pos > 1) {
            ToastUtils.showToast("商品列表信息已到最后一页");
            return;
        } else {
            try {
                OkHttpUtils.get().
                        url("http://203.0.113.10:8080/HSL/mobile/product/getCategoryProduct")
                        .addParams("id", ShangPinActivity.id)
                        .addParams("page", String.valueOf(pos))
                        .addParams("rows", "10")
                        .addParams("sortType", "0")
                        .addParams("area_id", area_id)
                        .build()
                        .execute(new StringCallback() {
                                     @Override
                                     public void onError(Call call, Exception e, int id) {
                                         Log.i("=======", "===失败===" + e);
                                         // The request failed, so pos returns to the last page
                                         // that loaded and the next pull asks for the same page
                                         // again.
                                         pos = pos - 1;
                                     }

                                     @Override
                                     public void onResponse(String response, int id) {
                                         Log.e("response", "regin s===========" + response);
                                         try {
                                             MoRenBean moRenBean = mGson.fromJson(response, MoRenBean.class);
                                             if ("200".equals(moRenBean.getCode())) {
                                                 // A null data field leaves lastPage and pos
                                                 // unchanged.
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
                                                     } else if (pos > 1) {
                                                         // An empty page past the first marks the end and pos
                                                         // stays raised: an empty page 4 leaves pos at 4, and
                                                         // the next pull raises it to 5 and is stopped by the
                                                         // guard.
                                                         lastPage = true;
                                                         ToastUtils.showToast("商品列表信息已到最后一页");
                                                     } else {
                                                         ToastUtils.showToast("没有商品列表信息");
                                                     }
                                                 }

                                             } else {
                                                 ToastUtils.showToast("数据异常，请联系客服");
                                                 // Returns pos to the page that last loaded, so the
                                                 // next pull asks for the same page again.
                                                 pos = pos - 1;
                                             }
                                         } catch (Exception e) {
                                             // Parse or view-update failures are only logged; pos
                                             // is not rolled back here.
                                             Log.e("sai", "ShangXiaoLiangFragment类:" + e.getMessage());
                                         }
                                     }
                                 }
                        );
            } catch (Exception e) {
                // Covers exceptions thrown while building and starting the request; what goes
                // wrong inside the callbacks is handled there.
                Log.e("sai", "ShangXiaoLiangFragment类:" + e.getMessage());
            }
        }
    }

}

/*
 * Lists the reviews of the product whose id is in GoodsMsg.pid, ten per page, in a pull-to-refresh
 * list. Page 1 loads when the view is created. Pulling down clears the accumulated list and
 * reloads page 1. Pulling up loads the page stored in position and then increments it. Each
 * non-empty page is appended to pingJiaBean1 and shown through a new adapter. An empty page turns
 * off pull-up loading. After each pull, FinishRefresh stops the refresh indicator without waiting
 * for the response.
 */
package com.example.administrator.business.Activity.GoodsMsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.business.Adapter.GoodsPingJiaAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.GoodsPingJia;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品评论
 */

public class GoodsMsgPinFrament extends BaseFragment {
    PullToRefreshListView lv_haoping_msg;
    /**
     * Holds only the most recently received page.
     */
    List<GoodsPingJia.DataBean> pingJiaBean = new ArrayList<>();
    /**
     * Holds every page received since the last pull-down, and is what the adapter displays.
     */
    List<GoodsPingJia.DataBean> pingJiaBean1 = new ArrayList<>();
    GoodsPingJiaAdapter mAdapter;
    /**
     * The next page a pull-up will request. It starts at 2 because page 1 is loaded in
     * onCreateView. For example, the first pull-up requests 2 and leaves it at 3.
     */
    int position = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsmsgpingfragment, container, false);
        initView(view);
        listMode();
        pingjia(1);
        return view;
    }

    private void initView(View view) {
        lv_haoping_msg = (PullToRefreshListView) view.findViewById(R.id.listview);
    }

    private void listMode() {
        // BOTH allows pull-down refresh and pull-up loading. The response handler narrows this to
        // PULL_FROM_START when a page comes back empty.
        lv_haoping_msg.setMode(PullToRefreshBase.Mode.BOTH);
        lv_haoping_msg.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The accumulated list and the page counter are reset before page 1 is requested
                // again, so the reloaded first page is not appended after the old pages.
                pingJiaBean1 = new ArrayList<>();
                position = 2;
                pingjia(1);
                // This starts right after the request is sent, so the indicator stops
                // independently of when the response arrives.
                new FinishRefresh().execute();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Post-increment sends the current page number and moves position on to the next
                // page.
                pingjia(position++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * 评价
     */
    private void pingjia(int pos) {

        try {
            // The product id comes from the static GoodsMsg.pid, so it depends on GoodsMsg having
            // been launched with a "pid" extra.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/product/getAllReview").addParams("id", GoodsMsg.pid).addParams("page", String.valueOf(pos)).addParams("rows", "10").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("response", "regin s===========" + response);
                    try {
                        //解析
                        GoodsPingJia goodsPingJia = mGson.fromJson(response, GoodsPingJia.class);
                        String sta = goodsPingJia.getCode();
                        if (sta.equals("200")) {
                            pingJiaBean = goodsPingJia.getData();
                            // With an empty page, only pull-down stays enabled, which stops
                            // further pull-up paging. A later non-empty response switches the mode
                            // back to BOTH.
                            if (pingJiaBean.size() == 0) {
                                lv_haoping_msg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                ToastUtils.showToast("没有商品信息");
                            } else {
                                lv_haoping_msg.setMode(PullToRefreshBase.Mode.BOTH);
                                // New reviews are appended, and a new adapter over the whole
                                // accumulated list replaces the previous one.
                                pingJiaBean1.addAll(pingJiaBean);
                                mAdapter = new GoodsPingJiaAdapter(getActivity(), pingJiaBean1);
                                lv_haoping_msg.setAdapter(mAdapter);
                            }

                        }
                    } catch (Exception e) {
                        Log.e("sai", "GoodsMsgPinFrament类:" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgPinFrament类:" + e.getMessage());
        }
    }

    /**
     * doInBackground does nothing. onPostExecute runs on the main thread, which makes
     * onRefreshComplete run after the refresh callback has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            lv_haoping_msg.onRefreshComplete();
        }
    }
}

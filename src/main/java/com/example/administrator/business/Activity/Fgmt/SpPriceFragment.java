/*
 * Shows the goods list requested with type 1 in a pull-to-refresh grid, ten items per page from
 * the VipList endpoint, narrowed by the area id in shared preferences. onStart and pull-down reset
 * the collected list and the page counter and fetch page 1, whose response creates a new adapter
 * over that list. Pull-up fetches the page number in poss and adds its items to the same list.
 * goodsList1 and poss are the state the refresh handlers and the network callback share. Tapping a
 * cell opens the goods detail screen for that item's id.
 */
package com.example.administrator.business.Activity.Fgmt;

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

import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Adapter.VipGoodsAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.VipItems;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SpPriceFragment extends BaseFragment{

    private PullToRefreshGridView gridView;
    private VipGoodsAdapter vipGoodsAdapter;
    String area_id = "";
    /**
     * Only the newest non-empty page. Each response replaces it.
     */
    private List<VipItems.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Everything loaded since the last reset, in page order. The adapter built for page 1 shows
     * this list, so appending makes later pages visible.
     */
    private List<VipItems.DataBean.ListBean> goodsList1 = new ArrayList<>();
    /**
     * The page that onStart requests. No shown code changes it, so it stays 1.
     */
    int pos = 1;
    /**
     * The next pull-up page. Each reset sets it to 2, and each pull uses it and then adds one.
     */
    int poss = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        Log.e("fgmt", "MineFgmt");
        // A null value is swapped for an empty string, so area_id is always sent.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // init runs before listMode, which needs the grid that init looks up.
        init(view);
        listMode();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This happens on each start, so the fragment reloads from page 1 whenever it becomes
        // visible again. The previous items stay on screen until that response arrives.
        goodsList1 = new ArrayList<>();
        poss = 2;
        getItems(pos);
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), GoodsMsg.class);
                    // The item the grid shows: goodsList1 may be a new list already, while a reload
                    // is on its way.
                    intent.putExtra("pid", ((VipItems.DataBean.ListBean) parent.getItemAtPosition(position)).getId());
                    startActivity(intent);
            }
        });
    }

    /**
     * Loads page pos in the background. The callback adds the items to goodsList1 and updates the
     * grid, and a failure is just logged.
     */
    private void getItems(final int pos) {
        try {
            // type is fixed at 1 here and rows at 10, so page n holds items 10(n-1)+1 to 10n, for
            // example 11 to 20 for page 2.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/Vip/VipList")
                    .addParams("type", "1")
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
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
                                // mGson comes from BaseFragment. An unparsable response throws
                                // into the catch below, leaving the grid unchanged.
                                VipItems vipItems = mGson.fromJson(response, VipItems.class);
                                if (vipItems.getData() != null) {
                                    // A missing or empty list is ignored, so pulling past the last
                                    // page changes nothing on screen, although poss has already
                                    // moved on.
                                    if (vipItems.getData().getList() != null && vipItems.getData().getList().size() > 0) {
                                        goodsList = vipItems.getData().getList();
                                        goodsList1.addAll(goodsList);
                                        // Page 1 gets a new adapter over the list; a later page is
                                        // added to the list the grid shows, which keeps its place.
                                        if (pos == 1) {
                                            vipGoodsAdapter = new VipGoodsAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(vipGoodsAdapter);
                                        }
                                        // For later pages this needs the adapter from page 1.
                                        // Without it the call throws and the catch logs it.
                                        vipGoodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "SpPriceFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions from building or queuing the request. The callback has its own
            // handler.
            Log.e("sai", "SpPriceFragment类:" + e.getMessage());
        }
    }

    /**
     * 设置上下刷新的模式
     */
    private void listMode() {
        // BOTH turns on pull-down reload and pull-up paging.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Replaced rather than cleared, so the shown adapter keeps its items until the
                // page-1 response sets up a new adapter.
                goodsList1 = new ArrayList<>();
                poss = 2;
                getItems(1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Sends the current poss and then advances it, even when that request later fails.
                getItems(poss++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Ends the pull indicator on the main thread. The background step is empty, so this happens
     * right after the pull rather than when the data arrives.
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

/*
 * Shows the goods list requested with an empty type value in a pull-to-refresh grid, ten items per
 * page from the VipList endpoint, narrowed by the saved area id. One adapter is made when the view
 * is created. Each page-1 response hands it the accumulated list and attaches it to the grid, and
 * later pages append to that list. onStart and pull-down reset the list and the page counter
 * before asking for page 1, while pull-up asks for the next page. A tap opens the goods detail
 * screen with the id of the item at that position in the adapter's list.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.content.Context;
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
import com.example.administrator.business.Adapter.VipMoRenAdapter;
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

public class SpMorenFragment extends BaseFragment{
    public PullToRefreshGridView gridView;
    public VipMoRenAdapter vipGoodsAdapter;
    /**
     * Holds only the latest non-empty page, replaced on each response.
     */
    public List<VipItems.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Holds all items loaded since the last reset. The page-1 response gives this list to the
     * adapter, and later pages add to it.
     */
    public List<VipItems.DataBean.ListBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    /**
     * The hosting activity, stored by init.
     */
    public Context mContext;
    /**
     * The page onStart asks for. No shown code changes it, so it stays 1.
     */
    int pos = 1;
    /**
     * The next page for pull-up. It is set back to 2 on reset and advanced once per pull.
     */
    int poss = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        // A null value is replaced below, so area_id is never null when sent.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        // Created before any data arrives, so the adapter exists for every response and click. It
        // gets its list only from a page-1 response.
        vipGoodsAdapter = new VipMoRenAdapter(getActivity());
        if (area_id == null) {
            area_id = "";
        }
        // init sets up the grid that listMode then configures, so this order is required.
        init(view);
        listMode();
        return view;
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
        mContext = getActivity();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                // The item the grid shows: goodsList1 may be a new list already, while a reload is
                // on its way.
                intent.putExtra("pid", vipGoodsAdapter.getGoodsList().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The loaded pages are dropped and page 1 is fetched again, and the
        // grid shows the adapter's previous list until that response arrives.
        goodsList1 = new ArrayList<>();
        poss = 2;
        getItems(pos);
    }

    /**
     * Fetches page pos asynchronously and merges the result in the callback. pos 1 reattaches the
     * adapter, and any other value only appends.
     */
    public void getItems(int pos) {
        try {
            // The type parameter is sent as an empty value, rows fixes ten items per page, and
            // page 2 asks for items 11 to 20.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/Vip/VipList")
                    .addParams("type", "")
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
                            Log.e("spmoren", "regin s===========" + response);
                            try {
                                // mGson comes from BaseFragment. A parse failure lands in the
                                // catch below, and the grid is left unchanged.
                                VipItems vipItems = mGson.fromJson(response, VipItems.class);
                                if (vipItems.getData() != null) {
                                    // A missing or empty page is ignored, so a pull past the end
                                    // changes nothing on screen while poss still advances.
                                    if (vipItems.getData().getList() != null && vipItems.getData().getList().size() > 0) {
                                        goodsList = vipItems.getData().getList();
                                        goodsList1.addAll(goodsList);
                                        // The accumulated list is passed in for page 1, so the grid
                                        // holds every page loaded since the last reset; a later
                                        // page is added to it, and the grid keeps its place.
                                        if (pos == 1) {
                                            vipGoodsAdapter.setGoodsList(goodsList1);
                                            gridView.setAdapter(vipGoodsAdapter);
                                        }
                                        vipGoodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "SpMorenFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers errors while building or queuing the request. Response errors are handled
            // inside the callback.
            Log.e("sai", "SpMorenFragment类:" + e.getMessage());
        }
    }

    /**
     * 设置上下刷新的模式
     */
    private void listMode() {
        // BOTH lets the user pull down to reload and pull up to load more.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Swaps in a new list rather than clearing, so the adapter keeps its items until
                // the page-1 response passes it the new one.
                goodsList1 = new ArrayList<>();
                poss = 2;
                getItems(1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Uses poss and then increments it, so successive pulls ask for pages 2, 3, 4,
                // even when a request fails.
                getItems(poss++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Ends the pull indicator on the main thread right after the pull. The empty background step
     * means it does not wait for the request to finish.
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

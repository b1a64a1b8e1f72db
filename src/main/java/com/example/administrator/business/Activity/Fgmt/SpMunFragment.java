/*
 * Shows the goods list requested with type 3 in a pull-to-refresh grid, loading ten items per page
 * from the VipList endpoint for the area id stored in shared preferences. Starting the fragment or
 * pulling down resets goodsList1 and poss and requests page 1, whose response builds a fresh
 * adapter over goodsList1. Pulling up requests the page in poss and appends its items to that
 * list. These fields are the state shared between the refresh handlers and the network callback.
 * Tapping a cell starts the goods detail screen with the tapped item's id.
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
import com.example.administrator.business.Adapter.VipMunAdapter;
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

public class SpMunFragment extends BaseFragment{

    private PullToRefreshGridView gridView;
    private VipMunAdapter vipGoodsAdapter;
    /**
     * The last non-empty page received, overwritten by each response.
     */
    private List<VipItems.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Every item loaded since the last reset, in page order. The page-1 adapter reads this list,
     * so later pages show up by being appended to it.
     */
    private List<VipItems.DataBean.ListBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    /**
     * The page onStart loads. Nothing shown changes it, so it is always 1.
     */
    int pos = 1;
    /**
     * The page the next pull-up asks for. It starts at 2 after each reset and grows by one per
     * pull.
     */
    int poss = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        // A null preference becomes an empty string here, so the request always has an area_id
        // value.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // init must come before listMode, because listMode uses the grid that init finds.
        init(view);
        listMode();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start the loaded pages are discarded and page 1 is reloaded. The old adapter
        // and list stay on screen until the response replaces them.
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
     * Requests page pos without blocking. The callback appends the items to goodsList1 and
     * refreshes the grid, and errors are only logged.
     */
    private void getItems(final int pos) {
        try {
            // type 3 is fixed for this fragment and rows gives ten items per page, so page 4
            // covers items 31 to 40.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/Vip/VipList")
                    .addParams("type", "3")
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
                                // mGson is inherited from BaseFragment. A response that fails to
                                // parse throws into the catch below, and the grid stays as it was.
                                VipItems vipItems = mGson.fromJson(response, VipItems.class);
                                if (vipItems.getData() != null) {
                                    // No data or an empty page changes nothing, which is what
                                    // happens past the last page, though poss has already been
                                    // advanced.
                                    if (vipItems.getData().getList() != null && vipItems.getData().getList().size() > 0) {
                                        goodsList = vipItems.getData().getList();
                                        goodsList1.addAll(goodsList);
                                        // The adapter is rebuilt over the accumulated list for
                                        // page 1; a later page is added to the list the grid shows,
                                        // which keeps its place.
                                        if (pos == 1) {
                                            vipGoodsAdapter = new VipMunAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(vipGoodsAdapter);
                                        }
                                        // A later page relies on the adapter made for page 1. If
                                        // none exists, this throws and the catch below logs it.
                                        vipGoodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "SpMunFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Logs errors thrown while building or queuing the request. Callback errors are caught
            // separately.
            Log.e("sai", "SpMunFragment类:" + e.getMessage());
        }
    }

    /**
     * 设置上下刷新的模式
     */
    private void listMode() {
        // BOTH enables both pull directions, which lead to the handlers below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A new list rather than clear() keeps the items the current adapter shows until
                // the page-1 response brings a new adapter.
                goodsList1 = new ArrayList<>();
                poss = 2;
                getItems(1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests poss and then increments it, regardless of whether the request
                // succeeds.
                getItems(poss++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Completes the pull on the main thread. Since doInBackground does nothing, onRefreshComplete
     * runs almost at once and does not wait for the page request.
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

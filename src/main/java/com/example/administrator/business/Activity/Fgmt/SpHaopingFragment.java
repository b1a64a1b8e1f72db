/*
 * Shows the goods list requested with type 2 in a pull-to-refresh grid, ten items per page from
 * the VipList endpoint, narrowed by the area id saved in shared preferences. onStart and pull-down
 * both reset the accumulated list and the page counter, then ask for page 1, whose response builds
 * a new adapter over that list. Pull-up asks for the next page number, and its response appends to
 * the same list. The refresh handlers and the network callback share goodsList1 and poss. Tapping
 * a cell opens the goods detail screen with that item's id.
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
import com.example.administrator.business.Adapter.VipHaoPingAdapter;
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

public class SpHaopingFragment extends BaseFragment{

    private PullToRefreshGridView gridView;
    private VipHaoPingAdapter vipGoodsAdapter;
    /**
     * Holds only the most recent non-empty page. Each response replaces it rather than adding to
     * it.
     */
    private List<VipItems.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Holds every item loaded since the last reset, in page order. The adapter built for page 1
     * shows this list, so appending to it is what makes later pages appear.
     */
    private List<VipItems.DataBean.ListBean> goodsList1 = new ArrayList<>();
    String area_id = "";
    /**
     * The page that onStart requests. Nothing shown changes it, so each start asks for page 1.
     */
    int pos = 1;
    /**
     * The next page for pull-up. Each reload sets it back to 2, and each pull reads it and then
     * increases it, so pulls ask for pages 2, 3, 4 in turn.
     */
    int poss = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        Log.e("fgmt", "MineFgmt");
        // A null result becomes an empty string, so the request still sends an area_id value.
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        // init must run first, because listMode configures the grid that init looks up.
        init(view);
        listMode();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the fragment drops the loaded pages and
        // reloads from page 1. The grid keeps the old adapter and list until that response
        // arrives.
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
     * Fetches one page asynchronously, where pos is the page number starting at 1. The callback
     * merges the result into goodsList1 and updates the grid. A failure is only logged, and the
     * grid stays as it was.
     */
    private void getItems(final int pos) {
        try {
            // The type is fixed at 2 for this fragment and rows sets the page size to 10. A page
            // number n therefore covers items 10(n-1)+1 to 10n, so page 3 holds items 21 to 30.
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/Vip/VipList")
                    .addParams("type", "2")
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
                                // mGson comes from BaseFragment. A parse failure throws here, and
                                // the catch below logs it without touching the grid.
                                VipItems vipItems = mGson.fromJson(response, VipItems.class);
                                if (vipItems.getData() != null) {
                                    // A missing or empty page changes nothing, so pulling up past
                                    // the last page leaves the grid as it is, although poss has
                                    // already moved on.
                                    if (vipItems.getData().getList() != null && vipItems.getData().getList().size() > 0) {
                                        goodsList = vipItems.getData().getList();
                                        goodsList1.addAll(goodsList);
                                        // Page 1 gets a new adapter over the list; a later page is
                                        // added to the list the grid shows, which keeps its place.
                                        if (pos == 1) {
                                            vipGoodsAdapter = new VipHaoPingAdapter(getActivity(), goodsList1);
                                            gridView.setAdapter(vipGoodsAdapter);
                                        }
                                        // For a later page this relies on the adapter created for
                                        // page 1. Without one, the call throws into the catch
                                        // below.
                                        vipGoodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "SpHaopingFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // This catches failures raised while building or queuing the request. Errors in the
            // response are caught inside the callback.
            Log.e("sai", "SpHaopingFragment类:" + e.getMessage());
        }
    }

    /**
     * 设置上下刷新的模式
     */
    private void listMode() {
        // BOTH turns on pull-down and pull-up, which lead to the two handlers below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A new list rather than clear(), so the adapter on screen keeps its items until
                // the page-1 response installs a new adapter.
                goodsList1 = new ArrayList<>();
                poss = 2;
                getItems(1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the current poss and then advances it, whether or not this request
                // succeeds.
                getItems(poss++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Ends the pull indicator on the main thread. The background step does nothing, so
     * onPostExecute runs soon after the pull and does not wait for the page request.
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

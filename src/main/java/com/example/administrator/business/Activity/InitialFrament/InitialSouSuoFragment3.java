/*
 * Lists products matching the search text of the hosting InitialActivity, asking the search
 * endpoint for type 2 in pages of 10 rows and showing them in a pull-to-refresh grid. onAttach
 * stores the search text, then onCreateView reads area_id, wires the grid and requests page 1.
 * Pull-down and onPause clear listBeen1 and request page 1 again, while pull-up requests the page
 * held in poss. Each usable reply is appended to listBeen1 and bound through a fresh adapter, and
 * tapping a cell opens GoodsMsg with that row's id as "pid".
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.app.Activity;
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
import com.example.administrator.business.Adapter.InitialAdapter2;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.InitialBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索商品（type 2）
 */

public class InitialSouSuoFragment3 extends BaseFragment {

    /**
     * Pull-to-refresh grid showing search results for type 2. Item clicks read the row
     * the grid shows.
     */
    private PullToRefreshGridView gridView;
    private InitialAdapter2 mAdapter;
    /**
     * Search text copied from InitialActivity in onAttach, which runs before onCreateView, so it
     * is set before the first request; all getItems calls send it as "name".
     */
    String result;
    /**
     * Area filter sent as "area_id"; starts empty and is replaced in onCreateView from shared
     * preferences.
     */
    String area_id = "";
    /**
     * Rows of the most recent reply only; overwritten on each response.
     */
    List<InitialBean.DataBean.ListBean> listBeen = new ArrayList<>();
    /**
     * All rows loaded so far, in the order replies arrive; this is the list the adapter is built
     * over.
     */
    List<InitialBean.DataBean.ListBean> listBeen1 = new ArrayList<>();
    /**
     * Page used only by the first load; pull-down and onPause pass 1 directly.
     */
    int pos = 1;
    /**
     * Next page for pull-up; starts at 2 because page 1 is loaded on creation, and goes back to 2
     * whenever page 1 is reloaded.
     */
    int poss = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sphp, container, false);

        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        // A missing preference gives null; it is replaced by "" so area_id is sent as an empty
        // value instead.
        if (area_id == null) {
            area_id = "";
        }

        // init must run before listMode, which calls methods on the gridView that init assigns.
        init(view);

        listMode();

        getItems(result, pos);

        return view;
    }

    /**
     * 重写acitivity的onAttach方法，传递activity到frament
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not InitialActivity, so this
        // fragment works only inside that activity.
        InitialActivity mainActivity = (InitialActivity) activity;
        //调用InitialActivity里的方法获取搜索内容
        result = mainActivity.getTitles();
    }

    public void init(View view) {

        gridView = view.findViewById(R.id.gv_vip_goods_sy2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsMsg.class);
                // Clicks read the row the grid shows: a reload replaces listBeen1 before its reply
                // comes in.
                intent.putExtra("pid", ((InitialBean.DataBean.ListBean) parent.getItemAtPosition(position)).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 搜索网络请求
     *
     * @param content 搜索内容
     * @param pos     页码
     */
    private void getItems(String content, int pos) {
        try {
            // Form fields: name is the search text, page is the requested page, rows is 10 per
            // page, type is 2, area_id is the stored area. The call returns at once and the
            // callback handles the reply later.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/search")
                    .addParams("name", content)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("type", "2")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged: the list and grid stay as they are,
                            // and poss has already moved on, so a failed pull-up skips that page
                            // next time.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("spmoren", "regin s===========" + response);
                            try {
                                // Malformed JSON, or a null list from getList (addAll throws on
                                // null), ends in the catch below and leaves the grid showing what
                                // it had.
                                InitialBean initiaBean = mGson.fromJson(response, InitialBean.class);
                                listBeen = new ArrayList<>();
                                if (initiaBean.getData() != null && !initiaBean.getData().equals("null")) {
                                    // Here pos is the getItems parameter, which hides the field,
                                    // so the check below tests the page this particular request
                                    // asked for.
                                    listBeen = initiaBean.getData().getList();
                                    // New rows are appended; a page-1 reply starts listBeen1
                                    // again, so two of them on the way show page 1 once.
                                    if (pos == 1) {
                                        listBeen1 = new ArrayList<>();
                                    }
                                    listBeen1.addAll(listBeen);
                                    // A new adapter over listBeen1 is built and set on each usable
                                    // reply instead of updating mAdapter in place.
                                    mAdapter = new InitialAdapter2(getActivity(), listBeen1);
                                    gridView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetInvalidated();

                                }
                            } catch (Exception e) {
                                Log.e("sai", "InitialSouSuoFragment3类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            // This catch covers only building and queuing the request; errors while handling the
            // reply are caught by the inner handler.
            Log.e("sai", "InitialSouSuoFragment3类:" + e.getMessage());
        }
    }

    private void listMode() {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                listBeen1 = new ArrayList<>();
                poss = 2;
                getItems(result, 1);
                // The refresh indicator is closed right after the request is queued, not when its
                // reply arrives, since getItems returns without waiting.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Post-increment sends the current value, then advances: the first pull-up after a
                // load asks for page 2 and leaves poss at 3.
                getItems(result, poss++);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * An empty AsyncTask whose only job is onPostExecute, which runs on the main thread after the
     * empty background step and ends the refresh animation.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            gridView.onRefreshComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause clears the list and reloads page 1, which the page shows when it comes back.
        listBeen1 = new ArrayList<>();
        poss = 2;
        // The request goes out as the fragment pauses; its reply fills the grid later.
        getItems(result, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

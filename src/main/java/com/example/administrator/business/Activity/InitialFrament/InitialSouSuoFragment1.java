/*
 * One sort page of the search screen, the one with the default sort (type ""). When attached it
 * takes the search keyword from its host, which the cast requires to be InitialActivity. When its
 * view is created it reads area_id from shared preferences and requests page 1, ten rows a page.
 * Replies accumulate in listBeen1 and are shown through a new InitialAdapter each time. Pull-down
 * reloads page 1, pull-up asks for the next page counted by poss, and each onPause reloads page 1.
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
import com.example.administrator.business.Adapter.InitialAdapter;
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

public class InitialSouSuoFragment1 extends BaseFragment {
    private PullToRefreshGridView gridView;
    String area_id = "";
    /**
     * Keyword from the host. It is set in onAttach, which runs before onCreateView, so the first
     * request already has it.
     */
    String result;
    private InitialAdapter mAdapter;
    /**
     * Rows of the latest reply alone. listBeen1 holds every page that has arrived so far.
     */
    List<InitialBean.DataBean.ListBean> listBeen = new ArrayList<>();
    List<InitialBean.DataBean.ListBean> listBeen1 = new ArrayList<>();
    /**
     * pos is the first page number. poss is the next page for pull-up, back at 2 whenever page 1
     * is reloaded.
     */
    int pos = 1;
    int poss = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (area_id == null) {
            area_id = "";
        }
        init(view);
        listMode();//是否加载更多
        // The first load asks for page 1, which also starts listBeen1 fresh.
        getItems(result, pos);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        result = ((InitialActivity) activity).getTitles();
    }

    public void init(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent0 = new Intent(getActivity(), GoodsMsg.class);
                // Clicks read the row the grid shows: a reload replaces listBeen1 before its reply
                // comes in.
                intent0.putExtra("pid", ((InitialBean.DataBean.ListBean) parent.getItemAtPosition(position)).getId());
                startActivity(intent0);
            }
        });
    }


    /**
     * The pos parameter hides the field of the same name. The check in the reply tests this
     * request's page, not the field.
     */
    private void getItems(final String content, int pos) {
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/search")
                    .addParams("name", content)
                    .addParams("page", String.valueOf(pos))
                    .addParams("rows", "10")
                    .addParams("type", "")
                    .addParams("area_id", area_id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.e("spmoren", "regin s===========" + response);
                        InitialBean initiaBean = mGson.fromJson(response, InitialBean.class);
                        // A reply without data leaves the list and grid unchanged.
                        if (initiaBean.getData() != null && !initiaBean.getData().equals("null")) {
                            listBeen = initiaBean.getData().getList();
                            // Each page is appended; a page-1 reply starts the list again, so two
                            // of them on the way show page 1 once.
                            if (pos == 1) {
                                listBeen1 = new ArrayList<>();
                            }
                            listBeen1.addAll(listBeen);
                            // A new adapter each time shows the whole list built so far, e.g. 20
                            // rows after pages 1 and 2.
                            mAdapter = new InitialAdapter(getActivity(), listBeen1);
                            gridView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                        Log.e("sai", "InitialSouSuoFragment1类:" + e.getMessage());
                    }

                }
            });
        } catch (Exception e) {
            Log.e("sai", "InitialSouSuoFragment1类:" + e.getMessage());
        }
    }

    private void listMode() {
        // BOTH turns on pull-down and pull-up, which are handled by the listener below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The list is cleared before the refresh reply. Until it arrives, the grid shows
                // the old rows.
                listBeen1 = new ArrayList<>();
                poss = 2;
                getItems(result, 1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Sends the current value and then increments it. Starting from 2, successive
                // pull-ups ask for pages 2, 3, 4 and so on.
                getItems(result, poss++);
                // The refresh indicator closes as soon as the request is sent, not when its reply
                // arrives.
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Does no work in the background. It exists so that onRefreshComplete runs on the UI thread in
     * onPostExecute, just after execute is called.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            gridView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause clears the list and reloads page 1, which the page shows when it comes back.
        listBeen1 = new ArrayList<>();
        poss = 2;
        getItems(result, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

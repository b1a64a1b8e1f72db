/*
 * Shows the logged-in user's gift entries in a list that pages from a server, with pull-down to
 * reload and pull-up to fetch the next page. onCreate reads the stored user id, sets the header
 * and footer labels, and requests page 1. loadData posts the id, page, 10 rows and state 0, parses
 * the reply into GiftBean and appends the items to dataList, which backs the adapter. The fields
 * page, refersh and lastPage are shared between the pull listeners and the response callback and
 * decide what each response does. The refresh indicator is closed by LoadDataAsyncTask after a
 * fixed two seconds, separately from the request.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Adapter.LiBaoAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.GiftBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_libao)
public class LiBaoActivity extends BaseActivity {
    private final String TAG = "LiBaoActivity";
    /**
     * 1-based page sent to the server; pull-down resets it to 1 and pull-up increments it before
     * the request.
     */
    private int page = 1;
    /**
     * Once true, loadData sends nothing and only shows a toast; set by an empty pull-up page or
     * server code 402, and cleared only by pull-down.
     */
    private boolean lastPage = false;
    private PullToRefreshListView refresh_lv;
    Context mContext;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout ll_system_setting_back;
    LiBaoAdapter mAdapter;
    String userid;
    /**
     * Holds only the latest page from a response, while dataList accumulates every page and is the
     * list the adapter shows.
     */
    List<GiftBean.DataBean.ListBean> dataBean  = new ArrayList<>();
    List<GiftBean.DataBean.ListBean> dataList  = new ArrayList<>();
    long lastRefreshTime;
    /**
     * 0 marks a first load or pull-down, 1 a pull-up; onResponse reads it when the reply arrives
     * to choose between the plain append and append-and-scroll branches.
     */
    int refersh = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f)   //指定状态栏透明度
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color).init();
        mContext = this;
        // A missing stored id becomes "" so addParams always gets a non-null value.
        userid = MySharedPreferences.getValueByKey(getContext(),
                "userid");
        if (StringUtil.empty(userid)) {
            userid = "";
        }
        refresh_lv = (PullToRefreshListView) findViewById(R.id.main_pull_refresh_lv);
        // Replaces the list created at field initialisation; the adapter built below and every
        // later one wrap this instance.
        dataList = new ArrayList<>();
        // BOTH enables the pull-down and pull-up callbacks of the listener below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);//刷新
        // (true, false) selects only the header labels; the (false, true) call below selects the
        // footer ones.
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉动作
                dataList.clear();
                // The list is cleared and lastPage reset first, so loadData does not stop early
                // and page 1 replaces the old rows instead of being appended.
                lastPage = false;
                page = 1;
                refersh = 0;//刷新
                loadData();
                // Starts the two-second timer that ends the pull animation; it does not wait for
                // loadData's response.
                new LoadDataAsyncTask(LiBaoActivity.this).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉动作
                page++;
                // page is incremented before loadData, so the request asks for the next page, e.g.
                // 1 → 2.
                refersh = 1;
                loadData();
                new LoadDataAsyncTask(LiBaoActivity.this).execute();
            }
        });
        // The first request goes out with page 1 and refersh 0; its response arrives later and
        // builds a new adapter over the same dataList.
        loadData();
        mAdapter = new LiBaoAdapter(LiBaoActivity.this,dataList);
        refresh_lv.setAdapter(mAdapter);

        ll_system_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to FgmtCusActivity with "open" = "3" and closes this screen; the back
                // key below does the same.
                Intent intent = new Intent(LiBaoActivity.this, FgmtCusActivity.class);
                intent.putExtra("open", "3");
                startActivity(intent);
                LiBaoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mark = false;
        // The back key is consumed here and returns false from mark; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(LiBaoActivity.this, FgmtCusActivity.class);
            intent.putExtra("open", "3");
            startActivity(intent);
            finish();
        } else {
            mark = super.onKeyDown(keyCode, event);
        }
        return mark;
    }

    /**
     * When lastPage is set only a toast is shown; otherwise the request is sent and the list
     * changes in the callback, not on return.
     */
    public void loadData() {
        if (lastPage) {
            ToastUtils.showToast("礼品信息已到最后一页");
        } else {
            try {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyer/myBag3")
                        .addParams("id", userid)
                        .addParams("page", String.valueOf(page))
                        .addParams("rows", "10")
                        .addParams("state", "0")
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed request is only logged; page, list and lastPage stay as
                                // they were.
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e(TAG, "regin s===========" + response);
                                try {
                                        // mGson comes from BaseActivity; a parse failure lands in
                                        // the catch below and leaves the list unchanged.
                                        GiftBean giftBean = mGson
                                                .fromJson(response, GiftBean.class);
                                    // Code 200 carries data, 402 ends paging with the server's
                                    // message, and any other code is ignored.
                                    if (giftBean.getCode()==200){
                                        if (refersh == 0) {
                                            // In the first-load branch a null data or empty list
                                            // only shows a toast and does not set lastPage.
                                            if (giftBean.getData() != null) {
                                                dataBean = giftBean.getData().getList();
                                                if (dataBean != null && dataBean.size() > 0) {
                                                    dataList.addAll(dataBean);
                                                    // A new adapter is set over the same dataList for
                                                    // each page, which also puts the list back at its
                                                    // first row.
                                                    mAdapter = new LiBaoAdapter(LiBaoActivity.this,dataList);
                                                    refresh_lv.setAdapter(mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    ToastUtils.showToast("没有礼品信息");
                                                }
                                            } else {
                                                ToastUtils.showToast("没有礼品信息");
                                            }
                                        } else {
                                            if (giftBean.getData() != null) {
                                                dataBean = giftBean.getData().getList();
                                                // In the pull-up branch an empty page is treated as
                                                // the end of the data.
                                                if (dataBean.size() > 0) {
                                                    dataList.addAll(dataBean);
                                                    mAdapter = new LiBaoAdapter(LiBaoActivity.this,dataList);
                                                    refresh_lv.setAdapter(mAdapter);
                                                    // Scrolls to 10 rows before the end, the first row
                                                    // of a full new page: after page 2 with 20 rows,
                                                    // selection is 10; with 13 rows it is 3.
                                                    refresh_lv.getRefreshableView().setSelection(dataList.size() - 10);
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    lastPage = true;
                                                    ToastUtils.showToast("礼品已到最后一页");
                                                }
                                            }
                                        }
                                    }else if (giftBean.getCode()==402){
                                        ToastUtils.showToast(giftBean.getMsg());
                                        lastPage=true;
                                    }
                                } catch (Exception e) {
                                    // Any error while parsing or applying the response is only
                                    // logged.
                                    Log.e("sai", TAG + "类:" + e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                Log.e("sai", TAG + "类:" + e.getMessage());
            }
        }
    }
    /**
     * Sleeps two seconds on a worker thread, then on the main thread refreshes the adapter and
     * ends the pull animation of the activity it was given.
     */
    private  class LoadDataAsyncTask extends AsyncTask<Void,Void,String> {
        private  LiBaoActivity liBaoActivity;
        public LoadDataAsyncTask(LiBaoActivity liBaoActivity) {
            this.liBaoActivity = liBaoActivity;
        }

        /**
         *子线程中执行
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Fixed delay; the task does not check whether loadData's request has finished.
                Thread.sleep(2000);
                return "seccess";

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached only when the sleep is interrupted; "seccess" is returned only after the
            // full sleep.
            return null;
        }

        /**
         * 刚把数据传过来，主线程中执行
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Compares against the same literal that doInBackground returns.
            if (result.equals("seccess")){
                liBaoActivity.mAdapter.notifyDataSetChanged();
                liBaoActivity.refresh_lv.onRefreshComplete();
            }
        }
    }
}

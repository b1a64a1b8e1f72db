/*
 * Shows the user's balance history as a pull-to-refresh list that loads six records per page.
 * loadData() posts the current page, turns each returned record into a Bill, appends it to bills,
 * binds a fresh adapter and then advances page. Pull-down clears the list, sets page to 1 and flag
 * to true; pull-up keeps both and sets flag to false. Both gestures go through LoadDataAsyncTask,
 * which waits, calls loadData() and then ends the refresh animation. flag only decides which
 * message appears when a page comes back empty.
 */
package com.example.administrator.business.Activity.Balance;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.business.Adapter.BillAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.Bill;
import com.example.administrator.business.Bean.TouchBalanceBean;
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

/**
 * 余额账户
 */
@ContentView(R.layout.activity_touchbalance)
public class TouchBalanceActivity extends BaseActivity {
    // 返回
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    // listview 刷新加载布局
    private PullToRefreshListView refresh_lv;
    // 数据
    private ArrayList<Bill> bills;
    // 适配器
    private BillAdapter adapter;
    // 分页加载
    private int page = 1;
    // 判断是否是下拉刷新，将其设置为全局变量
    private boolean flag = true;
    // Log
    private final String TAG = "TouchBalanceActivity";
    /**
     * Sent as id in every page request.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // 状态栏
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        // Normalises an empty stored value to the empty string before it is sent as id.
        if (StringUtil.empty(userid)) {
            userid = "";
        }
        //初始化点击事件
        initOnclick();
        //获取刷新列表控件对象
        refresh_lv = (PullToRefreshListView) findViewById(R.id.main_pull_refresh_lv);
        //数据
        bills = new ArrayList<>();
        //支持下拉刷新和上拉加载
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新
        ILoadingLayout startLayout = refresh_lv.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        // 加载更多
        ILoadingLayout endLayout = refresh_lv.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉加载...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        // Both gestures share the fields page, flag and bills with loadData(), so the order of the
        // assignments below matters.
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the list and setting page to 1 before the reload makes the refreshed
                // list start again from the first page instead of appending to the old rows.
                if (bills.size() > 0) {
                    bills.clear();
                }
                // 下拉刷新设置为true
                flag = true;
                page = 1;
                new LoadDataAsyncTask(TouchBalanceActivity.this).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载设置为false
                flag = false;
                // page is not reset here, so this loads the page after the last one that returned
                // data.
                new LoadDataAsyncTask(TouchBalanceActivity.this).execute();
            }
        });
        // First load runs straight away with page 1 and flag still true, without the async task,
        // because no refresh gesture is in progress that needs completing.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 初始化
     */
    private void initOnclick() {
        // 返回
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载数据
     **/
    private void loadData() {
        try {
            // rows is fixed at "6", which the scroll position below relies on.
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/buyBill")
                    .addParams("id", userid)
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "6")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("TouchBalanceActivity", "regin s===========" + response);
                    try {
                        TouchBalanceBean touchBalanceBean = mGson.fromJson(response, TouchBalanceBean.class);
                        if (touchBalanceBean.getCode().equals("200")) {
                            // dataList is overwritten by each reply, so it only ever holds the
                            // most recent page.
                            dataList = touchBalanceBean.getData().getList();
                            if (dataList != null) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    // The amount gets the yuan suffix and every row gets the same
                                    // fixed status text, whatever the record's type.
                                    Bill bill = new Bill(dataList.get(i).getId(), dataList.get(i).getType(),
                                            dataList.get(i).getMoney() + "元",
                                            dataList.get(i).getCreated(), "交易成功");
                                    bills.add(bill);
                                }
                                // 设置适配器
                                adapter = new BillAdapter(TouchBalanceActivity.this, bills);
                                // 加载刷新
                                refresh_lv.setAdapter(adapter);
                                // Jumps to the first row of the page just added: after a second
                                // full page bills has 12 rows, so 12 − 6 selects row 6.
                                refresh_lv.getRefreshableView().setSelection(bills.size() - 6);
                                adapter.notifyDataSetChanged();
                                // page only advances when a list came back, so a pull-up after an
                                // empty reply asks for the same page again.
                                page++;
                            } else {
                                // flag true (first load or pull-down) means nothing exists at all;
                                // on pull-up, rows already shown mean the last page has been
                                // reached.
                                if (flag) {
                                    ToastUtils.showToast("没有余额明细信息");
                                } else {
                                    if (bills != null && bills.size() > 0) {
                                        ToastUtils.showToast("余额明细信息已到最后一页");
                                    } else {
                                        ToastUtils.showToast("没有余额明细信息");
                                    }
                                }
                            }
                        } else {
                            // A code other than "200" is reported with the same messages as an
                            // empty list.
                            if (flag) {
                                ToastUtils.showToast("没有余额明细信息");
                            } else {
                                if (bills != null && bills.size() > 0) {
                                    ToastUtils.showToast("余额明细信息已到最后一页");
                                } else {
                                    ToastUtils.showToast("没有余额明细信息");
                                }
                            }
                        }
                    } catch (Exception E) {
                        Log.e("sai", "TouchBalanceActivity类:" + E.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "TouchBalanceActivity类:" + e.getMessage());
        }

    }

    /**
     * Records of the last page received, replaced in onResponse before they are turned into Bill
     * rows.
     */
    List<TouchBalanceBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * Static nested task that holds a reference to the activity and drives loadData() for both
     * refresh gestures.
     */
    private static class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {
        private TouchBalanceActivity touchBalanceActivity;

        public LoadDataAsyncTask(TouchBalanceActivity touchBalanceActivity) {
            this.touchBalanceActivity = touchBalanceActivity;
        }

        @Override
        protected String doInBackground(Void... params) {
            String status = null;
            try {
                // Sleeps two seconds on the background thread before loading; loadData() only
                // queues the request, so status is set once the call is queued, not when the data
                // arrives.
                Thread.sleep(2000);
                touchBalanceActivity.loadData();
                status = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
                touchBalanceActivity.refresh_lv.getChildCount();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The refresh indicator is only ended when doInBackground returned "seccess".
            if (result.equals("seccess")) {
                //告知控件刷新完毕
                touchBalanceActivity.refresh_lv.onRefreshComplete();
            }
        }
    }

}

/*
 * Lists the user's used vouchers in a grid, ten per page, with pull-to-refresh and automatic
 * load-more. Both getItems and getItems1 post the user id, state 1, the current page and 10 rows,
 * then append each non-empty page to olddataBean, the list the grid shows. Refresh resets page to
 * 1, clears the list and calls getItems, which builds a fresh adapter. Load-more increments page
 * and calls getItems1, which reuses the adapter and sends no request once a response has reported
 * the last page.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Adapter.MyVoucherUsedAdpater;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.MyVoucherBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_minevoucher_record)
public class VoucherRecordActivity extends BaseActivity {
    @ViewInject(R.id.voucher_used_list)
    private GridView gridView;
    @ViewInject(R.id.custom_view)
    private XRefreshView refreshView;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout ll_system_setting_back;
    long lastRefreshTime;
    /**
     * Taken from the most recent successful response; while true, getItems1 only shows a toast.
     */
    private boolean lastPage = false;
    /**
     * The 1-based page number sent with each request. Refresh sets it back to 1, and load-more
     * adds 1 before requesting.
     */
    int page=1;
    int pages=2;
    Context mContext;

    List<MyVoucherBean.DataBean.ListBean> proList= new ArrayList<>();
    //用户id
    String userid;
    MyVoucherUsedAdpater mAdapter;
    List<MyVoucherBean.DataBean.ListBean>dataBean=new ArrayList<>();
    /**
     * The accumulated rows the adapter displays; each page is appended here, and only a refresh
     * clears it.
     */
    List<MyVoucherBean.DataBean.ListBean>olddataBean=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        mContext=this;
        // The stored user id is sent as the "id" parameter of every request.
        userid=MySharedPreferences.getValueByKey(getContext(),"userid");
        mAdapter= new MyVoucherUsedAdpater(this,olddataBean);
        initData();
        getItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private void initData() {
        ll_system_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
                                                @Override
                                                public void onRefresh() {
                                                    // Each action runs 2000 ms after the gesture.
                                                    // stopRefresh is called as soon as the request is
                                                    // sent, so the spinner stops before the response
                                                    // arrives and the list briefly appears empty.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            lastRefreshTime = refreshView.getLastRefreshTime();
                                                            page= 1;
                                                            // Clearing before the request stops page 1 from
                                                            // being appended again on top of the old rows.
                                                            olddataBean.clear();
                                                            getItems();
                                                            refreshView.stopRefresh();
                                                            mAdapter.notifyDataSetChanged();
                                                        }
                                                    }, 2000);

                                                }

                                                @Override
                                                public void onRefresh(boolean isPullDown) {

                                                }

                                                @Override
                                                public void onLoadMore(boolean isSilence) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The page is increased before getItems1 checks
                                                            // lastPage, so it keeps growing with each load-more
                                                            // at the end of the list.
                                                            page = page + 1;
                                                            getItems1();
                                                            refreshView.stopLoadMore();
                                                            mAdapter.notifyDataSetChanged();
                                                        }
                                                    }, 2000);
                                                }

                                                @Override
                                                public void onRelease(float direction) {
                                                    // A positive direction is a downward pull.
                                                    if (direction > 0) {
                                                        ToastUtils.showToast("下拉");
                                                    } else {
                                                        ToastUtils.showToast("上拉");
                                                    }
                                                }

                                                @Override

                                                public void onHeaderMove ( double headerMovePercent,int offsetY){

                                                }
                                            });
        }
    /**
     *请求已使用的代金券
     * id
     * state :1 已使用"
     * page :默认加载第一页
     * rows:每页数据大小默认为10"
     */
    public void getItems() {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/MyVoucher")
                    .addParams("id",userid)
                    .addParams("state","1")
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "10")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // Code 200 with a non-empty list appends the page. Code 200 with
                                // an empty list shows the last-page toast, and any other code
                                // shows the server message.
                                MyVoucherBean   mVoucherBean = mGson.fromJson(response, MyVoucherBean.class);
                                if (mVoucherBean.getCode() == 200) {
                                    dataBean =mVoucherBean.getData().getList();
                                    lastPage = mVoucherBean.getData().isLastPage();
                                    if (dataBean != null&&dataBean.size()>0)  {
                                        olddataBean.addAll(dataBean);
                                        proList = olddataBean;
                                        // A new adapter over the same olddataBean list is built
                                        // and set here, so load-more can reuse it in getItems1.
                                        mAdapter = new MyVoucherUsedAdpater(VoucherRecordActivity.this, olddataBean);
                                        gridView.setAdapter(mAdapter);
                                        // Scrolls to the end. For example, after two pages of 10
                                        // rows the list holds 20 and the selection is 20.
                                        gridView.setSelection(olddataBean.size());
                                        mAdapter.notifyDataSetChanged();

                                    }else{
                                        ToastUtils.showToast("代金券信息已到最后一页");

                                    }

                                } else {
                                    ToastUtils.showToast(mVoucherBean.getMsg());
                                }

                            } catch (Exception e) {
                                Log.e("sai","VoucherRecordActivity类:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai","VoucherRecordActivity类:"+e.getMessage());
        }
    }
    public void getItems1() {
        // Once a response has set lastPage, later load-mores only show this toast and send no
        // request.
        if (lastPage) {
            ToastUtils.showToast("代金券使用记录信息已到最后一页");
        } else {
            try {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyer/MyVoucher")
                        .addParams("id",userid)
                        .addParams("state","1")
                        .addParams("page", String.valueOf(page))
                        .addParams("rows", "10")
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
                                    MyVoucherBean   mVoucherBean = mGson.fromJson(response, MyVoucherBean.class);
                                    if (mVoucherBean.getCode() == 200) {
                                        dataBean =mVoucherBean.getData().getList();
                                        lastPage = mVoucherBean.getData().isLastPage();
                                        if (dataBean != null&&dataBean.size()>0) {
                                            olddataBean.addAll(dataBean);
                                            proList = olddataBean;
                                            // Reuses the adapter built by getItems, which already
                                            // wraps olddataBean, so appending to that list is
                                            // enough to show the new rows.
                                            gridView.setAdapter(mAdapter);
                                            gridView.setSelection(olddataBean.size());
                                            mAdapter.notifyDataSetChanged();
                                        }else{
                                            ToastUtils.showToast("没有代金券信息");

                                        }

                                    } else {
                                        ToastUtils.showToast(mVoucherBean.getMsg());
                                    }

                                } catch (Exception e) {
                                    Log.e("sai","VoucherRecordActivity类:"+e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                Log.e("sai","VoucherRecordActivity类:"+e.getMessage());
            }
            // Runs right after the request is sent, before its response, so it only refreshes the
            // rows already in olddataBean.
            mAdapter.notifyDataSetChanged();
        }

    }

}

/*
 * Shows the logged-in user's vouchers in a paged grid with pull-to-refresh and load-more, and when
 * opened with isShow "7" lets a tap apply a voucher to an order and return it to the caller.
 * onCreate reads the stored user id and the isShow, totalprice and oid extras, turning missing
 * values into "". initData installs the refresh listener, the grid click handling and the back
 * button, then getItems fetches page 1. getItems posts the id, state 0, page and 10 rows and
 * appends each page to olddataBean, which is shared by the adapter and the click handler. A tap
 * posts the order, voucher and totals to selectVoucher and, on code "200", finishes with result 7
 * carrying the voucher value, the new total and the voucher id.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Adapter.MyVoucherAdpater;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.MyVoucherBean;
import com.example.administrator.business.Bean.VoucherBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_minevoucher)
public class MyVoucherActivity extends BaseActivity {
    private final String TAG = "MyVoucherActivity";
    @ViewInject(R.id.custom_view)
    private XRefreshView refreshView;
    /**
     * Starts at 0; each pull-down stores the view's last refresh time here, and it is passed back
     * to restoreLastRefreshTime when a listener is set up.
     */
    long lastRefreshTime;
    @ViewInject(R.id.voucher_nouse_list)
    private GridView gridView;
    /**
     * 1-based page sent to the server; reset to 1 by pull-down and incremented by load-more.
     */
    int page = 1;
    Context mContext;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout ll_system_setting_back;
    MyVoucherAdpater mAdapter;
    String userid;
    /**
     * Only "7" installs the tap-to-select handler; any other value leaves the grid for display
     * only.
     */
    String isShow = "";
    /**
     * totalprice and oid come from the starting Intent and are sent unchanged to selectVoucher.
     */
    private String totalprice = "";
    private String oid = "";
    private boolean flag = true;
    /**
     * vid and value keep the tapped voucher's id and value in fields because the response callback
     * puts them into the result Intent.
     */
    private String vid = "";
    private String value = "";
    /**
     * Set from the server's isLastPage on each page with data, or to true by an empty load-more
     * page; while true getItems sends no request, and only pull-down clears it.
     */
    private boolean lastPage = false;
    /**
     * After each page this points to the same list object as olddataBean.
     */
    List<MyVoucherBean.DataBean.ListBean> proList = new ArrayList<>();
    List<MyVoucherBean.DataBean.ListBean> dataBean  = new ArrayList<>();
    /**
     * Accumulates all loaded pages; the adapter and onItemClick both index into it, so a grid
     * position maps to the same voucher.
     */
    List<MyVoucherBean.DataBean.ListBean> olddataBean = new ArrayList<>();
    /**
     * 0 marks a first load or refresh, 1 a load-more; the response callback reads it to pick its
     * branch.
     */
    int refres = 0;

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
        userid = MySharedPreferences.getValueByKey(getContext(),
                "userid");
        if (StringUtil.empty(userid)) {
            userid = "";
        }
        Intent intent = getIntent();
        // The caller passes isShow, totalprice and oid; a null extra becomes "" so the equals
        // check and addParams below get a value.
        isShow = intent.getStringExtra("isShow");
        if (StringUtil.empty(isShow)) {
            isShow = "";
        }
        totalprice = intent.getStringExtra("totalprice");
        if (StringUtil.empty(totalprice)) {
            totalprice = "";
        }
        oid = intent.getStringExtra("oid");
        if (StringUtil.empty(oid)) {
            oid = "";
        }
        // The listeners and grid handler are set up before the first page is requested.
        initData();
        getItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initData() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Mode, page, accumulated list and lastPage are all reset before getItems, which
                // checks lastPage first and appends to olddataBean.
                refres = 0;
                lastRefreshTime = refreshView.getLastRefreshTime();
                page = 1;
                if (olddataBean.size() > 0) {
                    olddataBean.clear();
                }
                lastPage = false;
                getItems();
                // The indicator is stopped right after the request is sent, before the reply
                // arrives; the reply then sets a new adapter.
                refreshView.stopRefresh();
                // mAdapter is only created once the first page arrives
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // page is incremented even when lastPage is set; getItems then only shows a toast.
                refres = 1;
                page++;
                getItems();
                refreshView.stopLoadMore();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction shows the pull-down toast, any other value the pull-up
                // toast.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });

        // Both branches enable the grid, but only isShow "7" attaches the click handler.
        if (isShow.equals("7")) {
            gridView.setEnabled(true);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes olddataBean, the same list the adapter shows, so the tapped
                    // voucher's id and value are read.
                    vid = String.valueOf(olddataBean.get(position).getId());
                    Log.d("mm", "id:" + vid + "====");
                    value = olddataBean.get(position).getValue();
                    try {
                        // Sends the order id, state "1", the chosen voucher and the current total
                        // so the server can compute the discounted total.
                        OkHttpUtils
                                .post()
                                .url("http://203.0.113.10:8080/HSL/mobile/voucher/selectVoucher")
                                .addParams("oid", oid)
                                .addParams("state", "1")
                                .addParams("vid", vid)
                                .addParams("value", value)
                                .addParams("totalprice", totalprice)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.i("=======", "===失败===" + e);
                                        ToastUtils.showToast("服务器异常,请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e(TAG, "regin s===========" + response);
                                        try {
                                            if (StringUtil.notEmpty(response)) {
                                                // The reply is read twice: Gson into VoucherBean for
                                                // data.totalprice, and fastjson to read code as a
                                                // string.
                                                VoucherBean voucherBean = new Gson().fromJson(response, VoucherBean.class);
                                                JSONObject responseObj = JSONObject.parseObject(response);
                                                String code = responseObj.getString("code");
                                                String totalprice = "" + responseObj.getString("totalprice");
                                                // "200".equals(code) stays false, not failing, when
                                                // code is absent.
                                                if ("200".equals(code)) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("vouchervalue", value);
                                                    intent.putExtra("daitotalprice", voucherBean.getData().getTotalprice());
                                                    intent.putExtra("vid",vid);
                                                    // Result code 7 with extras vouchervalue (tapped
                                                    // value), daitotalprice (total from the server) and
                                                    // vid, then the screen closes.
                                                    setResult(7, intent);
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast("数据异常，请联系客服");
                                                }
                                            } else {
                                                // An empty reply body is reported the same way as a
                                                // non-200 code.
                                                ToastUtils.showToast("数据异常，请联系客服");
                                            }
                                        } catch (Exception e) {
                                            Log.e("sai", TAG + "类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("sai", TAG + "类:" + e.getMessage());
                    }
                }
            });
        } else {
            gridView.setEnabled(true);
        }
        ll_system_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * When lastPage is set only a toast is shown; otherwise the request is sent and olddataBean
     * changes later in the callback.
     */
    public void getItems() {
        if (lastPage) {
            ToastUtils.showToast("代金卷已到最后一页");
        } else {
            try {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyer/MyVoucher")
                        .addParams("id", userid)
                        .addParams("state", "0")
                        .addParams("page", String.valueOf(page))
                        .addParams("rows", "10")
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failed request is only logged; page and list stay as they
                                // were.
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("spmoren", "regin s===========" + response);
                                try {
                                    // mGson comes from BaseActivity; a parse failure is caught
                                    // below and leaves the grid unchanged.
                                    MyVoucherBean mVoucherBean = mGson.fromJson(response, MyVoucherBean.class);
                                    if (mVoucherBean.getCode() == 200) {
                                        if (refres == 0) {
                                            if (mVoucherBean.getData() != null) {
                                                dataBean = mVoucherBean.getData().getList();
                                                // Taking the server's flag means the next getItems
                                                // call returns early after the last page, even if
                                                // this page had items.
                                                lastPage = mVoucherBean.getData().isLastPage();
                                                if (dataBean != null && dataBean.size() > 0) {
                                                    olddataBean.addAll(dataBean);
                                                    proList = olddataBean;
                                                    // A new adapter wraps the same accumulated list
                                                    // after every page.
                                                    mAdapter = new MyVoucherAdpater(MyVoucherActivity.this, olddataBean);
                                                    gridView.setAdapter(mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    // On a first load or refresh, an empty page only
                                                    // shows a toast and lastPage keeps the server's
                                                    // value.
                                                    ToastUtils.showToast("您还没有代金卷");
                                                }
                                            }
                                        } else {
                                            if (mVoucherBean.getData() != null) {
                                                dataBean = mVoucherBean.getData().getList();
                                                lastPage = mVoucherBean.getData().isLastPage();
                                                if (dataBean != null && dataBean.size() > 0) {
                                                    olddataBean.addAll(dataBean);
                                                    proList = olddataBean;
                                                    mAdapter = new MyVoucherAdpater(MyVoucherActivity.this, olddataBean);
                                                    gridView.setAdapter(mAdapter);
                                                    // Scrolls to 8 items before the end: after two pages
                                                    // of 10, 20 − 8 = 12.
                                                    gridView.setSelection(olddataBean.size() - 8);
                                                    mAdapter.notifyDataSetChanged();
                                                } else {
                                                    // In load-more an empty page ends paging regardless
                                                    // of the server's flag.
                                                    lastPage = true;
                                                    ToastUtils.showToast("代金卷已到最后一页");
                                                }
                                            }
                                        }
                                    } else {
                                        // Any code other than 200 shows the server's message and
                                        // leaves the list untouched.
                                        ToastUtils.showToast(mVoucherBean.getMsg());
                                    }
                                } catch (Exception e) {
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
     * Sets up the refresh view like initData, but each pull-down or load-more runs its work 2000
     * ms later, and calling it replaces any listener set before.
     */
    public void initRe() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The Handler is created on the thread running onRefresh and posts the
                // reset-and-fetch steps there after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastRefreshTime = refreshView.getLastRefreshTime();
                        if (olddataBean.size() > 0) {
                            olddataBean.clear();
                        }
                        lastPage = false;
                        refres = 0;
                        page = 1;
                        getItems();
                        refreshView.stopRefresh();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Same two-second delay for load-more; page is incremented when the runnable runs,
                // not when the pull happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refres = 1;
                        page++;
                        getItems();
                        refreshView.stopLoadMore();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });
    }

}

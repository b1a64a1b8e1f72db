/*
 * Shows the signed-in user's unused (state 0) vouchers in a pull-to-refresh grid, fetched from the
 * server ten rows per page. onCreateView reads the stored user id, finds the grid and wires the
 * refresh listener. onStart loads page 1 whenever an id is present. analysis posts the request,
 * parses the JSON with the inherited mGson and, on code 200, either shows the empty-list toast and
 * limits the grid to pull-down, or appends the page to dataList1 and rebinds the adapter. The page
 * field is shared: pull-up increments it before requesting, and a page-1 response resets it.
 */
package com.example.administrator.business.Activity.Mine.VoucherFgmt;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.administrator.business.Adapter.MyVoucherAdpater;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.MyVoucherBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 代金卷未使用fragment
 */
public class MineVoucherFragment extends BaseFragment {
    /**
     * Next page for pull-up to request; it starts at 1, so the first pull-up asks for page 2.
     */
    int page = 1;
    MyVoucherAdpater mAdapter;
    /**
     * Holds only the page from the latest response and is replaced on each response.
     */
    List<MyVoucherBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * All pages loaded so far, shown by the adapter; it is cleared only when a page-1 response
     * arrives.
     */
    List<MyVoucherBean.DataBean.ListBean> dataList1 = new ArrayList<>();
    String userid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spmr, container, false);
        // A missing id becomes "", so onStart's empty check skips loading and the id parameter is
        // never null.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        if (userid == null) {
            userid = "";
        }
        initView(view);
        // initData uses gridView, so initView must run first.
        initData();
        return view;
    }

    PullToRefreshGridView gridView;

    private void initData() {
        // BOTH enables pull-down refresh and pull-up load; an empty response narrows it to
        // PULL_FROM_START.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新监听
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //下拉刷新操作
                analysis(1);
                // onRefreshComplete runs after the empty background task posts back, without
                // waiting for the HTTP response.
                new FinishRefresh().execute();
            }

            // The page field is incremented before the call, so from 1 this requests page 2.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                //上啦加载更多
                analysis(++page);
                new FinishRefresh().execute();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment refetches page 1 and replaces the
        // accumulated list.
        if (!StringUtil.empty(userid)) {
            analysis(1);
        }
    }

    private void initView(View view) {
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gv_vip_goods);
    }

    /**
     * The parameter shadows the page field; the field is reached as MineVoucherFragment.this.page.
     */
    private void analysis(int page) {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/HSL/mobile/buyer/MyVoucher")
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", "10")
                    .addParams("state", "0")
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // Network or server failures only show a toast; the grid keeps its
                            // current items.
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                MyVoucherBean mvBean = mGson.fromJson(response,MyVoucherBean.class);
                                // The list is read before the code is checked; a missing data
                                // object throws here and is handled by the catch below.
                                dataList = mvBean.getData().getList();
                                // Any code other than 200 leaves the grid and both lists
                                // unchanged.
                                if (mvBean.getCode()==200) {
                                    if (dataList.size()==0) {
                                        //没有代金卷
                                        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        ToastUtils.showToast("没有代金券列表信息");
                                    } else {
                                        gridView.setMode(PullToRefreshBase.Mode.BOTH);
                                        // 重新加载第一页时丢弃旧数据并重置页码
                                        if (page == 1) {
                                            dataList1.clear();
                                            // Covers a reload after paging: the field might be 3
                                            // and drops back to 1, so the next pull-up asks for 2.
                                            MineVoucherFragment.this.page = 1;
                                        }
                                        dataList1.addAll(dataList);
                                        // A new adapter is built over all of dataList1 on every
                                        // response, so the grid always shows every page loaded.
                                        mAdapter = new MyVoucherAdpater(getActivity(), dataList1);
                                        gridView.setAdapter(mAdapter);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only logged.
                                Log.e("appdev","MineVoucherFragment:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("appdev","MineVoucherFragment类:"+e.getMessage());
        }


    }

    /**
     * Its doInBackground does nothing; its only job is to call onRefreshComplete on the UI thread
     * in onPostExecute.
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

/*
 * Lists coupon records for the stored user id page by page, using the same request as its sibling
 * fragment except that it sends type "1". Starting the fragment or pulling down empties dataList1
 * and loads page 1, while pulling up loads the page held in pages. Replies with code "200" append
 * their rows to dataList1 and re-attach the adapter, and an empty page leaves only pull-down
 * enabled. The pull indicator is closed by an empty AsyncTask rather than by the reply.
 */
package com.example.administrator.business.Activity.Integral.CouponFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.business.Adapter.CouponAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.YouHuiQuanBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentYiYong extends BaseFragment {
    PullToRefreshListView lv_weiyong;
    String userid;
    CouponAdapter mAdapter;
    int page = 1;
    /**
     * Page to request on the next pull-up. Any reload from page 1 sets it back to 2.
     */
    int pages = 2;
    /**
     * The latest reply's rows only.
     */
    List<YouHuiQuanBean.DataBean> dataList = new ArrayList<>();
    /**
     * All rows shown, built up across pages until the next reset.
     */
    List<YouHuiQuanBean.DataBean> dataList1 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_coupon_weiyong, container, false);
        initView(view);
        initData();
        // The listeners set in initData read mAdapter only when they fire, which is after this
        // assignment.
        mAdapter = new CouponAdapter(getActivity());
        return view;
    }
    /**
     * Reloads from page 1 on every start. If the stored user id is null or empty, nothing is
     * fetched and the current rows remain.
     */
    public void onStart() {
        super.onStart();
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        if (userid != null && !userid.equals("")) {
            if (dataList1.size()>0){
                dataList1.clear();
            }
            pages = 2;
            analysis(1);
        }
    }

    private void initData() {
        dataList1.clear();
        // The initial mode allows both pulls. Replies switch between BOTH and PULL_FROM_START
        // depending on whether their page had rows.
        lv_weiyong.setMode(PullToRefreshBase.Mode.BOTH);
        lv_weiyong.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                dataList1.clear();
                // Resetting before the request means the next pull-up asks for page 2.
                pages = 2;
                analysis(1);
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current value is sent and then incremented, so successive pull-ups request
                // 2, 3, 4 and so on.
                analysis(pages++);
                new FinishRefresh().execute();
            }
        });
    }
    //初始化view
    private void initView(View view) {
        lv_weiyong = view.findViewById(R.id.lv_weiyong);
    }

    /**
     * Sends a page request of ten rows for this user with type "1". It is asynchronous, and every
     * effect on the list happens later in onResponse.
     */
    private void analysis(int i) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getUserCoupons")
                    .addParams("page", String.valueOf(i))
                    .addParams("rows", "10")
                    .addParams("type", "1")
                    .addParams("bid", userid)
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
                                // Parsing or reading a null field throws, and the catch below logs
                                // it without changing the list.
                                YouHuiQuanBean youhuiBean = mGson.fromJson(response, YouHuiQuanBean.class);
                                dataList = youhuiBean.getData();
                                if (youhuiBean.getCode().equals("200")){
                                    // No rows means no further pages: pull-up is disabled and a
                                    // toast is shown, and existing rows are kept.
                                    if (dataList.size() == 0){
                                        lv_weiyong.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        ToastUtils.showToast("没有优惠券信息");
                                    }else{
                                        lv_weiyong.setMode(PullToRefreshBase.Mode.BOTH);
                                        // New rows go after existing ones, so order follows the
                                        // arrival order of replies.
                                        dataList1.addAll(dataList);
                                        mAdapter.setDataList(dataList1);
                                        lv_weiyong.setAdapter(mAdapter);
                                        // Moves the selection to ten rows from the end. For
                                        // example, 20 rows give position 10.
                                        lv_weiyong.getRefreshableView().setSelection(dataList1.size()-10);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Runs whether or not the code was "200".
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Log.e("sai", "FragmentYiYong类:"+e.getMessage());
                            }

                        }

                    });
        } catch (Exception e) {
            Log.e("sai", "FragmentYiYong类:"+e.getMessage());
        }
    }
    /**
     * Its background step is empty, so onPostExecute closes the refresh indicator and redraws
     * almost immediately, independent of the HTTP reply.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            lv_weiyong.onRefreshComplete();
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Loads JiFenBean list rows page by page for the stored user id and shows them in a
 * pull-to-refresh list. onStart and pull-down reset poss to 1 and refetch from page 1, while
 * pull-up advances poss and fetches that page. Unlike the coupon fragments, a reply is not checked
 * for a status code: any list it parses into is appended to listBean1 and re-attached to the
 * adapter. An empty page restricts the list to pull-down, and FinishRefresh ends the indicator
 * separately from the request.
 */
package com.example.administrator.business.Activity.Integral.IntegralFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.business.Adapter.JiFenFragAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.JiFenBean;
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

public class JiFenFragment extends BaseFragment {
    PullToRefreshListView lv_richang;
    JiFenFragAdapter mAdapter;
    String userid;
    int pos = 1;
    /**
     * Page number of the most recent request. The reload paths reset it to 1, and pull-up
     * increments it before use.
     */
    int poss = 1;
    /**
     * Rows from the latest reply, reassigned in each response.
     */
    List<JiFenBean.DataBean.ListBean> listBean = new ArrayList<>();
    /**
     * Rows from every page since the last reset, which is the data the adapter shows.
     */
    List<JiFenBean.DataBean.ListBean> listBean1 = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_coupon_weiyong, container,false);
        initView(view);
        listMode();
        mAdapter = new JiFenFragAdapter(getActivity());
        return view;
    }
    //初始化view
    private void initView(View view) {
        lv_richang = view.findViewById(R.id.lv_weiyong);
    }
    /**
     * Each start empties both lists and reloads page 1. Without a stored user id, it only shows a
     * login toast and leaves the list as it was.
     */
    public void onStart() {
        super.onStart();
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        if (userid != null && !userid.equals("")){
            if (listBean1.size()>0){
                listBean1.clear();
            }
            if (listBean.size()>0){
                listBean.clear();
            }
            poss = 1;
            analysis(poss);
        }else{
            ToastUtils.showToast("请登录");
        }
    }

        /**
         * Called before mAdapter is created. This works because the listeners use mAdapter only
         * when a pull happens.
         */
        private void listMode() {
            lv_richang.setMode(PullToRefreshBase.Mode.BOTH);
            lv_richang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Clears the shown rows before the request, so after the reply the list holds
                    // page 1 only.
                    if (listBean1.size()>0){
                        listBean1.clear();
                    }
                    poss = 1;
                    analysis(1);
                    new FinishRefresh().execute();
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pre-increment sends the advanced value: with poss at 1, the first pull-up
                    // requests page 2 and leaves poss at 2.
                    analysis(++poss);
                    new FinishRefresh().execute();
                }
            });
        }
    /**
     * Posts the user id, page i and a page size of ten. Results are applied later in the callback,
     * not by this method.
     */
    private void analysis(int i) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/score")
                    .addParams("id", userid)
                    .addParams("page",String.valueOf(i))
                    .addParams("rows","10")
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
                                JiFenBean jiFenBean = mGson.fromJson(response,JiFenBean.class);
                                // A null data object throws here, and the catch logs it while
                                // leaving the list unchanged.
                                listBean = jiFenBean.getData().getList();
                                // An empty page disables pull-up and shows a toast. Pull-up is
                                // re-enabled as soon as a page with rows arrives.
                                if (listBean.size() == 0){
                                    lv_richang.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtils.showToast("没有积分明细信息");
                                }else{
                                    lv_richang.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                // Runs for empty pages too, where it adds nothing but still
                                // re-attaches the adapter below.
                                listBean1.addAll(listBean);
                                mAdapter.setListBean(listBean1);
                                Log.d("mm","listBean"+listBean.size()+"listBean1"+listBean1.size());
                                lv_richang.setAdapter(mAdapter);
                                // Selects ten rows before the end. With 40 accumulated rows, this
                                // selects position 30.
                                lv_richang.getRefreshableView().setSelection(listBean1.size()-10);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Log.e("sai", "RiChangfra类:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "RiChangfra类:"+e.getMessage());
        }
    }
    /**
     * The empty background step means onPostExecute ends the pull indicator as soon as the task is
     * scheduled and run, not when the data arrives.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            lv_richang.onRefreshComplete();
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the signed-in user's orders that are waiting to be shipped. init finds the list view,
 * creates an empty list and reads userid from shared preferences. If a userid exists,
 * CallInterface posts it with state "0". A response with code "200" passes its order list to
 * WaitSendAdapter, which is then attached to the ListView. Without a userid, a login toast is
 * shown and no request is made.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.business.Adapter.WaitSendAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的待发货
 */

public class WaitSendFragment extends BaseFragment {

    private ListView lv_my_waitsend;
    /**
     * Starts empty in init and is replaced as a whole by the order list from a successful
     * response.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanX;
    private WaitSendAdapter waitSendAdapter;
    /**
     * Filled by init. It stays null if preferences return null for "userid", and in that case no
     * request is sent.
     */
    String userid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitpay, container, false);
        Log.e("fgmt", "MineFgmt");
        // init must come before the userid check, because it is where userid is read.
        init(view);
        // The adapter is created before the request starts, so the response callback always has an
        // adapter to fill.
        waitSendAdapter = new WaitSendAdapter(getActivity());
        if (userid != null) {

            CallInterface();
        } else {
            ToastUtils.showToast("请登录");
        }
        return view;
    }


    private void init(View view) {
        lv_my_waitsend = (ListView) view.findViewById(R.id.lv_my_waitpay);
        listBeanX=new ArrayList<>();
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
    }

    /**
     * 接口调用
     */
    public void CallInterface() {
        try {
            // A form POST that sends the user id as "id" and a fixed state of "0". The result is
            // handled asynchronously in onResponse.
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyerBill/Bedelivered")
                    .addParams("id", userid)
                    .addParams("state", "0")

                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.e("ContentValues", "waitpay ===========" + response);

                    try {
                        //解析
                        WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                        String sta = waitSend.getCode();
                        // Any code other than "200" leaves the list without an adapter. A missing
                        // code makes equals throw, and that exception is caught and only logged.
                        if (sta.equals("200") ) {
                            listBeanX = waitSend.getData().getListorders();
                            //设置适配器
                            waitSendAdapter.setmList(listBeanX);
                            lv_my_waitsend.setAdapter(waitSendAdapter);

                        }


                    } catch (Exception e) {
                        Log.e("sai", "类:" + e.getMessage());
                    }
                }

            });
        } catch (Exception e) {
            Log.e("sai", "类:" + e.getMessage());
        }
    }

}

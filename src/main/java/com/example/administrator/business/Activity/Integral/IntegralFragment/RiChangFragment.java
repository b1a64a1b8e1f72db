/*
 * Shows the daily sign-in panel of the points screen. When the view is created it asks the server
 * whether the stored user has signed in today and labels the button to match. On every start it
 * fetches the score settings to show how many points a sign-in earns. A click on the button either
 * repeats its label as a toast, when flag says signing is done, or posts the sign-in. Each request
 * is a form POST carrying the user id from shared preferences under "id", each response is parsed
 * with mGson, and parse or request failures are only logged.
 */
package com.example.administrator.business.Activity.Integral.IntegralFragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.business.Activity.Integral.IntegralActivity;
import com.example.administrator.business.Adapter.RiChangFragAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.Bean.RiChangBean;
import com.example.administrator.business.Bean.SmsBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ViewInject;

public class RiChangFragment extends BaseFragment {

    RiChangFragAdapter mAdapter;
    /**
     * Points total label. When the host is an IntegralActivity, onAttach replaces it with the view
     * of this id looked up in the activity's layout.
     */
    @ViewInject(R.id.tv_jifen)
    TextView tv_jifen;
    /**
     * User id read from shared preferences. It is set to an empty string when missing, so requests
     * send "" rather than null.
     */
    String userid;
    /**
     * Replaced by each scoreset response, and set to null when that response has no tasks or a
     * code other than 200.
     */
    List<RiChangBean.DataBean.ListBean> listBean = new ArrayList<>();
    ListView lv_richang;
    TextView tv_jia, tv_oclick;
    /**
     * True once the server reports today's sign-in as done (code 402) or a sign-in post got an
     * answer. While true, clicks only toast the button text instead of posting again.
     */
    boolean flag = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The lookup runs on the activity rather than on the fragment view, so it only finds the
        // label when the hosting IntegralActivity's layout holds it.
        if (activity instanceof IntegralActivity) {
            tv_jifen = (TextView) activity.findViewById(R.id.tv_jifen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_richang, container, false);
        // Read here, before initView, because initView starts judgeSign, which sends this id.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        if (StringUtil.empty(userid)) {
            userid = "";
        }


        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read again on every start so the current stored user is used. Without a user id the
        // score settings request is skipped and tv_jia keeps its layout text.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        if (StringUtil.empty(userid)) {
            userid = "";
        } else {
            analysis();
        }
    }

    private void initView(View view) {
        tv_jia = (TextView) view.findViewById(R.id.tv_jia);
        tv_oclick = (TextView) view.findViewById(R.id.tv_oclick);
        //判断当天是否已经签到
        judgeSign();

        // Chooses between toasting and posting from flag, which judgeSign and doSign keep in step
        // with the server's answer.
        tv_oclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = tv_oclick.getText().toString();
                if (flag == true) {
                    ToastUtils.showToast(content);
                } else {
                    doSign();
                }
            }
        });
        tv_jia = (TextView) view.findViewById(R.id.tv_jia);

    }

    //签到
    private void doSign() {
        // Posts the sign-in for userid. A 200 code sets flag, shows the server message and
        // finishes the host activity, so the screen closes after a successful sign-in. Any other
        // code also sets flag, which blocks repeated posts from this view, and shows the message.
        // A network error is only logged and leaves flag unchanged, so the user can tap again.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/signin")
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("Richang", "regin s===========" + response);
                            try {
                                NewAddressBean initiaBean = mGson.fromJson(response, NewAddressBean.class);
                                // Compared against "200" with the code on the left, so a response
                                // without a code throws and lands in the catch below, which only
                                // logs.
                                if (initiaBean.getCode().equals("200")) {
                                    //积分进行加分操作
                                    String plus_Num = tv_jia.getText().toString();//+2
                                    if (!StringUtil.empty(plus_Num)) {//+2
                                        if (plus_Num.indexOf("\\+") != -1) {
                                            String[] plus = plus_Num.split("\\+");
                                            plus_Num = plus[1].trim();
                                        } else {
                                            plus_Num = "0";
                                        }
                                    } else {
                                        plus_Num = "0";
                                    }
                                    String total_num = tv_jifen.getText().toString();//总积分:3
                                    int total = 0;
                                    if (StringUtil.notEmpty(total_num)) {
                                        String totals;
                                        if (total_num.indexOf(".") != -1) {
                                            String[] totals_s = total_num.split(":");
                                            totals = totals_s[1].trim();
                                        } else {
                                            totals = "0";
                                        }
                                        total = Integer.parseInt(totals) + Integer.parseInt(plus_Num);
                                    } else {
                                        String total_num_ = 0 + "";
                                        total = Integer.parseInt(total_num_) + Integer.parseInt(plus_Num);
                                    }
                                    tv_jifen = (TextView) getActivity().findViewById(R.id.tv_jifen);
                                    flag = true;
                                    ToastUtils.showToast(initiaBean.getMsg());
                                    getActivity().finish();
                                } else {
                                    flag = true;
                                    ToastUtils.showToast(initiaBean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("sai", "RiChangfra类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "RiChangfra类:" + e.getMessage());
        }
    }

    //判断是否签到
    private void judgeSign() {
        // Asks the server whether userid has signed in today. Code 200 means not yet, so the
        // button reads 去签到 and flag is cleared. Code 402 means already signed, so it reads 已签到 and
        // flag is set. Any other code leaves both unchanged and toasts an error, and an empty body
        // is ignored.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/judgeSign")
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                if (StringUtil.notEmpty(response)) {
                                    SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                    // Written with the literal first, so a null code falls through
                                    // to the error toast instead of throwing.
                                    if ("200".equals(smsBean.getCode())) {
                                        tv_oclick.setText("去签到");
                                        flag = false;
                                    } else if ("402".equals(smsBean.getCode())) {
                                        tv_oclick.setText("已签到");
                                        flag = true;
                                    } else {
                                        ToastUtils.showToast("数据异常，请联系客服");
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "RiChangfra类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "RiChangfra类:" + e.getMessage());
        }
    }


    /**
     * Fetches the score settings list. For each entry of type "0" (sign-in), it writes that
     * entry's points into tv_jia with a leading plus. If several type "0" entries arrive, the last
     * one wins.
     */
    private void analysis() {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/scoreset")
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                RiChangBean riChangBean = mGson.fromJson(response, RiChangBean.class);
                                listBean = riChangBean.getData().getList();
                                Log.e("sai", "===listbean===" + listBean.size());
                                if (riChangBean.getCode().equals("200")) {
                                    mAdapter = new RiChangFragAdapter(getActivity());
                                    if (listBean != null && listBean.size() > 0) {
                                        for (int i = 0; i < listBean.size(); i++) {
                                            String score = listBean.get(i).getScore();
                                            // A null or empty score falls back to "+1". For
                                            // example, score "2" becomes "+2" and score "" becomes
                                            // "+1".
                                            if (score != null && !"".equals(score)) {
                                                score = "+" + score;
                                            } else {
                                                score = "+1";
                                            }
                                            if ("0".equals(listBean.get(i).getType())) {
                                                tv_jia.setText(score);//签到积分，默认1
                                            } else if ("3".equals(listBean.get(i).getType())) {
                                            }
                                        }
                                    } else {
                                        // An empty task list clears listBean and only toasts.
                                        // tv_jia keeps whatever it showed before.
                                        listBean = null;
                                        ToastUtils.showToast("无日常任务数据！");
                                    }
                                } else {
                                    listBean = null;
                                    ToastUtils.showToast("服务器无响应！");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "RiChangfra类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "RiChangfra类:" + e.getMessage());
        }
    }


}

/*
 * Runs the balance top-up screen: the user types an amount, picks Alipay (payType "1", the
 * default) or WeChat Pay ("2"), and taps the button. pay() posts the amount to the server and
 * parses the reply into the bean for the chosen channel. On code "200" it hands that order data to
 * the matching payment SDK. When the SDK reports success, payok() or payWeiok() sends the order
 * number stored in mZhifuBaoBean or mWeixinBean back to the server, and the screen closes if that
 * reply is also "200". Both confirmation calls therefore depend on pay() having stored a bean for
 * the same channel first.
 */
package com.example.administrator.business.Activity.Balance;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.BalanceWeiXinBean;
import com.example.administrator.business.Bean.BalanceZhiFuBaoBean;
import com.example.administrator.business.Bean.PayOkBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额预付
 */
@ContentView(R.layout.activity_balanceprepaid)
public class BalancePrepaidActivity extends BaseActivity {
    // 返回
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    // 金额
    @ViewInject(R.id.et_amount)
    EditText et_amount;
    // 支付宝
    @ViewInject(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @ViewInject(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    // 微信
    @ViewInject(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @ViewInject(R.id.iv_weixin)
    ImageView iv_weixin;
    // 充值
    @ViewInject(R.id.bt_balance)
    Button bt_balance;
    // 支付方式
    String payType = "1";
    /**
     * Read from shared preferences in onCreate and sent as bid in the order request and in both
     * confirmation requests.
     */
    String userid;
    /**
     * Holds the order info from the last WeChat reply so it can be serialized back to JSON for the
     * SDK.
     */
    BalanceWeiXinBean.AppOrderInfoBean orderInfoBean;
    /**
     * Set when a WeChat order reply is parsed; payWeiok() takes the order number from it.
     */
    BalanceWeiXinBean mWeixinBean;
    /**
     * Set when an Alipay order reply is parsed; payok() reads its order number, so it must be
     * filled before Alipay reports success.
     */
    BalanceZhiFuBaoBean mZhifuBaoBean;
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
        initData();
        // Reading userid after the listeners are set is enough, because it is only used inside
        // pay() and the confirmation calls, which run after a click.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 事件
    private void initData() {
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the check icons so only the Alipay row looks selected; payType then
                // decides both the request parameter and which bean parses the reply.
                iv_zhifubao.setImageResource(R.mipmap.iv_ok_balance);
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                payType = "1";

            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Alipay handler: the WeChat row gets the check icon and payType
                // becomes "2".
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);
                iv_weixin.setImageResource(R.mipmap.iv_ok_balance);
                payType = "2";

            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
    }

    /**
     * 充值
     */
    private void pay() {
        final String pay = et_amount.getText().toString();
        // Only empty input or the hint text itself is rejected here; any other text is passed
        // unchanged as the pay parameter.
        if (StringUtil.empty(pay) || "请输入金额".equals(pay)) {
            ToastUtils.showToast("请输入金额");
            return;
        }
        try {
            // type is fixed at "0" and orderId is sent empty; payType tells the server which
            // channel the order is for.
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/hspays/wx_alipays")
                    .addParams("payType", payType)
                    .addParams("type", "0")
                    .addParams("pay", pay)
                    .addParams("orderId", "")
                    .addParams("bid", userid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("spmoren", "regin s===========" + response);
                    // payType is read when the reply arrives, so the parser used is the one for
                    // the channel selected at that moment.
                    if (payType.equals("1")) {
                        try {
                            mZhifuBaoBean = mGson.fromJson(response, BalanceZhiFuBaoBean.class);
                            // If the reply has no code, equals() is called on null and the
                            // NullPointerException is caught below and only logged.
                            if (mZhifuBaoBean.getCode().equals("200")) {
                                // For Alipay the order info is a single string, which is passed
                                // straight to the SDK as its order parameter.
                                zhifubao(mZhifuBaoBean.getAppOrderInfo());
                            } else {
                                ToastUtils.showToast(mZhifuBaoBean.getMsg());
                            }
                        } catch (Exception E) {
                            Log.e("sai", "BalancePrepaidActivity:" + E.getMessage());
                        }
                    } else if (payType.equals("2")) {
                        try {
                            mWeixinBean = mGson.fromJson(response, BalanceWeiXinBean.class);
                            orderInfoBean = mWeixinBean.getAppOrderInfo();
                            if (mWeixinBean.getCode().equals("200")) {
                                // The order info object is turned back into a JSON string because
                                // WXPay.doPay takes its parameters as a String; the appid is
                                // passed on separately for init.
                                final String jsonTest = mGson.toJson(orderInfoBean,
                                        BalanceWeiXinBean.AppOrderInfoBean.class);
                                wexin(jsonTest, mWeixinBean.getAppOrderInfo().getAppid());
                            } else {
                                ToastUtils.showToast(mWeixinBean.getMsg());
                            }
                        } catch (Exception E) {
                            Log.e("sai", "异常:" + E.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or queuing the request; failures in handling the
            // reply are caught inside the callback.
            Log.e("sai", "BalancePrepaidActivity:" + e.getMessage());
        }
    }

    /**
     * Confirms a WeChat payment with the order number from mWeixinBean, so it is only meaningful
     * after a successful WeChat order reply; voucherId and vipId are sent empty.
     */
    private void payWeiok() {
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/hspay/resultpay")
                    .addParams("type", "0")
                    .addParams("orderNo", mWeixinBean.getOrderNo())
                    .addParams("bid", userid)
                    .addParams("voucherId", "")
                    .addParams("vipId", "")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                    ToastUtils.showToast("服务器异常,请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("spmoren", "regin s===========" + response);
                    try {
                        PayOkBean payOkBean = mGson.fromJson(response, PayOkBean.class);
                        // On "200" the server's message is shown and the screen closes; any other
                        // code only shows the message and keeps the screen open.
                        if (payOkBean.getCode().equals("200")) {
                            ToastUtils.showToast(payOkBean.getMsg());
                            finish();
                        } else {
                            ToastUtils.showToast(payOkBean.getMsg());
                        }
                    } catch (Exception E) {
                        Log.e("sai", "BalancePrepaidActivity:" + E.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "BalancePrepaidActivity类:" + e.getMessage());
        }
    }

    /**
     * Initialises the WeChat SDK with the appid from the order reply, then starts payment with the
     * JSON parameters; only onSuccess goes on to payWeiok(), while errors and cancel just show a
     * toast.
     */
    private void wexin(String pay_param, String wx_appid) {
        // 初始化
        WXPay.init(getApplicationContext(), wx_appid); //要在支付前调用
        // 发起支付
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
//                支付成功
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payWeiok();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own message; any other code falls through the switch
                // with no toast.
                switch (error_code) {
                    case 1:
//                        支付失败
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
//                        支付失败
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
//                        支付失败
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
//                支付取消
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 通知后台回调充值
    private void payok() {
        // Same confirmation as payWeiok() but with the Alipay order number and without voucherId
        // and vipId; a reply other than "200" shows nothing and leaves the screen open.
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/hspay/resultpay")
                    .addParams("type", "0")
                    .addParams("orderNo", mZhifuBaoBean.getOrderNo())
                    .addParams("bid", userid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                    ToastUtils.showToast("服务器异常,请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("spmoren", "regin s===========" + response);
                    try {
                        PayOkBean payOkBean = mGson.fromJson(response, PayOkBean.class);
                        if (payOkBean.getCode().equals("200")) {
                            ToastUtils.showToast(payOkBean.getMsg());
                            finish();
                        }
                    } catch (Exception E) {
                        Log.e("sai", "BalancePrepaidActivity类:" + E.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "BalancePrepaidActivity类:" + e.getMessage());
        }
    }

    /**
     * Builds the Alipay helper with this activity and the order string from the server, and starts
     * payment with doPay(); only onSuccess goes on to payok().
     */
    private void zhifubao(String pay_param) {
        new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
//                支付成功
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payok();
            }

            // A pending result only shows a toast; payok() is not called, so no confirmation is
            // sent from this screen in that case.
            @Override
            public void onDealing() {
//                支付处理中
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 get specific messages, and every other code falls to the generic
                // default message.
                switch (error_code) {
                    case 1:
//                        支付失败
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
//                        支付失败
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
//                        支付失败
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
//                        支付失败
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
//                支付取消
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();

    }
}

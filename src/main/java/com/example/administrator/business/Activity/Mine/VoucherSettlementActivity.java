/*
 * Sells one voucher: it creates the voucher order on the server, shows it, and lets the user pay
 * by Alipay, WeChat or balance. onCreate reads userID, price and vid from the Intent, and those
 * three fields are sent by every later request. CallInterface fills the summary views. initData
 * wires the three method rows to payType and the pay button to a dispatcher. Alipay and WeChat go
 * through pay, then the SDK, then payok or payWeiok. Balance goes through beforeBuyVoucher, then
 * goumai, then settlement. Each path ends by posting afterBuyVoucher and, when that succeeds,
 * opening VoucherShopActivity and finishing.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.BalanceWeiXinBean;
import com.example.administrator.business.Bean.BalanceZhiFuBaoBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.VoucherOrderBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_voucher_settlment)
public class VoucherSettlementActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @ViewInject(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @ViewInject(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @ViewInject(R.id.iv_weixin)
    ImageView iv_weixin;
    @ViewInject(R.id.ll_lingqian)
    LinearLayout ll_lingqian;
    @ViewInject(R.id.iv_lingqian)
    ImageView iv_lingqian;
    @ViewInject(R.id.tv_go_to_pay)
    TextView tv_go_to_pay;
    @ViewInject(R.id.iv_adapter_list_pic)
    ImageView iv_adapter_list_pic;
    @ViewInject(R.id.price)
    TextView tv_price;
    @ViewInject(R.id.num)
    TextView tv_num;
    @ViewInject(R.id.tv_heMoney)
    TextView tv_heMoney;
    @ViewInject(R.id.tv_taocan_content)
    TextView tv_taocan_content;
    @ViewInject(R.id.iv_taocawn)
    ImageView iv_taocawn;
    @ViewInject(R.id.tv_shifukuan)
    TextView tv_shifukuan;
    /**
     * Holds the last parsed Alipay response; it is written only in pay's callback when payType is
     * "1".
     */
    BalanceZhiFuBaoBean mZhifuBaoBean;
    BalanceWeiXinBean mWeixinBean;
    /**
     * The WeChat order sub-object. It is taken from the response before its code is checked, and
     * is turned back into JSON for WXPay.
     */
    BalanceWeiXinBean.AppOrderInfoBean orderInfoBean ;
    String userID;
    /**
     * Set from the "price" extra, which defaults to 0.00 when absent. It is shown in both amount
     * views and sent as text to afterBuyVoucher (10.0 becomes "10.0").
     */
    double price = 0.00;
    /**
     * Voucher id from the Intent. getStringExtra gives null when the extra is absent, so the
     * initial "" is replaced either way.
     */
    String vid="";
    /**
     * The initial "2" means that pressing pay without tapping any row follows the WeChat branch.
     */
    String payType="2";//1 支付宝，2微信支付，3余额支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched, because both initData and the CallInterface
        // callback read the injected views.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // userID, price and vid must be read before CallInterface, which puts userID and vid into
        // the order request straight away.
        Intent intent = getIntent();
        userID = intent.getStringExtra("userID");
        price = intent.getDoubleExtra("price",0.00);
        vid = intent.getStringExtra("vid");
        // The order request is asynchronous, so initData wires the listeners before the order
        // summary arrives. Until then tv_heMoney and tv_shifukuan keep their layout text.
        CallInterface();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was set up by with(this)...init() in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Each method row marks its own icon as selected and clears the other two, so exactly one icon
     * shows iv_ok_balance after any tap. The pay button later acts on the current payType.
     */
    private void initData() {
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_ok_balance);
                payType = "1";
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType="2";
                iv_weixin.setImageResource(R.mipmap.iv_ok_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);

            }
        });
        ll_lingqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_ok_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);
                payType = "3";
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 支付按钮
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "1" and "2" both call pay, which reads payType again to choose how to
                // parse the reply. Type "3" goes through the balance pre-check instead. Any other
                // value does nothing.
                if (payType.equals("1")) {
                    pay("");
                } else if (payType.equals("2")) {
                    pay("");
                } else if (payType.equals("3")) {
                    beforeBuyVoucher();
                }
            }
        });
    }
    /**
     * Requests third-party payment parameters from wx_alipays with type "3", the chosen payType,
     * the amount, the buyer and the voucher id. The reply is then handed to the matching SDK.
     */
    private void pay(String orderId) {
        // The amount is the displayed total. It equals price only after CallInterface's response
        // has set the text; before that it is the layout's text.
        String pay = tv_heMoney.getText().toString();
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/hspays/wx_alipays")
                    .addParams("payType",payType)
                    .addParams("type", "3")
                    .addParams("pay", pay)
                    .addParams("orderId", orderId)
                    .addParams("bid", userID)
                    .addParams("voucherId", vid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                Log.e("spmoren", "regin s===========" + response);
                                // payType is read when the response arrives, so the bean type
                                // follows the method selected at that moment.
                                if (payType.equals("1")) {
                                    mZhifuBaoBean = mGson.fromJson(response, BalanceZhiFuBaoBean.class);
                                    // In this bean the code is compared as the string "200".
                                    // PublicBean and VoucherOrderBean compare it as the int 200.
                                    if (mZhifuBaoBean.getCode().equals("200")) {
                                        zhifubao(mZhifuBaoBean.getAppOrderInfo());
                                    } else {
                                        ToastUtils.showToast(mZhifuBaoBean.getMsg());
                                    }
                                } else if (payType.equals("2")) {
                                    mWeixinBean = mGson.fromJson(response, BalanceWeiXinBean.class);
                                    orderInfoBean = mWeixinBean.getAppOrderInfo();
                                    if (mWeixinBean.getCode().equals("200")) {
                                        // Re-serializes only the app order info object, so WXPay
                                        // gets just that JSON. The appid is passed separately so
                                        // that the SDK can be initialised first.
                                        String jsonTest = mGson.toJson(orderInfoBean, BalanceWeiXinBean.AppOrderInfoBean.class);
                                        wexin(jsonTest, mWeixinBean.getAppOrderInfo().getAppid());
                                    } else {
                                        ToastUtils.showToast(mWeixinBean.getMsg());
                                    }
                                }
                            } catch (Exception ex) {
                                // Covers parse failures and a null code or order info; these are
                                // only logged and the user sees no toast.
                                Log.e("sai","VoucherSettlementActivity类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
        }
    }
    /**
     * 支付微信
     */
    private void payWeiok() {
        try {
            // Runs only after the WeChat SDK reports success. It records the purchase with
            // afterBuyVoucher, with out_trade_id set to the label "微信" instead of a transaction
            // id.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVoucher")
                    .addParams("bid", userID)
                    .addParams("price",price+"")
                    .addParams("vid",vid)
                    .addParams("out_trade_id","微信")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "voucherbuysuccess ===========" + response);
                            try {
                                // Success means the raw text contains "200" somewhere and nowhere
                                // contains "-200". For example, {"code":200} passes and
                                // {"code":-200} fails. This is a text search, not a JSON parse.
                                if ((response.indexOf("200") != -1) && (response.indexOf("-200") == -1)) {
                                    ToastUtils.showToast("购买成功");
                                    // Opening the shop first and then finishing removes this
                                    // screen from the back stack after a purchase.
                                    startActivity(new Intent(VoucherSettlementActivity.this, VoucherShopActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showToast("购买失败");
                                }
                            } catch (Exception ex) {
                                Log.e("sai", "VoucherSettlementActivity类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "VoucherSettlementActivity类:" + e.getMessage());
        }
    }
    /**
     * 支付宝
     */
    private void payok() {
        try {
            // Same request and success test as payWeiok, but out_trade_id is "支付宝". It is called
            // from the Alipay onSuccess callback.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVoucher")
                    .addParams("bid", userID)
                    .addParams("price",price+"")
                    .addParams("vid",vid)
                    .addParams("out_trade_id","支付宝")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "voucherbuysuccess ===========" + response);
                            try {
                                if ((response.indexOf("200") != -1) && (response.indexOf("-200") == -1)) {
                                    ToastUtils.showToast("购买成功");
                                    startActivity(new Intent(VoucherSettlementActivity.this, VoucherShopActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showToast("购买失败");
                                }
                            } catch (Exception ex) {
                                Log.e("sai", "VoucherSettlementActivity类:" + ex.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "VoucherSettlementActivity类:" + e.getMessage());
        }
    }

    /**
     * 余额支付前
     */
    public void beforeBuyVoucher() {
        // Balance pre-check for this buyer. Only a PublicBean code of 200 moves on to goumai; any
        // other code shows the server's msg.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8080/HSL/mobile/buyer/beforeBuyVoucher")
                .addParams("buyerId", userID)
                .build()
                .execute(new StringCallback() {
                    // A network failure is left empty, so no toast appears and goumai is not
                    // reached.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Not wrapped in a try, unlike the other callbacks, so a malformed reply
                        // is not caught here.
                        PublicBean bean = new Gson().fromJson(response, PublicBean.class);
                        if (bean.getCode() == 200) {
                            goumai();
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }
                });
    }

    // 支付宝支付
    private void zhifubao(String pay_param) {
        // pay_param is the order string taken from the Alipay bean. The callback is attached when
        // the object is built, and doPay then starts the payment.
        Alipay alipay = new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payok();
            }

            @Override
            public void onDealing() {
                // 处理中
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each get their own message and every other code gets a generic one.
                // Only onSuccess goes on to record the purchase.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
        alipay.doPay();
    }

    // 微信支付
    private void wexin(String pay_param, String wx_appid) {
        // Initialised on each call with the appid from the server reply, just before doPay, so the
        // SDK uses the app id tied to this order.
        WXPay.init(getApplicationContext(), wx_appid); // 初始化微信api
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payWeiok();
            }
            @Override
            public void onError(int error_code) {
                // Unlike the Alipay handler, codes other than 1 to 3 show nothing.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // 其他异常
                        break;
                }
            }
            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //创建代金券订单并显示订单信息
    public void CallInterface() {
        try {
            // Creates the voucher order for vid and this buyer. The reply only drives the summary
            // views; the order data itself is not stored in a field.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/voucher/createVoucherOrder")
                    .addParams("vid",vid)
                    .addParams("id", userID)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipcard ===========" + response);
                            try {
                                // Any parse failure, a null data list or an empty list (get(0)
                                // throws) lands in the catch below, and the summary stays as laid
                                // out.
                                VoucherOrderBean voBean = mGson.fromJson(response,VoucherOrderBean.class);
                                if (voBean.getCode() == 200) {
                                    // Only the first entry of data is used, for both the image and
                                    // the face value.
                                    Glide.with(mContext).load(voBean.getData().get(0).getVoucher().getImage()).into(iv_adapter_list_pic);
                                    // Both amount views show the Intent price, not a figure from
                                    // the reply. For example, price 9.9 displays "9.9". The
                                    // balance path later sends tv_shifukuan's text as the
                                    // settlement money.
                                    tv_heMoney.setText(price + "");
                                    tv_shifukuan.setText(price + "");
                                    // Face value followed by "元代金券", for example 50 becomes
                                    // "50元代金券".
                                    tv_price.setText(voBean.getData().get(0).getVoucher().getValue() + "元代金券");
                                }
                            } catch (Exception e) {
                                Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch ( Exception e) {
            Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
        }
    }
    //购买方法
    private void goumai() {
        try {
            // Debits the balance through settlement, using the paid amount shown on screen. Only a
            // settlement code of 200 leads on to afterBuyVoucher.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/settlement")
                    .addParams("id", userID)
                    .addParams("money", tv_shifukuan.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "voucherbuysuc ===========" + response);
                            // Takes the three characters that start six places after "code",
                            // skipping the quote and colon. For {"code":200,...}, "code" starts at
                            // 2, so characters 8 to 10 give "200". This depends on that exact
                            // compact layout, and this line is outside any try.
                            String code = response.substring(response.indexOf("code") + 6, response.indexOf("code") + 9);//状态码
                            if (code.equals("200")) {

                                ToastUtils.showToast("购买成功");
                                try {
                                    // Nested inside the settlement success branch, so the voucher
                                    // is recorded only after the balance debit has reported 200.
                                    OkHttpUtils
                                            .post()
                                            .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVoucher")
                                            .addParams("bid", userID)
                                            .addParams("price",price+"")
                                            .addParams("vid",vid)
                                            .addParams("out_trade_id","")
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    Log.i("=======", "===失败===" + e);
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    Log.e("ContentValues", "voucherbuysuccess ===========" + response);
                                                    try {
                                                        // Same fixed-offset code extraction as settlement's,
                                                        // applied to the afterBuyVoucher reply.
                                                        String code = response.substring(response.indexOf("code") + 6, response.indexOf("code") + 9);//状态码
                                                        if (code.equals("200")) {
                                                            // Reached only when both calls report 200. At that
                                                            // point "购买成功" has been shown twice, once after each
                                                            // call.
                                                            startActivity(new Intent(VoucherSettlementActivity.this, VoucherShopActivity.class));
                                                            ToastUtils.showToast("购买成功");
                                                            finish();
                                                        } else {
                                                            ToastUtils.showToast("购买失败！");
                                                        }
                                                    } catch (Exception e) {
                                                        Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
                                                    }
                                                }
                                            });
                                } catch (Exception e) {
                                    Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
                                }
                            } else {
                                // Settlement did not report 200, so afterBuyVoucher is never sent.
                                ToastUtils.showToast("购买失败！！");
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai","VoucherSettlementActivity类:" + e.getMessage());
        }
    }
}

/*
 * Runs the checkout screen. The "isShow" extra selects how the order is loaded: create one for a
 * single product, build one from cart items, or reload a pending order. Each server reply then
 * fills in the address, the item list, coupon and voucher state and the amount due. Fields such as
 * dingDanId, receiverId, couponsid, voucherid, pei, xuanze and currPrice are shared state: the
 * replies and click handlers write them, and the payment requests read them. Tapping pay runs a
 * pre-payment check (beforePayHttp or beforPayWeiHttp), and on success judgePay routes the order
 * to WeChat or Alipay through pay, to balance through fuKuan then maiDan, or to a zero-amount
 * settlement through voucherpay. A successful payment is reported to the after-pay endpoint before
 * leaving through toWaitPay, and a cancelled SDK payment asks the server to put the stock back.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.business.Activity.DeliveryAddress.ReceivingAddressActivity;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.Fgmt.MyOrderActivity;
import com.example.administrator.business.Activity.Mine.MyVoucherActivity;
import com.example.administrator.business.Adapter.SettlementAdapter;
import com.example.administrator.business.Adapter.SettlementAdapter2;
import com.example.administrator.business.Adapter.SettlementAdapter3;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.BalanceWeiXinBean;
import com.example.administrator.business.Bean.BalanceZhiFuBaoBean;
import com.example.administrator.business.Bean.MyHaveYou;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.Bean.OrderGoodsBean;
import com.example.administrator.business.Bean.OrderGoodsBean2;
import com.example.administrator.business.Bean.PayOkBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.YouHuiQuanBean;
import com.example.administrator.business.Bean.YouHuiQuanBean2;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.MlistView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 点击结算商品类
 */
@ContentView(R.layout.activity_settlement)
public class SettlementActivity extends BaseActivity {
    private final String TAG = SettlementActivity.class.getSimpleName();
    /**
     * Entry mode from the "isShow" extra: "1" buy now, "2" from the cart, "3" pay again for an
     * existing order. It picks the loader in onCreate, the order id handed to pay, and the screen
     * opened by toWaitPay. The intent must carry this extra, because onCreate calls equals on it
     * directly.
     */
    String IsShow;
    /**
     * Buyer id read from shared preferences in onCreate. It is sent as "bid" or "id" to every
     * endpoint that needs the buyer.
     */
    String userId = "";
    /**
     * Starts as the product id for buy-now order creation. Each loader later overwrites it with
     * the order's product ids joined by commas, so products 5 and 9 give "5,9".
     */
    String pid = "";
    String quantity = "";
    String svid = "";
    String cid = "";
    String username = "";
    String password = "";
    /**
     * Coupon id or ids sent with the pre-payment, after-pay and pay requests. Buy-now mode stores
     * only the first returned coupon's id. Cart and repay modes append every returned id with a
     * comma and then drop the last character, so ids 4 and 7 give "4,7". It stays empty when no
     * coupon applies.
     */
    String couponsid = "";
    /**
     * Voucher id returned by the voucher picker as "vid". It is sent as "vId" to the pre-payment
     * and after-pay endpoints.
     */
    String voucherid = "";
    /**
     * Buyer's VIP level from shared preferences, sent as "vipId" only by pay.
     */
    String vipid = "";
    /**
     * One adapter per entry mode: mAdapter for buy now, mAdapter1 for cart, mAdapter2 for repay.
     * Only the adapter matching IsShow is ever attached to listView.
     */
    SettlementAdapter mAdapter;
    SettlementAdapter2 mAdapter1;
    SettlementAdapter3 mAdapter2;
    /**
     * Product rows parsed from the buy-now reply with the OrderGoodsBean shape. They are used only
     * to build the comma-joined pid. The OrderGoodsBean2 list below is what the adapter displays.
     */
    List<OrderGoodsBean.DataBean.ProductInfoBean> productInfoBeen = new ArrayList<>();
    List<OrderGoodsBean2.DataBean.ProductInfoBean> productInfoBeen12 = new ArrayList<>();
    private boolean isShow = false;
    private boolean send = true;
    @ViewInject(R.id.listView)
    MlistView listView;
    /**
     * Card showing the chosen receiving address. judgePay's balance and zero-payment branches
     * refuse to continue unless this card is visible.
     */
    @ViewInject(R.id.ll_dizhi)
    RelativeLayout ll_dizhi;
    /**
     * Placeholder row for picking an address. It is shown instead of ll_dizhi when no address
     * exists, and both rows open the same picker.
     */
    @ViewInject(R.id.rl_tiao)
    RelativeLayout rl_tiao;
    /**
     * Voucher row. Its click handler opens the picker only while tv_daijinjuan does not read "no
     * voucher available".
     */
    @ViewInject(R.id.rl_daijin)
    RelativeLayout rl_daijin;
    @ViewInject(R.id.rl_youhui)
    RelativeLayout rl_youhui;

    /**
     * Shows "free delivery" when the first product's postage flag is "1", and is blanked when the
     * flag is "0".
     */
    @ViewInject(R.id.tv_youMoney)
    TextView tv_youMoney;
    /**
     * Goods total as returned by the server. It does not include the delivery fee, apart from the
     * placeholder value written in onCreate.
     */
    @ViewInject(R.id.tv_heMoney)
    TextView tv_heMoney;
    @ViewInject(R.id.tv_receiving_name)
    TextView tv_receiving_name;
    @ViewInject(R.id.tv_receiving_phone)
    TextView tv_receiving_phone;
    @ViewInject(R.id.tv_receiving_address)
    TextView tv_receiving_address;

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;


    @ViewInject(R.id.tv_daijinjuan)
    TextView tv_daijinjuan;
    @ViewInject(R.id.tv_voucher)
    TextView tv_voucher;

    @ViewInject(R.id.iv_weixin)
    ImageView iv_weixin;
    @ViewInject(R.id.iv_lingqian)
    ImageView iv_lingqian;
    @ViewInject(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @ViewInject(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @ViewInject(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @ViewInject(R.id.ll_lingqian)
    LinearLayout ll_lingqian;
    @ViewInject(R.id.tv_vimage)
    ImageView tv_vimage;
    @ViewInject(R.id.ll_jifen)
    LinearLayout ll_jifen;
    @ViewInject(R.id.tv_fanjifen)
    TextView tv_fanjifen;
    /**
     * Amount due, always written with two decimals. Its text is read back as the amount sent to
     * the server, and it is compared with "0", "0.0" and "0.00" to detect an order that needs no
     * payment.
     */
    @ViewInject(R.id.tv_shifukuan)
    TextView tv_shifukuan;
    @ViewInject(R.id.tv_go_to_pay)
    Button tv_go_to_pay;

    @ViewInject(R.id.et_liuyan)
    EditText et_liuyan;
    /**
     * Payment type code sent to the pay endpoint: "1" Alipay, "2" WeChat. The numbering is the
     * reverse of xuanze's codes for these two methods.
     */
    String payType = "2"; //1支付宝支付,2微信支付
    BalanceWeiXinBean mWeixinBean;
    BalanceZhiFuBaoBean mZhifuBaoBean;
    /**
     * Empty until the user picks a payment method, which blocks the pay button. It is forced to
     * "4" whenever the amount due is zero, either at pay time or after a voucher brings the total
     * to 0.
     */
    String xuanze = "";  //1微信支付,2支付宝支付,3余额支付,4无需支付
    /**
     * The same buy-now reply is parsed into both beans. ogBean supplies the voucher flag, the
     * string total and the product ids. ogBean2 supplies the address, order id, numeric total and
     * displayed rows. Cart and repay modes use only ogBean2.
     */
    OrderGoodsBean ogBean;
    OrderGoodsBean2 ogBean2;
    List<OrderGoodsBean2.DataBean.ProductInfoBean> productInfoBeen2 = new ArrayList<>();
    List<OrderGoodsBean2.DataBean.ProductInfoBean> productInfoBeen3 = new ArrayList<>();
    /**
     * JSON from the "response" extra. Cart mode loads only when it is non-empty, and its order
     * data is parsed from this string rather than from the network reply.
     */
    String resjson;
    BalanceWeiXinBean.AppOrderInfoBean orderInfoBean;
    /**
     * Stock flag. It becomes false only when the repay reply carries code -200, and while false
     * the pay button only shows an out-of-stock toast.
     */
    boolean flag = true;
    /**
     * Receiving address id. It comes from the loaded order or from the address picker's
     * "receiverId" extra, and is sent to the pre-payment and after-pay endpoints.
     */
    String receiverId;
    /**
     * Mirrors the postage flag ("1" true, "0" false). The shown code only writes it.
     */
    boolean postage_status = false;//运费显示情况
    /**
     * Toast text for a successful balance or zero-amount settlement.
     */
    private String msg = "支付成功";
    /**
     * Whether a usable address is set. It comes from the reply's is_true flag or, after the picker
     * returns, from whether a receiverId came back. When false, the pay button asks for an address
     * or pickup details.
     */
    private boolean isAddress;
    /**
     * Goods total kept as a string. Both delivery-mode handlers parse it, and the default "0"
     * keeps that parse from failing before any reply arrives.
     */
    private String totalprice = "0";

    /**
     * Order id from the loaded reply. It is the id sent to the pre-payment, stock-restore and
     * balance after-pay requests, and to pay in buy-now and cart modes.
     */
    String dingDanId;
    /**
     * In repay mode this holds the "order_id" extra until the reply overwrites it with the same
     * order's id. It is passed to the voucher picker, to pay in repay mode, and to the SDK
     * after-pay callbacks.
     */
    String order_id;
    String orid;
    double price;
    @BindView(R.id.iv_peisong)
    ImageView ivPeisong;
    @BindView(R.id.iv_ziti)
    ImageView ivZiti;
    @BindView(R.id.lay_peisong)
    LinearLayout layPeisong;
    @BindView(R.id.lay_ziti)
    LinearLayout layZiti;
    private String myPrice = "";
    private String peiSong = "";
    /**
     * Delivery mode sent as "delivery": "0" home delivery, "1" self pickup. onCreate sets it to
     * "0", and the two delivery-mode rows switch it.
     */
    private String pei = "";
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private String peiMsg = "";
    private String prices = "";
    /**
     * Amount state shared by the loaders and handlers. savePrice is the raw goods total and is
     * compared with 50 for free delivery. oldPrice is that total plus the 3-yuan fee. currPrice is
     * the amount due under home delivery, before any pickup deduction. For a 40 total, savePrice
     * is 40, oldPrice 43 and currPrice 43. For 60 they are 60, 63 and 60.
     */
    private double peiPrice = 0.00;
    private double shiPay = 0.00;
    private double shifu;
    private double shifus;
    private double prs;
    private double savePrice;
    private double oldPrice = 0.00;
    private double currPrice = 0.00;
    private double voucher = 0.00;
    private boolean isVoucher = false;
    private boolean click = true;
    int dian = 0;
    /**
     * yue holds the post-voucher total ("daitotalprice") and value holds the voucher's face value,
     * both from the voucher picker. pr holds the parsed totalprice in the delivery-mode handler.
     */
    double yue = 0.00;
    double value = 0.00;
    double pr = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view injection has to finish before any view is touched below. x.view().inject
        // applies the @ContentView layout and fills the @ViewInject fields. ButterKnife then binds
        // against that inflated layout, so the two calls must keep this order.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this) .fitsSystemWindows(true) .statusBarDarkFont(true, 0.2f) .barColor(R.color.white) .navigationBarColor(R.color.status_color) .init();
        // Buyer credentials and VIP level saved in preferences at login. They are read once here
        // and used by every request in this screen.
        userId = MySharedPreferences.getValueByKey(this, "userid");
        username = MySharedPreferences.getValueByKey(this, "username");
        password = MySharedPreferences.getValueByKey(this, "password");
        vipid = MySharedPreferences.getValueByKey(this,"vip_level_id");
        Intent intent = getIntent();
        IsShow = intent.getStringExtra("isShow"); //1.立即购买 2.加入购物车 3.重新付款
        resjson = intent.getStringExtra("response");
        Log.d("mm","IsShow"+IsShow);

        // Each branch starts an asynchronous request. Its callback fills the views and amount
        // fields later. An IsShow value other than "1", "2" or "3" loads nothing.
        if (IsShow.equals("1")) {
            pid = intent.getStringExtra("pid");
            quantity = intent.getStringExtra("quantity");
            svid = intent.getStringExtra("svid");
            initData();
        } else if (IsShow.equals("2")) {
            cid = intent.getStringExtra("cid");
            gouwuche();
        } else if (IsShow.equals("3")) {
            order_id = intent.getStringExtra("order_id");
            dingdan();
        }

        // OkHttpUtils delivers callbacks on the main thread after onCreate returns, so the
        // adapters exist by the time a loader's reply uses them.
        mAdapter = new SettlementAdapter(this);
        mAdapter1 = new SettlementAdapter2(this);
        mAdapter2 = new SettlementAdapter3(this);

        initOclick();
        // No reply has been handled yet, so shifu still holds its default 0 and the under-50
        // branch runs, adding 3. The loaders later overwrite shifu, shifus and the tip from the
        // real total. Both branches preselect home delivery, with pei "0" and the delivery tick
        // shown.
        if(shifu>50){
            shifus = shifu;
            pei = "0";
            ivZiti.setImageResource(R.mipmap.iv_no_balance);
            ivPeisong.setImageResource(R.mipmap.iv_ok_balance);
            tvTip.setText("满50元，免费配送");
            peiMsg = "满50元，免费配送";

        }else{
            shifu+=3;
            shifus = shifu;
            pei = "0";
            ivZiti.setImageResource(R.mipmap.iv_no_balance);
            ivPeisong.setImageResource(R.mipmap.iv_ok_balance);
            tvTip.setText("提示：不满50元，加3元配送费");
            peiMsg = "不满50元，需加3元配送！";
        }

        // Shows the provisional shifu, which is 3.0 on a normal start, until a loader writes the
        // real total.
        tv_heMoney.setText(""+shifu);
        // The selected delivery row is disabled and the other is enabled. onViewClicked swaps
        // these, so the current choice cannot be tapped again.
        layPeisong.setEnabled(false);
        layZiti.setEnabled(true);
    }

    /**
     * 销毁沉浸式状态栏
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 返回键取消支付
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows "payment cancelled" and finishes the screen. It still hands the event to
        // super, and it does not call canclePay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.showToast("支付取消");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 各种点击事件的监听
     */
    private void initOclick() {
        // The toolbar back button shows "payment cancelled" and closes the screen without
        // notifying the server.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("支付取消");
                finish();
            }
        });

        // WeChat pay sets xuanze "1" and payType "2" and moves the tick to the WeChat icon.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xuanze = "1";
                payType = "2";
                iv_weixin.setImageResource(R.mipmap.iv_ok_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);

            }
        });
        // Alipay sets xuanze "2" and payType "1".
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_ok_balance);
                xuanze = "2";
                payType = "1";
            }
        });
        // Balance pay sets only xuanze "3". payType keeps whatever it held before, but only pay
        // reads payType, and pay is never reached for balance.
        ll_lingqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_ok_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);
                xuanze = "3";
            }
        });
        // Opens the address picker with request code 1. onActivityResult applies the result only
        // when the picker also returns result code 1.
        rl_tiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementActivity.this, ReceivingAddressActivity.class);
                intent.putExtra("isShow", "1");
                startActivityForResult(intent, 1);
            }
        });
        // The voucher picker opens unless the label contains "no voucher available". After a
        // voucher is chosen the label becomes "元" (yuan), so the row stays tappable. The picker
        // gets the order id and oldPrice (total plus the 3-yuan fee) and returns through request
        // code 7.
        rl_daijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = tv_daijinjuan.getText().toString();
                if (s.indexOf("无代金券可用") == -1) {
                    Intent intent = new Intent(SettlementActivity.this, MyVoucherActivity.class);
                    intent.putExtra("isShow", "7");
                    intent.putExtra("oid", order_id);
                    intent.putExtra("totalprice",""+oldPrice);
                    startActivityForResult(intent, 7);
                }
            }
        });
        ll_dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementActivity.this, ReceivingAddressActivity.class);
                intent.putExtra("isShow", "1");
                startActivityForResult(intent, 1);
            }
        });

        // Pay button. Checks run in this order: double-click guard, stock, address, delivery mode,
        // payment method, and only then a pre-payment request.
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps within one second of the last accepted tap are dropped. See
                // AppUtils.isFastDoubleClick.
                if (AppUtils.isFastDoubleClick()) {
                    Log.e("paypay","1");
                    //判断是否快速点击两次以上，是：点击无效
                } else {
                    Log.e("paypay","2");
                    //正常点击
                    Log.d("mmshipay","实付款"+shiPay);
                    if (!flag) {
                        ToastUtils.showToast("库存不足，无法付款购买");
                    } else if( !isAddress) {
                        if("0".equals(pei)){
                            ToastUtils.showToast("请选择收货地址");
                        }else if("1".equals(pei)){
                            ToastUtils.showToast("请选择自提人信息");
                        }else{
                            ToastUtils.showToast("请选择收货地址");
                        }
                    } else if (TextUtils.isEmpty(pei)){
                        ToastUtils.showToast("请选择配送方式");
                    }else if(TextUtils.isEmpty(xuanze)){
                        ToastUtils.showToast("请选择支付方式");
                    } else{
                        // A zero amount due forces the zero-payment route, whichever method the
                        // user ticked. The check matches the displayed text literally, so it
                        // catches "0.00" written by the formatters.
                        String pay1 = tv_shifukuan.getText().toString();
                        if(pay1.equals("0")||pay1.equals("0.0")||pay1.equals("0.00")){
                            xuanze = "4";
                        }
                        // Balance and zero-amount orders are checked by beforePayHttp. WeChat and
                        // Alipay orders are checked by beforPayWeiHttp. Both call judgePay only on
                        // a success code.
                        if ("3".equals(xuanze)||"4".equals(xuanze)){//余额支付或无需支付
                            beforePayHttp();
                        }else if("1".equals(xuanze)||"2".equals(xuanze)){//微信、支付宝支付
                            beforPayWeiHttp();
                        }
                    }
                }
            }
        });

    }
    /**
     * 支付取消后回补库存的接口
     */
    public void canclePay(){
        // Asks the server to add the stock of dingDanId back. Only the two SDK cancel callbacks
        // call it. The reply is just logged, and nothing in the UI changes.
        OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/AddStock")
                .addParams("orderId",dingDanId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("beforPay","--"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("beforPay","+++"+response);
            }
        });
    }

    /**
     * 付款前的接口
     */
    public void beforPayWeiHttp(){
        // Pre-payment check for WeChat and Alipay. It sends the message, order id, address id,
        // coupon ids, voucher id, delivery mode and the displayed amount due, so the server sees
        // exactly what the screen shows.
        OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/weixinPay")
                .addParams("liuyan",et_liuyan.getText().toString())
                .addParams("order_id",dingDanId)
                .addParams("receiverId",receiverId)
                .addParams("couponsid",couponsid)
                .addParams("vId",voucherid)
                .addParams("delivery",pei)
                .addParams("totalprice",tv_shifukuan.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("beforPay","---"+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("beforPay","==="+response);
                PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                // A status of 403 is checked before the code. It shows the server's message, or
                // "out of stock" when the message is empty. A code of 200 moves on to judgePay.
                // Any other reply does nothing.
                if(publicBean.getStatus()==403){
                    if(TextUtils.isEmpty(publicBean.getMsg())){
                        ToastUtils.showToast("库存不足");
                    }else{
                        ToastUtils.showToast(publicBean.getMsg());
                    }
                }else if(publicBean.getCode()==200){
                    judgePay();
                }else if(publicBean.getCode()==403){
                    ToastUtils.showToast(publicBean.getMsg());
                }
            }
        });
    }
    /**
     * 分类支付
     */
    private void judgePay(){
        // Routes an approved order to its payment path. It rereads tv_shifukuan rather than
        // currPrice, so the amount paid is whatever was last formatted into that view.
        if(xuanze.equals("")){
            ToastUtils.showToast("请选择支付方式");
        }else{
            String realPrice = tv_shifukuan.getText().toString();
            // An amount of exactly "0.00" settles directly through voucherpay. Unlike the xuanze
            // "4" branch below, this path skips the address-card check.
            if(StringUtil.notEmpty(realPrice)&&"0.00".equals(realPrice)){
                voucherpay();
            }else{
                //支付金额为零时无需支付
                String pay1 = tv_shifukuan.getText().toString();
                if(pay1.equals("0")||pay1.equals("0.0")||pay1.equals("0.00")){
                    xuanze = "4";
                }
                // WeChat and Alipay both go through pay, which chooses the SDK from payType.
                // Buy-now and cart modes pass dingDanId, and repay passes order_id. After a load,
                // both hold the same reply id.
                if (xuanze.equals("1")) { //微信支付
                    if (IsShow.equals("1")) { //立即购买
                        pay(dingDanId);
                    } else if (IsShow.equals("2")) { //加入购物车
                        pay(dingDanId);
                    } else if (IsShow.equals("3")) { //重新付款
                        pay(order_id);
                    }
                } else if (xuanze.equals("2")) { //支付宝支付
                    if (IsShow.equals("1")) { //立即购买
                        pay(dingDanId);
                    } else if (IsShow.equals("2")) { //加入购物车
                        pay(dingDanId);
                    } else if (IsShow.equals("3")) { //重新付款
                        pay(order_id);
                    }
                } else if (xuanze.equals("3")) { //余额支付
                    if (IsShow.equals("1")) { //立即购买
                        if (ll_dizhi.getVisibility() == View.VISIBLE) {
                            fuKuan();
                        } else {
                            ToastUtils.showToast("请选择或添加地址");
                        }
                    } else if (IsShow.equals("2")) { //加入购物车
                        if (ll_dizhi.getVisibility() == View.VISIBLE) {
                            fuKuan();
                        } else {
                            ToastUtils.showToast("请选择或添加地址");
                        }
                    } else if (IsShow.equals("3")) { //重新付款
                        if (ll_dizhi.getVisibility() == View.VISIBLE) {
                            fuKuan();
                        } else {
                            ToastUtils.showToast("请选择或添加地址");
                        }
                    }
                }else if(xuanze.equals("4")){//无需支付
                    if (ll_dizhi.getVisibility() == View.VISIBLE) {
                        voucherpay();
                    } else {
                        ToastUtils.showToast("请选择或添加地址");
                    }
                }
            }
        }
    }
    /**
     * 代金券的支付
     */

    private void voucherpay () {
        // Settles an order that needs no external payment. It posts the order, address, coupon and
        // voucher ids with an empty paySn to the after-pay endpoint. Only code "200" shows the
        // success toast and leaves the screen. Other codes and network errors are only logged.
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/afterPay")
                    .addParams("id", userId)
                    .addParams("liuyan", et_liuyan.getText().toString())
                    .addParams("order_id", dingDanId)
                    .addParams("receiverId", receiverId)
                    .addParams("couponsid", couponsid)
                    .addParams("vId", voucherid)
                    .addParams("paySn", "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("SettlementActivity", "regin s===========" + response);
                            try {
                                NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                if (addressBean.getCode().equals("200")) {
                                    ToastUtils.showToast(msg);
                                    toWaitPay();
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }
    /**
     * 余额支付
     */
    private void fuKuan () {
        // Balance payment is a two-step chain. First the displayed amount is debited from the
        // buyer's balance, then maiDan records the order as paid. The second step runs only when
        // the debit returns code "200".
        String pay1 = tv_shifukuan.getText().toString();
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/settlement")
                    .addParams("id", userId)
                    .addParams("money", pay1)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("SettlementActivity", "regin s===========" + response);
                            try {
                                NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                if (addressBean.getCode().equals("200")) {
                                    maiDan();
                                } else {
                                    // A refused debit shows the server's message, for example when
                                    // the balance is too low, and the order stays unpaid.
                                    ToastUtils.showToast(addressBean.getMsg());
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    /**
     * Records a balance-paid order with the same parameters as voucherpay, including the empty
     * paySn. Unlike voucherpay, a network error here shows a "server error" toast.
     */
    private void maiDan () {
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/afterPay")
                    .addParams("id", userId)
                    .addParams("liuyan", et_liuyan.getText().toString())
                    .addParams("order_id", dingDanId)
                    .addParams("receiverId", receiverId)
                    .addParams("couponsid", couponsid)
                    .addParams("vId", voucherid)
                    .addParams("paySn", "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("SettlementActivity", "regin s===========" + response);
                            try {
                                NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                if (addressBean.getCode().equals("200")) {
                                    ToastUtils.showToast(msg);
                                    toWaitPay();
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    /**
     * 立即购买
     */
    private void initData () {
        // Buy-now loader. It creates an order for one product (pid, quantity, svid) and fills the
        // screen from the reply. Any exception while parsing or reading the reply is caught and
        // logged, leaving the rest of the screen unfilled.
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/createOrder")
                    .addParams("bid", userId)
                    .addParams("pid", pid)
                    .addParams("quantity", quantity)
                    .addParams("svid", svid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("SettlementActivity", "regin s===========" + response);
                            try {
                                // The same reply is parsed into two bean shapes. The code below
                                // reads the voucher flag, string total and product ids from
                                // ogBean, and everything else from ogBean2.
                                ogBean = mGson.fromJson(response, OrderGoodsBean.class);
                                ogBean2 = new Gson().fromJson(response, OrderGoodsBean2.class);
                                // The id is converted to a string by concatenation, so a numeric
                                // id 12 becomes "12".
                                receiverId = ogBean2.getData().getAddress().getId() + "";
                                isAddress = ogBean2.getData().getAddress().isIs_true();
                                dingDanId = ogBean2.getData().getId() + "";
                                order_id = ogBean2.getData().getId() + "";
                                Log.d("mm",dingDanId+"=="+order_id);
                                ogBean2.getData().getAddress();
                                // The address card is shown when the reply's address text is
                                // non-empty. The city is prepended and every "#" is removed, so
                                // city "C" with address "A#B" shows "CAB". When the text is empty,
                                // the picker row is shown instead.
                                if(!TextUtils.isEmpty(ogBean2.getData().getAddress().getAddress())){
                                    ll_dizhi.setVisibility(View.VISIBLE);
                                    rl_tiao.setVisibility(View.GONE);
                                    tv_receiving_name.setText(ogBean2.getData().getAddress().getName());
                                    tv_receiving_phone.setText(ogBean2.getData().getAddress().getPhone());
                                    String ct = ogBean2.getData().getAddress().getCity();
                                    String add = ogBean2.getData().getAddress().getAddress().replace("#","");
                                    String addresss = ct + add;
                                    Log.d("address","=="+ct+"=="+add);
                                    tv_receiving_address.setText(addresss);
                                }else{
                                    ll_dizhi.setVisibility(View.GONE);
                                    rl_tiao.setVisibility(View.VISIBLE);
                                }
                                Log.d("mm",ogBean.getData().isHave_coupons()+"");
                                ogBean.getData().isHave_coupons();

                                // The coupon decision uses only the first product's flag. An empty
                                // product list throws here, and the outer catch ends the setup.
                                if (ogBean2.getData().getProductInfo().get(0).isHave_coupons()) {
                                    //走优惠券的接口
                                    try {
                                        OkHttpUtils.post().
                                                url("http://203.0.113.10:8080/HSL/mobile/product/getBuyerCoupons")
                                                .addParams("bid", userId)
                                                .addParams("pid", pid)
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        Log.i("=======", "===失败===" + e);
                                                        ToastUtils.showToast("服务器异常,请稍后重试");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        Log.i("denglu", "regin s===========" + response);
                                                        try {
                                                            YouHuiQuanBean yhjBean = mGson.fromJson(response, YouHuiQuanBean.class);
                                                            MyHaveYou myCoupons = new Gson().fromJson(response, MyHaveYou.class);
                                                            // The amounts are set only when the coupon reply has
                                                            // code "200". If the coupon request fails, the
                                                            // amount fields keep the provisional values from
                                                            // onCreate.
                                                            if (yhjBean.getCode().equals("200")) {
                                                                myPrice = ogBean2.getData().getTotal_price() + "";
                                                                tv_heMoney.setText("" + ogBean2.getData().getTotal_price());
                                                                shifu = ogBean2.getData().getTotal_price();
                                                                savePrice = ogBean2.getData().getTotal_price();
                                                                oldPrice = ogBean2.getData().getTotal_price() + 3; //原价
                                                                // Under 50 the 3-yuan fee is added. With a 40 total,
                                                                // shifu and currPrice become 43 and "43.00" is
                                                                // shown. With a 60 total, oldPrice is 63, currPrice
                                                                // drops back to 60 and "60.00" is shown.
                                                                if(savePrice<50){
                                                                    shifu = shifu + 3;
                                                                    currPrice = oldPrice;
                                                                    shifus = shifu;
                                                                    tvTip.setText("提示：不满50元，加3元配送费");
                                                                    peiMsg = "不满50元，加3元免费配送";
                                                                }else{
                                                                    shifus = shifu;
                                                                    currPrice = oldPrice-3;
                                                                    tvTip.setText("满50元，免费配送");
                                                                    peiMsg = "满50元，免费配送";
                                                                }
                                                                DecimalFormat df = new DecimalFormat("#0.00");
                                                                String ssf = df.format(currPrice);
                                                                tv_shifukuan.setText("" + ssf);
                                                                // Only the first returned coupon's id is kept. An
                                                                // empty coupon list throws here and is caught, after
                                                                // the amounts above have already been set.
                                                                couponsid = myCoupons.getData().get(0).getId() + "";
                                                                Log.d("mm","立即购买优惠券列表"+couponsid);
                                                                yhjBean.getData().get(0).getId();
                                                            }
                                                        } catch (Exception mE) {
                                                            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                                        }
                                                    }
                                                });
                                    } catch (Exception mE) {
                                        Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                    }
                                } else {
                                    tv_heMoney.setText("" + ogBean2.getData().getTotal_price());
                                    shifu = ogBean2.getData().getTotal_price();
                                    savePrice = ogBean2.getData().getTotal_price();
                                    oldPrice = ogBean2.getData().getTotal_price() + 3; //原价
                                    if(savePrice<50){
                                        shifu = shifu + 3;
                                        currPrice = oldPrice;
                                        shifus = shifu;
                                        tvTip.setText("提示：不满50元，加3元配送费");
                                        peiMsg = "不满50元，加3元免费配送";
                                    }else{
                                        shifus = shifu;
                                        currPrice = oldPrice-3;
                                        tvTip.setText("满50元，免费配送");
                                        peiMsg = "满50元，免费配送";
                                    }
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    String ssf = df.format(currPrice);
                                    tv_shifukuan.setText("" + ssf);
                                }
                                // In this bean the voucher flag is compared as the string "true".
                                // When it is false the label turns grey and reads "no voucher
                                // available", which also stops the voucher row from opening the
                                // picker.
                                if (ogBean.getData().isHave_vouchers().equals("true")) {
                                    tv_daijinjuan.setText("有代金券可用");
                                } else {
                                    tv_daijinjuan.setText("无代金券可用");
                                    tv_daijinjuan.setTextColor(Color.parseColor("#bcbcbc"));
                                }
                                // String total kept for the delivery-mode handlers to parse.
                                totalprice = ogBean.getData().getTotal_price();
                                productInfoBeen = new ArrayList<>();
                                productInfoBeen = ogBean.getData().getProductInfo();
                                productInfoBeen12 = ogBean2.getData().getProductInfo();

                                // Joins the product ids with commas and no trailing comma. Ids 5,
                                // 9 and 12 give "5,9,12".
                                if (productInfoBeen != null && productInfoBeen.size() > 0) {
                                    pid = "";
                                    for (int i = 0; i < productInfoBeen.size(); i++) {
                                        if (i == productInfoBeen.size() - 1) {
                                            pid = pid + productInfoBeen.get(i).getId();
                                        } else {
                                            pid = pid + productInfoBeen.get(i).getId() + ",";
                                        }
                                    }
                                    // The postage flag is read from the first displayed product.
                                    // "1" shows "free delivery", "0" blanks the label, and any
                                    // other value leaves it unchanged.
                                    String postage = "";
                                    postage += productInfoBeen12.get(0).getPostage();
                                    if (!StringUtil.empty(postage)) {
                                        if (postage.equals("1")) {
                                            postage_status = true;
                                            tv_youMoney.setText("免费配送");
                                        } else if (postage.equals("0")) {
                                            postage_status = false;
                                            tv_youMoney.setText("");
                                        }
                                    }
                                }
                                // The list shows the OrderGoodsBean2 rows. ogBean's rows are used
                                // only for the id join above.
                                mAdapter.setProductInfoBeen(productInfoBeen12);
                                listView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    /**
     * 购物车
     */
    private void gouwuche () {
        // Cart loader. It requires the "response" extra to be non-empty, and otherwise only shows
        // a cart-stock warning and loads nothing.
        if (!TextUtils.isEmpty(resjson)) {
            try {
                // Asks the server to create an order from the cart entries in cid. The screen is
                // then built in the callback.
                OkHttpUtils.post().
                        url("http://203.0.113.10:8080/HSL/mobile/buyer/creatOrderByCart")
                        .addParams("bid", userId)
                        .addParams("cid", cid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                                ToastUtils.showToast("服务器异常,请稍后重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("SettlementActivity", "regin s===========" + response);
                                try {
                                    // The order data is parsed from resjson, the JSON handed over
                                    // in the intent. The network reply above is only logged.
                                    ogBean2 = mGson.fromJson(resjson, OrderGoodsBean2.class);

                                    if (200 == ogBean2.getCode()) {
                                        receiverId = ogBean2.getData().getAddress().getId() + "";
                                        isAddress = ogBean2.getData().getAddress().isIs_true();
                                        dingDanId = ogBean2.getData().getId() + "";
                                        order_id = ogBean2.getData().getId() + "";
                                        productInfoBeen2 = new ArrayList<>();
                                        productInfoBeen2 = ogBean2.getData().getProductInfo();
                                        Log.d("mm", "===" + productInfoBeen2.size());
                                        if (productInfoBeen2 != null && productInfoBeen2.size() > 0) {
                                            pid = "";
                                            for (int i = 0; i < productInfoBeen2.size(); i++) {
                                                if (i == productInfoBeen2.size() - 1) {
                                                    pid = pid + productInfoBeen2.get(i).getId();
                                                } else {
                                                    pid = pid + productInfoBeen2.get(i).getId() + ",";
                                                }
                                            }
                                            String postage = "";
                                            postage += productInfoBeen2.get(0).getPostage();
                                            if (!StringUtil.empty(postage)) {
                                                if (postage.equals("1")) {
                                                    postage_status = true;
                                                    tv_youMoney.setText("免费配送");
                                                } else if (postage.equals("0")) {
                                                    postage_status = false;
                                                    tv_youMoney.setText("");
                                                }
                                            }
                                        }
                                        // Here the address card depends on the reply's is_true
                                        // flag, not on the address text as in buy-now mode.
                                        if(ogBean2.getData().getAddress().isIs_true()){
                                            ll_dizhi.setVisibility(View.VISIBLE);
                                            rl_tiao.setVisibility(View.GONE);
                                            tv_receiving_name.setText(ogBean2.getData().getAddress().getName());
                                            tv_receiving_phone.setText(ogBean2.getData().getAddress().getPhone());
                                            String ct = ogBean2.getData().getAddress().getCity();
                                            String add = ogBean2.getData().getAddress().getAddress().replace("#","");
                                            String addresss = ct + add;
                                            tv_receiving_address.setText(addresss);
                                        }else{
                                            ll_dizhi.setVisibility(View.GONE);
                                            rl_tiao.setVisibility(View.VISIBLE);
                                        }
                                        // Coupon ids are requested for every product in the order,
                                        // joined with commas. For products 5 and 9 the loop builds
                                        // "5,9," and the substring drops the final comma to send
                                        // "5,9". An empty product list throws at the substring and
                                        // the outer catch logs it.
                                        if (ogBean2.getData().isHave_coupons()) {
                                            //走优惠券的接口
                                            try {

                                                StringBuffer sb = new StringBuffer();
                                                String ssID = "";
                                                for (int i = 0; i < ogBean2.getData().getProductInfo().size(); i++) {
                                                    ssID += (ogBean2.getData().getProductInfo().get(i).getId() + ",");
                                                    sb.append(ogBean2.getData().getProductInfo().get(i).getId() + ",");

                                                }
                                                ssID = ssID.substring(0, ssID.length() - 1);
                                                String ss = sb.toString();
                                                ss.substring(0, ss.length() - 1);
                                                OkHttpUtils.post().
                                                        url("http://203.0.113.10:8080/HSL/mobile/product/getBuyerCoupons")
                                                        .addParams("bid", userId)
                                                        .addParams("pid", ssID)
                                                        .build()
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Call call, Exception e, int id) {
                                                                Log.i("mmmmm", "===失败===" + e);
                                                                ToastUtils.showToast("服务器异常,请稍后重试");
                                                            }

                                                            @Override
                                                            public void onResponse(String response, int id) {
                                                                Log.i("mmmm", "regin s===========" + response);
                                                                try {
                                                                    YouHuiQuanBean2 yhjBean = mGson.fromJson(response, YouHuiQuanBean2.class);
                                                                    // When the coupon reply arrives, it resets shifu,
                                                                    // savePrice and shifus to the raw total. It does not
                                                                    // touch currPrice or the displayed amount, which the
                                                                    // code below has already set. couponsid starts
                                                                    // empty, so ids 4 and 7 build "4,7," and are trimmed
                                                                    // to "4,7".
                                                                    if (yhjBean.getCode() == 200) {
                                                                        myPrice = ogBean2.getData().getTotal_price() + "";
                                                                        tv_heMoney.setText(myPrice);
                                                                        shifu = ogBean2.getData().getTotal_price();
                                                                        savePrice = ogBean2.getData().getTotal_price();
                                                                        shifus = shifu;
                                                                        for (int i = 0; i < yhjBean.getData().size(); i++) {
                                                                            couponsid += (yhjBean.getData().get(i).getId() + ",");
                                                                        }
                                                                        couponsid = couponsid.substring(0, couponsid.length() - 1);
                                                                        String ss = couponsid + "";
                                                                        Log.e("gouyouhui",ss+"==");
                                                                    }
                                                                } catch (Exception mE) {
                                                                    Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                                                }
                                                            }
                                                        });
                                            } catch (Exception mE) {
                                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                            }
                                        } else {
                                            // Without coupons the raw total is stored right away.
                                            // The fee handling follows after the voucher check.
                                            tv_heMoney.setText("" + ogBean2.getData().getTotal_price());
                                            shifu = ogBean2.getData().getTotal_price();
                                            savePrice = ogBean2.getData().getTotal_price();
                                            shifus = shifu;
                                            String coup = ogBean2.getData().getProductInfo().get(0).getFullCutInfo().get(0).getCoupons();
                                            if (coup != null && !coup.equals("")&&!coup.equals("0")) {
                                            }
                                        }
                                        // In this bean the voucher flag is a boolean. The voucher
                                        // arrow icon is shown only when vouchers exist.
                                        if (ogBean2.getData().isHave_vouchers()) {
                                            tv_vimage.setVisibility(View.VISIBLE);
                                            tv_daijinjuan.setText("有代金券可用");
                                        } else {
                                            tv_daijinjuan.setText("无代金券可用");
                                            tv_vimage.setVisibility(View.GONE);
                                        }

                                        // The amounts are recomputed unconditionally after the
                                        // coupon branch, so this runs before any coupon reply.
                                        // With a 40 total, currPrice becomes 43 and "43.00" is
                                        // shown. With 60, currPrice is 60.
                                        shifu = ogBean2.getData().getTotal_price();
                                        savePrice = ogBean2.getData().getTotal_price();
                                        shifus = ogBean2.getData().getTotal_price();

                                        oldPrice = ogBean2.getData().getTotal_price() + 3; //原价
                                        if(savePrice<50){
                                            shifu = shifu + 3;
                                            currPrice = oldPrice;
                                            tvTip.setText("提示：不满50元，加3元配送费");
                                            peiMsg = "不满50元，加3元免费配送";
                                        }else{
                                            currPrice = oldPrice-3;
                                            tvTip.setText("满50元，免费配送");
                                            peiMsg = "满50元，免费配送";
                                        }
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        String ssf = df.format(currPrice);
                                        tv_shifukuan.setText("" + ssf);

                                        // Keeps the string total for the delivery-mode handlers
                                        // and shows the goods total without the fee.
                                        totalprice = ogBean2.getData().getTotal_price() + "";
                                        tv_heMoney.setText(""+savePrice);
                                        productInfoBeen2 = new ArrayList<>();
                                        productInfoBeen2 = ogBean2.getData().getProductInfo();
                                        // The postage label is reapplied from the first product.
                                        // postage_status is not updated in this pass.
                                        if (productInfoBeen2 != null) {
                                            String postage = "";
                                            postage += productInfoBeen2.get(0).getPostage();
                                            if (!StringUtil.empty(postage)) {
                                                if (postage.equals("1")) {
                                                    tv_youMoney.setText("免费配送");
                                                } else if (postage.equals("0")) {
                                                    tv_youMoney.setText("");
                                                }
                                            }
                                        }
                                        // The cart rows are shown with the cart adapter, which
                                        // replaces any adapter set earlier.
                                        mAdapter1.setProductInfoBeen(productInfoBeen2);
                                        listView.setAdapter(mAdapter1);
                                        mAdapter1.notifyDataSetChanged();
                                    }
                                } catch (Exception mE) {
                                    Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                }
                            }
                        });
            } catch (Exception mE) {
                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
            }
        } else {
            ToastUtils.showToast("购物车商品库存不足");
        }
    }

    /**
     * 重新支付
     */
    private void dingdan () {
        // Repay loader. It fetches the pending order given by the "order_id" extra and rebuilds
        // the screen from it, much as the cart loader does.
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/pendingOrder")
                    .addParams("bid", userId)
                    .addParams("oid", order_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("SettlementActivity", "regin s===========" + response);
                            try {
                                ogBean2 = mGson.fromJson(response, OrderGoodsBean2.class);
                                // Code -200 marks the order as out of stock. flag goes false,
                                // which blocks the pay button, and none of the fields below are
                                // filled.
                                if ("-200".equals(String.valueOf(ogBean2.getCode()))) {
                                    flag = false;
                                    ToastUtils.showToast("库存不足");
                                } else {
                                    flag = true;
                                    receiverId = ogBean2.getData().getAddress().getId() + "";
                                    isAddress = ogBean2.getData().getAddress().isIs_true();
                                    dingDanId = ogBean2.getData().getId() + "";
                                    order_id = ogBean2.getData().getId() + "";
                                    productInfoBeen3 = new ArrayList<>();
                                    productInfoBeen3 = ogBean2.getData().getProductInfo();
                                    if (productInfoBeen3 != null && productInfoBeen3.size() > 0) {
                                        pid = "";
                                        for (int i = 0; i < productInfoBeen3.size(); i++) {
                                            if (i == productInfoBeen3.size() - 1) {
                                                pid = pid + productInfoBeen3.get(i).getId();
                                            } else {
                                                pid = pid + productInfoBeen3.get(i).getId() + ",";
                                            }
                                        }
                                        String postage = "";
                                        postage += productInfoBeen3.get(0).getPostage();
                                        if (!StringUtil.empty(postage)) {
                                            if (postage.equals("1")) {
                                                postage_status = true;
                                                tv_youMoney.setText("免费配送");
                                            } else if (postage.equals("0")) {
                                                postage_status = false;
                                                tv_youMoney.setText("");
                                            }
                                        }
                                    }
                                    // The address card follows the is_true flag. Each part is
                                    // concatenated with "", so a null name, phone or city is shown
                                    // as the text "null" instead of throwing.
                                    if(ogBean2.getData().getAddress().isIs_true()){
                                        ll_dizhi.setVisibility(View.VISIBLE);
                                        rl_tiao.setVisibility(View.GONE);
                                        tv_receiving_name.setText(ogBean2.getData().getAddress().getName()+"");
                                        tv_receiving_phone.setText(ogBean2.getData().getAddress().getPhone()+"");
                                        String ct = ogBean2.getData().getAddress().getCity()+"";
                                        String add = (ogBean2.getData().getAddress().getAddress()+"").replace("#","");
                                        String addresss = ct+add;
                                        tv_receiving_address.setText(addresss);
                                    }else{
                                        ll_dizhi.setVisibility(View.GONE);
                                        rl_tiao.setVisibility(View.VISIBLE);
                                    }
                                    // Coupon lookup is the same as in cart mode. A later coupon
                                    // reply resets shifu, savePrice and shifus but leaves
                                    // currPrice and the displayed amount alone.
                                    if (ogBean2.getData().isHave_coupons()) {
                                        //走优惠券的接口
                                        try {
                                            StringBuffer sb = new StringBuffer();
                                            String ssID = "";
                                            for (int i = 0; i < ogBean2.getData().getProductInfo().size(); i++) {
                                                ssID += (ogBean2.getData().getProductInfo().get(i).getId() + ",");
                                                sb.append(ogBean2.getData().getProductInfo().get(i).getId() + ",");
                                            }
                                            ssID = ssID.substring(0, ssID.length() - 1);
                                            String ss = sb.toString();
                                            ss.substring(0, ss.length() - 1);
                                            OkHttpUtils.post().
                                                    url("http://203.0.113.10:8080/HSL/mobile/product/getBuyerCoupons")
                                                    .addParams("bid", userId)
                                                    .addParams("pid", ssID)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            Log.i("mmmmm", "===失败===" + e);
                                                            ToastUtils.showToast("服务器异常,请稍后重试");
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            Log.i("mmmm", "regin s===========" + response);
                                                            try {
                                                                YouHuiQuanBean2 yhjBean = mGson.fromJson(response, YouHuiQuanBean2.class);
                                                                if (yhjBean.getCode() == 200) {
                                                                    myPrice = ogBean2.getData().getTotal_price() + "";
                                                                    tv_heMoney.setText(myPrice);
                                                                    shifu = ogBean2.getData().getTotal_price();
                                                                    savePrice = ogBean2.getData().getTotal_price();
                                                                    shifus = shifu;
                                                                    for (int i = 0; i < yhjBean.getData().size(); i++) {
                                                                        couponsid += (yhjBean.getData().get(i).getId() + ",");
                                                                    }
                                                                    couponsid = couponsid.substring(0, couponsid.length() - 1);
                                                                    String ss = couponsid + "";
                                                                    Log.e("gouyouhui",ss+"==");
                                                                }
                                                            } catch (Exception mE) {
                                                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                                            }
                                                        }
                                                    });
                                        } catch (Exception mE) {
                                            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                                        }
                                    } else {
                                        // The total goes through string conversion and
                                        // parseDouble, so a numeric 40 becomes 40.0.
                                        tv_heMoney.setText("" + ogBean2.getData().getTotal_price());
                                        shifu = Double.parseDouble(ogBean2.getData().getTotal_price() + "");
                                        savePrice = Double.parseDouble(ogBean2.getData().getTotal_price() + "");
                                        String coup = ogBean2.getData().getProductInfo().get(0).getFullCutInfo().get(0).getCoupons()+"";
                                        if (coup != null && !coup.equals("")&&!coup.equals("0")) {
                                        }
                                    }
                                    if (ogBean2.getData().isHave_vouchers()) {

                                        tv_vimage.setVisibility(View.VISIBLE);
                                        tv_daijinjuan.setText("有代金券可用");
                                    } else {
                                        tv_daijinjuan.setText("无代金券可用");
                                        tv_vimage.setVisibility(View.GONE);
                                    }
                                    // The 50 threshold is tested against shifu, which equals the
                                    // raw total at this point. A 40 total gives currPrice 43 and
                                    // "43.00". A 60 total gives 60.00.
                                    shifu = Double.parseDouble(ogBean2.getData().getTotal_price() + "");
                                    savePrice = Double.parseDouble(ogBean2.getData().getTotal_price() + "");
                                    oldPrice = Double.parseDouble(ogBean2.getData().getTotal_price() + "")+3; //原价
                                    if(shifu <50){
                                        shifu = shifu + 3;
                                        currPrice = oldPrice;
                                        tvTip.setText("提示：不满50元，加3元免费配送");
                                        peiMsg = "不满50元，加3元免费配送";
                                    }else{
                                        currPrice = oldPrice -3;
                                        tvTip.setText("提示：满50元，免费配送");
                                        peiMsg = "满50元，免费配送";
                                    }
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    String ssf = df.format(currPrice);
                                    tv_shifukuan.setText(""+ssf);

                                    // Keeps the string total for the delivery-mode handlers and
                                    // shows the repay rows with the repay adapter.
                                    totalprice = ogBean2.getData().getTotal_price() + "";
                                    productInfoBeen3 = new ArrayList<>();
                                    productInfoBeen3 = ogBean2.getData().getProductInfo();
                                    if (productInfoBeen3 != null) {
                                        String postage = "";
                                        postage += productInfoBeen3.get(0).getPostage();
                                        if (!StringUtil.empty(postage)) {
                                            if (postage.equals("1")) {
                                                tv_youMoney.setText("免费配送");
                                            } else if (postage.equals("0")) {
                                                tv_youMoney.setText("");
                                            }
                                        }
                                    }
                                    mAdapter2.setProductInfoBeen(productInfoBeen3);
                                    listView.setAdapter(mAdapter2);
                                    mAdapter2.notifyDataSetChanged();
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address picker result. The extras are "name", "phone", "adress" and "receiverId". Every
        // "#" is removed from the address, and no city is prepended here. data must be non-null
        // for these reads.
        if (requestCode == 1 && resultCode == 1) {
            ll_dizhi.setVisibility(View.VISIBLE);
            rl_tiao.setVisibility(View.GONE);
            tv_receiving_name.setText(data.getStringExtra("name"));
            tv_receiving_phone.setText(data.getStringExtra("phone"));
            String add = data.getStringExtra("adress").replace("#","");
            tv_receiving_address.setText(add);
            receiverId = data.getStringExtra("receiverId");
            // The address counts as chosen only when the picker returned a non-empty receiverId.
            if(!TextUtils.isEmpty(data.getStringExtra("receiverId"))){
                isAddress = true;
            }else{
                isAddress = false;
            }
        }
        // Voucher picker result. "daitotalprice" is the total after the voucher, and
        // "vouchervalue" is the voucher amount. Both are parsed as doubles, and the voucher value
        // replaces the row's text while the label becomes "元" (yuan).
        if (requestCode == 7 && resultCode == 7) {
            isVoucher = true;  //已选择代金券
            voucherid = data.getStringExtra("vid");
            value = Double.parseDouble(data.getStringExtra("vouchervalue"));
            yue = Double.parseDouble(data.getStringExtra("daitotalprice"));
            currPrice = Double.parseDouble(data.getStringExtra("daitotalprice"));
            Log.d("MyVoucherActivity","=="+yue);
            tv_voucher.setText(data.getStringExtra("vouchervalue"));
            tv_daijinjuan.setText("元");
            Double.valueOf(tv_heMoney.getText().toString());
            // A post-voucher total of 0 switches to the zero-payment route.
            if(yue==0){
                xuanze = "4";
            }
            // The fee included in the picker's total is taken off again when it is not owed. At 50
            // or more, 3 is always subtracted. Under 50 with pickup, 3 is subtracted unless the
            // total is 0. Under 50 with delivery, the total is kept. For savePrice 40 and a
            // post-voucher total of 33: delivery shows 33.00, pickup shows 30.00. If pei were
            // neither "0" nor "1" under 50, price would stay 0.
            double price = 0.00;
            if(savePrice>=50){
                price = yue-3;
            }else{
                if("1".equals(pei)){//自提
                    if(yue==0){
                        price = yue;
                    }else{
                        price = yue-3;
                    }
                }else if("0".equals(pei)){
                    price = yue;
                }
            }

            // A negative result shows "0.00", and currPrice keeps the picker's total. For
            // savePrice 60 and a post-voucher total of 2, price is -1, so "0.00" is shown and
            // currPrice stays 2. Otherwise currPrice takes the adjusted price, so later
            // delivery-mode taps start from it.
            if(price<0){
                price = 0.00;
            }else{
                currPrice = price;
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            String ssf = df.format(price);
            tv_shifukuan.setText(""+ssf);
        }
    }

    /**
     * 订单支付:支付宝、微信
     */
    private void pay (String orderId) {
        // Requests SDK payment parameters for the order. It sends payType, a fixed type of "2",
        // the displayed amount, the order id, the buyer, the coupon ids (as "voucherId") and the
        // VIP level.
        tv_heMoney.getText().toString();
        String pay1 = tv_shifukuan.getText().toString();
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/hspays/wx_alipays")
                    .addParams("payType", payType) //1、支付宝   2、微信
                    .addParams("type", "2")
                    .addParams("pay", pay1)//支付金额
                    .addParams("orderId", orderId)//订单id
                    .addParams("bid", userId)
                    .addParams("voucherId", couponsid) //券id
                    .addParams("vipId", vipid) //购买人的vip等级
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("spmoren", "regin s===========" + response);
                            try {
                                // The reply is read according to payType. For Alipay, appOrderInfo
                                // is a ready string for the Alipay SDK. For WeChat, the order-info
                                // object is serialized back to JSON and passed to the WeChat SDK
                                // along with its appid. A code other than "200" shows the server's
                                // message.
                                if (payType.equals("1")) {
                                    mZhifuBaoBean = mGson.fromJson(response, BalanceZhiFuBaoBean.class);
                                    if (mZhifuBaoBean.getCode().equals("200")) {
                                        zhifubao(mZhifuBaoBean.getAppOrderInfo());
                                    } else {
                                        ToastUtils.showToast(mZhifuBaoBean.getMsg());
                                    }
                                } else if (payType.equals("2")) {
                                    mWeixinBean = mGson.fromJson(response, BalanceWeiXinBean.class);
                                    orderInfoBean = mWeixinBean.getAppOrderInfo();
                                    if (mWeixinBean.getCode().equals("200")) {
                                        String jsonTest = mGson.toJson(orderInfoBean, BalanceWeiXinBean.AppOrderInfoBean.class);
                                        wexin(jsonTest, mWeixinBean.getAppOrderInfo().getAppid());
                                    } else {
                                        ToastUtils.showToast(mWeixinBean.getMsg());
                                    }
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    //支付宝支付成功后的回调接口
    private void payZhiok () {
        // After Alipay reports success, this records the payment on the server using Alipay's
        // order number as paySn. Only a code of "200" shows the message and leaves the screen. A
        // network error here is only logged.
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/afterPay") //添加支付回调
                    .addParams("order_id", order_id)
                    .addParams("id", userId)
                    .addParams("receiverId", receiverId)
                    .addParams("couponsid", couponsid)
                    .addParams("paySn", mZhifuBaoBean.getOrderNo())
                    .addParams("liuyan", et_liuyan.getText().toString())
                    .addParams("vId", voucherid)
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
                                PayOkBean payOkBean = mGson.fromJson(response, PayOkBean.class);
                                if (payOkBean.getCode().equals("200")) {
                                    ToastUtils.showToast(payOkBean.getMsg());
                                    toWaitPay();
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    //微信支付
    private void payWeiok () {
        // After WeChat reports success, this records the payment the same way, plus a fixed type
        // of "2", using the WeChat order number as paySn. A network error shows a "server error"
        // toast.
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/buyer/afterPay") //添加支付回调
                    .addParams("type", "2")
                    .addParams("order_id", order_id)
                    .addParams("id", userId)
                    .addParams("receiverId", receiverId)
                    .addParams("couponsid", couponsid)
                    .addParams("paySn", mWeixinBean.getOrderNo())
                    .addParams("liuyan", et_liuyan.getText().toString())
                    .addParams("vId", voucherid)
                    .build()
                    .execute(new StringCallback() {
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
                                    toWaitPay();
                                }
                            } catch (Exception mE) {
                                Log.e("sai", "SettlementActivity类:" + mE.getMessage());
                            }
                        }
                    });
        } catch (Exception mE) {
            Log.e("sai", "SettlementActivity类:" + mE.getMessage());
        }
    }

    //微信支付回调
    private void wexin (String pay_param, String wx_appid) {
        //wx_appid:微信支付应用appid
        WXPay.init(getApplicationContext(), wx_appid);
        // pay_param : 支付数据(从服务端获取)
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            // Success is first shown locally. The screen leaves only after payWeiok gets code
            // "200" from the server.
            @Override
            public void onSuccess() {
                //支付成功
                //跳转到已支付界面
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payWeiok();
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1, 2 and 3 mean WeChat is missing or too old, bad parameters, and
                // payment failure. Other codes show nothing. No error path calls canclePay.
                switch (error_code) {
                    case 1:
                        //未安装微信或微信版本过低
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        //参数错误
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        //支付失败
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                //支付取消
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                // A cancelled WeChat payment asks the server to restore the order's stock.
                canclePay();
            }
        });
    }

    //支付宝支付回调
    private void zhifubao (String pay_param) {
        //pay_param : 支付数据(从服务端获取)
        new Alipay(this, pay_param, new Alipay.AlipayResultCallBack() {
            // The Alipay SDK is built with this activity and the server's order string, and starts
            // as soon as doPay is called on it. On success, payZhiok records the payment before
            // the screen leaves.
            @Override
            public void onSuccess() {
                //支付成功
                //跳转到已支付界面
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                payZhiok();
            }

            @Override
            public void onDealing() {
                //支付处理中
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1, 2 and 3 mean a result-parse failure, a payment-code failure and a
                // network failure. Any other code shows a generic payment error.
                switch (error_code) {
                    case 1:
                        //支付失败:支付结果解析错误
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:

                        //支付失败:网络连接错误
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;

                    case 2:
                        //支付错误:支付码支付失败
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        //其他支付错误
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                //支付取消
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                // A cancelled Alipay payment also asks the server to restore stock.
                canclePay();
            }
        }).doPay();
    }

    /**
     * 付款成功页面
     */
    private void toWaitPay () {
        // Cart orders return to FgmtCusActivity with "open" set to "2". Other modes open
        // MyOrderActivity on tab "2" in a cleared task, so back cannot return to this checkout.
        if (IsShow.equals("2")) {
            startActivity(new Intent(SettlementActivity.this, FgmtCusActivity.class).putExtra("open", "2"));
            finish();
        } else {
            Intent intent = new Intent(getContext(), MyOrderActivity.class);
            intent.putExtra("currIndex", "2");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 点击事件的监听
     *
     * @param v
     */
    @OnClick({R.id.lay_peisong, R.id.lay_ziti})
    public void onViewClicked(View v) {
        // Handles the delivery-mode rows. Neither branch changes currPrice, so switching back and
        // forth always starts from the same fee-inclusive amount.
        switch (v.getId()) {
            // Home delivery shows currPrice unchanged, since it already includes the fee when the
            // total is under 50. A 40 total shows 43.00, and a 60 total shows 60.00.
            case R.id.lay_peisong:
                  layPeisong.setEnabled(false);
                  layZiti.setEnabled(true);
                  pei = "0";
                  ivZiti.setImageResource(R.mipmap.iv_no_balance);
                  ivPeisong.setImageResource(R.mipmap.iv_ok_balance);
                  // parseDouble of totalprice runs on every tap. The default "0" keeps it from
                  // failing before a loader has run.
                  pr = Double.parseDouble(totalprice);
                  double price = 0.00;
                if(savePrice>=50){
                    price = currPrice;
                    tvTip.setText("提示：满50元，免费配送");
                }else{
                    price = currPrice;
                    tvTip.setText("提示：不满50元，加3元配送费");
                }
                DecimalFormat dfl = new DecimalFormat("#0.00");
                String ssf1 = dfl.format(price);
                tv_shifukuan.setText(""+ssf1);
                break;
            // Pickup removes the 3-yuan fee that currPrice carries under 50, and never goes below
            // zero. currPrice 43 shows 40.00, and currPrice 2 shows 0.00. At 50 or more no fee was
            // added, so currPrice is shown as is.
            case R.id.lay_ziti:
                  pei = "1";
                  ivPeisong.setImageResource(R.mipmap.iv_no_balance);
                  ivZiti.setImageResource(R.mipmap.iv_ok_balance);
                  layPeisong.setEnabled(true);
                  layZiti.setEnabled(false);
                  pr = Double.parseDouble(totalprice);
                  double price1 = 0.00;
                if(savePrice < 50){
                    if(currPrice==0){  //不足3元时按0元计
                        price1 = 0.00;
                    }else if(currPrice<3&&currPrice>0){
                        price1 = 0.00;
                    }else if(currPrice>=3){
                        price1 = currPrice-3;
                    }
                }else{
                    price1 = currPrice;
                }
                DecimalFormat df2 = new DecimalFormat("#0.00");
                String ssf = df2.format(price1);
                tv_shifukuan.setText(""+ssf);
                 // The tip shows the fixed pickup point instead of the delivery-fee hint.
                 tvTip.setText("地址：示范街8号一楼自提点");
                break;
        }
    }
    /**
     * Pre-payment check for balance and zero-amount orders. It sends the order id, the displayed
     * amount due and the delivery mode.
     */
    public void beforePayHttp() {
        String ppp = tv_shifukuan.getText().toString() + "";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("oid", dingDanId);
            map.put("totalprice", ppp + "");
            map.put("delivery", pei);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/beforePay")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("mm", "购买商品支付前的接口---" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("mm", "购买商品支付前的接口---" + response);
                            try {
                                PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                                // Code 401 or 403 shows the server's message. Only code 200
                                // continues to judgePay.
                                if(publicBean.getCode()==401){
                                    ToastUtils.showToast(publicBean.getMsg());
                                }
                                if(publicBean.getCode()==200){
                                    judgePay();
                                }else if(publicBean.getCode()==403){
                                    ToastUtils.showToast(publicBean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("mm", "SettltmentAct:" + e);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("mm", "SettltmentAct:" + e);
        }
    }


    /**
     * Click throttle shared by every caller in the process, because the last-click time is static.
     */
    public static final class AppUtils{
        private static long mLastClickTime;

        private AppUtils(){

        }

        /**
         * Returns true, meaning ignore the click, when under 1000 ms have passed since the last
         * accepted click. The timestamp moves only on accepted clicks, so taps at 0, 600 and 1100
         * ms give accept, ignore, accept. Math.abs also rejects a click when the clock has gone
         * back by less than a second.
         */
        public static boolean isFastDoubleClick(){
            long time = System.currentTimeMillis();
            long timeD = time-mLastClickTime;
            if(Math.abs(timeD)<1000){
                return true;
            }
            mLastClickTime = time;
            return false;
        }
    }
}

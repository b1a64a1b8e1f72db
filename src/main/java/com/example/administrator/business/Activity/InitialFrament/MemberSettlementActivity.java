/*
 * Runs the screen for buying a membership level with a gift package and settling its payment.
 * onCreate reads the stored login id, and the target id, level id and gift id from the launching
 * intent. It then loads the level and gift details into the views, checks membership status and
 * wires the click listeners. The pay button branches on payType. For "1" and "2", a signed order
 * from the server is handed to the Alipay or WeChat Pay SDK, whose success callback posts a
 * completion request. For "3", a settlement request is followed by the same completion request.
 * All requests are asynchronous, and their callbacks fill fields and view text that later steps
 * read back.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.BalanceWeiXinBean;
import com.example.administrator.business.Bean.BalanceZhiFuBaoBean;
import com.example.administrator.business.Bean.MembeeOkBean;
import com.example.administrator.business.Bean.MemberBean;
import com.example.administrator.business.Bean.PayOkBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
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

@ContentView(R.layout.activity_vipsettlement)
public class MemberSettlementActivity extends BaseActivity {

    /**
     * The three LinearLayout option rows (ll_zhifubao, ll_weixin, ll_lingqian) each pair with the
     * ImageView named after them (iv_zhifubao, iv_weixin, iv_lingqian), which shows whether that
     * option is selected.
     */
    @ViewInject(R.id.ll_lingqian)
    LinearLayout ll_lingqian;
    @ViewInject(R.id.tv_taocan_content)
    TextView tv_taocan_content;
    /**
     * Filled with the level's need_amount once the details reply arrives. pay() reads this text at
     * tap time and sends it as the "pay" parameter.
     */
    @ViewInject(R.id.tv_heMoney)
    TextView tv_heMoney;
    @ViewInject(R.id.tv_go_to_pay)
    TextView tv_go_to_pay;
    @ViewInject(R.id.tv_buy_taocan)
    TextView tv_buy_taocan;
    @ViewInject(R.id.tv_buy_huiyuan)
    TextView tv_buy_huiyuan;
    @ViewInject(R.id.iv_taocawn)
    ImageView iv_taocawn;
    @ViewInject(R.id.ll_weixin)
    LinearLayout ll_weixin;
    /**
     * Holds the same need_amount text as tv_heMoney. The completion and settlement requests send
     * it as "money".
     */
    @ViewInject(R.id.tv_shifukuan)
    TextView tv_shifukuan;
    @ViewInject(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.iv_adapter_list_pic)
    ImageView iv_adapter_list_pic;
    @ViewInject(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @ViewInject(R.id.iv_weixin)
    ImageView iv_weixin;
    @ViewInject(R.id.iv_lingqian)
    ImageView iv_lingqian;
    /**
     * getStringExtra returns null when the extra is absent, so these empty-string defaults are
     * replaced by whatever onCreate reads, null included.
     */
    String vip_gift_id = "";
    String vipId = "";
    /**
     * Read from shared preferences under "userid". Only the membership check and the two SDK
     * completion requests use it; the other requests use userID.
     */
    String userid ;
    /**
     * These hold the most recent order reply parsed in pay(); each new reply overwrites them.
     */
    BalanceZhiFuBaoBean mZhifuBaoBean;
    BalanceWeiXinBean mWeixinBean;
    BalanceWeiXinBean.AppOrderInfoBean orderInfoBean;
    /**
     * The default "2" matches the value the ll_weixin listener sets, so tapping pay without
     * choosing an option takes the WeChat Pay branch.
     */
    String payType = "2";
    /**
     * Taken from the intent extra "userID". It is sent as bid, id or id in the order, details,
     * settlement and balance-completion requests.
     */
    String userID;
    /**
     * Stays false until the membership-check reply sets it, so pay taps made before that reply
     * proceed as for a non-member.
     */
    boolean isVip=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, .2f).barColor(R.color.white).navigationBarColor(R.color.status_color).init();
        Intent intent = getIntent();
       // The ids are read before CallInterface because that method adds vipId, vip_gift_id and
       // userID to its request when it is called, not when the reply comes back.
       userid = MySharedPreferences.getValueByKey(this, "userid");
        userID =  intent.getStringExtra("userID");
        vip_gift_id = intent.getStringExtra("vip_gift_id");
        vipId = intent.getStringExtra("vipId");
        // All three calls return at once. The two requests finish in no fixed order, while
        // initData attaches the listeners right away.
        CallInterface();
        judgeVip();
        initData();
    }

    /**
     * 判断会员
     */
    private void judgeVip() {
        // With no stored id, no request is sent and isVip keeps its false default.
        if(!StringUtil.empty(userid)) {
            try {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8080/HSL/mobile/Vip/is_vip")
                        .addParams("id", userid)

                        .build()
                        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("denglu", "regin s===========" + response);
                                try {
                                    if (StringUtil.notEmpty(response)) {
                                        JSONObject jsObj = JSONObject.parseObject(response);
                                        // A code of "200" marks the user as not a member and "403"
                                        // marks a member. Any other code, or an empty response,
                                        // leaves isVip unchanged.
                                        if ("200".equals(jsObj.getString("code"))) {
                                            isVip = false;
                                        } else if ("403".equals(jsObj.getString("code"))) {
                                            isVip = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while parsing the reply also shows the
                                    // login-prompt toast.
                                    Log.d("sai", "MemberSettlementActivity:" + e.getMessage());
                                    Toast.makeText(getContext(), "请登录...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }catch (Exception e){
                Log.d("sai","FgmtCusActivity类:"+e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that was set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }

    private void initData(){
        // Each option listener sets payType and updates all three marks, so exactly one row shows
        // the selected image after any tap.
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_ok_balance);
                payType = "1";
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                iv_weixin.setImageResource(R.mipmap.iv_ok_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_no_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);
            }
        });
        ll_lingqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_weixin.setImageResource(R.mipmap.iv_no_balance);
                iv_lingqian.setImageResource(R.mipmap.iv_ok_balance);
                iv_zhifubao.setImageResource(R.mipmap.iv_no_balance);
                payType = "3";
            }
        });
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A member gets only a toast; no request is sent.
                if(isVip){
                    ToastUtils.showToast("您已是会员");
                }else {
                    // Both online options call pay with an empty order id. pay() picks the Alipay
                    // or WeChat Pay handling itself, from payType, when the reply arrives.
                    if (payType.equals("1")) {
                        pay("");
                    } else if (payType.equals("2")) {
                        pay("");
                    } else if (payType.equals("3")) {
                        goumai();
                    }
                }
            }
        });
    }

    /**
     * The amount is whatever tv_heMoney shows when pay is tapped. If the details reply has not
     * arrived yet, that is the layout's own text.
     */
    private void pay(String orderId){
        String pay = tv_heMoney.getText().toString();
        try{
            // One request serves both SDKs: payType tells the server which one, "type" is the
            // fixed value "4" and voucherId is sent empty.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/hspays/wx_alipays")
                    .addParams("payType",payType)
                    .addParams("type","4")
                    .addParams("pay",pay)
                    .addParams("orderId",orderId)
                    .addParams("bid",userID)
                    .addParams("voucherId","")
                    .addParams("vipId", vipId)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("spmoren", "regin s===========" + response);
                            try{
                                if  ("1".equals(payType)){
                                    mZhifuBaoBean = mGson.fromJson(response,BalanceZhiFuBaoBean.class);
                                    if (mZhifuBaoBean.getCode().equals("200")){
                                        zhifubao(mZhifuBaoBean.getAppOrderInfo());
                                    }else {
                                        ToastUtils.showToast(mZhifuBaoBean.getMsg());
                                    }
                                }else if (payType.equals("2")){
                                    mWeixinBean = mGson.fromJson(response,BalanceWeiXinBean.class);
                                    // orderInfoBean is taken before the code check, so on a
                                    // non-200 reply it can still be overwritten with a null
                                    // object.
                                    orderInfoBean = mWeixinBean.getAppOrderInfo();
                                    if (mWeixinBean.getCode().equals("200")){
                                        // The order object is serialized back to a JSON string,
                                        // which is the pay_param that wexin hands to the WeChat
                                        // Pay SDK.
                                        String jsonTest = mGson.toJson (orderInfoBean,BalanceWeiXinBean.AppOrderInfoBean.class);
                                        // The app id comes from the same order object, and wexin
                                        // passes it to WXPay.init before paying.
                                        String wx_appid = mWeixinBean.getAppOrderInfo().getAppid();
                                        wexin(jsonTest,wx_appid);
                                    }else {
                                        ToastUtils.showToast(mWeixinBean.getMsg());
                                    }
                                }
                            }catch (Exception e){
                                Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
        }
    }

    /**
     * Called only from the WeChat Pay success callback. It reports the finished purchase using the
     * stored login id and the fixed out_trade_id literal shown here.
     */
    private void payWeiok(){
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVip")
                    .addParams("id",userid)
                    .addParams("out_trade_id","14321")
                    .addParams("money", tv_shifukuan.getText().toString())
                    .addParams("gift_id",vip_gift_id)
                    .addParams("vip_id", vipId)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // Unlike the order and details requests, a network failure here is
                            // shown to the user as well as logged.
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("spmoren", "regin s===========" + response);
                            try{
                                PayOkBean payOkBean = mGson.fromJson(response,PayOkBean.class);
                                // On a "200" reply, vipId is saved under both "vip_level" and
                                // "vip_level_id" and the screen closes. Any other code only shows
                                // a failure toast.
                                if (payOkBean.getCode().equals("200")){
                                    ToastUtils.showToast("购买成功");
                                    MySharedPreferences.save(MemberSettlementActivity.this,"vip_level",vipId);
                                    MySharedPreferences.save(MemberSettlementActivity.this,"vip_level_id",vipId);
                                    finish();
                                }else {
                                    ToastUtils.showToast("购买失败");
                                }
                            }catch (Exception e){
                                Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
        }
    }

    /**
     * Called only from the Alipay success callback. It matches payWeiok in every step except the
     * out_trade_id literal.
     */
    private void payok(){
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVip")
                    .addParams("id",userid)
                    .addParams("out_trade_id","31312")
                    .addParams("money", tv_shifukuan.getText().toString())
                    .addParams("gift_id",vip_gift_id)
                    .addParams("vip_id", vipId)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("spmoren", "regin s===========" + response);
                            try{
                                PayOkBean payOkBean = mGson.fromJson(response,PayOkBean.class);
                                // The code is compared as a string, so a reply without a code
                                // lands in the catch block and shows no toast.
                                if (payOkBean.getCode().equals("200")){
                                    ToastUtils.showToast("购买成功");
                                    MySharedPreferences.save(MemberSettlementActivity.this,"vip_level",vipId);
                                    MySharedPreferences.save(MemberSettlementActivity.this,"vip_level_id",vipId);
                                    finish();
                                }else {
                                    ToastUtils.showToast("购买失败");
                                }
                            }catch (Exception e){
                                 Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
        }
    }

    //支付宝支付结果回调
    private void zhifubao(String pay_param){
        // The order string from the server reply is passed to the Alipay SDK unchanged. doPay
        // starts the payment, and the result comes back through one of the four callbacks.
        new Alipay(MemberSettlementActivity.this, pay_param,
                new Alipay.AlipayResultCallBack() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                        // The server is told about the purchase only after the SDK reports
                        // success. Dealing, error and cancel results just show a toast.
                        payok();
                    }

                    @Override
                    public void onDealing() {
                        Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int error_code) {
                        // Error codes 1, 2 and 3 each get their own message. Any other code falls
                        // to the default toast.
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
                }).doPay();
    }

    //微信支付结果回调
    private void wexin(String pay_param,String wx_appid){
        // init must run before getInstance so that the SDK uses the app id from this order.
        WXPay.init(getApplicationContext(),wx_appid);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                // Success triggers payWeiok, which reports the purchase to the server and closes
                // the screen on a 200 reply.
                payWeiok();
            }

            @Override
            public void onError(int error_code) {
                // There is no default branch, so an error code other than 1, 2 or 3 shows no
                // message.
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
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the chosen level and gift for display. Example: a reply with code "200" and level
     * need_amount "99" writes "99" into both tv_heMoney and tv_shifukuan, so the later pay and
     * settlement requests send 99.
     */
    public void CallInterface() {
        try {

            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/Vip/buyVipLevel")
                    .addParams("vipId",vipId)
                    .addParams("vip_gift_id",vip_gift_id)
                    .addParams("id",userID)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipcard ===========" + response);
                            try {
                                MemberBean memberBean = mGson.fromJson(response, MemberBean.class);
                                // On a non-200 reply the views keep their layout text. A missing
                                // data, level or gift object throws inside the try, so views set
                                // before the failing line stay updated.
                                if (memberBean.getCode().equals("200")) {
                                    // Glide loads the level image asynchronously into the header
                                    // picture.
                                    Glide.with(mContext)
                                            .load(memberBean.getData().getLevel().getImage())
                                            .into(iv_adapter_list_pic);

                                    tv_buy_huiyuan.setText(memberBean.getData().getLevel().getName());
                                    tv_buy_taocan.setText(memberBean.getData().getGift().getTitle());
                                    tv_heMoney.setText(memberBean.getData().getLevel().getNeed_amount());

                                    Glide.with(mContext)
                                            .load(memberBean.getData().getGift().getImg())
                                            .into(iv_taocawn);
                                    tv_taocan_content.setText(memberBean.getData().getGift().getGift_content());
                                    tv_shifukuan.setText(memberBean.getData().getLevel().getNeed_amount());


                                }
                            } catch (Exception e) {
                                Log.e("sai", "MemberSettlementActivity类类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "MemberSettlementActivity类类:" + e.getMessage());
        }

    }

    /**
     * 购买会员
     */
    private void goumai(){
        // Pays for the third option in two steps: a settlement request with userID and the
        // displayed amount, then, if it succeeds, a completion request with the gift and level
        // ids.
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/settlement")
                    .addParams("id", userID)
                    .addParams("money",tv_shifukuan.getText().toString())
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipgift ===========" + response);
                            try {
                                Gson gson=new Gson();
                                MembeeOkBean vipGiftBean = gson.fromJson(response, MembeeOkBean.class);
                                // Unlike the other replies, this code is compared as an int. The
                                // reply bean is built with a local Gson rather than the inherited
                                // mGson.
                                if (vipGiftBean.getCode()==200) {
                         ToastUtils.showToast("购买成功");
                                    // Only "vip_level" is saved at this point. "vip_level_id" is
                                    // written, and the screen closed, only when the completion
                                    // reply also returns 200.
                                    MySharedPreferences.save(MemberSettlementActivity.this,"vip_level",vipId);
                                    // This completion request sends no out_trade_id and identifies
                                    // the user by userID, not the stored userid.
                                    OkHttpUtils.post()
                                            .url("http://203.0.113.10:8080/HSL/mobile/buyer/afterBuyVip")
                                            .addParams("id",userID)//            用户id
                                            .addParams("money", tv_shifukuan.getText().toString())//金额
                                            .addParams("gift_id",vip_gift_id)//礼物id
                                            .addParams("vip_id", vipId)//会员等级id
                                            .build()
                                            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    Log.i("=======", "===失败===" + e);
                                                }
                                                @Override
                                                public void onResponse(String response, int id) {
                                                    Log.e("ContentValues", "vipgift ===========" + response);
                                                    try {
                                                        Gson gson=new Gson();
                                                        MembeeOkBean vipGiftBean = gson.fromJson(response, MembeeOkBean.class);
                                                        if (vipGiftBean.getCode()==200) {
                                                            ToastUtils.showToast("购买成功");
                                                            MySharedPreferences.save(MemberSettlementActivity.this,"vip_level",vipId);
                                                            MySharedPreferences.save(MemberSettlementActivity.this,"vip_level_id",vipId);
                                                            finish();
                                                        }else {
                                                            ToastUtils.showToast("购买失败");
                                                        }
                                                    } catch (Exception e) {
                                                       Log.e("sai", "MemberSettlementActivity类类:" + e.getMessage());
                                                    }
                                                }
                                            });

                                }else if(vipGiftBean.getCode()==403){
                                    ToastUtils.showToast("余额不足");
                                }else {
                                    ToastUtils.showToast("支付失败");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "MemberSettlementActivity类类:" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "MemberSettlementActivity类:" + e.getMessage());
        }
    }
}

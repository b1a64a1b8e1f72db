/*
 * Shows one order's details for the logged-in buyer and runs the actions allowed at the order's
 * current status. onCreate reads the order number and order id from the launching Intent and the
 * user id from shared preferences. onStart empties the two item lists and calls initHttp. Its
 * response fills the lists and the address, delivery, price and status views, then builds the
 * RecyclerView. The two buttons in smsLayout choose an action by their current label text, which
 * initHttp sets per status, and call the cancel, receive, refund, cancel-refund, pay or review
 * request. After a successful receive, refund or cancel-refund, this activity starts a fresh copy
 * of itself with the same extras and finishes, so the new instance fetches the order again.
 */
package com.example.administrator.business.Activity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.recyclerview.adapter.RecycShopSmsAdp;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Base.ShopSmsBean;
import com.example.administrator.business.Bean.OrderGoodsBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.DividerItemDecoration;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.CommomDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Order detail screen. Each network call posts form parameters through OkHttpUtils and handles the
 * reply in a StringCallback, which updates the bound views or starts another activity.
 */
public class ShopSmsActivity extends BaseActivity {

    @BindView(R.id.sms_back)
    ImageView smsBack;
    @BindView(R.id.sms_address_name)
    TextView smsAddressName;
    @BindView(R.id.sms_address_phone)
    TextView smsAddressPhone;
    @BindView(R.id.sms_address_address)
    TextView smsAddressAddress;
    @BindView(R.id.sms_shi)
    TextView smsShi;
    @BindView(R.id.sms_yun)
    TextView smsYun;
    @BindView(R.id.sms_num)
    TextView smsNum;
    @BindView(R.id.sms_bei)
    TextView smsBei;
    @BindView(R.id.sms_sn)
    TextView smsSn;
    @BindView(R.id.he)
    TextView he;
    @BindView(R.id.sms_time)
    TextView smsTime;
    @BindView(R.id.sms_rv)
    RecyclerView smsRv;
    @BindView(R.id.sms_state)
    TextView smsState;
    @BindView(R.id.sms_dai)
    TextView smsDai;
    @BindView(R.id.sms_cancel)
    TextView smsCancel;
    @BindView(R.id.sms_pay)
    TextView smsPay;
    /**
     * Holds the cancel and pay buttons. initHttp hides it for statuses 1, 4, 5, 7, 8 and 9 and
     * shows it for statuses 0, 2, 3 and 6.
     */
    @BindView(R.id.sms_layout)
    RelativeLayout smsLayout;
    @BindView(R.id.xian2)
    TextView xian2;
    @BindView(R.id.tit)
    RelativeLayout tit;
    @BindView(R.id.sms_prices)
    TextView smsPrices;
    @BindView(R.id.sms_bei_layout)
    LinearLayout smsBeiLayout;
    @BindView(R.id.sms_ziti)
    TextView smsZiti;
    @BindView(R.id.layout_ziti)
    LinearLayout layoutZiti;
    @BindView(R.id.layout_pei)
    RelativeLayout layoutPei;
    @BindView(R.id.xian)
    TextView xian;
    /**
     * Order number from the Intent extra "sn". It is sent as orderNo in the details request and
     * passed back whenever this screen restarts itself.
     */
    private String sn = "";
    /**
     * Order id from the extra "orderid". Every action request uses it, and it is also handed to
     * the review and settlement screens.
     */
    private String orderid = "";
    /**
     * Logged-in user id. onStart loads details only when it is non-null, and it is sent as id or
     * bid by the cancel, stock-check and cancel-refund requests.
     */
    private String userid = "";
    /**
     * Scratch reference. initHttp points it at a new HashMap for each order item before adding
     * that map to listBeans.
     */
    Map<String, String> map;
    /**
     * One map per order item, with string values under the keys name, img, price, num, b and
     * status. It is cleared in onStart before each reload so that items are not added twice.
     */
    List<Map<String, String>> listBeans = new ArrayList<>();
    /**
     * All bcList entries of every order item, flattened into one list in item order. It is cleared
     * in onStart and handed to the adapter together with listBeans.
     */
    List<ShopSmsBean.DataBean.OrderItemListBean.BcListBean> bcListBeanList = new ArrayList<>();

    /**
     * Replaced by a new instance in initRecyc after each successful details response.
     */
    RecycShopSmsAdp adp;

    /**
     * Binds the views, styles the system bars, and captures sn, orderid and userid. No request is
     * made here, because onStart runs next and loads the details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sms);
        ButterKnife.bind(this);
        // Sets dark status-bar text on a white bar, with fitsSystemWindows so content sits below
        // the bar. onDestroy releases this setup.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)//原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // These extras are set by the launching screen and also by this screen when it restarts
        // itself after an action succeeds.
        sn = getIntent().getStringExtra("sn");
        orderid = getIntent().getStringExtra("orderid");
        // Read only at creation. A user who logs in afterwards gets data only once a new instance
        // of this screen is created.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        Log.e("mm", "sn" + sn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Runs every time the screen becomes visible again, for example on return from settlement or
     * review, so the order is fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Without a stored user id, only a toast is shown and the views stay unfilled.
        if (userid != null) {
            // The lists are emptied before initHttp appends to them; otherwise a second onStart
            // would show every item twice.
            if (listBeans.size() > 0) {
                listBeans.clear();
            }
            if (bcListBeanList.size() > 0) {
                bcListBeanList.clear();
            }
            initHttp();
        } else {
            ToastUtils.showToast("请登录");
        }
    }

    /**
     * Called from the details response once both lists are filled. It sets a vertical linear
     * layout with dividers and a new adapter over listBeans and bcListBeanList.
     */
    public void initRecyc() {
        smsRv.setLayoutManager(new LinearLayoutManager(this));
        smsRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adp = new RecycShopSmsAdp(this, listBeans, bcListBeanList);
        smsRv.setAdapter(adp);
        adp.notifyDataSetChanged();
    }

    /**
     * Chooses the action by the text currently on the tapped button, not by order status. These
     * strings must therefore match exactly the labels initHttp sets for each status.
     */
    @OnClick({R.id.sms_back, R.id.sms_pay, R.id.sms_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sms_back:
                this.finish();
                break;
            case R.id.sms_pay:
                // Label set for status 0: checks stock first and then moves on to settlement.
                if (smsPay.getText().toString().equals("付款")) {
                    httpKuCun();
                } else if (smsPay.getText().toString().equals("确认收货")) {
                    CallInterface1Shou(orderid);
                } else if (smsPay.getText().toString().equals("评价")) {
                    Intent intent1 = new Intent(ShopSmsActivity.this, PingJiaActivity.class);
                    intent1.putExtra("orderid", orderid);
                    startActivity(intent1);
                } else if (smsPay.getText().toString().equals("取消退款")) {
                    new CommomDialog(ShopSmsActivity.this, R.style.dialog, "请确认取消退款",
                            new CommomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        cancleReturnHttp();
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();
                }
                break;
            case R.id.sms_cancel:
                // Label set for status 0: cancels the order with no confirmation step.
                if (smsCancel.getText().toString().equals("取消")) {
                    CallInterface1Fu(orderid);
                } else if (smsCancel.getText().toString().equals("退款")) {
                    new CommomDialog(ShopSmsActivity.this, R.style.dialog, "确认退款",
                            new CommomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        returnpay(orderid);
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();
                }
                break;
        }
    }

    /**
     * Posts orderNo to the details endpoint. On code 200 it fills listBeans and bcListBeanList,
     * then the views, then the list via initRecyc. Any other code changes nothing. An exception
     * partway through is caught and logged, leaving only the views set before it.
     */
    public void initHttp() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/orderDetails")
                    .addParams("orderNo", sn)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("mm", "订单详情----" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("mm", "订单详情+++++" + response);
                            try {
                                ShopSmsBean shopSmsBean = new Gson().fromJson(response, ShopSmsBean.class);
                                if (shopSmsBean.getCode() == 200) {
                                    // Each map also stores the order-level status, so every row
                                    // carries the same status value.
                                    for (int j = 0; j < shopSmsBean.getData().getOrderItemList().size(); j++) {
                                        map = new HashMap<>();
                                        map.put("name", shopSmsBean.getData().getOrderItemList().get(j).getOrderItem().getName());
                                        map.put("img", shopSmsBean.getData().getOrderItemList().get(j).getOrderItem().getProduct_img());
                                        map.put("price", "" + shopSmsBean.getData().getOrderItemList().get(j).getOrderItem().getPrice());
                                        map.put("num", "" + shopSmsBean.getData().getOrderItemList().get(j).getOrderItem().getQuantity());
                                        // Stores the coupon flag as the string "true" or "false"
                                        // through string concatenation.
                                        map.put("b", "" + shopSmsBean.getData().getOrderItemList().get(j).isHave_coupons());
                                        map.put("status", shopSmsBean.getData().getStatus() + "");
                                        listBeans.add(map);
                                        if (shopSmsBean.getData().getOrderItemList().get(j).isHave_coupons()) {

                                        }
                                    }
                                    // Second pass that flattens each item's bcList into one list.
                                    // A null bcList throws here, and the catch below then ends the
                                    // whole update.
                                    for (int i = 0; i < shopSmsBean.getData().getOrderItemList().size(); i++) {
                                        for (int j = 0; j < shopSmsBean.getData().getOrderItemList().get(i).getBcList().size(); j++) {
                                            bcListBeanList.add(shopSmsBean.getData().getOrderItemList().get(i).getBcList().get(j));
                                        }
                                    }

                                    // An empty area shows a placeholder. Otherwise every '#' is
                                    // removed, so "A#B#C" becomes "ABC".
                                    if (TextUtils.isEmpty(shopSmsBean.getData().getArea())) {
                                        smsAddressAddress.setText("暂未选择收货地址");
                                    } else {
                                        String adds = shopSmsBean.getData().getArea().replace("#", "");
                                        smsAddressAddress.setText(adds + "");
                                    }
                                    // Delivery 0 shows the delivery block. Any other value shows
                                    // the pickup block with the place text.
                                    if (shopSmsBean.getData().getDelivery() == 0) {
                                        layoutZiti.setVisibility(View.GONE);
                                        layoutPei.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutPei.setVisibility(View.GONE);
                                        layoutZiti.setVisibility(View.VISIBLE);
                                        smsZiti.setText(shopSmsBean.getData().getPlace());
                                    }

                                    smsAddressName.setText(shopSmsBean.getData().getBuyerName());
                                    smsAddressPhone.setText(shopSmsBean.getData().getPhone());
                                    smsPrices.setText("商品总价：" + shopSmsBean.getData().getPayFee() + "");
                                    //商品总价满50.0元免运费，否则加运费3.0；自提没有运费
                                    if (shopSmsBean.getData().getStatus() == 0) {
                                        // For unpaid orders (status 0) the fee is added on screen.
                                        // With payFee 30.0 and delivery 0, the fee shows 3.0 and
                                        // the paid amount is total_price + 3.0, so 30.0 shows as
                                        // 33.0. With payFee of 50.0 or more, or with pickup, the
                                        // fee shows 0.0 and total_price is shown unchanged.
                                        if (shopSmsBean.getData().getPayFee() >= 50.0 || shopSmsBean.getData().getDelivery() != 0) {
                                            smsYun.setText("运费：￥0.0元");
                                            smsShi.setText("实付：" + shopSmsBean.getData().getTotal_price() + "");
                                        } else {
                                            smsYun.setText("运费：￥3.0元");
                                            smsShi.setText("实付：" + (shopSmsBean.getData().getTotal_price() + 3.0) + "");
                                        }
                                    } else {
                                        //配送没有自提
                                        if ((shopSmsBean.getData().getDelivery() == 0) && (shopSmsBean.getData().getPayFee() < 50)) {
                                            // For every other status only the fee label follows
                                            // the same 50.0 and delivery rule. The paid amount is
                                            // always total_price as returned, with no 3.0 added.
                                            smsYun.setText("运费：￥3.0元");
                                            smsShi.setText("实付：" + shopSmsBean.getData().getTotal_price() + "");
                                        } else {
                                            smsYun.setText("运费：￥0.0元");
                                            smsShi.setText("实付：" + shopSmsBean.getData().getTotal_price() + "");
                                        }
                                    }
                                    // The voucher line appears only when the server sends a
                                    // non-empty voucher value.
                                    if (!TextUtils.isEmpty(shopSmsBean.getData().getVoucherValue())) {
                                        smsDai.setVisibility(View.VISIBLE);
                                        smsDai.setText("代金券：" + shopSmsBean.getData().getVoucherValue());
                                    } else {
                                        smsDai.setVisibility(View.GONE);
                                    }
                                    // The item count comes from the server's sum field, not from
                                    // the size of listBeans.
                                    smsNum.setText("共" + shopSmsBean.getData().getSum() + "件商品");
                                    // The memo row is hidden when the memo is empty.
                                    if (!TextUtils.isEmpty(shopSmsBean.getData().getMemo())) {
                                        smsBeiLayout.setVisibility(View.VISIBLE);
                                        smsBei.setText(shopSmsBean.getData().getMemo());
                                    } else {
                                        smsBeiLayout.setVisibility(View.GONE);
                                    }
                                    smsSn.setText("订单号：" + shopSmsBean.getData().getOrder_sn());
                                    smsTime.setText("下单时间：" + shopSmsBean.getData().getDateTime());
                                    // Each status below is checked separately and sets the state
                                    // label and which buttons appear. A status outside 0 to 9
                                    // leaves the label and buttons as they were.
                                    if (shopSmsBean.getData().getStatus() == 1) {
                                        smsState.setText("待发货");
                                        smsLayout.setVisibility(View.GONE);
                                    }
                                    if (shopSmsBean.getData().getStatus() == 0) {
                                        smsState.setText("待付款");
                                        smsLayout.setVisibility(View.VISIBLE);
                                        smsCancel.setText("取消");
                                        smsPay.setText("付款");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 2) {
                                        smsLayout.setVisibility(View.VISIBLE);
                                        smsCancel.setText("退款");
                                        smsPay.setText("确认收货");
                                        // Delivery 1 selects the pickup wording. Any other
                                        // delivery value leaves the state label unchanged.
                                        if (shopSmsBean.getData().getDelivery() == 0) {
                                            smsState.setText("待收货");
                                        } else if (shopSmsBean.getData().getDelivery() == 1) {
                                            smsState.setText("待收货【自提】");
                                        }
                                    }
                                    if (shopSmsBean.getData().getStatus() == 3) {
                                        smsState.setText("待评价");
                                        smsLayout.setVisibility(View.VISIBLE);
                                        // Only the pay button remains, relabelled so that a tap
                                        // opens the review screen.
                                        smsCancel.setVisibility(View.GONE);
                                        smsPay.setText("评价");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 4) {
                                        smsLayout.setVisibility(View.GONE);
                                        smsState.setText("订单取消");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 5) {
                                        smsLayout.setVisibility(View.GONE);
                                        smsState.setText("已评价");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 6) {
                                        smsLayout.setVisibility(View.VISIBLE);
                                        // The cancel button is hidden and the pay button
                                        // relabelled, so the click handler routes a tap to
                                        // cancleReturnHttp.
                                        smsCancel.setVisibility(View.GONE);
                                        smsPay.setVisibility(View.VISIBLE);
                                        smsPay.setText("取消退款");
                                        smsState.setText("退款中");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 7) {
                                        smsLayout.setVisibility(View.GONE);
                                        smsState.setText("已退款");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 8) {
                                        smsLayout.setVisibility(View.GONE);
                                        smsState.setText("换货");
                                    }
                                    if (shopSmsBean.getData().getStatus() == 9) {
                                        smsLayout.setVisibility(View.GONE);
                                        smsState.setText("已换货");
                                    }

                                    Log.d("mm", "listBan" + listBeans.size() + "bcList:" + bcListBeanList.size());
                                    // The adapter is built only after both lists and all views
                                    // have been set.
                                    initRecyc();
                                }
                            } catch (Exception e) {
                                Log.e("mm", "ShopSms" + e);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("mm", "ShopSms" + e);
        }
    }


    /**
     * 取消订单接口
     */

    public void CallInterface1Fu(String id) {
        // Posts the order id and user id to cancel the order. Codes 200 and 403 both switch the
        // screen to the cancelled state in place, with no new fetch. Code 401 only shows a toast,
        // and any other code does nothing.
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/cancelOrder")
                    .addParams("orderid", id)
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("deleteorder", "===成功===" + response);
                            try {
                                // If the code is missing, calling equals on it throws, and the
                                // catch below logs the error.
                                WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                if (waitSend.getCode().equals("200")) {
                                    ToastUtils.showToast("已取消");
                                    smsState.setText("订单取消");
                                    smsLayout.setVisibility(View.GONE);
                                } else if (waitSend.getCode().equals("401")) {
                                    ToastUtils.showToast("参数错误");
                                } else if (waitSend.getCode().equals("403")) {
                                    ToastUtils.showToast("已取消");
                                    smsState.setText("订单取消");
                                    smsLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "WaitPayFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitPayFragment类:" + e.getMessage());
        }
    }


    /**
     * 确认收货
     */
    public void CallInterface1Shou(String id) {
        // Posts only the order id to confirm receipt. On 200 or 403 this screen restarts with the
        // same sn and orderid and finishes, so the new instance loads the order again. On -200 the
        // server's message is shown as a toast.
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/reviceGood")
                    .addParams("orderid", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("deleteorder", "===成功===" + response);
                            try {
                                WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                if (waitSend.getCode().equals("200")) {
                                    ToastUtils.showToast("已确认收货");
                                    // Restarting with the same extras, instead of updating views
                                    // here, gives a fresh instance whose onStart fetches the
                                    // updated order.
                                    startActivity(new Intent(ShopSmsActivity.this, ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                    ShopSmsActivity.this.finish();
                                } else if (waitSend.getCode().equals("-200")) {
                                    ToastUtils.showToast(waitSend.getMsg());
                                } else if (waitSend.getCode().equals("403")) {
                                    ToastUtils.showToast("订单确认收货");
                                    startActivity(new Intent(ShopSmsActivity.this, ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                    ShopSmsActivity.this.finish();
                                }
                            } catch (Exception e) {
                                Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
        }
    }


    /**
     * 退款
     */

    public void returnpay(String id) {
        // Requests a refund. Codes 200 and 403 both count as success and restart this screen so
        // the details reload. Code -200 shows the server's msg field as a toast.
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/returnpay")
                    .addParams("orderid", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("退款", "===受理中===" + response);
                            try {
                                // The code is checked only when the response is non-empty.
                                if (StringUtil.notEmpty(response)) {
                                    JSONObject jsObj = JSONObject.parseObject(response);
                                    if ("403".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast("退款申请成功");
                                        startActivity(new Intent(ShopSmsActivity.this, ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                        ShopSmsActivity.this.finish();
                                    } else if ("200".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast("退款申请成功");
                                        startActivity(new Intent(ShopSmsActivity.this, ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                        ShopSmsActivity.this.finish();
                                    } else if ("-200".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast(jsObj.getString("msg") + "");
                                    }
                                } else {
                                    JSONObject jsObj = JSONObject.parseObject(response);
                                    ToastUtils.showToast(jsObj.getString("msg") + "");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
        }
    }

    /**
     * Stock check before paying, sending the user id as bid and the order id as oid. Code -200
     * means not enough stock and keeps the user on this screen. Any other code, including a
     * missing one, opens SettlementActivity with isShow "3" and order_id.
     */
    public void httpKuCun() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/pendingOrder")
                    .addParams("bid", userid)
                    .addParams("oid", orderid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("sai", "待支付-------:" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("sai", "待支付++++++++:" + response);
                            try {
                                OrderGoodsBean shopCarBean = mGson.fromJson(response, OrderGoodsBean.class);
                                if ("-200".equals(shopCarBean.getCode())) {
                                    ToastUtils.showToast("库存不足");
                                } else {
                                    Intent intent = new Intent(ShopSmsActivity.this, SettlementActivity.class);
                                    intent.putExtra("isShow", "3");
                                    intent.putExtra("order_id", orderid);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * 取消退款
     */
    public void cancleReturnHttp() {
        // Builds the form from a local map, which hides the field of the same name, and asks the
        // server to cancel the pending refund. Code 200 restarts this screen to reload; code 403
        // shows the server's message as a toast.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("bid", userid);
            map.put("oid", orderid);

            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/cancleReturn")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("mm", "取消退款-----" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("mm", "取消退款++++" + response);
                            PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                            if (publicBean.getCode() == 200) {
                                ToastUtils.showToast("取消退款成功");
                                startActivity(new Intent(ShopSmsActivity.this, ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                ShopSmsActivity.this.finish();
                            } else if (publicBean.getCode() == 403) {
                                ToastUtils.showToast(publicBean.getMsg());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("mm", "取消退款-----" + e);
        }
    }
}

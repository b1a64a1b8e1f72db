/*
 * Exercises the settlement screen against the test backend. Tests set up a user, addresses,
 * balance, vouchers or earlier orders through direct backend posts, then open checkout from the
 * product page, the cart, or an intent built like buy-now or re-pay. They pick delivery, address,
 * voucher and payment method, then pay. Results are checked on screen, in toasts, and through
 * backend reads of the first listed order, its details and the balance. The uid field must be set,
 * by user or directly, before any post that names the user.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.DeliveryAddress.ReceivingAddressActivity;
import com.example.administrator.business.Activity.Fgmt.MyOrderActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.Mine.MyVoucherActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tsy.sdk.pay.alipay.Alipay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static com.example.administrator.business.ProductTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: address, delivery or pick-up, voucher, coupon, and paying with the balance or online. */
public class CheckoutTest extends AppTest {

    private static final String PHONE = ProductTest.PHONE;
    /**
     * Backend user id; set before address, order or balance is called.
     */
    private String uid;

    private Activity user() throws IOException {
        register(PHONE, "123456");
        Activity main = login(PHONE, "123456");
        uid = pref("userid");
        return main;
    }

    /**
     * Each call adds one more address for the user, with fixed phone and place.
     */
    private void address(String name) throws IOException {
        post("buyer/addAddress", "bid", uid, "name", name, "phone", "13900000000", "area", "城东区", "address", "幸福路1号");
    }

    /** The checkout as the product page's buy-now opens it. */
    private SettlementActivity buyNow(String pid, String svid, String quantity) {
        // Builds the buy-now intent: product id, spec id (empty for none), quantity as a string,
        // and isShow "1"; these tests use "2" for a cart checkout and "3" for an existing order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("pid", pid).putExtra("quantity", quantity).putExtra("svid", svid).putExtra("isShow", "1");
        SettlementActivity checkout = launch(SettlementActivity.class, intent);
        // settle lets the screen's loads finish before the caller reads it.
        settle();
        return checkout;
    }

    /** Pay (the button ignores a second tap within a second). */
    private void pay(Activity checkout) throws InterruptedException {
        // Waits past the one-second guard so several pays in one test are not ignored.
        Thread.sleep(1100);
        click(checkout, R.id.tv_go_to_pay);
    }

    /** The user's orders as the order list reads them. */
    private JSONObject order() throws IOException {
        // Takes the first entry of listorders; in these tests state 0 reads as unpaid and 1 as
        // paid.
        return JSONObject.parseObject(post("buyerBill/allOrder", "id", uid)).getJSONObject("data")
                .getJSONArray("listorders").getJSONObject(0);
    }

    private String balance() throws IOException {
        // The balance as the backend's two-decimal string, such as "58.00".
        return JSONObject.parseObject(post("buyer/balance", "id", uid)).getJSONObject("data").getString("balance");
    }

    @Test
    public void buyNowPaidWithTheBalance() throws Exception {
        Activity main = user();
        address("张三");
        backend.topUp(PHONE, 100);
        // Product 2 opened from the main screen, then bought now.
        GoodsMsg goods = ProductTest.product(main, 2);
        click(goods, R.id.tv_goods_buy);
        SettlementActivity checkout = next(goods, SettlementActivity.class);
        settle();
        assertEquals("张三", text(checkout, R.id.tv_receiving_name));
        assertEquals("城东区幸福路1号", text(checkout, R.id.tv_receiving_address));
        assertEquals("赣南脐橙", text(checkout, R.id.tv_intro));
        assertEquals("送：5元优惠券", text(checkout, R.id.tv_coupon_give));
        assertEquals("提示：不满50元，加3元配送费", text(checkout, R.id.tv_tip));
        // Under 50 the 3-yuan fee from the tip is added: 39.00 + 3 = 42.00.
        assertEquals("42.00", text(checkout, R.id.tv_shifukuan));

        // With no method chosen, pay only toasts.
        pay(checkout);
        assertEquals("请选择支付方式", toast());
        click(checkout, R.id.ll_lingqian);
        pay(checkout);
        assertEquals("支付成功", toast());
        // Paying with the balance opens the order list with currIndex "2"; the order turns state 1
        // and 100 − 42 leaves 58.00.
        assertEquals("2", next(checkout, MyOrderActivity.class).getIntent().getStringExtra("currIndex"));
        assertEquals(1, order().getIntValue("state"));
        assertEquals("58.00", balance());
    }

    @Test
    public void addressFromTheBookPickUpAndShortBalance() throws Exception {
        user();
        SettlementActivity checkout = buyNow("3", "", "1");
        // With no address the address bar shows, and paying stops with an address toast.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.rl_tiao).getVisibility());
        click(checkout, R.id.ll_lingqian);
        pay(checkout);
        assertEquals("请选择收货地址", toast());

        address("张三");
        address("李四");
        // Addresses added after the screen loaded are picked from the address book.
        click(checkout, R.id.rl_tiao);
        ReceivingAddressActivity book = next(checkout, ReceivingAddressActivity.class);
        settle();
        // the second address (the list's own header is row 0)
        ((PullToRefreshListView) book.findViewById(R.id.lv_receiving)).getRefreshableView().performItemClick(null, 2, 0);
        assertTrue(book.isFinishing());
        // Robolectric does not return results by itself, so the book's result is handed to
        // checkout, then settle lets it reload.
        shadowOf(checkout).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        settle();
        assertEquals("李四", text(checkout, R.id.tv_receiving_name));

        // Pick-up drops the 3 fee, 42.00 to 39.00, and the tip shows the pick-up point; switching
        // back restores 42.00, and the last tap leaves pick-up chosen.
        click(checkout, R.id.lay_ziti);
        assertEquals("39.00", text(checkout, R.id.tv_shifukuan));
        assertEquals("地址：示范街8号一楼自提点", text(checkout, R.id.tv_tip));
        click(checkout, R.id.lay_peisong);
        assertEquals("42.00", text(checkout, R.id.tv_shifukuan));
        click(checkout, R.id.lay_ziti);

        backend.topUp(PHONE, 30);
        pay(checkout);
        // 30 is below 39, so payment fails and the order stays at state 0.
        assertEquals("余额不足", toast());
        assertEquals(0, order().getIntValue("state"));

        // Now 50: paying 39 leaves 11.00, and the details show status 1, delivery 1 and the
        // address picked from the book.
        backend.topUp(PHONE, 20);
        pay(checkout);
        assertEquals("支付成功", toast());
        JSONObject details = JSONObject.parseObject(post("buyerBill/orderDetails", "orderNo", order().getString("order_sn")))
                .getJSONObject("data");
        assertEquals(1, details.getIntValue("status"));
        assertEquals(1, details.getIntValue("delivery"));
        assertEquals("李四", details.getString("buyerName"));
        assertEquals("11.00", balance());
    }

    @Test
    public void fiftyYuanShipsFree() throws Exception {
        user();
        // Two of product 14 spec 1401 reach exactly 50.00, so no fee is added and pick-up leaves
        // the total as is; only the tip gains its prefix after switching back.
        SettlementActivity checkout = buyNow("14", "1401", "2");
        assertEquals("50.00", text(checkout, R.id.tv_shifukuan));
        assertEquals("满50元，免费配送", text(checkout, R.id.tv_tip));
        click(checkout, R.id.lay_ziti);
        assertEquals("50.00", text(checkout, R.id.tv_shifukuan));
        click(checkout, R.id.lay_peisong);
        assertEquals("50.00", text(checkout, R.id.tv_shifukuan));
        assertEquals("提示：满50元，免费配送", text(checkout, R.id.tv_tip));
    }

    @Test
    public void onlinePaymentsStayUnpaidUntilTheSdkSaysPaid() throws Exception {
        user();
        address("张三");
        SettlementActivity checkout = buyNow("3", "", "1");
        click(checkout, R.id.ll_zhifubao);
        pay(checkout);
        // Neither SDK pays here: Alipay fails on the network and WeChat is reported missing, so
        // the order stays unpaid.
        assertEquals("支付失败:网络连接错误", toast());
        click(checkout, R.id.ll_weixin);
        pay(checkout);
        assertEquals("未安装微信或微信版本过低", toast());
        assertEquals(0, order().getIntValue("state"));

        // The test hook makes Alipay report success; the order turns paid at the full 42.00.
        Alipay.setPaidForTests(true);
        click(checkout, R.id.ll_zhifubao);
        pay(checkout);
        assertEquals("支付成功", toast());
        next(checkout, MyOrderActivity.class);
        assertEquals(1, order().getIntValue("state"));
        assertEquals("42.00", order().getString("total_price"));
    }

    @Test
    public void voucherFromMyVouchersBringsItToZero() throws Exception {
        register(PHONE, "123456");
        // Logs in through the backend first so VIP and voucher purchases can be posted before the
        // app logs in.
        uid = JSONObject.parseObject(post("buyer/athor1", "phone", PHONE, "password", "123456"))
                .getJSONObject("data").getString("id");
        // 75 covers the 30 VIP and the 45 voucher purchases exactly, leaving a balance of 0.
        backend.topUp(PHONE, 75);
        post("buyer/settlement", "id", uid, "money", "30.00");
        post("buyer/afterBuyVip", "id", uid, "money", "30.00", "gift_id", "1", "vip_id", "1");
        post("buyer/settlement", "id", uid, "money", "45.00");
        post("buyer/afterBuyVoucher", "bid", uid, "vid", "1", "out_trade_id", "");
        // App login comes after the backend setup, so checkout finds the voucher.
        login(PHONE, "123456");
        address("张三");

        SettlementActivity checkout = buyNow("3", "", "1");
        assertEquals("有代金券可用", text(checkout, R.id.tv_daijinjuan));
        click(checkout, R.id.rl_daijin);
        MyVoucherActivity vouchers = next(checkout, MyVoucherActivity.class);
        settle();
        AdapterView<?> grid = (AdapterView<?>) vouchers.findViewById(R.id.voucher_nouse_list);
        // Picks the first unused voucher; its result is handed back by hand, as with the address
        // book.
        grid.performItemClick(null, 0, 0);
        settle();
        shadowOf(checkout).receiveResult(vouchers.getIntent(), shadowOf(vouchers).getResultCode(),
                shadowOf(vouchers).getResultIntent());
        settle();
        assertEquals("50", text(checkout, R.id.tv_voucher));
        // The 50 voucher exceeds the 42.00 total, so the amount to pay is 0.00.
        assertEquals("0.00", text(checkout, R.id.tv_shifukuan));

        // nothing to pay: no payment method needed
        pay(checkout);
        // With nothing owed, pay succeeds without a method; the details record the 50 voucher and
        // the balance stays 0.00.
        assertEquals("支付成功", toast());
        JSONObject details = JSONObject.parseObject(post("buyerBill/orderDetails", "orderNo", order().getString("order_sn")))
                .getJSONObject("data");
        assertEquals(1, details.getIntValue("status"));
        assertEquals("50", details.getString("voucherValue"));
        assertEquals("0.00", balance());
    }

    @Test
    public void couponOfAnEarlierOrderComesOff() throws Exception {
        Activity main = user();
        address("张三");
        backend.topUp(PHONE, 100);
        // A first order of product 3 paid through the backend: settlement of 42 takes the balance
        // from 100 to 58, and afterPay marks it paid, after which buy-now shows a 5-yuan coupon.
        String first = JSONObject.parseObject(post("buyer/createOrder", "bid", uid, "pid", "3", "quantity", "1", "svid", ""))
                .getJSONObject("data").getString("id");
        post("buyer/settlement", "id", uid, "money", "42.00");
        post("buyer/afterPay", "id", uid, "order_id", first, "paySn", "");

        // the cart's checkout of a coupon order: its goods total is without the delivery fee
        post("cart/addCart", "bid", uid, "pid", "1", "sid", "102", "quantity", "1");
        click(main, R.id.tv_tab_cart);
        click(ProductTest.row(main.findViewById(R.id.listview), 0).findViewById(R.id.cb_cart_check));
        click(main, R.id.tv_go_to_pay);
        assertEquals("45.0", text(next(main, SettlementActivity.class), R.id.tv_heMoney));

        // 55.00, less 5 full cut, less the 5-yuan coupon: 45.00 and 3 delivery
        SettlementActivity checkout = buyNow("1", "102", "1");
        // The earlier order's coupon now shows as a deduction, leaving 48.00.
        assertEquals("券 减5.00元", text(checkout, R.id.tv_coupon_give));
        assertEquals("48.00", text(checkout, R.id.tv_shifukuan));
        click(checkout, R.id.ll_lingqian);
        pay(checkout);
        assertEquals("支付成功", toast());
        // 58 − 48 = 10.00, and the user's type 1 coupons still list a 5.00 entry.
        assertEquals("10.00", balance());
        assertTrue(post("product/getUserCoupons", "bid", uid, "type", "1").contains("5.00"));
    }

    @Test
    public void payingAgainForAnUnpaidOrder() throws Exception {
        user();
        address("张三");
        // 42 is exactly one delivered order of product 3.
        backend.topUp(PHONE, 42);
        String cancelled = JSONObject.parseObject(post("buyer/createOrder", "bid", uid, "pid", "3", "quantity", "1", "svid", ""))
                .getJSONObject("data").getString("id");
        // The cancelled order, reopened with isShow "3", toasts stock shortage on load; pick-up
        // still updates the tip, but paying is refused.
        post("buyer/cancelOrder", "orderid", cancelled, "id", uid);
        SettlementActivity checkout = launch(SettlementActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettlementActivity.class).putExtra("isShow", "3").putExtra("order_id", cancelled));
        settle();
        assertEquals("库存不足", toast());
        click(checkout, R.id.lay_ziti);
        assertEquals("地址：示范街8号一楼自提点", text(checkout, R.id.tv_tip));
        click(checkout, R.id.ll_lingqian);
        pay(checkout);
        assertEquals("库存不足，无法付款购买", toast());

        // A fresh unpaid order reopened the same way shows its product and 42.00 and is paid from
        // the 42 balance.
        String unpaid = JSONObject.parseObject(post("buyer/createOrder", "bid", uid, "pid", "3", "quantity", "1", "svid", ""))
                .getJSONObject("data").getString("id");
        checkout = launch(SettlementActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettlementActivity.class).putExtra("isShow", "3").putExtra("order_id", unpaid));
        settle();
        assertEquals("赣南脐橙", text(checkout, R.id.tv_intro));
        assertEquals("42.00", text(checkout, R.id.tv_shifukuan));
        click(checkout, R.id.ll_lingqian);
        pay(checkout);
        assertEquals("支付成功", toast());
        assertEquals(1, order().getIntValue("state"));
    }
}

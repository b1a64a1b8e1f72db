/*
 * Robolectric tests drive the My Orders screen and the order detail screen against the backend.
 * Orders are created, paid, shipped and received by post, then the tabs' lists, buttons and
 * dialogs are checked, and each action's outcome is read back through state(). The uid field holds
 * the logged-in user's id. user() sets it, and every test calls user() first, because order, pay
 * and state all post with it. Views are found by walking the shown view tree after idling the main
 * looper. texts joins the shown strings with '|' so a whole tab can be matched with one regular
 * expression.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Fgmt.AllOrderFragment;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.Fgmt.MyOrderActivity;
import com.example.administrator.business.Activity.Fgmt.WaitAssessFragment;
import com.example.administrator.business.Activity.Fgmt.WaitBackFragment;
import com.example.administrator.business.Activity.Fgmt.WaitPayFragment;
import com.example.administrator.business.Activity.Fgmt.WaitReciveFragment;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsgPinFrament;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.OrderQrcode.OrderQRcodeActivity;
import com.example.administrator.business.Activity.activity.PingJiaActivity;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the tabs by state, cancel and pay again, receipt, refund, detail, review, QR code. */
public class OrdersTest extends AppTest {

    /**
     * The one phone every test registers; backend.topUp is keyed by it, while the posts use uid.
     */
    private static final String PHONE = "13800000014";
    /**
     * Set by user() and read by order, pay, state and many posts; until user() runs it is null.
     */
    private String uid;

    @Before
    public void loadPagesInStep() {
        // the lists load a page as an AsyncTask (a pause, then the request): in step with the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void myOrdersListEachStateInItsTab() throws IOException {
        Activity main = user();
        // Two units of product 2 at 10.24 come to 20.48, the amount the lists show for this order.
        order("2", "", 2);
        // Product 1 with spec 102, the 10-jin pack shown in the lists.
        String delivered = order("1", "102", 1);
        pay(delivered);
        backend.ship(delivered);
        String received = order("3", "", 1);
        pay(received);
        backend.ship(received);
        // Confirming receipt by post moves this order to the to-review state.
        post("buyer/reviceGood", "orderid", received);

        MyOrderActivity orders = orders(main, R.id.all_order);
        // The All tab lists the three orders in reverse of their creation, each with its state
        // label and its own buttons.
        String all = texts(tab(orders, AllOrderFragment.class));
        assertTrue(all, all.matches(".*待评价\\|.*赣南脐橙.*\\|评价\\|.*待收货\\|.*红富士苹果\\|规格:10斤装.*"
                + "\\|退货\\|确认收货\\|.*待付款\\|.*海南香蕉.*\\|取消\\|付款\\|"));
        click(orders, R.id.tv_waitpay);
        // Clicking the unpaid tab header moves the pager to page 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.shouhouviewpager)).getCurrentItem());
        assertTrue(texts(tab(orders, WaitPayFragment.class)).matches("订单编号:\\d+\\|待付款\\|[-0-9: ]+\\|"
                + "海南香蕉\\|￥10.24\\|x2\\|共2件商品\\|实付：￥20.48元\\|取消\\|付款\\|"));
        assertTrue(texts(tab(orders, WaitReciveFragment.class)).matches("订单编号:\\d+\\|待收货\\|[-0-9: ]+\\|"
                + "红富士苹果\\|规格:10斤装\\|￥55.00\\|x1\\|共1件商品\\|实付：￥50.00元\\|退款\\|确认收货\\|"));
        // 39.00 in goods plus a 3.00 delivery fee gives the 42.00 paid.
        assertTrue(texts(tab(orders, WaitAssessFragment.class)).matches("订单编号:\\d+\\|待评价\\|[-0-9: ]+\\|"
                + "赣南脐橙\\|￥39.00\\|x1\\|共1件商品\\|实付：￥42.00元\\|评价\\|"));
        // An empty tab shows only its placeholder text.
        assertEquals("暂无订单|", texts(tab(orders, WaitBackFragment.class)));

        click(orders, R.id.iv_myorder_goback);
        // Back finishes the screen and starts the main screen with open "3", the Me tab.
        assertEquals("3", next(orders, FgmtCusActivity.class).getIntent().getStringExtra("open"));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void myOrdersLoadTheNextPageAtTheEnd() throws IOException {
        Activity main = user();
        // Eleven orders: a page of ten, then one more.
        for (int i = 0; i < 11; i++) {
            order("10", "", 1);
        }
        MyOrderActivity orders = orders(main, R.id.rl_fukuan);
        ExpandableListView list = (ExpandableListView) tab(orders, WaitPayFragment.class).findViewById(R.id.lv_my_waitsend);
        // texts is called only to idle the looper, so the first page has loaded before the groups
        // are counted.
        texts(list);
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        // Dragging to the end loads the second page, which holds the one remaining order.
        scrollToEnd(list);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        scrollToEnd(list);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        // A further load finds nothing: a toast, and the count stays at 11.
        assertEquals("订单已到最后一页", toast());
    }

    @Test
    public void cancelAnUnpaidOrder() throws IOException {
        Activity main = user();
        String id = order("2", "", 2);
        MyOrderActivity orders = orders(main, R.id.rl_fukuan);
        // button asserts that exactly one shown view carries the text, so the lookup cannot pick
        // an unintended match.
        click(button(tab(orders, WaitPayFragment.class), "取消"));
        // State 4 is cancelled.
        assertEquals(4, state(id));
        // After the action the screen starts a new copy of itself and finishes, so the updated
        // lists are read from the new one.
        MyOrderActivity again = next(orders, MyOrderActivity.class);
        assertTrue(orders.isFinishing());
        assertEquals("暂无订单|", texts(tab(again, WaitPayFragment.class)));
        String all = texts(tab(again, AllOrderFragment.class));
        assertTrue(all, all.matches(".*订单取消\\|.*共2件商品\\|实付：￥20.48元\\|"));

        // a list older than the order: it was cancelled elsewhere meanwhile
        String other = order("2", "", 1);
        orders = orders(main, R.id.rl_fukuan);
        // The order is cancelled by post after its list loaded, so the list still shows the cancel
        // button.
        post("buyer/cancelOrder", "orderid", other, "id", uid);
        click(button(tab(orders, WaitPayFragment.class), "取消"));
        assertEquals("订单不能取消", toast());
        // Nothing is started after the refusal.
        assertNull(AppHost.next(orders));
    }

    @Test
    public void payAgainGoesThroughCheckout() throws IOException {
        Activity main = user();
        String id = order("2", "", 2);
        MyOrderActivity orders = orders(main, R.id.rl_fukuan);
        click(button(tab(orders, WaitPayFragment.class), "付款"));
        SettlementActivity checkout = next(orders, SettlementActivity.class);
        // Paying an unpaid order again starts the checkout with isShow "3" and the order's id.
        assertEquals("3", checkout.getIntent().getStringExtra("isShow"));
        assertEquals(id, checkout.getIntent().getStringExtra("order_id"));
        // 20.48 in goods plus the 3.00 delivery fee gives 23.48.
        assertEquals("23.48", text(checkout, R.id.tv_shifukuan));
        assertTrue(texts(checkout.findViewById(R.id.listView)).contains("海南香蕉"));

        // an order whose goods went back to stock (its checkout was left), then all bought by another order
        post("buyer/cancelOrder", "orderid", id, "id", uid);
        // The 35 units return to stock through AddStock, and the next order of 35 takes them
        // again, so paying the older order must fail.
        String gone = order("6", "", 35);
        post("buyer/AddStock", "orderId", gone);
        order("6", "", 35);
        orders = orders(main, R.id.rl_fukuan);
        List<View> pays = buttons(tab(orders, WaitPayFragment.class), "付款");
        // The list is newest first, so the last pay button belongs to the older order, gone.
        click(pays.get(pays.size() - 1));
        assertEquals("库存不足", toast());
        assertNull(AppHost.next(orders));
    }

    @Test
    public void confirmReceiptMovesTheOrderToReview() throws IOException {
        Activity main = user();
        // This order is paid but not shipped, state 1.
        String paid = order("3", "", 1);
        pay(paid);
        String id = order("2", "", 2);
        pay(id);
        backend.ship(id);
        MyOrderActivity orders = orders(main, R.id.all_order);
        // paid, not delivered yet: its two buttons only say so
        for (View waiting : buttons(tab(orders, AllOrderFragment.class), "待收货")) {
            // The buttons of a paid but unshipped order change nothing: the state stays 1 and no
            // screen starts.
            click(waiting);
        }
        assertEquals(1, state(paid));
        assertNull(AppHost.next(orders));

        click(orders, R.id.tv_waitrecive);
        click(button(tab(orders, WaitReciveFragment.class), "确认收货"));
        assertEquals("订单确认收货", toast());
        // State 3 is received and waiting for a review.
        assertEquals(3, state(id));
        MyOrderActivity toReview = next(orders, MyOrderActivity.class);
        // After receipt, the new screen opens on page 3, the to-review tab.
        assertEquals(3, ((ViewPager) toReview.findViewById(R.id.shouhouviewpager)).getCurrentItem());
        assertTrue(texts(tab(toReview, WaitAssessFragment.class)).contains("海南香蕉"));
        assertFalse(texts(tab(toReview, WaitReciveFragment.class)).contains("海南香蕉"));
    }

    @Test
    public void askForARefundAndCancelIt() throws IOException {
        Activity main = user();
        String id = order("1", "102", 1);
        pay(id);
        backend.ship(id);
        MyOrderActivity orders = orders(main, R.id.rl_shouhuo);
        click(button(tab(orders, WaitReciveFragment.class), "退款"));
        // confirm checks the dialog's message and presses submit.
        confirm("确认退款", true);
        assertEquals("退款申请成功", toast());
        // State 6 is a refund in progress.
        assertEquals(6, state(id));
        MyOrderActivity refunds = next(orders, MyOrderActivity.class);
        // The refund request opens the new screen on page 4, the refund tab.
        assertEquals(4, ((ViewPager) refunds.findViewById(R.id.shouhouviewpager)).getCurrentItem());
        View back = tab(refunds, WaitBackFragment.class);
        assertTrue(texts(back).matches("订单编号:\\d+\\|退款中\\|.*红富士苹果.*\\|共1件商品\\|实付：￥ 50.00元\\|取消退款\\|"));
        assertTrue(texts(tab(refunds, AllOrderFragment.class)).contains("|退款中|"));

        click(button(back, "取消退款"));
        // Answering no leaves the refund in place, state 6.
        confirm("请确认取消退款", false);
        assertEquals(6, state(id));
        click(button(back, "取消退款"));
        confirm("请确认取消退款", true);
        assertEquals("取消退款成功", toast());
        // Cancelling the refund returns the order to state 2, waiting for receipt.
        assertEquals(2, state(id));
        MyOrderActivity after = next(refunds, MyOrderActivity.class);
        assertTrue(refunds.isFinishing());
        assertEquals("暂无订单|", texts(tab(after, WaitBackFragment.class)));
        assertTrue(texts(tab(after, WaitReciveFragment.class)).contains("红富士苹果"));
    }

    @Test
    public void refundFromTheAllTabAndCancelItInTheDetail() throws IOException {
        Activity main = user();
        String id = order("2", "", 1);
        pay(id);
        backend.ship(id);
        MyOrderActivity orders = orders(main, R.id.all_order);
        // In the All tab the refund button has a different label and a different confirm message,
        // but it leads to the same state 6.
        click(button(tab(orders, AllOrderFragment.class), "退货"));
        confirm("请确认退货", true);
        assertEquals("退款申请成功", toast());
        assertEquals(6, state(id));
        MyOrderActivity all = next(orders, MyOrderActivity.class);
        // Clicking an order's row opens the detail screen.
        click(views(tab(all, AllOrderFragment.class), R.id.rl_no_edtor).get(0));
        ShopSmsActivity detail = next(all, ShopSmsActivity.class);
        assertEquals("退款中", text(detail, R.id.sms_state));
        // During a refund, sms_pay is the cancel-refund action and sms_cancel is hidden.
        assertTrue(detail.findViewById(R.id.sms_pay).isShown());
        assertFalse(detail.findViewById(R.id.sms_cancel).isShown());
        click(detail, R.id.sms_pay);
        confirm("请确认取消退款", true);
        assertEquals("取消退款成功", toast());
        assertEquals(2, state(id));
        // The detail screen restarts itself after each action, so the next copy is read.
        detail = next(detail, ShopSmsActivity.class);
        assertEquals("待收货", text(detail, R.id.sms_state));
        // Waiting for receipt, sms_cancel asks for a refund.
        click(detail, R.id.sms_cancel);
        confirm("确认退款", true);
        assertEquals(6, state(id));
        assertEquals("退款中", text(next(detail, ShopSmsActivity.class), R.id.sms_state));
    }

    @Test
    public void cancelARefundNoLongerAskedFor() throws IOException {
        Activity main = user();
        String id = order("2", "", 1);
        pay(id);
        // returnpay puts the paid order into refund directly, and cancleReturn withdraws it after
        // the list has loaded, so the list still offers the cancel button.
        post("buyer/returnpay", "orderid", id);
        MyOrderActivity orders = orders(main, R.id.rl_tuikuan);
        post("buyerBill/cancleReturn", "bid", uid, "oid", id);
        click(button(tab(orders, WaitBackFragment.class), "取消退款"));
        confirm("请确认取消退款", true);
        // The app reports that the order is no longer in refund and starts nothing.
        assertEquals("订单不在退款中", toast());
        assertNull(AppHost.next(orders));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsButtons() throws IOException {
        Activity main = user();
        // The area ends with '#', and the detail shows area and address joined without it.
        post("buyer/addAddress", "bid", uid, "name", "张三", "phone", "13900000001", "area", "浙江省杭州市#",
                "address", "西湖区1号", "isdefault", "1");
        pay(order("1", "101", 1));
        // A top-up and settlement of 45 pay for voucher 1 through afterBuyVoucher.
        backend.topUp(PHONE, 45);
        post("buyer/settlement", "id", uid, "money", "45");
        post("buyer/afterBuyVoucher", "bid", uid, "vid", "1", "out_trade_id", "");
        // The id of the first voucher listed with state "0".
        String voucher = JSONObject.parseObject(post("buyer/MyVoucher", "id", uid, "state", "0"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        String id = order("1", "102", 1);
        // The extra pairs are sent to afterPay as the checkout would send them: the voucher and
        // the note shown later in sms_bei.
        pay(id, "vId", voucher, "liuyan", "放门口");
        backend.ship(id);

        MyOrderActivity orders = orders(main, R.id.rl_shouhuo);
        click(views(tab(orders, WaitReciveFragment.class), R.id.rl_no_edtor).get(0));
        ShopSmsActivity detail = next(orders, ShopSmsActivity.class);
        assertEquals("张三", text(detail, R.id.sms_address_name));
        assertEquals("13900000001", text(detail, R.id.sms_address_phone));
        assertEquals("浙江省杭州市西湖区1号", text(detail, R.id.sms_address_address));
        // The item row shows the voucher line between its name and its price.
        assertEquals("红富士苹果|券 减10.00元|￥55.00|x1|", texts(detail.findViewById(R.id.sms_rv)));
        assertEquals("共1件商品", text(detail, R.id.sms_num));
        assertEquals("商品总价：40.0", text(detail, R.id.sms_prices));
        assertEquals("运费：￥3.0元", text(detail, R.id.sms_yun));
        assertEquals("代金券：50", text(detail, R.id.sms_dai));
        // The asserted figures add up: 40.0 in goods plus 3.0 delivery gives 43.0.
        assertEquals("实付：43.0", text(detail, R.id.sms_shi));
        assertEquals("放门口", text(detail, R.id.sms_bei));
        assertEquals("待收货", text(detail, R.id.sms_state));
        assertEquals("退款", text(detail, R.id.sms_cancel));
        // Waiting for receipt, sms_pay confirms receipt straight away, with no dialog.
        click(detail, R.id.sms_pay);
        assertEquals("已确认收货", toast());
        ShopSmsActivity received = next(detail, ShopSmsActivity.class);
        assertEquals("待评价", text(received, R.id.sms_state));
        // Once received, the cancel button is hidden and sms_pay becomes the review action.
        assertEquals(View.GONE, received.findViewById(R.id.sms_cancel).getVisibility());
        assertEquals("评价", text(received, R.id.sms_pay));
        click(received, R.id.sms_pay);
        // The review screen gets the order's id as the orderid extra.
        assertEquals(id, next(received, PingJiaActivity.class).getIntent().getStringExtra("orderid"));
    }

    @Test
    public void unpaidOrderDetailCountsDeliveryAndCancels() throws IOException {
        Activity main = user();
        // fifty totals 50.0 and under totals 10.24; the names mark the delivery fee case each one
        // tests.
        String fifty = order("1", "102", 1);
        String under = order("2", "", 1);
        MyOrderActivity orders = orders(main, R.id.rl_fukuan);
        // The rows are newest first, so row 0 is under and row 1 is fifty.
        List<View> rows = views(tab(orders, WaitPayFragment.class), R.id.rl_no_edtor);
        click(rows.get(0));
        ShopSmsActivity detail = next(orders, ShopSmsActivity.class);
        // With no address saved, the address line shows a placeholder.
        assertEquals("暂未选择收货地址", text(detail, R.id.sms_address_address));
        assertEquals("运费：￥3.0元", text(detail, R.id.sms_yun));
        // 10.24 plus the 3.0 delivery fee gives 13.24.
        assertEquals("实付：13.24", text(detail, R.id.sms_shi));
        // An order with no voucher and no note hides those two lines.
        assertEquals(View.GONE, detail.findViewById(R.id.sms_dai).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sms_bei_layout).getVisibility());
        click(rows.get(1));
        detail = next(orders, ShopSmsActivity.class);
        // The 50.0 order pays no delivery fee.
        assertEquals("运费：￥0.0元", text(detail, R.id.sms_yun));
        assertEquals("实付：50.0", text(detail, R.id.sms_shi));
        assertEquals("待付款", text(detail, R.id.sms_state));
        assertEquals("取消", text(detail, R.id.sms_cancel));
        assertEquals("付款", text(detail, R.id.sms_pay));

        // Cancelling from the detail needs no dialog, and it cancels only the order shown: fifty
        // goes to 4 while under stays 0.
        click(detail, R.id.sms_cancel);
        assertEquals("已取消", toast());
        assertEquals(4, state(fifty));
        assertEquals(0, state(under));
        assertEquals("订单取消", text(detail, R.id.sms_state));
        // After the cancel the button bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sms_layout).getVisibility());
    }

    @Test
    public void unpaidPickupOrderHasNoDeliveryFee() throws IOException {
        Activity main = user();
        String id = order("2", "", 1);
        // beforePay with delivery "1" marks the order for pickup, so the detail charges no fee and
        // the total stays 10.24.
        post("buyer/beforePay", "oid", id, "delivery", "1");
        MyOrderActivity orders = orders(main, R.id.rl_fukuan);
        click(views(tab(orders, WaitPayFragment.class), R.id.rl_no_edtor).get(0));
        ShopSmsActivity detail = next(orders, ShopSmsActivity.class);
        assertEquals("运费：￥0.0元", text(detail, R.id.sms_yun));
        assertEquals("实付：10.24", text(detail, R.id.sms_shi));
    }

    @Test
    public void reviewEachItemOfAnOrder() throws IOException {
        Activity main = user();
        post("cart/addCart", "bid", uid, "pid", "2", "quantity", "1");
        post("cart/addCart", "bid", uid, "pid", "3", "quantity", "1");
        // cid assumes the two cart entries just added get the ids 1 and 2.
        String id = JSONObject.parseObject(post("buyer/creatOrderByCart", "bid", uid, "cid", "1,2"))
                .getJSONObject("data").getString("id");
        pay(id);
        backend.ship(id);
        post("buyer/reviceGood", "orderid", id);

        MyOrderActivity orders = orders(main, R.id.rl_pingjia);
        click(button(tab(orders, WaitAssessFragment.class), "评价"));
        PingJiaActivity review = next(orders, PingJiaActivity.class);
        ListView list = (ListView) review.findViewById(R.id.m_assess_list);
        // texts idles the looper so both rows are laid out before they are counted.
        texts(list);
        assertEquals(2, list.getChildCount());
        View banana = list.getChildAt(0);
        assertTrue(texts(banana).startsWith("海南香蕉|￥10.24|x1|"));
        // The second rating click replaces the first; product 3's row is left untouched and keeps
        // its default rating.
        click(banana.findViewById(R.id.rl_chaping));
        click(banana.findViewById(R.id.rl_zhongping));
        ((TextView) banana.findViewById(R.id.m_assess_edt)).setText("很好吃!😀 ok");
        // the row's view taken for the other row shows that row's text, then its own again
        assertEquals("", ProductTest.text(list.getAdapter().getView(1, banana, list), R.id.m_assess_edt));
        assertEquals("很好吃!😀 ok", ProductTest.text(list.getAdapter().getView(0, banana, list), R.id.m_assess_edt));
        click(review, R.id.m_commit);
        assertEquals("评价成功", toast());
        // State 5 is reviewed.
        assertEquals(5, state(id));
        MyOrderActivity after = next(review, MyOrderActivity.class);
        assertEquals("暂无订单|", texts(tab(after, WaitAssessFragment.class)));
        assertTrue(texts(tab(after, AllOrderFragment.class)).contains("|已评价|"));

        // the product pages' review lists
        assertTrue(reviews("2").matches("138\\*\\*\\*\\*0014\\|中评\\|很好吃ok\\|[-0-9: ]+\\|"));
        assertTrue(reviews("3").matches("138\\*\\*\\*\\*0014\\|好评\\|[-0-9: ]+\\|"));

        // A second commit for the same order fails, and product 2 keeps only its one review.
        click(review, R.id.m_commit);
        assertEquals("评价失败", toast());
        assertEquals(1, JSONObject.parseObject(post("product/getAllReview", "id", "2")).getJSONArray("data").size());
    }

    @Test
    public void orderQrCodeScreenShowsAReadableCode() throws Exception {
        // The code's bitmap is decoded with ZXing's QRCodeReader to check the text it carries.
        OrderQRcodeActivity screen = launch(OrderQRcodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.pic_qrcode_image)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        // The stride is w, so the pixels are packed row after row without gaps, as
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals("http://www.baidu.com", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        click(screen, R.id.ll_system_setting_back);
        assertTrue(screen.isFinishing());
    }

    /** A registered user, logged in on the main screen. */
    private Activity user() throws IOException {
        register(PHONE, "123456");
        Activity main = login(PHONE, "123456");
        uid = pref("userid");
        return main;
    }

    /** A new unpaid order, made as the checkout's buy-now makes it; its id. */
    private String order(String pid, String svid, int quantity) throws IOException {
        String body = post("buyer/createOrder", "bid", uid, "pid", pid, "svid", svid, "quantity", "" + quantity);
        return JSONObject.parseObject(body).getJSONObject("data").getString("id");
    }

    /** Pays the order with the balance as the checkout does, with what it sends before paying. */
    private void pay(String orderId, String... checkout) throws IOException {
        // Each call tops up and settles 100, enough for every order in these tests.
        backend.topUp(PHONE, 100);
        post("buyer/settlement", "id", uid, "money", "100");
        List<String> params = new ArrayList<>(Arrays.asList("id", uid, "order_id", orderId, "paySn", ""));
        // The checkout pairs are appended after the fixed ones, as name then value.
        params.addAll(Arrays.asList(checkout));
        post("buyer/afterPay", params.toArray(new String[0]));
    }

    /** The order's state as the orders list of the backend gives it. */
    private int state(String orderId) throws IOException {
        // As these tests use them, the states are 0 unpaid, 1 paid, 2 waiting for receipt, 3
        // waiting for review, 4 cancelled, 5 reviewed and 6 refund in progress.
        JSONArray all = JSONObject.parseObject(post("buyerBill/allOrder", "id", uid))
                .getJSONObject("data").getJSONArray("listorders");
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            // An order is matched by the order_id on its first item.
            if (orderId.equals(o.getJSONArray("orderItemList").getJSONObject(0).getJSONObject("orderItem").getString("order_id"))) {
                return o.getIntValue("state");
            }
        }
        // An id missing from the list fails the test instead of returning a default state.
        throw new AssertionError("no order " + orderId);
    }

    /** The review list shown on the product's page. */
    private String reviews(String pid) {
        // The product page is launched with the pid extra, and its review tab is opened before the
        // list is read.
        GoodsMsg page = launch(GoodsMsg.class, new Intent(RuntimeEnvironment.getApplication(), GoodsMsg.class).putExtra("pid", pid));
        click(page, R.id.tv_pingjia);
        return texts(tab(page, GoodsMsgPinFrament.class).findViewById(R.id.listview));
    }

    /** My orders, opened from the Me tab's entry. */
    private MyOrderActivity orders(Activity main, int entry) {
        // The order entries live in the Me tab, so it is selected first.
        click(main, R.id.tv_tab_mine);
        click(main, entry);
        return next(main, MyOrderActivity.class);
    }

    /** Answers the confirm dialog shown last, after checking its message. */
    private void confirm(String message, boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        click(dialog.findViewById(yes ? R.id.submit : R.id.cancel));
        // The dialog must close after either answer.
        assertFalse(dialog.isShowing());
    }

    /** Drags the list to its end, where it loads the next page. */
    private void scrollToEnd(ExpandableListView list) {
        // A drag of 3000 upward reaches the end of any list here; texts then idles so the next
        // page appears.
        drag(list, -3000);
        texts(list);
    }

    private static View tab(Activity activity, Class<? extends Fragment> type) {
        // Only fragments the pager has already created can be found; any other type ends in the
        // AssertionError below.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View button(View root, String text) {
        List<View> found = buttons(root, text);
        // The message of a failed count is the searched text.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** The shown text views under root with exactly this text. */
    private static List<View> buttons(View root, String text) {
        List<View> out = new ArrayList<>();
        // An id of 0 collects every shown view.
        for (View v : views(root, 0)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                out.add(v);
            }
        }
        return out;
    }

    /** The shown views under root with this id (0: all), in order, once laid out. */
    private static List<View> views(View root, int id) {
        AppHost.waitIdle();
        // Pending background work and 500 ms of main-looper time run first, so delayed posts have
        // filled the views before the tree is walked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        // A hidden view ends the walk for its whole subtree, so the texts inside a GONE parent are
        // not collected.
        if (!view.isShown()) {
            return;
        }
        if (id == 0 || view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The texts shown under the view once laid out, in order, each followed by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (View v : views(view, 0)) {
            // Empty text views are skipped, so an empty field adds no separator.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.append(((TextView) v).getText()).append('|');
            }
        }
        return out.toString();
    }
}

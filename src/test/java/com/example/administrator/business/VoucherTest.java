/*
 * Tests the voucher screens of the app against the backend, building each case by posting straight
 * to backend paths and then clicking through the real activities. Every test starts with shop,
 * which registers a member, funds the balance, stores the member's id in uid and opens the voucher
 * shop from the Me tab. The post helpers buyVoucher, vouchers and balance read uid, so they only
 * work after shop has run. Each test checks what the screens show and the toasts they raise, then
 * checks the backend's own records of vouchers and balance.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.Mine.MyVoucherActivity;
import com.example.administrator.business.Activity.Mine.VoucherRecordActivity;
import com.example.administrator.business.Activity.Mine.VoucherSettlementActivity;
import com.example.administrator.business.Activity.Mine.VoucherShopActivity;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vouchers: the shop, buying one, my vouchers (also picked for checkout) and the used ones. */
public class VoucherTest extends AppTest {

    /**
     * The member id from the log-in response in shop, sent by every post helper below.
     */
    private String uid;

    /** A member (level 1, bought by post) with this balance left, logged in; the voucher shop from the Me tab. */
    private VoucherShopActivity shop(String phone, double balance) throws Exception {
        register(phone, "123456");
        // The 30 is spent on the membership at the next steps, so exactly balance is left:
        // shop(phone, 50) tops up 80, pays 30 and leaves 50.
        backend.topUp(phone, 30 + balance);
        uid = JSON.parseObject(post("buyer/athor1", "phone", phone, "password", "123456")).getJSONObject("data").getString("id");
        // The 30 paid here covers the level-1 membership recorded by afterBuyVip; the voucher shop
        // answers only members.
        post("buyer/settlement", "id", uid, "money", "30");
        post("buyer/afterBuyVip", "id", uid, "vip_id", "1", "gift_id", "1");
        Activity main = login(phone, "123456");
        // The voucher shop is reached through the Me tab, so that tab is opened first.
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_daijin);
        return MineTest.open(this, main, VoucherShopActivity.class);
    }

    /** Buys the first voucher (50 yuan for 45) by post, paying with the balance. */
    private void buyVoucher() throws Exception {
        post("buyer/settlement", "id", uid, "money", "45");
        // An empty out_trade_id goes with a balance payment, as the settlement just before has
        // already taken the 45.
        post("buyer/afterBuyVoucher", "bid", uid, "vid", "1", "price", "45.0", "out_trade_id", "");
    }

    /**
     * Counts the vouchers in one state ("0" unused, "1" used); with no page or rows sent, the
     * count covers the whole list.
     */
    private int vouchers(String state) throws Exception {
        return JSON.parseObject(post("buyer/MyVoucher", "id", uid, "state", state)).getJSONObject("data")
                .getJSONArray("list").size();
    }

    private String balance() throws Exception {
        // The backend's two-decimal text, so 5 yuan reads "5.00".
        return JSON.parseObject(post("buyer/balance", "id", uid)).getJSONObject("data").getString("balance");
    }

    @Test
    public void buyingAVoucherWithTheBalance() throws Exception {
        VoucherShopActivity shop = shop("13800000021", 50);
        GridView grid = (GridView) shop.findViewById(R.id.voucherbuy_list);
        // The shop lists three vouchers.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("50元", MineTest.rowText(grid, 0, R.id.rl_voucher));
        assertEquals("45.0", MineTest.rowText(grid, 0, R.id.tv_voucher_price));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Lets the click's work finish before the next screen is looked up.
        AppHost.waitIdle();
        VoucherSettlementActivity pay = MineTest.open(this, shop, VoucherSettlementActivity.class);
        assertEquals("50元代金券", text(pay, R.id.price));
        assertEquals("45.0", text(pay, R.id.tv_shifukuan));
        // Picks payment from the balance before paying.
        click(pay, R.id.ll_lingqian);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买成功", toast());
        assertTrue(pay.isFinishing());
        // 50 left before the purchase, less the 45 paid, gives 5.00.
        assertEquals("5.00", balance());

        // Once the payment screen finishes, the shop is the screen shown again.
        VoucherShopActivity back = MineTest.open(this, pay, VoucherShopActivity.class);
        click(back, R.id.ll_myvoucher);
        MyVoucherActivity mine = MineTest.open(this, back, MyVoucherActivity.class);
        GridView list = (GridView) mine.findViewById(R.id.voucher_nouse_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("50元代金券", MineTest.rowText(list, 0, R.id.tv_voucher_value));
    }

    @Test
    public void onlinePaymentIsUnpaidUnlessTheStandInPaysAndTheBalanceMustCover() throws Exception {
        VoucherShopActivity shop = shop("13800000022", 10);
        GridView grid = (GridView) shop.findViewById(R.id.voucherbuy_list);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHost.waitIdle();
        VoucherSettlementActivity pay = MineTest.open(this, shop, VoucherSettlementActivity.class);
        assertEquals("100元代金券", text(pay, R.id.price));

        // The balance of 10 does not cover this voucher, so paying from the balance fails.
        click(pay, R.id.ll_lingqian);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买失败！！", toast());
        click(pay, R.id.ll_zhifubao);
        click(pay, R.id.tv_go_to_pay);
        // Alipay fails here and no voucher is recorded, which the count of zero checks.
        assertEquals("支付失败:网络连接错误", toast());
        assertEquals(0, vouchers("0"));

        // From here Alipay reports the payment as made, so the same button succeeds and the
        // balance stays at 10.00.
        Alipay.setPaidForTests(true);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals(1, vouchers("0"));
        assertEquals("10.00", balance());

        // and with WeChat, from the shop the screen goes back to
        WXPay.setPaidForTests(true);
        // A second purchase from the shop, paid with WeChat, adds a second unused voucher.
        VoucherShopActivity back = MineTest.open(this, pay, VoucherShopActivity.class);
        grid = (GridView) back.findViewById(R.id.voucherbuy_list);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHost.waitIdle();
        pay = MineTest.open(this, back, VoucherSettlementActivity.class);
        click(pay, R.id.ll_weixin);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买成功", toast());
        assertEquals(2, vouchers("0"));
    }

    @Test
    public void myVouchersPageByTen() throws Exception {
        // Enough balance for all eleven purchases of 45 below.
        VoucherShopActivity shop = shop("13800000023", 11 * 45);
        for (int i = 0; i < 11; i++) {
            buyVoucher();
        }
        click(shop, R.id.ll_myvoucher);
        MyVoucherActivity mine = MineTest.open(this, shop, MyVoucherActivity.class);
        View pull = mine.findViewById(R.id.custom_view);
        GridView grid = (GridView) mine.findViewById(R.id.voucher_nouse_list);
        // The list shows ten vouchers at first, so the eleventh needs a second page.
        assertEquals(10, grid.getAdapter().getCount());
        MineTest.pullUp(this, pull, grid);
        assertEquals(11, grid.getAdapter().getCount());
        MineTest.pullUp(this, pull, grid);
        // A third pull finds no more rows and shows the last-page toast instead.
        assertEquals("代金卷已到最后一页", toast());
        MineTest.pullDown(this, pull, grid);
        // Pulling down reloads from the first page, back to ten rows.
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void pickingAVoucherForCheckout() throws Exception {
        shop("13800000024", 45);
        buyVoucher();
        // Opens checkout directly with buy-now extras for one of product 12, with no voucher
        // chosen yet.
        Intent buyNow = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("isShow", "1").putExtra("pid", "12").putExtra("quantity", "1").putExtra("svid", "");
        SettlementActivity checkout = launch(SettlementActivity.class, buyNow);
        // Opened from checkout, the voucher list picks a voucher instead of just showing it.
        click(checkout, R.id.rl_daijin);
        MyVoucherActivity mine = MineTest.open(this, checkout, MyVoucherActivity.class);
        GridView grid = (GridView) mine.findViewById(R.id.voucher_nouse_list);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.waitIdle();

        assertTrue(mine.isFinishing());
        // Picking a voucher ends the list with result code 7 and an intent that carries the
        // voucher's value, its id and the new total.
        assertEquals(7, shadowOf(mine).getResultCode());
        Intent picked = shadowOf(mine).getResultIntent();
        assertEquals("50", picked.getStringExtra("vouchervalue"));
        // The picked vid must be the backend id of the newest unused voucher, which is the one
        // bought above.
        assertEquals(JSON.parseObject(post("buyer/MyVoucher", "id", uid, "state", "0")).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("id"), picked.getStringExtra("vid"));
        // a member's price 52, plus 3 delivery, less the voucher's 50
        assertEquals(52.0 + 3 - 50, Double.parseDouble(picked.getStringExtra("daitotalprice")), 0.001);
    }

    @Test
    public void usedVouchersAreListedOnce() throws Exception {
        // 45 pays for the voucher and 59 pays for the order below.
        VoucherShopActivity shop = shop("13800000025", 45 + 59);
        buyVoucher();
        String order = MineTest.order(this, uid, "12", "");
        String vid = JSON.parseObject(post("buyer/MyVoucher", "id", uid, "state", "0")).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("id");
        post("buyer/settlement", "id", uid, "money", "59");
        // Paying the order with vId marks that voucher as used, so no unused ones are left.
        post("buyer/afterPay", "id", uid, "order_id", order, "paySn", "", "vId", vid);
        assertEquals(0, vouchers("0"));

        click(shop, R.id.voucher_used);
        VoucherRecordActivity used = MineTest.open(this, shop, VoucherRecordActivity.class);
        GridView grid = (GridView) used.findViewById(R.id.voucher_used_list);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("50元代金券", MineTest.rowText(grid, 0, R.id.rl_voucher));
        // The use time shows only the date, followed by a space.
        assertTrue(MineTest.rowText(grid, 0, R.id.voucher_time).matches("使用时间：\\d{4}-\\d{2}-\\d{2} "));

        MineTest.pullUp(this, used.findViewById(R.id.custom_view), grid);
        // Runs the main looper's delayed work for two seconds so the later page load and its toast
        // can happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AppHost.waitIdle();
        assertEquals("代金券使用记录信息已到最后一页", toast());
        assertEquals(1, grid.getAdapter().getCount());
    }
}

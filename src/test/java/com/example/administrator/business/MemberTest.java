/*
 * Robolectric tests drive the membership purchase from the home tab's VIP cards, through a
 * gift-package popup, to the settlement screen, and check the result both in preferences and by
 * posting to the backend. pickFirstPackage walks the screens up to the first card's buy button,
 * while buyLevel makes the same purchase by posts alone so a test can start from an existing
 * member. The gift-bag test runs AsyncTasks inline so each pull on the list has loaded its page
 * before the assertions read it.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.example.administrator.business.Activity.InitialFrament.MemberActivity;
import com.example.administrator.business.Activity.InitialFrament.MemberSettlementActivity;
import com.example.administrator.business.Activity.Mine.LiBaoActivity;
import com.example.administrator.business.Activity.Mine.VoucherShopActivity;
import com.tsy.sdk.pay.weixin.WXPay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a member (MemberActivity, MemberSettlementActivity) and the gift bags (LiBaoActivity). */
public class MemberTest extends AppTest {

    /** From the home tab: the VIP cards, the first card's first gift package, its buy button. */
    private MemberActivity pickFirstPackage(Activity main) {
        click(main, R.id.zuanshi);
        MemberActivity member = MineTest.open(this, main, MemberActivity.class);
        GridView cards = (GridView) member.findViewById(R.id.gv_vip_card);
        // The grid holds four cards, and row 0's tv_vip_name view carries the 30.00 price that the
        // settlement and buyLevel amounts match.
        assertEquals(4, cards.getAdapter().getCount());
        assertEquals("￥30.00", MineTest.rowText(cards, 0, R.id.tv_vip_name));
        // A card click opens the package popup; settle runs first so the popup exists before
        // getLatestPopupWindow is read.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        MineTest.settle();
        // The popup sits outside the activity's view tree, so it is reached through the
        // application shadow rather than by an id on the member screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView gifts = (ListView) popup.getContentView().findViewById(R.id.listView);
        assertEquals(2, gifts.getAdapter().getCount());
        gifts.performItemClick(null, 0, 0);
        MineTest.settle();
        // Picking package 0 copies its name onto the member screen.
        assertEquals("月卡水果礼包", text(member, R.id.tv_taocan));
        // The buy view lives inside card row 0; what follows the click is left to the caller: a
        // settlement screen, or a toast for a user who is already a member.
        click(cards.getChildAt(0).findViewById(R.id.tv_buy_card));
        return member;
    }

    /** Makes the user with this phone and id a member of level 1 by post, paying with the balance. */
    private void buyLevel(String phone, String uid) throws Exception {
        // The top-up is exactly the 30 the level costs, settlement takes that amount, and
        // afterBuyVip records level 1 with gift 1. Each call adds one more gift bag, which
        // giftBagsPageByTen relies on.
        backend.topUp(phone, 30);
        post("buyer/settlement", "id", uid, "money", "30");
        post("buyer/afterBuyVip", "id", uid, "vip_id", "1", "gift_id", "1");
    }

    @Test
    public void buyingALevelWithTheBalanceMakesAMember() throws Exception {
        register("13800000011", "123456");
        // With a balance of 100 and a price of 30, the balance afterwards must read 70.00, as
        // checked below.
        backend.topUp("13800000011", 100);
        Activity main = login("13800000011", "123456");
        // A new user starts with vip_level_id "0".
        assertEquals("0", pref("vip_level_id"));
        MemberActivity member = pickFirstPackage(main);
        MemberSettlementActivity pay = MineTest.open(this, member, MemberSettlementActivity.class);
        // Opening settlement finishes the member screen, so going back does not return to it.
        assertTrue(member.isFinishing());
        assertEquals("月卡", text(pay, R.id.tv_buy_huiyuan));
        assertEquals("月卡水果礼包", text(pay, R.id.tv_buy_taocan));
        assertEquals("30.00", text(pay, R.id.tv_shifukuan));

        // ll_lingqian selects payment from the balance before the pay button is pressed.
        click(pay, R.id.ll_lingqian);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("1", pref("vip_level_id"));
        assertEquals("1", pref("vip_level"));
        String uid = pref("userid");
        assertEquals("70.00", JSON.parseObject(post("buyer/balance", "id", uid)).getJSONObject("data").getString("balance"));
        // Vip/is_vip answers 403 for a member and 200 for a non-member, as the next test also
        // shows.
        assertEquals(403, JSON.parseObject(post("Vip/is_vip", "id", uid)).getIntValue("code"));

        // the Me tab now sees the membership: the badge, and the voucher shop opens
        click(main, R.id.tv_tab_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_lei).getVisibility());
        click(main, R.id.rl_daijin);
        assertEquals(VoucherShopActivity.class.getName(), MineTest.opened(main));
    }

    @Test
    public void onlinePaymentIsUnpaidUnlessTheStandInPays() throws Exception {
        // No top-up here, so the balance is zero and the balance option must be refused.
        register("13800000012", "123456");
        Activity main = login("13800000012", "123456");
        MemberSettlementActivity pay = MineTest.open(this, pickFirstPackage(main), MemberSettlementActivity.class);
        String uid = pref("userid");

        click(pay, R.id.ll_zhifubao);
        click(pay, R.id.tv_go_to_pay);
        // The Alipay option ends in a failure toast and leaves the level unchanged.
        assertEquals("支付失败:网络连接错误", toast());
        click(pay, R.id.ll_lingqian);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("余额不足", toast());
        assertEquals("0", pref("vip_level_id"));
        // Both failed attempts leave the user a non-member on the backend as well.
        assertEquals(200, JSON.parseObject(post("Vip/is_vip", "id", uid)).getIntValue("code"));

        // With this flag set on WXPay, the WeChat option is expected to complete the purchase and
        // finish the screen.
        WXPay.setPaidForTests(true);
        click(pay, R.id.ll_weixin);
        click(pay, R.id.tv_go_to_pay);
        assertEquals("购买成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("1", pref("vip_level"));
        assertEquals("1", pref("vip_level_id"));
        assertEquals(403, JSON.parseObject(post("Vip/is_vip", "id", uid)).getIntValue("code"));
    }

    @Test
    public void aMemberIsNotSoldASecondLevel() throws Exception {
        register("13800000013", "123456");
        Activity main = login("13800000013", "123456");
        // The user becomes a member by posts before the screens are used.
        buyLevel("13800000013", pref("userid"));
        MemberActivity member = pickFirstPackage(main);
        // An existing member is stopped at the buy button with a toast, and no settlement screen
        // starts.
        assertEquals("您已经是会员了！！！", toast());
        assertNull(MineTest.opened(member));
    }

    @Test
    public void giftBagsPageByTen() throws Exception {
        // AsyncTasks run on the calling thread, so each load has finished when the pull helpers
        // return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        register("13800000014", "123456");
        Activity main = login("13800000014", "123456");
        String uid = pref("userid");
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_lipin);
        LiBaoActivity bags = MineTest.open(this, main, LiBaoActivity.class);
        // The list opens empty, which shows a toast.
        assertEquals("没有礼品信息", toast());

        // Eleven bags, one more than a page of ten, so the list needs two loads.
        for (int i = 0; i < 11; i++) {
            buyLevel("13800000014", uid);
        }
        View pull = bags.findViewById(R.id.main_pull_refresh_lv);
        ListView list = (ListView) bags.findViewById(android.R.id.list);
        // A pull-down refresh picks up the bags bought after the screen opened.
        MineTest.pullDown(this, pull, list);
        assertEquals(10, MineTest.rows(list));
        // Position 1 is the first bag, because position 0 is the pull list's own header.
        assertEquals("月卡 月卡水果礼包：苹果2斤、香蕉2斤", MineTest.rowText(list, 1, R.id.item_earn_name));
        MineTest.pullUp(this, pull, list);
        assertEquals(11, MineTest.rows(list));
        // A third load finds nothing more: a toast, and the row count stays at 11.
        MineTest.pullUp(this, pull, list);
        assertEquals("礼品已到最后一页", toast());
        assertEquals(11, MineTest.rows(list));
        assertFalse(bags.isFinishing());
    }
}

/*
 * Drives the points screens end to end against the test backend. Each test first calls meTab,
 * which registers a user, tops up a balance and opens the Me tab, and stores that screen and the
 * user id in fields that points(), total() and the tests then read. Purchases and sign-ins made
 * through the backend build up the score, which is checked both on screen and through a direct
 * buyer/score call. Pull-to-refresh lists finish through AsyncTask, so the executor is made
 * synchronous before each test. Two tests hold the backend's lock to keep its answers back while
 * the UI is tapped.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.business.Activity.Integral.CouponActivity;
import com.example.administrator.business.Activity.Integral.IntegralActivity;
import com.example.administrator.business.Activity.IntegralMall.IntegralMallActivity;
import com.example.administrator.business.Activity.IntegralMall.IntegralMallDetailActivity;
import com.example.administrator.business.Activity.Mine.LiBaoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points (IntegralActivity: total, daily sign-in, history), the points mall, and coupons (CouponActivity). */
public class PointsTest extends AppTest {

    /**
     * The Me-tab screen that meTab opens; points() and the coupon test click into it.
     */
    private Activity main;
    /**
     * The logged-in user's id as read from preferences; it is sent as the id in direct backend
     * calls.
     */
    private String uid;

    @Before
    public void runTasksAtOnce() {
        // the lists end a pull through an AsyncTask
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Must run first in every test: main and uid stay null until it has, and points() and total()
     * depend on both. The balance covers the purchases the test makes later.
     */
    private void meTab(String phone, double balance) throws Exception {
        register(phone, "123456");
        backend.topUp(phone, balance);
        main = MineTest.meTab(this, phone);
        uid = pref("userid");
    }

    /**
     * Each call starts a fresh IntegralActivity from the Me tab, so the figures it shows reflect
     * the backend at that moment.
     */
    private IntegralActivity points() {
        click(main, R.id.rl_jifen);
        return MineTest.open(this, main, IntegralActivity.class);
    }

    /**
     * Reads the score straight from the backend, so the stored total can be checked apart from
     * what the screen shows.
     */
    private int total() throws Exception {
        return JSON.parseObject(post("buyer/score", "id", uid)).getJSONObject("data").getIntValue("score");
    }

    @Test
    public void signingInOnceADayAddsTheDaysScore() throws Exception {
        meTab("13800000031", 0);
        IntegralActivity points = points();
        // The sign-in button's parent row also holds that task's reward label.
        View task = (View) points.findViewById(R.id.tv_oclick).getParent();
        assertEquals("总积分:0", text(points, R.id.tv_jifen));
        assertEquals("+5", ((TextView) task.findViewById(R.id.tv_jia)).getText().toString());
        assertEquals("去签到", text(points, R.id.tv_oclick));
        // Signing in closes the screen, so it is opened again to see the new total.
        click(points, R.id.tv_oclick);
        assertEquals("签到成功，积分+5", toast());
        assertTrue(points.isFinishing());

        points = points();
        assertEquals("总积分:5", text(points, R.id.tv_jifen));
        assertEquals("已签到", text(points, R.id.tv_oclick));
        // A second tap on the same day only toasts and adds nothing: the total stays 5.
        click(points, R.id.tv_oclick);
        assertEquals("已签到", toast());
        assertEquals(5, total());
        // The single sign-in gives exactly one history row carrying its +5.
        ListView history = ((PullToRefreshListView) points.findViewById(R.id.lv_weiyong)).getRefreshableView();
        assertEquals(1, MineTest.rows(history));
        assertEquals("签到", MineTest.rowText(history, 1, R.id.tv_zengsong));
        assertEquals("+5", MineTest.rowText(history, 1, R.id.tv_jia));
    }

    @Test
    public void historyPagesByTen() throws Exception {
        // Eleven purchases at 11.8 each need 129.8 in the balance. Each earns 10 points, 110 in
        // all, and adds one history row.
        meTab("13800000032", 11 * 11.8);
        for (int i = 0; i < 11; i++) {
            MineTest.buy(this, uid, "8", "", "11.8");
        }
        IntegralActivity points = points();
        assertEquals("总积分:110", text(points, R.id.tv_jifen));
        View pull = points.findViewById(R.id.lv_weiyong);
        ListView history = ((PullToRefreshListView) pull).getRefreshableView();
        // The first page holds 10 of the 11 rows. Pulling up appends the 11th, pulling down
        // reloads only the first page, and pulling up again shows that paging restarts from there.
        assertEquals(10, MineTest.rows(history));
        assertEquals("消费", MineTest.rowText(history, 1, R.id.tv_zengsong));
        assertEquals("+10", MineTest.rowText(history, 1, R.id.tv_jia));
        MineTest.pullUp(this, pull, history);
        assertEquals(11, MineTest.rows(history));
        MineTest.pullDown(this, pull, history);
        assertEquals(10, MineTest.rows(history));
        MineTest.pullUp(this, pull, history);
        assertEquals(11, MineTest.rows(history));
    }

    @Test
    public void exchangingInThePointsMallWithinStockAndPoints() throws Exception {
        // One purchase gives 10 points and the sign-in gives 5, so the user holds 15, exactly one
        // unit of the 15-point item.
        meTab("13800000033", 11.8);
        MineTest.buy(this, uid, "8", "", "11.8");
        post("buyer/signin", "id", uid);
        IntegralActivity points = points();
        click(points, R.id.tv_integral_mall);
        IntegralMallActivity mall = MineTest.open(this, points, IntegralMallActivity.class);
        GridView grid = (GridView) mall.findViewById(R.id.gv_mall_items);
        assertEquals(3, grid.getAdapter().getCount());
        int at = 0;
        // The item is found by its name rather than by its place in the grid.
        while (!MineTest.rowText(grid, at, R.id.tv_name1).equals("洗洁精")) {
            at++;
        }
        assertEquals("15积分", MineTest.rowText(grid, at, R.id.tv_qian1));
        grid.performItemClick(grid.getChildAt(at), at, at);
        IntegralMallDetailActivity detail = MineTest.open(this, mall, IntegralMallDetailActivity.class);
        assertEquals("洗洁精", text(detail, R.id.tv_goods_name));
        assertEquals("实付积分：15", text(detail, R.id.tv_goods_carnum));

        // From 1 unit, two plus taps reach 3 units, which is 3 × 15 = 45 points. A third tap is
        // refused and the count stays at 3, so the stock is 3.
        click(detail, R.id.ib_jifen_jia);
        click(detail, R.id.ib_jifen_jia);
        assertEquals("实付积分：45", text(detail, R.id.tv_goods_carnum));
        click(detail, R.id.ib_jifen_jia);
        assertEquals("库存不足", toast());
        assertEquals("3", text(detail, R.id.tv_jifen_number));
        // 45 points are needed against 15 held, so the exchange is refused and no points are
        // taken.
        click(detail, R.id.tv_goods_buy);
        assertEquals("积分不足", toast());
        assertEquals(15, total());

        // Three minus taps from 3 stop at 1, the lowest count.
        click(detail, R.id.ib_jifen_jian);
        click(detail, R.id.ib_jifen_jian);
        click(detail, R.id.ib_jifen_jian);
        assertEquals("1", text(detail, R.id.tv_jifen_number));
        // Exchanging one unit spends all 15 points and then opens the gift list.
        click(detail, R.id.tv_goods_buy);
        assertEquals("成功兑换", toast());
        assertEquals(0, total());
        LiBaoActivity bags = MineTest.open(this, detail, LiBaoActivity.class);
        ListView list = (ListView) bags.findViewById(android.R.id.list);
        assertEquals(1, MineTest.rows(list));
        assertEquals("洗洁精 x1", MineTest.rowText(list, 1, R.id.item_earn_name));
        // Product 17 is this item; after one unit is exchanged, its stock goes from 3 to 2.
        assertEquals(2, JSON.parseObject(post("product/getProductDetail", "id", "17")).getJSONObject("data")
                .getJSONObject("product").getIntValue("stock"));
    }

    @Test
    public void theMallTakesTapsWhileItsGoodsLoad() throws Exception {
        meTab("13800000035", 0);
        IntegralActivity points = points();
        click(points, R.id.tv_integral_mall);
        IntegralMallActivity mall = MineTest.open(this, points, IntegralMallActivity.class);
        GridView grid = (GridView) mall.findViewById(R.id.gv_mall_items);
        // Holding the backend's lock keeps its answers from arriving, so the grid can be seen in
        // the middle of a refresh.
        synchronized (backend) { // the goods' answers wait
            // Pulls the mall's custom view down by 400 to start a refresh.
            dragNow(mall.findViewById(R.id.custom_view), 400);
            // the refresh empties the grid until its goods are in again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // and the frame it asks for
            assertEquals(0, grid.getChildCount());
        }
        // Once the lock is released, settle lets the three items load again.
        settle();
        assertEquals(3, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        Activity goods;
        // The detail page is built by hand under the lock, so the taps reach it before its product
        // data does. Plus is refused as if there were no stock, and minus shows 0 points to pay.
        synchronized (backend) {
            goods = Robolectric.buildActivity(IntegralMallDetailActivity.class, detail).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            goods.findViewById(R.id.ib_jifen_jia).performClick();
            assertEquals("库存不足", toast());
            goods.findViewById(R.id.ib_jifen_jian).performClick();
            assertEquals("实付积分：0", text(goods, R.id.tv_goods_carnum));
        }
        // Once the data is in, the count reads 1.
        settle();
        assertEquals("1", text(goods, R.id.tv_jifen_number));
    }

    @Test
    public void couponsUnusedAndUsedPageByTen() throws Exception {
        meTab("13800000034", 500);
        // Twelve purchases of product 1 at 32.9 each spend 394.8, and each one brings a 10-yuan
        // coupon usable from 50. The last order of 52 raises the spending to 446.8, within the 500
        // topped up.
        for (int i = 0; i < 12; i++) {
            MineTest.buy(this, uid, "1", "101", "32.9");
        }
        // 59 reaches the 10 yuan coupons' 50: the order takes one, less 10, plus 3 delivery
        MineTest.buy(this, uid, "12", "", "52");
        click(main, R.id.rl_youhui);
        CouponActivity coupons = MineTest.open(this, main, CouponActivity.class);
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.id_page_vp);
        View pull = pager.getChildAt(0).findViewById(R.id.lv_weiyong);
        ListView unused = ((PullToRefreshListView) pull).getRefreshableView();
        // Twelve coupons less the one used leave 11 unused: a first page of 10, and one more on
        // pulling up.
        assertEquals(10, MineTest.rows(unused));
        assertEquals("￥10.00", MineTest.rowText(unused, 1, R.id.tv_coupon_value));
        assertEquals("满50.00元可用", MineTest.rowText(unused, 1, R.id.tv_coupon_meet));
        MineTest.pullUp(this, pull, unused);
        assertEquals(11, MineTest.rows(unused));
        MineTest.pullDown(this, pull, unused);
        assertEquals(10, MineTest.rows(unused));
        MineTest.pullUp(this, pull, unused);
        assertEquals(11, MineTest.rows(unused));

        // The pager's second page lists used coupons, and only the one spent on the last order is
        // there.
        ListView used = ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.lv_weiyong)).getRefreshableView();
        assertEquals(1, MineTest.rows(used));
        assertEquals("红富士苹果赠券", MineTest.rowText(used, 1, R.id.tv_coupon_name));
    }
}

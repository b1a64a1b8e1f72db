/*
 * Checks the product page against the test backend. The page is opened either from the home grid
 * of a logged-in user or directly with a product id, as the lists do. The tests cover prices, spec
 * prices and stock, quantity limits, adding to the cart, creating orders for checkout, and paging
 * reviews. The static helpers rows, row, text, product and find are package-visible; they unwrap
 * the pull-to-refresh list's header adapter, locate a row's view, or search the view tree by text.
 * Tests that buy or add to the cart register and log in PHONE first, while one test stays logged
 * out to see the buttons lead to login.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Bean.GoodsPingJia;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;

import host.AppHost;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The product page: prices, specs and stock, add to cart and buy now, detail images, reviews. */
public class ProductTest extends AppTest {

    /**
     * Phone of the user that the buying and cart tests register and log in.
     */
    static final String PHONE = "13800000031";

    /** The rows of a pull-to-refresh list (its own header left out). */
    static ListAdapter rows(View list) {
        // The refreshable list wraps its adapter in a HeaderViewListAdapter for its pull header.
        // Unwrapping it gives counts and items for data rows only.
        return ((HeaderViewListAdapter) ((PullToRefreshListView) list).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static View row(View list, int position) {
        ListView rows = ((PullToRefreshListView) list).getRefreshableView();
        // Child views are indexed by what is on screen: the data position plus 1 for the header,
        // less the first visible position. For example, position 0 with nothing scrolled is child
        // 1. A row that is off screen gives null.
        return rows.getChildAt(position + 1 - rows.getFirstVisiblePosition());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The product at this place of the home tab's recommended grid (1, 2, 3 in the catalogue). */
    static GoodsMsg product(Activity main, int position) {
        AdapterView<?> grid = main.findViewById(R.id.gv_first_shangpin);
        // Only the position is passed, with no row view and id 0. Position 0 is the apple that
        // most tests use.
        grid.performItemClick(null, position, 0);
        GoodsMsg goods = (GoodsMsg) AppHost.next(main);
        // Runs the page's loading so its fields are filled before the caller reads them.
        settle();
        return goods;
    }

    /** The product page as the lists open it. */
    private GoodsMsg open(String pid) {
        // Starts the page with only the pid extra, without going through the home grid.
        GoodsMsg goods = launch(GoodsMsg.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsMsg.class).putExtra("pid", pid));
        settle();
        return goods;
    }

    /** The view under root showing exactly this text. */
    static View find(View root, String text) {
        // Searches depth-first in child order and returns the first TextView whose text equals the
        // target; buttons count, since they extend TextView. It returns null if nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    void chooseSpec(Activity goods, String name) {
        // Spec options are matched by their label inside the spec selector, so the name must match
        // that label exactly.
        click(find(goods.findViewById(R.id.selectview), name));
    }

    @Test
    public void productPageShowsPricesAndSpecStock() throws IOException {
        register(PHONE, "123456");
        GoodsMsg goods = product(login(PHONE, "123456"), 0);
        assertEquals("红富士苹果", text(goods, R.id.tv_goods_name));
        assertEquals("￥29.90", text(goods, R.id.tv_goods_normalprice));
        assertEquals("￥25.90", text(goods, R.id.tv_goods_vipprice));
        assertEquals("原价：￥39.90", text(goods, R.id.tv_shang_yuan));
        assertEquals("50", text(goods, R.id.tv_goods_num));
        assertEquals("满50元减5.00", text(goods, R.id.tv_goods_mjs));
        assertEquals("送10元优惠券", text(goods, R.id.tv_youhui_song));
        assertEquals(2, ((LinearLayout) goods.findViewById(R.id.ll_goods_xqimg)).getChildCount());

        // Choosing a spec swaps in that spec's prices and stock: 55.00, 49.00 for members, and 20
        // left.
        chooseSpec(goods, "10斤装");
        assertEquals("10斤装", text(goods, R.id.tv_goods_yixuan));
        assertEquals("￥55.00", text(goods, R.id.tv_goods_normalprice));
        assertEquals("￥49.00", text(goods, R.id.tv_goods_vipprice));
        assertEquals("20", text(goods, R.id.tv_goods_num));

        // the quantity stays between 1 and the spec's stock
        click(goods, R.id.ib_shopping_jian);
        assertEquals("1", text(goods, R.id.tv_shop_number));
        // From 1, nineteen plus taps reach 20, which is the spec's stock. The next tap is refused
        // and the count stays at 20.
        for (int i = 1; i < 20; i++) {
            click(goods, R.id.ib_shoping_jia);
        }
        assertEquals("20", text(goods, R.id.tv_shop_number));
        click(goods, R.id.ib_shoping_jia);
        assertEquals("库存不足", toast());
        assertEquals("20", text(goods, R.id.tv_shop_number));
    }

    @Test
    public void promotionDiscountsThePrices() throws IOException {
        register(PHONE, "123456");
        GoodsMsg goods = product(login(PHONE, "123456"), 1);
        assertEquals("海南香蕉", text(goods, R.id.tv_goods_name));
        // Product 2 is on promotion: both prices show already discounted, and the rl_qianggou
        // block is visible.
        assertEquals("￥10.24", text(goods, R.id.tv_goods_normalprice));
        assertEquals("￥8.64", text(goods, R.id.tv_goods_vipprice));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_qianggou).getVisibility());
    }

    @Test
    public void addToCartThenSeeItInTheCart() throws IOException {
        register(PHONE, "123456");
        GoodsMsg goods = product(login(PHONE, "123456"), 0);
        // Adding to the cart before a spec is chosen is refused with a toast.
        click(goods, R.id.tv_goods_car);
        assertEquals("请选择商品规格", toast());

        chooseSpec(goods, "5斤装");
        click(goods, R.id.ib_shoping_jia);
        // One plus tap makes 2 units, and after adding, the cart badge reads 2.
        click(goods, R.id.tv_goods_car);
        assertEquals("加入购物车成功", toast());
        assertEquals("2", text(goods, R.id.tv_goods_carnum));

        click(goods, R.id.rl_seecar);
        FgmtCusActivity main = next(goods, FgmtCusActivity.class);
        settle();
        // The first cart row on the main screen holds the apple with the chosen spec, its price
        // and the count of 2.
        View row = row(main.findViewById(R.id.listview), 0);
        assertEquals("红富士苹果", text(row, R.id.tv_cart_name));
        assertEquals("规格:5斤装", text(row, R.id.tv_cart_spec));
        assertEquals("￥29.90", text(row, R.id.tv_cart_price));
        assertEquals("2", text(row, R.id.tv_cart_count));
    }

    @Test
    public void buyNowChecksStockThenGoesToCheckout() throws IOException {
        register(PHONE, "123456");
        login(PHONE, "123456");
        // Product 9 is opened directly. Its 500克 spec has stock 0, so buying is refused and no
        // activity is started.
        GoodsMsg goods = open("9");
        chooseSpec(goods, "500克");
        assertEquals("0", text(goods, R.id.tv_goods_num));
        click(goods, R.id.tv_goods_buy);
        assertEquals("库存不足", toast());
        assertEquals(null, shadowOf(goods).getNextStartedActivity());

        chooseSpec(goods, "1000克");
        assertEquals("12", text(goods, R.id.tv_goods_num));
        // The 1000克 spec has stock 12. Buying 2 creates an order and passes spec id 902 to
        // checkout, which shows 2 units and 39.00 to pay.
        click(goods, R.id.ib_shoping_jia);
        click(goods, R.id.tv_goods_buy);
        assertEquals("订单已生成", toast());
        SettlementActivity checkout = next(goods, SettlementActivity.class);
        settle();
        assertEquals("902", checkout.getIntent().getStringExtra("svid"));
        assertEquals("小番茄", text(checkout, R.id.tv_intro));
        assertEquals("x2", text(checkout, R.id.tv_buy_num));
        assertEquals("39.00", text(checkout, R.id.tv_shifukuan));
    }

    @Test
    public void plusBeforeTheProductIsInAndTheCountdownEndsWithThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsMsg.class).putExtra("pid", "2").putExtra("p_state", "1");
        ActivityController<GoodsMsg> page;
        // Under the backend's lock the product's answer cannot arrive, so plus is tapped while the
        // stock is still unknown. Once settled, the tap has been refused and the count is still 1.
        synchronized (backend) { // the product's answer waits
            page = Robolectric.buildActivity(GoodsMsg.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page.get().findViewById(R.id.ib_shoping_jia).performClick();
        }
        settle();
        assertEquals("库存不足", toast());
        assertEquals("1", text(page.get(), R.id.tv_shop_number));

        TextView countdown = (TextView) page.get().findViewById(R.id.tv_goods_times_s);
        // After the page is destroyed, its countdown text must stop changing. The text is read, a
        // little over a second of real time passes, and the text is compared again.
        page.pause().stop().destroy();
        settle();
        String left = countdown.getText().toString();
        Thread.sleep(1100);
        settle();
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void withoutUserTheButtonsGoToLogin() {
        // There is no register or login here, so no user is stored.
        GoodsMsg goods = open("3");
        assertEquals("赣南脐橙", text(goods, R.id.tv_goods_name));
        // no member price: no member price row
        assertEquals(View.GONE, goods.findViewById(R.id.tv_goods_vipprice).getVisibility());
        // The cart, buy and see-cart buttons each start the login screen. getNextStartedActivity
        // takes that intent off the queue, so each check sees only its own.
        for (int id : new int[]{R.id.tv_goods_car, R.id.tv_goods_buy, R.id.rl_seecar}) {
            click(goods, id);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void reviewsPageOnWhenPulledUp() throws IOException {
        register(PHONE, "123456");
        login(PHONE, "123456");
        String uid = pref("userid");
        // Reviewing needs a received order, so the test creates one for product 3, tops up 42 and
        // settles 42.00, marks it paid, ships it and confirms receipt.
        String order = JSONObject.parseObject(post("buyer/createOrder", "bid", uid, "pid", "3", "quantity", "1", "svid", ""))
                .getJSONObject("data").getString("id");
        backend.topUp(PHONE, 42);
        post("buyer/settlement", "id", uid, "money", "42.00");
        post("buyer/afterPay", "id", uid, "order_id", order, "paySn", "");
        backend.ship(order);
        post("buyer/reviceGood", "orderid", order);
        StringBuilder json = new StringBuilder("[");
        // Builds eleven reviews of product 3. The first scores 60 with content 甜0; the others
        // score 100 with 甜1 to 甜10.
        for (int i = 0; i < 11; i++) {
            json.append(i > 0 ? "," : "").append("{\"score\":\"").append(i == 0 ? "60" : "100").append("\",\"id\":\"")
                    .append(uid).append("\",\"product_id\":\"3\",\"orderid\":\"").append(order)
                    .append("\",\"content\":\"甜").append(i).append("\"}");
        }
        json.append("]");
        // The reviews are posted outside the app. The client sends the absolute URL through an
        // HTTP proxy on the backend's port (property backend.port, else 18080), so the test
        // backend answers it.
        OkHttpClient client = new OkHttpClient.Builder().proxy(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 18080)))).build();
        client.newCall(new Request.Builder().url("http://203.0.113.10:8080/HSL/mobile/buyer/Evaluation")
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json.toString())).build())
                .execute().close();

        GoodsMsg goods = open("3");
        click(goods, R.id.tv_pingjia);
        View list = goods.findViewById(R.id.listview);
        // The first page holds 10 reviews, newest first: 甜10 is at the top, with the reviewer's
        // phone shown masked.
        assertEquals(10, rows(list).getCount());
        assertEquals("138****0031", text(row(list, 0), R.id.tv_pingjia_name));
        assertEquals("甜10", text(row(list, 0), R.id.tv_pingjia_content));
        assertEquals("好评", text(row(list, 0), R.id.tv_pingjia_score));

        // at the end of the list, the next page comes under the first
        ((PullToRefreshListView) list).getRefreshableView().setSelection(10);
        settle();
        // Dragging up by 300 at the bottom asks for the next page, which adds the oldest review.
        drag(list, -300);
        settle();
        assertEquals(11, rows(list).getCount());
        assertEquals("甜0", ((GoodsPingJia.DataBean) rows(list).getItem(10)).getContent());
        // Row 10 may be off screen, so its view is built from the adapter. A score of 60 shows as
        // the middle rating.
        assertEquals("中评", text(rows(list).getView(10, null, (ViewGroup) list), R.id.tv_pingjia_score));
    }
}

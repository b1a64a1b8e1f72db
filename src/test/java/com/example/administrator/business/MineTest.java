/*
 * Robolectric tests check the Me tab of the main screen: the header and order counts filled from
 * the backend, which screen each entry starts, and how a logged-out user is sent to log in. The
 * static helpers are also used by other tests. open pairs AppTest.next with settle so a started
 * screen is laid out before it is read, and opened reads the next started intent. rows and rowText
 * read list contents, and pullUp and pullDown drive a pull-to-refresh list. order and buy place
 * orders by post, as the checkout would, so tests can set up data without the screens.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.business.Activity.Balance.BalanceActivity;
import com.example.administrator.business.Activity.DeliveryAddress.ReceivingAddressActivity;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.Fgmt.MyOrderActivity;
import com.example.administrator.business.Activity.Integral.CouponActivity;
import com.example.administrator.business.Activity.Integral.IntegralActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.Mine.InformationActivity;
import com.example.administrator.business.Activity.Mine.LiBaoActivity;
import com.example.administrator.business.Activity.Mine.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (MineFgmt): the header and order counts from buyer/myInfor, and its entries. */
public class MineTest extends AppTest {

    /** Logs in a new user and opens the Me tab. */
    static Activity meTab(AppTest test, String phone) throws Exception {
        test.register(phone, "123456");
        Activity main = test.login(phone, "123456");
        test.click(main, R.id.tv_tab_mine);
        return main;
    }

    /** The class name of the screen the given one started last, or null. */
    static String opened(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns. Each call therefore
        // sees the next start, and a second call after a single click gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null means nothing was started; tests use this to assert that an entry opened no screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The rows the list shows (a PullToRefreshListView's list holds one header of its own). */
    static int rows(AdapterView<?> list) {
        // A ListView's adapter count includes its headers. For example, a first page of 10 plus
        // one header gives 11, so the method returns 10.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // A list with no adapter yet counts as empty rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - headers;
    }

    /** The text of view id in row position of the list (counting its headers). */
    static String rowText(AdapterView<?> list, int position, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // A fresh row is built through the adapter with no convertView, so rows that are not on
        // screen can be read too; position counts header rows.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen that from started last, laid out. */
    static <T extends Activity> T open(AppTest test, Activity from, Class<T> type) {
        // The started screen is fetched, then settle is called so its views are filled before
        // callers read them.
        T screen = test.next(from, type);
        settle();
        return screen;
    }

    /** Scrolls the list to its end, as a finger would, and pulls up there (load more). */
    static void pullUp(AppTest test, View pull, AbsListView list) {
        // Selecting the last item puts the list at its end, so the upward drag that follows counts
        // as a pull-up rather than a scroll.
        list.setSelection(list.getCount() - 1);
        settle();
        // A negative distance drags upward.
        test.drag(pull, -400);
    }

    /** Scrolls the list to its top (above a list's header too) and pulls down there (refresh). */
    static void pullDown(AppTest test, View pull, AbsListView list) {
        // setSelection(0) brings up the first row, but a header can stay above the top.
        // scrollListBy moves back by a whole list height to reveal it, so the drag starts a
        // refresh.
        list.setSelection(0);
        settle();
        list.scrollListBy(-list.getHeight());
        settle();
        // A positive distance drags downward.
        test.drag(pull, 400);
    }

    /** An order of the product placed by post, as the checkout would; returns its id. */
    static String order(AppTest test, String userId, String pid, String svid) throws Exception {
        // The quantity is fixed at 1; an empty svid orders a product without a chosen spec.
        String body = test.post("buyer/createOrder", "bid", userId, "pid", pid, "quantity", "1", "svid", svid);
        return JSON.parseObject(body).getJSONObject("data").getString("id");
    }

    /** An order of the product paid with the balance (topped up beforehand): settlement, then afterPay. */
    static void buy(AppTest test, String userId, String pid, String svid, String pay) throws Exception {
        String id = order(test, userId, pid, svid);
        // The caller must top up the balance first; settlement takes pay from it, and afterPay,
        // with an empty paySn, records the order as paid.
        test.post("buyer/settlement", "id", userId, "money", pay);
        test.post("buyer/afterPay", "id", userId, "order_id", id, "paySn", "");
    }

    @Test
    public void meTabShowsPictureAndOrderCounts() throws Exception {
        register("13800000001", "123456");
        Activity main = login("13800000001", "123456");
        String uid = pref("userid");
        // A name and image are set for the user, so the tab has a head image to cache.
        post("buyer/addNews", "id", uid, "name", "小明", "img", "data:image/jpg;base64,AAEC");
        // Two unpaid orders and none shipped: the unpaid badge should read 2, and the to-receive
        // badge stays hidden.
        order(this, uid, "2", "");
        order(this, uid, "8", "");
        click(main, R.id.tv_tab_mine);

        // The header shows the phone number even though addNews set a name.
        assertEquals("13800000001", text(main, R.id.user_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_btn_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_daifukuan).getVisibility());
        assertEquals("2", text(main, R.id.tv_daifukuan));
        assertEquals(View.GONE, main.findViewById(R.id.fl_daishouhuo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip_lei).getVisibility());
        // The head_image the backend holds after addNews must equal the value the tab stored in
        // preferences.
        String head = JSON.parseObject(post("buyer/personal", "id", uid)).getJSONObject("data").getString("head_image");
        assertEquals(head, pref("head_image"));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Activity main = meTab(this, "13800000002");
        // ids and screens are parallel arrays: the entry at index i must start screens[i].
        int[] ids = {R.id.rl_yuee, R.id.rl_jifen, R.id.rl_lipin, R.id.rl_youhui, R.id.rl_dizhi, R.id.rl_shezhi,
                R.id.iv_touxiang};
        Class<?>[] screens = {BalanceActivity.class, IntegralActivity.class, LiBaoActivity.class,
                CouponActivity.class, ReceivingAddressActivity.class, SettingActivity.class, InformationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), opened(main));
        }
        // All five order entries open MyOrderActivity, and the currIndex extra is the entry's
        // index as a string, "0" to "4", which selects the tab.
        int[] orders = {R.id.all_order, R.id.rl_fukuan, R.id.rl_shouhuo, R.id.rl_pingjia, R.id.rl_tuikuan};
        for (int i = 0; i < orders.length; i++) {
            click(main, orders[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i), intent.getStringExtra("currIndex"));
        }
        // vouchers are for members only
        click(main, R.id.rl_daijin);
        // A non-member gets a toast, and nothing is started.
        assertEquals("您不是会员，请购买会员", toast());
        assertNull(opened(main));
    }

    @Test
    public void loggedOutEntriesAskToLogIn() {
        // The main screen is launched directly with open "3", which shows the Me tab with no user
        // logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FgmtCusActivity.class).putExtra("open", "3");
        Activity main = launch(FgmtCusActivity.class, intent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_btn_login).getVisibility());
        int[] ids = {R.id.rl_yuee, R.id.rl_jifen, R.id.rl_lipin, R.id.rl_daijin, R.id.rl_youhui, R.id.rl_dizhi,
                R.id.rl_shezhi, R.id.all_order, R.id.rl_tuikuan};
        // Every entry, including the voucher one, sends the user to login with the same toast.
        for (int id : ids) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), opened(main));
            assertEquals("请登录", toast());
        }
        // With no user, the unpaid badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.fl_daifukuan).getVisibility());
    }

    @Test
    public void serviceButtonDialsTheNumberMyInforGives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FgmtCusActivity.class).putExtra("open", "3");
        Activity main = launch(FgmtCusActivity.class, intent);
        // myInfor with an empty id still returns service_phone; the test reads it there instead of
        // fixing a number.
        String phone = JSON.parseObject(post("buyer/myInfor", "id", "")).getJSONObject("data").getString("service_phone");

        click(main, R.id.rl_kefu);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The service entry dials with ACTION_DIAL and a tel: URI of that number; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}

/*
 * Tests the delivery address screens end to end: the address book reached from the Me tab, its
 * pick mode used by checkout, and the add and edit screens with their park popup. Each test builds
 * a logged-in user with two addresses through the backend, drives the screens with clicks and
 * typing, then compares the list rows with the backend's address list. An address is stored as
 * park and detail joined by a hash. The rows show it merged with the area, and the edit screen
 * splits it again.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.DeliveryAddress.DeliveryAddressActivity;
import com.example.administrator.business.Activity.DeliveryAddress.NewAddressActivity;
import com.example.administrator.business.Activity.DeliveryAddress.ReceivingAddressActivity;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {

    private static final String PHONE = "13800000015";
    /**
     * The logged-in user's id, read from preferences after login and used for every direct backend
     * call.
     */
    private String uid;
    /**
     * The main screen that login opened; book starts from it each time.
     */
    private Activity main;

    /** A logged-in user with two addresses, the first the default (as the backend makes it). */
    private void user() throws IOException {
        register(PHONE, "123456");
        main = login(PHONE, "123456");
        uid = pref("userid");
        // Both addresses are posted with isdefault 0, yet the later checks expect the first one to
        // be the default.
        post("buyer/addAddress", "bid", uid, "name", "张三", "phone", "13912345678", "area", "本市",
                "address", "长江道壹号#3号楼201", "isdefault", "0");
        post("buyer/addAddress", "bid", uid, "name", "李四", "phone", "15887654321", "area", "本市",
                "address", "统一企业#A座", "isdefault", "0");
    }

    /** The address book as the Me tab opens it. */
    private ReceivingAddressActivity book() {
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_dizhi);
        return next(main, ReceivingAddressActivity.class);
    }

    /** The row view of address i (the list's own header comes first), after the frame that lays it out. */
    private static View row(Activity book, int i) {
        // Runs the main looper for 50 ms so the list has laid out its rows before getChildAt reads
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.lv_receiving)).getRefreshableView();
        // Position 0 is the list's header, so address i sits at position i+1. getChildAt counts
        // from the first visible row: for example, address 1 with nothing scrolled off is child 2.
        // The result is null when there is no such row.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    private static String rowText(Activity book, int i, int id) {
        return ((TextView) row(book, i).findViewById(id)).getText().toString();
    }

    private static boolean marked(Activity book, int i) {
        ImageView iv = (ImageView) row(book, i).findViewById(R.id.iv_moren);
        // A row counts as the default when its mark was created from the xuanze mipmap.
        return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.mipmap.xuanze;
    }

    /** The backend's address list of the user. */
    private JSONArray addresses() throws IOException {
        return JSONObject.parseObject(post("buyer/addressList", "id", uid)).getJSONArray("data");
    }

    /** Picks a park in the screen's popup grid. */
    private void pickPark(Activity screen, String park) {
        click(screen, R.id.select_qu);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView gv = (GridView) pop.getContentView().findViewById(R.id.pop_gv);
        // The popup grid holds 8 parks. The loop clicks each cell whose item equals the name,
        // after checking the cell's label, and clicks none if no item matches.
        assertEquals(8, gv.getCount());
        for (int i = 0; i < gv.getCount(); i++) {
            if (gv.getAdapter().getItem(i).equals(park)) {
                View cell = gv.getAdapter().getView(i, null, gv);
                assertEquals(park, ((TextView) cell).getText().toString());
                gv.performItemClick(cell, i, i);
            }
        }
        AppHost.waitIdle();
        // A pick must close the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void addressBookFromMeTabShowsAddressesWithDefaultMarked() throws IOException {
        user();
        // Login's toasts are cleared, so the check below sees only what opening the book shows.
        ShadowToast.reset();
        ReceivingAddressActivity book = book();
        assertEquals("张三", rowText(book, 0, R.id.tv_receiving_name));
        assertEquals("13912345678", rowText(book, 0, R.id.tv_receiving_phone));
        // The row joins the area and the stored address and drops the hash: area followed by
        // park#detail reads as area, park and detail with nothing between them.
        assertEquals("本市长江道壹号3号楼201", rowText(book, 0, R.id.tv_receiving_address));
        assertEquals("李四", rowText(book, 1, R.id.tv_receiving_name));
        assertTrue(marked(book, 0));
        assertFalse(marked(book, 1));
        // opening the book sets nothing, so it tells of nothing set
        assertNull(toast());
    }

    @Test
    public void pickModeReturnsTheTappedAddressToCheckout() throws IOException {
        user();
        // Checkout is launched for a direct buy with a product, a quantity and a spec id. Its
        // isShow 1 is passed on to the book, as the request intent shows.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("isShow", "1").putExtra("pid", "1").putExtra("quantity", "1").putExtra("svid", "101");
        SettlementActivity settle = launch(SettlementActivity.class, buy);
        click(settle, R.id.ll_dizhi);
        Intent request = shadowOf(settle).peekNextStartedActivityForResult().intent;
        ReceivingAddressActivity book = next(settle, ReceivingAddressActivity.class);
        assertEquals("1", request.getStringExtra("isShow"));
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.lv_receiving)).getRefreshableView();
        // Item position 2 is address 1, after the header. Picking it finishes the book with result
        // code 1 and that address's backend id as receiverId.
        list.performItemClick(row(book, 1), 2, 2);
        AppHost.waitIdle();
        assertTrue(book.isFinishing());
        assertEquals(1, shadowOf(book).getResultCode());
        Intent data = shadowOf(book).getResultIntent();
        assertEquals(addresses().getJSONObject(1).getString("id"), data.getStringExtra("receiverId"));
        // The result is handed back to checkout by hand, and checkout then fills its receiver
        // fields from it.
        shadowOf(settle).receiveResult(request, 1, data);
        AppHost.waitIdle();
        assertEquals("李四", text(settle, R.id.tv_receiving_name));
        assertEquals("15887654321", text(settle, R.id.tv_receiving_phone));
        assertEquals("本市统一企业A座", text(settle, R.id.tv_receiving_address));
    }

    @Test
    public void addAddressWithParkFromTheListAsTheNewDefault() throws IOException {
        user();
        ReceivingAddressActivity book = book();
        click(book, R.id.bt_new_shouhuo);
        NewAddressActivity add = next(book, NewAddressActivity.class);
        type(add, R.id.et_shou_name, "王五");
        type(add, R.id.et_phone, "17712345678");
        type(add, R.id.et_address_xiangxi, "5号楼");
        pickPark(add, "天山风景");
        assertEquals("天山风景", text(add, R.id.tv_qu_address));
        // The toggle makes the new address the default.
        click(add, R.id.checkbox_login);
        click(add, R.id.bt_recharge);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        JSONArray list = addresses();
        assertEquals(3, list.size());
        // The new address comes last in the list. The backend keeps the area as city and joins
        // park and detail with a hash, and the old default is cleared.
        JSONObject a = list.getJSONObject(2);
        assertEquals("王五", a.getString("receiver_name"));
        assertEquals("17712345678", a.getString("phone"));
        assertEquals("本市", a.getString("city"));
        assertEquals("天山风景#5号楼", a.getString("address"));
        assertEquals("1", a.getString("is_default"));
        assertEquals("0", list.getJSONObject(0).getString("is_default"));
    }

    @Test
    public void newAddressRefusesMissingFieldsWithTheCodesMessages() throws IOException {
        user();
        ReceivingAddressActivity book = book();
        click(book, R.id.bt_new_shouhuo);
        NewAddressActivity add = next(book, NewAddressActivity.class);
        // Validation order: recipient, then an 11-digit phone (a 10-digit one is refused), then
        // detail, then park. Nothing is saved and the screen stays open.
        click(add, R.id.bt_recharge);
        assertEquals("请填写收件人！", toast());
        type(add, R.id.et_shou_name, "王五");
        type(add, R.id.et_phone, "1771234567");
        click(add, R.id.bt_recharge);
        assertEquals("请填写正确手机号！", toast());
        type(add, R.id.et_phone, "17712345678");
        click(add, R.id.bt_recharge);
        assertEquals("请填写详细地址！", toast());
        type(add, R.id.et_address_xiangxi, "5号楼");
        click(add, R.id.bt_recharge);
        assertEquals("请选择园区/小区！", toast());
        assertFalse(add.isFinishing());
        assertEquals(2, addresses().size());
    }

    @Test
    public void editAddressFilledFromTheRowAndSaved() throws IOException {
        user();
        ReceivingAddressActivity book = book();
        click(row(book, 1).findViewById(R.id.ll_bianji));
        DeliveryAddressActivity edit = next(book, DeliveryAddressActivity.class);
        // The edit screen is filled from the row, with park and detail split at the hash and the
        // default toggle off for a non-default address.
        assertEquals("李四", text(edit, R.id.et_shou_name));
        assertEquals("15887654321", text(edit, R.id.et_phone));
        assertEquals("统一企业", text(edit, R.id.tv_qu_address));
        assertEquals("A座", text(edit, R.id.et_address_xiangxi));
        assertFalse(((ToggleButton) edit.findViewById(R.id.checkbox_login)).isChecked());
        // The phone is checked as it is typed, and this number is refused with a toast.
        type(edit, R.id.et_phone, "16612345678");
        assertEquals("手机号码不存在", toast());
        type(edit, R.id.et_phone, "18611112222");
        type(edit, R.id.et_address_xiangxi, "B座8层");
        pickPark(edit, "创新大厦");
        click(edit, R.id.checkbox_login);
        click(edit, R.id.bt_recharge);
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        JSONArray list = addresses();
        JSONObject a = list.getJSONObject(1);
        assertEquals("18611112222", a.getString("phone"));
        assertEquals("创新大厦#B座8层", a.getString("address"));
        assertEquals("1", a.getString("is_default"));
        // Saving moves the default to this address and clears it on the first one.
        assertEquals("0", list.getJSONObject(0).getString("is_default"));
        // the default shows on the book opened again
        book = book();
        assertFalse(marked(book, 0));
        assertTrue(marked(book, 1));
    }

    @Test
    public void editShowsAndKeepsADetailWithAHash() throws IOException {
        user();
        // A third address whose detail itself contains a hash.
        post("buyer/addAddress", "bid", uid, "name", "王五", "phone", "17712345678", "area", "本市",
                "address", "天山风景#5号楼#201", "isdefault", "0");
        ReceivingAddressActivity book = book();
        click(row(book, 2).findViewById(R.id.ll_bianji));
        DeliveryAddressActivity edit = next(book, DeliveryAddressActivity.class);
        // Only the first hash splits park from detail, so the detail keeps the rest; saving it
        // unchanged writes the same stored text back.
        assertEquals("5号楼#201", text(edit, R.id.et_address_xiangxi));
        click(edit, R.id.bt_recharge);
        assertEquals("修改成功", toast());
        assertEquals("天山风景#5号楼#201", addresses().getJSONObject(2).getString("address"));
    }

    @Test
    public void deleteFromTheBookAsksFirstAndFromTheEditScreen() throws IOException {
        user();
        ReceivingAddressActivity book = book();
        click(row(book, 0).findViewById(R.id.ll_shanchu));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除收货地址？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Cancel closes the dialog and deletes nothing.
        click(ask.findViewById(R.id.cancel));
        assertFalse(ask.isShowing());
        assertEquals(2, addresses().size());
        click(row(book, 0).findViewById(R.id.ll_shanchu));
        ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.submit));
        assertEquals("删除成功", toast());
        assertEquals(1, addresses().size());
        // After confirming, the book reloads with one row left.
        assertEquals("李四", rowText(book, 0, R.id.tv_receiving_name));
        assertNull(row(book, 1));
        // the edit screen deletes at once; a second try finds nothing to delete
        click(row(book, 0).findViewById(R.id.ll_bianji));
        DeliveryAddressActivity edit = next(book, DeliveryAddressActivity.class);
        // Two edit screens are open on the same remaining address. The first deletes at once with
        // no dialog; the second then gets the failure toast and stays open.
        click(row(book, 0).findViewById(R.id.ll_bianji));
        DeliveryAddressActivity again = next(book, DeliveryAddressActivity.class);
        click(edit, R.id.rl_shanchu);
        assertEquals("删除成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(0, addresses().size());
        click(again, R.id.rl_shanchu);
        assertEquals("删除失败", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void setDefaultFromTheBook() throws IOException {
        user();
        ReceivingAddressActivity book = book();
        // Tapping the default control on row 1 sets the default on the backend, and the book
        // updates its marks without being reopened.
        click(row(book, 1).findViewById(R.id.ll_moren));
        assertEquals("设置默认地址成功", toast());
        assertFalse(marked(book, 0));
        assertTrue(marked(book, 1));
        JSONArray list = addresses();
        assertEquals("0", list.getJSONObject(0).getString("is_default"));
        assertEquals("1", list.getJSONObject(1).getString("is_default"));
    }
}

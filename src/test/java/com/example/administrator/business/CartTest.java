/*
 * Drives the cart tab through Robolectric against the test backend. Each test registers and logs
 * in one user, seeds cart rows straight through the backend's cart endpoint and opens the tab. It
 * then taps row check boxes, quantity buttons, delete and pay, checking both the screen and the
 * backend's cart list. The cart helper must run first in a test, since it sets the user id that
 * backendCart and the direct posts read. Row views come from ProductTest's list helper, so
 * positions follow the order the list shows.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.example.administrator.business.ProductTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: rows with their specs, check boxes and total, quantity, delete, checkout. */
public class CartTest extends AppTest {

    /**
     * Backend id of the logged-in user, read from preferences by cart; unset until cart runs.
     */
    private String uid;

    /** A user with these cart rows (pid, spec id, quantity), on the main screen's cart tab. */
    private Activity cart(String... rows) throws IOException {
        register(ProductTest.PHONE, "123456");
        Activity main = login(ProductTest.PHONE, "123456");
        uid = pref("userid");
        // Rows come in triples, so the loop steps by three; a count not divisible by three reads
        // past the end and throws. E.g. cart("2", "", "2") posts one row: product 2, no spec,
        // quantity 2.
        for (int i = 0; i < rows.length; i += 3) {
            // Posted before the tab is opened, so the list's first load already holds these rows.
            post("cart/addCart", "bid", uid, "pid", rows[i], "sid", rows[i + 1], "quantity", rows[i + 2]);
        }
        click(main, R.id.tv_tab_cart);
        return main;
    }

    private View row(Activity main, int position) {
        return ProductTest.row(main.findViewById(R.id.listview), position);
    }

    private String cell(Activity main, int position, int id) {
        // Reads the row's text view by id; the row must already be laid out at that position.
        return ((TextView) row(main, position).findViewById(id)).getText().toString();
    }

    /** The cart as the backend holds it. */
    private String backendCart() throws IOException {
        return post("cart/cartList2", "id", uid);
    }

    @Test
    public void rowsWithSpecsCheckBoxesTotalAndQuantity() throws IOException {
        // Three rows: product 2 without a spec ×2, product 1 spec 102 ×1, product 9 spec 902 ×12.
        Activity main = cart("2", "", "2", "1", "102", "1", "9", "902", "12");
        assertEquals("海南香蕉", cell(main, 0, R.id.tv_cart_name));
        // A row added with an empty spec id shows an empty spec line, not a label.
        assertEquals("", cell(main, 0, R.id.tv_cart_spec));
        assertEquals("￥10.24", cell(main, 0, R.id.tv_cart_price));
        assertEquals("规格:10斤装", cell(main, 1, R.id.tv_cart_spec));
        assertEquals("重量:1000克", cell(main, 2, R.id.tv_cart_spec));

        click(row(main, 0).findViewById(R.id.cb_cart_check));
        // Checking row 0 totals its unit price times its quantity, 10.24 × 2 = 20.48, and the pay
        // button counts pieces, not rows.
        assertEquals("￥ 20.48", text(main, R.id.tv_total_price));
        assertEquals("付款(2)", text(main, R.id.tv_go_to_pay));

        click(row(main, 0).findViewById(R.id.tv_cart_add));
        // After one tap on plus the quantity is 3, so 3 × 10.24 = 30.72, and the raw JSON shows
        // the backend saved the new quantity.
        assertEquals("3", cell(main, 0, R.id.tv_cart_count));
        assertEquals("￥ 30.72", text(main, R.id.tv_total_price));
        assertEquals("付款(3)", text(main, R.id.tv_go_to_pay));
        assertTrue(backendCart().contains("\"quantity\":\"3\""));

        // not below 1, not above the stock
        click(row(main, 1).findViewById(R.id.tv_cart_sub));
        // Row 1 starts at 1, so its minus leaves it at 1.
        assertEquals("1", cell(main, 1, R.id.tv_cart_count));
        click(row(main, 2).findViewById(R.id.tv_cart_add));
        // Row 2 holds 12; its plus only toasts and leaves the count at 12.
        assertEquals("库存不足", toast());
        assertEquals("12", cell(main, 2, R.id.tv_cart_count));

        click(main, R.id.all_chekbox);
        // All three checked: 3 + 1 + 12 gives 16 pieces and 301.72; a second tap on the same box
        // clears the checks and zeroes both.
        assertEquals("￥ 301.72", text(main, R.id.tv_total_price));
        assertEquals("付款(16)", text(main, R.id.tv_go_to_pay));
        click(main, R.id.all_chekbox);
        assertEquals("￥ 0.00", text(main, R.id.tv_total_price));
        assertEquals("付款(0)", text(main, R.id.tv_go_to_pay));
    }

    @Test
    public void deleteAsksFirst() throws IOException {
        Activity main = cart("2", "", "1", "1", "101", "1");
        // With nothing checked, delete and pay only toast.
        click(main, R.id.tv_delete);
        assertEquals("请选择要删除的商品~", toast());
        click(main, R.id.tv_go_to_pay);
        assertEquals("请选择要付款的商品~", toast());

        click(row(main, 0).findViewById(R.id.cb_cart_check));
        click(main, R.id.tv_delete);
        // The confirm dialog is taken as the latest shown one, so it must be read before another
        // dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除商品？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps both rows.
        assertEquals(2, rows(main.findViewById(R.id.listview)).getCount());

        click(main, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals("删除成功", toast());
        // Confirming removes only the checked banana row, leaves apple as row 0 and clears the
        // total; the backend cart agrees.
        assertEquals(1, rows(main.findViewById(R.id.listview)).getCount());
        assertEquals("红富士苹果", cell(main, 0, R.id.tv_cart_name));
        assertEquals("￥ 0.00", text(main, R.id.tv_total_price));
        String left = backendCart();
        assertFalse(left.contains("海南香蕉"));
        assertTrue(left.contains("红富士苹果"));
    }

    @Test
    public void emptyCartSaysSo() throws IOException {
        // No triples, so nothing is posted: the empty image shows and the list is hidden.
        Activity main = cart();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vi).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void checkoutWithTheCheckedRows() throws Exception {
        Activity main = cart("2", "", "1", "1", "102", "1");
        // An address and a top-up of 50 let the apple row be settled with the balance.
        post("buyer/addAddress", "bid", uid, "name", "张三", "phone", "13900000000", "area", "城东区", "address", "幸福路1号");
        backend.topUp(ProductTest.PHONE, 50);
        // data[1] is taken as the apple row, the backend's cart order matching list position 1.
        String appleRow = JSONObject.parseObject(backendCart()).getJSONArray("data").getJSONObject(1).getString("id");
        click(row(main, 1).findViewById(R.id.cb_cart_check));
        click(main, R.id.tv_go_to_pay);
        assertEquals("订单已生成", toast());
        // Pay finishes the main screen and opens checkout with isShow "2" and the checked row's id
        // as cid.
        assertTrue(main.isFinishing());
        SettlementActivity checkout = next(main, SettlementActivity.class);
        settle();
        assertEquals("2", checkout.getIntent().getStringExtra("isShow"));
        assertEquals(appleRow, checkout.getIntent().getStringExtra("cid"));
        assertEquals("红富士苹果", text(checkout, R.id.tv_intro));
        assertEquals("x1", text(checkout, R.id.tv_buy_num));
        // 55.00 less the full cut of 5 reaches 50: no delivery fee
        assertEquals("50.00", text(checkout, R.id.tv_shifukuan));
        // Generating the order already takes the apple row out of the backend cart; the banana row
        // stays.
        String left = backendCart();
        assertTrue(left.contains("海南香蕉"));
        assertFalse(left.contains("红富士苹果"));

        // paid with the balance, back to the cart tab
        click(checkout, R.id.ll_lingqian);
        Thread.sleep(1100); // the button ignores a tap within a second of the last
        click(checkout, R.id.tv_go_to_pay);
        assertEquals("支付成功", toast());
        // After paying, the main screen opens with open "2", and the 50 balance is used up.
        assertEquals("2", next(checkout, FgmtCusActivity.class).getIntent().getStringExtra("open"));
        assertTrue(post("buyer/balance", "id", uid).contains("\"0.00\""));
    }

    @Test
    public void payAndDeleteTakeTheRowsShownChecked() throws IOException {
        Activity main = cart("2", "", "1", "1", "102", "1");
        // data[0] is the banana row, list position 0.
        String bananaRow = JSONObject.parseObject(backendCart()).getJSONArray("data").getJSONObject(0).getString("id");
        // back on the screen: the checks start again with the total
        click(row(main, 0).findViewById(R.id.cb_cart_check));
        // Leaving and returning reloads the screen; settle runs pending work before the check box
        // is read.
        leaveAndReturn(main);
        settle();
        assertFalse(((CheckBox) row(main, 0).findViewById(R.id.cb_cart_check)).isChecked());
        assertEquals("付款(0)", text(main, R.id.tv_go_to_pay));
        // a refresh drops the checks; a row checked and unchecked after it is not paid
        click(row(main, 0).findViewById(R.id.cb_cart_check));
        // Dragging the list by 300 pulls it to refresh and drops the check just made; the next two
        // taps check and uncheck row 0, so it ends unchecked.
        drag(main.findViewById(R.id.listview), 300);
        click(row(main, 0).findViewById(R.id.cb_cart_check));
        click(row(main, 0).findViewById(R.id.cb_cart_check));
        // a deleted row is not paid either
        click(row(main, 1).findViewById(R.id.cb_cart_check));
        click(main, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        assertEquals("删除成功", toast());
        click(row(main, 0).findViewById(R.id.cb_cart_check));
        click(main, R.id.tv_go_to_pay);
        // Only banana is checked at pay time, so the started checkout's cid is the banana row's
        // backend id.
        assertEquals(bananaRow, shadowOf(main).getNextStartedActivity().getStringExtra("cid"));
    }
}

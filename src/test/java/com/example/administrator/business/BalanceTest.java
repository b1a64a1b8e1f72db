/*
 * Drives the balance screens end to end through the app, with the backend holding the account. One
 * test funds and spends on a new account, then reads the balance, the statement rows and the
 * withdrawal form. The other walks the top-up form through its error toasts and then a paid WeChat
 * top-up. Each step opens the next screen through MineTest.open.
 */
package com.example.administrator.business;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.business.Activity.Balance.BalanceActivity;
import com.example.administrator.business.Activity.Balance.BalancePrepaidActivity;
import com.example.administrator.business.Activity.Balance.CashWithdrawalActivity;
import com.example.administrator.business.Activity.Balance.TouchBalanceActivity;
import com.tsy.sdk.pay.weixin.WXPay;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The balance (BalanceActivity), its statement, top-up and the withdrawal form. */
public class BalanceTest extends AppTest {

    @Test
    public void balanceStatementAndWithdrawalForm() throws Exception {
        register("13800000041", "123456");
        // The 100 top-up and the 11.8 purchase below leave 100.00 - 11.80 = 88.20. The balance,
        // the statement and the withdrawal form all show that figure.
        backend.topUp("13800000041", 100);
        Activity main = login("13800000041", "123456");
        MineTest.buy(this, pref("userid"), "8", "", "11.8");
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_yuee);
        BalanceActivity balance = MineTest.open(this, main, BalanceActivity.class);
        assertEquals("￥88.20", text(balance, R.id.tv_balance));

        click(balance, R.id.ll_mingxi);
        TouchBalanceActivity bills = MineTest.open(this, balance, TouchBalanceActivity.class);
        ListView list = (ListView) bills.findViewById(android.R.id.list);
        // the bills, newest first, each under a header with its time
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows of view type 0 are the bills. The other type is the time header above each one,
            // skipped here.
            if (list.getAdapter().getItemViewType(i) == 0) {
                rows.append(MineTest.rowText(list, i, R.id.item_earn_name)).append(" ")
                        .append(MineTest.rowText(list, i, R.id.item_earn_price)).append(";");
            }
        }
        assertEquals("购物 -11.80元;充值 +100.00元;", rows.toString());

        click(balance, R.id.ll_tixian);
        CashWithdrawalActivity cash = MineTest.open(this, balance, CashWithdrawalActivity.class);
        assertEquals("可提现金额￥88.20", text(cash, R.id.tv_ketixian));
        // The withdraw-all link copies the whole available amount into the amount field.
        click(cash, R.id.tv_quanbu);
        assertEquals("88.20", text(cash, R.id.et_amount));
    }

    @Test
    public void topUpIsUnpaidUnlessTheStandInPays() throws Exception {
        Activity main = MineTest.meTab(this, "13800000042");
        click(main, R.id.rl_yuee);
        BalanceActivity balance = MineTest.open(this, main, BalanceActivity.class);
        assertEquals("￥0.00", text(balance, R.id.tv_balance));
        click(balance, R.id.ll_chongzhi);
        BalancePrepaidActivity topUp = MineTest.open(this, balance, BalancePrepaidActivity.class);

        // The first tap has no amount. The second uses the payment method selected at first. The
        // third uses WeChat while it is unpaid. Each ends in its own toast, and the form stays
        // open.
        click(topUp, R.id.bt_balance);
        assertEquals("请输入金额", toast());
        type(topUp, R.id.et_amount, "50");
        click(topUp, R.id.bt_balance);
        assertEquals("支付失败:网络连接错误", toast());
        click(topUp, R.id.ll_weixin);
        click(topUp, R.id.bt_balance);
        assertEquals("未安装微信或微信版本过低", toast());

        // With WeChat reporting paid, the top-up succeeds and the form finishes. The balance, read
        // again from the main screen, is the 50 typed above.
        WXPay.setPaidForTests(true);
        click(topUp, R.id.bt_balance);
        assertEquals("充值成功", toast());
        assertTrue(topUp.isFinishing());
        click(main, R.id.rl_yuee);
        assertEquals("￥50.00", text(MineTest.open(this, main, BalanceActivity.class), R.id.tv_balance));
    }
}

/*
 * Drives the bill screens under Robolectric against a backend started in setUp. In the first test,
 * the fund screen's bill entry leads to MyBillActivity, where the record list, the category popup
 * and a record's detail are checked. In the second, a recharge made on the server is looked for in
 * both the fund balance and the bills. Each screen reached by a tap is built from the intent
 * SignIn.started returns for its class, because Robolectric records started activities instead of
 * launching them.
 */
package com.vallevel.platform.module.main.my.fund.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.PayDesk;

/** Bills: from the fund screen, the records (latest first), a category filter, a record's detail; the balance. */
@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest {

    /**
     * Set anew before each test, and both tests sign in or create users against it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The popup of categories the screen built (it lives in its own window). */
    private static View popup(MyBillActivity screen) throws ReflectiveOperationException {
        // getDeclaredField finds the field whatever its access, and throws NoSuchFieldException if
        // the screen has no field of this name. setAccessible lets the read succeed if the field
        // is not public.
        Field f = MyBillActivity.class.getDeclaredField("popContent");
        f.setAccessible(true);
        return (View) f.get(screen);
    }

    @Test
    public void billsFilteredAndOneOpened() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        FundManagerActivity fund = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        Backend.tap(fund.findViewById(R.id.tv_fund_bill));
        MyBillActivity screen = Robolectric.buildActivity(MyBillActivity.class,
                SignIn.started(MyBillActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Records arrive asynchronously, so the test waits for a known row text before reading the
        // list; reading at once could see no rows.
        Member.awaitText(root, "售后退款");
        List<String> shown = Member.texts(root);
        assertTrue(shown.contains("+177.30"));
        assertTrue(shown.contains("-88.80"));
        assertTrue(shown.contains("处理中"));
        // The position of the texts stands for record order: with the latest first, the refund
        // must come before the recharge.
        assertTrue(shown.indexOf("售后退款") < shown.indexOf("余额充值"));

        Backend.tap(screen.findViewById(R.id.llType));
        View categories = popup(screen);
        // The popup's contents are searched on their own view, because its window is not under the
        // screen's decor view.
        Member.awaitText(categories, "退款");
        Member.tapText(categories, "退款");
        // The recharge row disappearing marks the filtered reload as done, and only then are the
        // label and the remaining rows checked.
        Backend.await(() -> !Member.texts(root).contains("余额充值"));
        assertEquals("退款", ((TextView) screen.findViewById(R.id.tvType)).getText().toString());
        assertTrue(Member.texts(root).contains("售后退款"));
        assertFalse(Member.texts(root).contains("订单支付"));

        Member.tapText(root, "售后退款");
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class,
                SignIn.started(PayDetailActivity.class)).setup().get();
        // The detail screen, started by tapping the refund row, must show that record's amount of
        // +39.90.
        assertEquals("+39.90", ((TextView) detail.findViewById(R.id.tv_pay_detail_price)).getText().toString());
    }

    /** The one wallet: a recharge of a user of their own shows in the fund screen's balance and in the bills. */
    @Test
    public void rechargeShowsInBalanceAndBills() throws Exception {
        BackendState.User user = PayDesk.newUser(server, "13900000703", "pay0703");
        // The recharge is made on the server before sign-in, so the fund screen's first load
        // already includes it.
        PayDesk.recharged(server, user.id(), "50");
        Member.signIn(server, "13900000703", "pay0703");
        FundManagerActivity fund = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        TextView balance = fund.findViewById(R.id.tv_fund_balance);
        // The balance is shown with two decimals, so a recharge of "50" reads ¥50.00.
        Backend.await(() -> "账户余额：¥50.00".equals(balance.getText().toString()));
        Backend.tap(fund.findViewById(R.id.tv_fund_bill));
        MyBillActivity screen = Robolectric.buildActivity(MyBillActivity.class,
                SignIn.started(MyBillActivity.class)).setup().get();
        // The same recharge appears in the bills as a +50.00 record.
        Member.awaitText(screen.getWindow().getDecorView(), "+50.00");
    }
}

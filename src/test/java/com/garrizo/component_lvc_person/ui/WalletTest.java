/*
 * Robolectric tests of the wallet screens against the backend: the account balance, the records,
 * the bound bank cards and the recharge amount check. setUp signs in the same account for each
 * test and keeps the returned UserInfo, whose id is used to read that user's balance from the
 * server state. newerRechargeInRecords instead makes and recharges its own user on the server side
 * and then signs in as that user. Most checks wait for a text to appear, because the screens fill
 * from asynchronous requests.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.BackendServer;
import backend.BackendState;
import backend.PayDesk;

/** Wallet, withdraw, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private BackendServer server;
    /**
     * The user is kept for its id, which looks up the expected balance in the server state.
     */
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        CommonUtil.signOutSuccess();
        user = Me.signIn("wujiu", "wj123456");
    }

    private static Dialog awaitDialog() throws InterruptedException {
        Dialog[] dialog = new Dialog[1];
        Backend.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        return dialog[0];
    }

    /** The account shows the wallet's balance from the server. */
    @Test
    public void accountShowsBalance() throws Exception {
        // The balance comes from the server state as a string, and setScale(2) prints it the way
        // the screen does, for example "12.5" becomes "12.50". With no rounding mode given, a
        // value with more than two decimals would throw.
        BigDecimal balance = new BigDecimal(server.state().balance(user.getId()));
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class).setup();
        Me.awaitText(account.get(), balance.setScale(2).toPlainString());
    }

    /** One wallet, one record: a recharge made through the newer generation shows in the older account's records. */
    @Test
    public void newerRechargeInRecords() throws Exception {
        // The user is made and recharged through PayDesk on the server side, not in the app,
        // before the sign-in below.
        BackendState.User owner = PayDesk.newUser(server, "13900001407", "wallet1407");
        PayDesk.recharged(server, owner.id(), "50");
        Me.signIn("wallet1407", "pay12345");
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class).setup();
        // The 50 recharge shows in the records with a plus sign and two decimals.
        Me.awaitText(account.get(), "+50.00");
        // The controller is taken down to destroy once the check has passed.
        account.pause().stop().destroy();
    }

    /** The bound cards are listed with bank and last four digits. */
    @Test
    public void bankCards() throws Exception {
        // The wait is on the bank name, and the last four digits are then looked for among all the
        // texts on the screen.
        ActivityController<BankCardListActivity> list = Robolectric.buildActivity(BankCardListActivity.class).setup();
        Me.awaitText(list.get(), "工商银行");
        assertTrue(Me.texts(list.get()).contains("1235"));
    }

    /** A recharge amount that is no number (a lone ".") is refused with a hint instead of crashing. */
    @Test
    public void rechargeRefusesLoneDecimalPoint() throws Exception {
        // Type 2 opens the screen in recharge mode, matching the recharge-amount hint asserted
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("type", 2);
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        Backend.tap(activity.findViewById(R.id.method_payment));
        PopupWindow[] window = new PopupWindow[1];
        // The popup is read from the application's shadow and awaited, since it may open only
        // after posted work runs.
        Backend.await(() -> (window[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && window[0].isShowing());
        // The popup is confirmed without changing its selection, which is what allows an amount to
        // be entered.
        Backend.tap(window[0].getContentView().findViewById(R.id.tv_submit));
        // A lone "." is not a parseable number, so the submit must stop at the hint instead of
        // reaching any parsing.
        Me.type(activity, R.id.withdrawal_price, ".");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(activity.isFinishing());
    }
}

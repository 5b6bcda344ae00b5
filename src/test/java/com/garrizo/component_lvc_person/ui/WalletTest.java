package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

/** A5-14 wallet, A5-15 withdraw, A5-17 bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private BackendServer server;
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

    /** The account shows the balance; a withdrawal of 10.5 to the bound card lowers it and is listed. */
    @Test
    public void withdrawToCard() throws Exception {
        BigDecimal before = new BigDecimal(server.state().balance(user.getId()));
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class).setup();
        Me.awaitText(account.get(), before.setScale(2).toPlainString());

        Backend.tap(account.get().findViewById(R.id.tv_withdraw));
        Intent intent = shadowOf(account.get()).getNextStartedActivity();
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        Me.awaitText(activity, "可提现金额 ￥" + before.setScale(2).toPlainString());
        Backend.tap(activity.findViewById(R.id.method_payment));
        RecyclerView cards = awaitDialog().findViewById(R.id.dialog_card_recyclerview);
        Backend.await(() -> cards.getChildCount() == 1);
        Backend.tap(cards.getChildAt(0).findViewById(R.id.card_name));
        assertEquals("工商银行(1235)", Me.text(activity, R.id.method_payment));
        Me.type(activity, R.id.withdrawal_price, "10.5");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Me.find(awaitDialog().getWindow().getDecorView(), EditText.class).setText("112233");
        Backend.await(activity::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());

        account.pause().stop().restart().resume();
        BigDecimal after = before.subtract(new BigDecimal("10.50"));
        Me.awaitText(account.get(), after.toPlainString());
        assertEquals("10.50", Me.text(account.get(), R.id.tv_withdraw_money));
        Me.awaitText(account.get(), "提现");
    }

    /** The server refuses a wrong pay password and more than the balance; the screen stays with the message. */
    @Test
    public void withdrawalRefused() throws Exception {
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("type", 1)).setup().get();
        Backend.tap(activity.findViewById(R.id.method_payment));
        RecyclerView cards = awaitDialog().findViewById(R.id.dialog_card_recyclerview);
        Backend.await(() -> cards.getChildCount() == 1);
        Backend.tap(cards.getChildAt(0).findViewById(R.id.card_name));
        Me.type(activity, R.id.withdrawal_price, "20");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Me.find(awaitDialog().getWindow().getDecorView(), EditText.class).setText("000000");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Me.type(activity, R.id.withdrawal_price, "100000");
        Backend.tap(activity.findViewById(R.id.tv_submit));
        Me.find(awaitDialog().getWindow().getDecorView(), EditText.class).setText("112233");
        Backend.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /** The bound cards are listed with bank and last four digits. */
    @Test
    public void bankCards() throws Exception {
        ActivityController<BankCardListActivity> list = Robolectric.buildActivity(BankCardListActivity.class).setup();
        Me.awaitText(list.get(), "工商银行");
        assertTrue(Me.texts(list.get()).contains("1235"));
    }
}

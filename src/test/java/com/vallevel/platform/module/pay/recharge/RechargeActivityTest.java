/*
 * Drives one balance recharge of 50 from end to end. The recharge screen makes the order and
 * starts the cashier. The cashier pays by bank card through the UnionPay page, and its result is
 * handed back to the recharge screen. Each step is built from what the one before started: the
 * cashier and the UnionPay page come from the intents read back with SignIn.started, and the
 * order's trade id is used to tell the backend the money arrived. The balance read before the
 * recharge is compared with the one read after.
 */
package com.vallevel.platform.module.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorletec.payment.DorleTecPay;
import com.dorletec.payment.unionpay.UnionPayH5Activity;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.module.pay.PayFragment;
import com.vallevel.platform.module.pay.PayViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.BackendState;
import backend.PayDesk;

/** A balance recharge made on the recharge screen and paid at the cashier in recharge mode. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Backend started in setUp; the test uses it to make the user, read balances and report the
     * recharge as paid.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // a new process: the payment client is made again by its provider, for this test's Application
        Field initialized = DorleTecPay.class.getDeclaredField("sInitializer");
        // get(null) works only because the field is static; the flag must be reset before
        // SignIn.start, so that the client is made again inside it.
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // SignIn.start hands back the backend it started, and the test keeps it for its later
        // calls.
        server = SignIn.start();
    }

    /**
     * 50 yuan: the cashier shows the recharge and its amount; UnionPay's page is left after the bank took
     * the money; the cashier hands the amount back and the recharge screen finds the order paid.
     */
    @Test
    public void rechargePaidAtTheCashier() throws Exception {
        BackendState.User user = PayDesk.newUser(server, "13900000610", "pay0610");
        SignIn.signIn(server, user);
        // Baseline for the last assertion, read before anything is paid.
        BigDecimal balance = PayDesk.balance(server, user.id());

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        SignIn.type(recharge, R.id.et_recharge_amount, "50");
        Backend.tap(recharge.findViewById(R.id.btn_recharge_submit));
        // The intent the recharge screen started carries the order as a parcelable extra; its
        // trade id is used at the notify step, and the same intent is replayed into receiveResult.
        Intent toCashier = SignIn.started(PayCashierActivity.class);
        ChargeInitBean order = toCashier.getParcelableExtra(PayCashierActivity.RECHARGE_DATA);
        assertEquals("充值订单已生成，待支付 ¥50.00", SignIn.text(recharge, R.id.tv_recharge_order));

        // Building the cashier from that same intent gives it the order, which puts it in recharge
        // mode.
        PayCashierActivity cashier = Robolectric.buildActivity(PayCashierActivity.class, toCashier).setup().get();
        PayViewModel pay = new ViewModelProvider(cashier).get(PayViewModel.class);
        // Boolean.TRUE.equals also covers the null the LiveData holds before its first value, so
        // the wait simply continues until the state becomes TRUE.
        Backend.await(() -> Boolean.TRUE.equals(pay.getPayRequestStateLiveData().getValue()));
        View screen = null;
        // If no PayFragment is attached, screen stays null and the next assertion fails with a
        // NullPointerException.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayFragment) {
                screen = f.requireView();
            }
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_pay_recharge_tag).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pay_normal_view).getVisibility());
        assertEquals("¥50.00", ((TextView) screen.findViewById(R.id.tv_pay_money)).getText().toString());

        // The bank option is chosen before the pay button, so the payment goes to the UnionPay
        // page.
        Backend.tap(screen.findViewById(R.id.rl_pay_bank_pay));
        Backend.tap(screen.findViewById(R.id.btn_pay));
        ActivityController<UnionPayH5Activity> page = Robolectric.buildActivity(UnionPayH5Activity.class,
                SignIn.started(UnionPayH5Activity.class)).setup();
        // The backend records the payment while the page is still open, so the money is taken
        // before the user leaves the page.
        PayDesk.notifyRecharged(server, user.id(), order.getTrade_id());
        // pause, stop and destroy play out the user leaving the UnionPay page.
        page.pause().stop().destroy();
        Backend.await(cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals("50.00", shadowOf(cashier).getResultIntent().getStringExtra("data"));

        // Robolectric does not pass results between separately built activities; receiveResult
        // matches the request by the intent the recharge screen started.
        shadowOf(recharge).receiveResult(toCashier, Activity.RESULT_OK, shadowOf(cashier).getResultIntent());
        Backend.await(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale: 50
        // and 50.00 are not equal, but compareTo returns 0.
        assertTrue(balance.add(new BigDecimal("50")).compareTo(PayDesk.balance(server, user.id())) == 0);
    }
}

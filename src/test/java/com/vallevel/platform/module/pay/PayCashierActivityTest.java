package com.vallevel.platform.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorletec.payment.DorleTecPay;
import com.dorletec.payment.alipay.SandPayAliActivity;
import com.dorletec.payment.unionpay.UnionPayH5Activity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAppIntent;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import backend.BackendState;
import backend.PayDesk;

/**
 * The cashier with the payment client: an unpaid order opened from the order list is
 * paid by balance with the SMS code, or by WeChat / UnionPay / Alipay, whose stand-ins pay nothing; its
 * POS segment; WeChat's pay callback and SandPay's host.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCashierActivityTest {

    private BackendServer server;
    private BackendState.User user;

    @Before
    public void setUp() throws Exception {
        // a new process: the payment client is made again by its provider, for this test's Application
        Field initialized = DorleTecPay.class.getDeclaredField("sInitializer");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        server = SignIn.start();
    }

    /** A user of this test's own (a new account) signed in. */
    private void signInNew(String mobile) {
        signIn(PayDesk.newUser(server, mobile, "pay" + mobile.substring(mobile.length() - 4)));
    }

    private void signIn(BackendState.User account) {
        user = account;
        SignIn.signIn(server, account);
    }

    /** The order list's "去付款": the cashier opened with the order number, its pay data loaded. */
    private PayCashierActivity openCashier(String orderNumber) throws Exception {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        PayCashierActivity.Companion.lunchOrderInfo(orders, orderNumber);
        PayCashierActivity cashier = Robolectric.buildActivity(PayCashierActivity.class,
                SignIn.started(PayCashierActivity.class)).setup().get();
        // loaded: credit query, account and the pay id's orders all answered
        PayViewModel pay = new ViewModelProvider(cashier).get(PayViewModel.class);
        Backend.await(() -> payFragment(cashier) != null && Boolean.TRUE.equals(pay.getPayRequestStateLiveData().getValue()));
        return cashier;
    }

    private static Fragment payFragment(PayCashierActivity cashier) {
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static View view(PayCashierActivity cashier, int id) {
        return payFragment(cashier).requireView().findViewById(id);
    }

    private static String text(PayCashierActivity cashier, int id) {
        return ((TextView) view(cashier, id)).getText().toString();
    }

    private static String payId(PayCashierActivity cashier) {
        return payFragment(cashier).requireArguments().getString(PayCashierActivity.PAY_ID);
    }

    private static BigDecimal money(String text) {
        return new BigDecimal(text.replaceAll("[^0-9.]", ""));
    }

    /** Pays a single normal order with the balance: SMS code, then the result screen; the order is paid. */
    @Test
    public void payOrderWithBalanceAndSmsCode() throws Exception {
        signInNew("13900000601");
        PayDesk.recharged(server, user.id(), "100");
        String number = PayDesk.placeOrder(server, user.id(), 30011, 1);
        PayCashierActivity cashier = openCashier(number);
        String payId = payId(cashier);
        BigDecimal total = PayDesk.total(server, user.id(), payId);
        BigDecimal balance = PayDesk.balance(server, user.id());
        assertEquals(0, total.compareTo(money(text(cashier, R.id.tv_pay_money))));
        // one normal order (order_type 3): no earnest tag, no detail link
        assertEquals(View.GONE, view(cashier, R.id.tv_pay_earnest).getVisibility());
        assertEquals(View.VISIBLE, view(cashier, R.id.tv_pay_money_title_2).getVisibility());
        assertEquals(0, balance.compareTo(money(text(cashier, R.id.tv_pay_account_now_money))));
        assertEquals(View.GONE, view(cashier, R.id.rl_pay_month_account).getVisibility());

        Backend.tap(view(cashier, R.id.rl_pay_account));
        assertTrue(((CheckBox) view(cashier, R.id.chx_account_now)).isChecked());
        Backend.tap(view(cashier, R.id.btn_pay));
        DialogFragment sms = smsDialog(cashier);
        Backend.await(() -> ((TextView) sms.requireView().findViewById(R.id.tv_sms_message)).getText().toString()
                .startsWith("验证码已发送至"));
        ((TextView) sms.requireView().findViewById(R.id.edt_sms_code)).setText(server.lastCode(user.mobile()));
        Backend.tap(sms.requireView().findViewById(R.id.btn_confirm));

        Intent result = SignIn.started(PayResultSuccessActivity.class);
        assertTrue(cashier.isFinishing());
        assertTrue(PayDesk.paid(server, user.id(), payId));
        assertEquals(0, balance.subtract(total).compareTo(PayDesk.balance(server, user.id())));
        PayResultSuccessActivity done = Robolectric.buildActivity(PayResultSuccessActivity.class, result).setup().get();
        Backend.await(() -> !SignIn.text(done, R.id.tv_pay_result_money).isEmpty());
        assertEquals("支付成功", SignIn.text(done, R.id.tv_pay_result_state));
        assertEquals(0, total.compareTo(money(SignIn.text(done, R.id.tv_pay_result_money))));
    }

    private static DialogFragment smsDialog(PayCashierActivity cashier) throws InterruptedException {
        DialogFragment[] found = new DialogFragment[1];
        Backend.await(() -> {
            for (Fragment f : payFragment(cashier).getChildFragmentManager().getFragments()) {
                if (f instanceof PaySmsCodeFragment && f.getView() != null) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The rules the choice rests on, for a monthly-settled account (zhengshi: balance 20, credit 3000): the
     * credit row shows; a balance short of the order is refused; credit unticks the balance; a wrong SMS
     * code is refused by the server and nothing is paid; back asks before leaving.
     */
    @Test
    public void shortBalanceRefusedWrongCodeRefusedBackAsks() throws Exception {
        user = SignIn.signIn(server, "zhengshi", "zs123456");
        String number = PayDesk.placeOrder(server, user.id(), 30021, 1);
        PayCashierActivity cashier = openCashier(number);
        assertEquals(View.VISIBLE, view(cashier, R.id.rl_pay_month_account).getVisibility());

        Backend.tap(view(cashier, R.id.rl_pay_account));
        Backend.tap(view(cashier, R.id.btn_pay));
        assertEquals("可用额度不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());

        Backend.tap(view(cashier, R.id.rl_pay_month_account));
        assertTrue(((CheckBox) view(cashier, R.id.chx_account_month)).isChecked());
        assertFalse(((CheckBox) view(cashier, R.id.chx_account_now)).isChecked());
        Thread.sleep(2100); // the pay button takes one tap in two seconds
        Backend.tap(view(cashier, R.id.btn_pay));
        DialogFragment sms = smsDialog(cashier);
        ((TextView) sms.requireView().findViewById(R.id.edt_sms_code)).setText("000000".equals(server.lastCode(user.mobile())) ? "111111" : "000000");
        Backend.tap(sms.requireView().findViewById(R.id.btn_confirm));
        Backend.await(() -> "立即支付".equals(text(cashier, R.id.btn_pay)) && ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().startsWith("可用额度"));
        assertFalse(PayDesk.paid(server, user.id(), payId(cashier)));

        cashier.onBackPressedSupport();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("取消支付", SignIn.text(ask, com.vallevel.ui.R.id.tkui_dialog_title));
        Backend.tap(ask.findViewById(com.vallevel.ui.R.id.tkui_dialog_positive));
        assertTrue(cashier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
    }

    /** WeChat's stand-in: not installed; the button comes back and the order stays unpaid. */
    @Test
    public void weChatNotInstalled() throws Exception {
        signInNew("13900000602");
        PayCashierActivity cashier = openCashier(PayDesk.placeOrder(server, user.id(), 30011, 1));
        Backend.tap(view(cashier, R.id.rl_pay_wechat));
        Backend.tap(view(cashier, R.id.btn_pay));
        Backend.await(() -> "您还未安装微信客户端!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即支付", text(cashier, R.id.btn_pay));
        assertFalse(PayDesk.paid(server, user.id(), payId(cashier)));
    }

    /**
     * UnionPay's H5 cashier opens; WeChat then calls back (its pay callback screen):
     * the client asks the server, which has the bank's notice, so the cashier shows the result.
     */
    @Test
    public void unionPayThenWeChatCallbackFindsItPaid() throws Exception {
        signInNew("13900000603");
        PayCashierActivity cashier = openCashier(PayDesk.placeOrder(server, user.id(), 30011, 1));
        Backend.tap(view(cashier, R.id.rl_pay_bank_pay));
        Backend.tap(view(cashier, R.id.btn_pay));
        Intent page = SignIn.started(UnionPayH5Activity.class);
        assertTrue(page.getStringExtra("com.dorletec.payment.unionpay.url").contains(payId(cashier)));
        assertEquals("正在支付...", text(cashier, R.id.btn_pay));

        PayDesk.notifyPaid(server, payId(cashier));
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra(WXAppIntent.EXTRA_TYPE, WXAppIntent.TYPE_LAUNCH_MINI_PROGRAM)
                .putExtra(WXAppIntent.EXTRA_ERR_CODE, 0);
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(callback.isFinishing());
        SignIn.started(PayResultSuccessActivity.class);
        assertTrue(cashier.isFinishing());
    }

    /**
     * Alipay through SandPay's host, on a device with Alipay: the SandPay cashier stand-in
     * closes without paying; the client asks the server three times and reports the failure.
     */
    @Test
    public void alipayThroughSandPayUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, filter);

        signInNew("13900000604");
        PayCashierActivity cashier = openCashier(PayDesk.placeOrder(server, user.id(), 30011, 1));
        Backend.tap(view(cashier, R.id.rl_pay_alipay));
        Backend.tap(view(cashier, R.id.btn_pay));
        ActivityController<SandPayAliActivity> host = Robolectric.buildActivity(SandPayAliActivity.class,
                SignIn.started(SandPayAliActivity.class)).setup();
        Backend.await(() -> host.get().isFinishing());
        host.pause().stop().destroy();
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即支付", text(cashier, R.id.btn_pay));
        assertFalse(PayDesk.paid(server, user.id(), payId(cashier)));
    }

    /** The POS segment: the pay id's QR code and the amount; once the terminal's bank paid, the result. */
    @Test
    public void posSegmentShowsQrCodeThenFindsItPaid() throws Exception {
        signInNew("13900000605");
        PayCashierActivity cashier = openCashier(PayDesk.placeOrder(server, user.id(), 30011, 1));
        String payId = payId(cashier);
        ViewGroup segments = cashier.findViewById(R.id.segmentControl);
        Backend.tap(segments.getChildAt(1));
        PosPayFragment pos = null;
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosPayFragment) {
                pos = (PosPayFragment) f;
            }
        }
        assertNotNull(pos);
        assertFalse(pos.isHidden());
        View posView = pos.requireView();
        Backend.await(() -> ((ImageView) posView.findViewById(R.id.iv_pos_pay_id)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0, PayDesk.total(server, user.id(), payId)
                .compareTo(money(((TextView) posView.findViewById(R.id.tv_pay_money)).getText().toString())));
        assertFalse(cashier.isFinishing());

        PayDesk.notifyPaid(server, payId);
        Backend.tap(segments.getChildAt(0));
        Backend.tap(segments.getChildAt(1));
        SignIn.started(PayResultSuccessActivity.class);
        assertTrue(cashier.isFinishing());
    }
}

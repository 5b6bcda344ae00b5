/*
 * Calls the recharge screen's model directly against the backend, without any screen. setUp starts
 * the backend, readies the shared HTTP client and the repository, and clears any session. It then
 * signs in as a seeded user through the login request and asserts that a session now exists. Each
 * test calls RechargeModelImpl and waits on its TestObserver through run. One test makes an order
 * and finds it unpaid; the other reads the messages that ExceptionHandle makes of the server's
 * refusals.
 */
package com.vallevel.platform.module.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.pay.recharge.model.RechargeModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.observers.TestObserver;

/**
 * 余额充值 (tool menu → RechargeActivity): a signed-in user makes a recharge order through the
 * screen's model and the backend, and asks whether it is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        // init runs only while no client is held, so an existing client is kept.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        // The repository gets the same client that RetrofitUtil holds.
        AppDataRepository.Companion.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        // The session is cleared first, so the assertion at the end of setUp can only pass if this
        // login set a new session.
        SessionManager.Companion.get().updateSession(null);
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", "zhangsan");
        // The password is sent as the lower-case hex MD5 of the plain text.
        params.put("user_pwd", EncryptUtils.encryptMD5ToString("123456").toLowerCase(Locale.getDefault()));
        TestObserver<UserBean> login = RetrofitUtil.getDefault()
                .login(new ApiRequestInfo("/login", params, Collections.emptyMap(), "", "test").body())
                .compose(RxResultCompat.handleLoginResult(UserBean.class)).test();
        // awaitTerminalEvent blocks until the login completes or fails.
        login.awaitTerminalEvent();
        assertNotNull(SessionManager.Companion.get().getCurrent());
    }

    /**
     * Waits for the first value or the first error, not for completion. Callers then read
     * values().get(0) or errors().get(0), and either call throws if the other kind arrived.
     */
    private static <T> TestObserver<T> run(io.reactivex.Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        com.garrizo.lvchengmall.Backend.await(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        return observer;
    }

    /**
     * The recharge screen's requests (RechargeModelImpl, as RechargePresenterImpl makes them): the order
     * is made for the amount typed; nothing has paid it, so the check answers 0 ("支付失败").
     * (The screen with the cashier: RechargeActivityTest.)
     */
    @Test
    public void makesRechargeOrderThenChecksIt() throws Exception {
        RechargeModelImpl model = new RechargeModelImpl();
        // An order for "50" comes back with state "1" and a pay_money of "50.00", formatted to two
        // decimals.
        TestObserver<HttpResult<ChargeInitBean>> init = run(model.getChargeInit(0, RechargeActivity.PAY_WAY_ONLINE, "50", ""));
        init.assertNoErrors();
        ChargeInitBean order = init.values().get(0).getObj();
        assertEquals("1", order.getState());
        assertEquals("50.00", order.getPay_money());

        // The check is asked about the trade id of the order just made.
        TestObserver<Integer> check = run(model.getPersonalChargeCheck(order.getTrade_id()));
        check.assertNoErrors();
        assertEquals(Integer.valueOf(0), check.values().get(0));
    }

    /** The server refuses an amount that is not above zero, and a check of an order that isn't the user's. */
    @Test
    public void refusesZeroAmountAndUnknownOrder() throws Exception {
        RechargeModelImpl model = new RechargeModelImpl();
        TestObserver<HttpResult<ChargeInitBean>> init = run(model.getChargeInit(0, RechargeActivity.PAY_WAY_ONLINE, "0", ""));
        // ExceptionHandle turns the raw error into the server's message text.
        assertEquals("请输入正确的充值金额", ExceptionHandle.handleException(init.errors().get(0)).message);

        // "CZ-none" is a trade id the server never issued.
        TestObserver<Integer> check = run(model.getPersonalChargeCheck("CZ-none"));
        assertEquals("充值订单不存在", ExceptionHandle.handleException(check.errors().get(0)).message);
    }
}

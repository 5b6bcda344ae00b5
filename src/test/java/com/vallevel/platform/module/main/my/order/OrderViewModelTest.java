/*
 * Tests OrderViewModel directly, without a screen. setUp starts the backend, sets up Retrofit,
 * clears any session and logs in synchronously. The test then loads a tab's orders and runs the
 * pay check through the view model's LiveData. Both calls answer asynchronously, so each result is
 * awaited until its LiveData holds a value.
 */
package com.vallevel.platform.module.main.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.my.order.OrderInfo;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * My orders' view model against the backend replacement: a tab's list, and the check
 * before paying an order that is no longer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {

    @Before
    public void setUp() throws Exception {
        // Called for its effect of having the backend running; the returned value is not kept.
        Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        // RetrofitUtil keeps its client in a static field, so init runs only when no client exists
        // yet.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        // Clearing the session first makes the login below start with no session left over.
        SessionManager.Companion.get().updateSession(null);
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", "zhangsan");
        // The password is sent as the MD5 hex string of the plain text, lowercased.
        params.put("user_pwd", EncryptUtils.encryptMD5ToString("123456").toLowerCase(Locale.getDefault()));
        // blockingFirst waits for the login's result, so the session is in place before the test
        // starts.
        RetrofitUtil.getDefault().login(new ApiRequestInfo("/login", params, Collections.emptyMap(), "", "test").body())
                .compose(RxResultCompat.handleLoginResult(UserBean.class)).blockingFirst();
    }

    @Test
    public void finishedTabListsTheOrderAndPayCheckRefusesIt() throws Exception {
        OrderViewModel viewModel = new OrderViewModel();
        // Type 5 with an empty keyword selects the list that holds the finished order checked
        // below; getData(false) then requests it.
        viewModel.setType(5);
        viewModel.setKeyword("");
        viewModel.getData(false);
        Backend.await(() -> viewModel.getOrderDataLiveData().getValue() != null);
        List<MultiItemEntity> list = viewModel.getOrderDataLiveData().getValue();
        // The last entry is cast to OrderInfo, so the list's last item must be an order, here the
        // template DD20261110000103.
        OrderInfo order = (OrderInfo) list.get(list.size() - 1);
        assertEquals("DD20261110000103", order.getOrderNumber());
        assertEquals("交易成功", order.getStateName());
        assertTrue(order.isShowBugAgain());
        assertEquals(2, order.getProductSkuList().size());

        // Checking payment of an already paid order is refused: the pair's second element has
        // isCanPay false and a message naming the order.
        viewModel.checkPayOrderInfo(order.getOrderNumber());
        Backend.await(() -> viewModel.getCheckPayLiveData().getValue() != null);
        assertFalse(viewModel.getCheckPayLiveData().getValue().getSecond().isCanPay());
        assertEquals("订单DD20261110000103已付款，无需支付",
                viewModel.getCheckPayLiveData().getValue().getSecond().getCanNotPayStr());
    }
}

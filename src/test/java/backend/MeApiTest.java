/*
 * Calls the me tab's endpoints under Robolectric through ApiService and RxResultCompat against the
 * in-process Backend. signIn stores a session that later calls in the same test use. setUp clears
 * the session, so the guest test sees a signed-out user. The helpers build bodies, block on
 * results and find cards by code.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.my.PersonalCenterData;
import com.vallevel.platform.bean.main.my.PersonalToolsCard;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.ExceptionHandle;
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

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.RequestBody;

/**
 * The me tab's requests (as MyModelImpl makes them through ApiService and RxResultCompat)
 * against the backend replacement: counts come from the signed-in user's data; a guest sees zero cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MeApiTest {

    /**
     * Same preparation as the catalogue test: the client is initialised once, the repository every
     * time, and the session cleared.
     */
    @Before
    public void setUp() throws Exception {
        Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        AppDataRepository.Companion.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        SessionManager.Companion.get().updateSession(null);
    }

    private static RequestBody body(String path, Map<String, Object> params) {
        return new ApiRequestInfo(path, params, Collections.emptyMap(), "", "test").body();
    }

    /**
     * Blocks until the Observable terminates, turns an error into an AssertionError with the
     * handled message, and returns the first value.
     */
    private static <T> T value(Observable<T> call) {
        TestObserver<T> observer = call.test();
        observer.awaitTerminalEvent();
        if (!observer.errors().isEmpty()) {
            throw new AssertionError("failed: " + ExceptionHandle.handleException(observer.errors().get(0)).message);
        }
        return observer.values().get(0);
    }

    /**
     * Returns the first card whose code matches, or fails the test when none does.
     */
    private static PersonalCenterData card(List<PersonalCenterData> cards, String code) {
        for (PersonalCenterData c : cards) {
            if (code.equals(c.getCode())) {
                return c;
            }
        }
        throw new AssertionError("no card " + code);
    }

    /**
     * Signs in the way the app does and checks that the login stored a session, which the calls
     * after it depend on.
     */
    private static void signIn(ApiService api, String name, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("login_name", name);
        // The password is sent as its MD5 digest in lowercase hex, not as plain text.
        params.put("user_pwd", EncryptUtils.encryptMD5ToString(password).toLowerCase(Locale.getDefault()));
        // handleLoginResult parses the user, and the assertNotNull below confirms a session was
        // stored.
        UserBean user = value(api.login(body("/login", params)).compose(RxResultCompat.handleLoginResult(UserBean.class)));
        assertEquals(name, user.getLogin_name());
        assertNotNull(SessionManager.Companion.get().getCurrent());
    }

    /** Signed in: the cards show the user's points, coupons, footprints ... (the order badges: PersonalFragmentKtTest) */
    @Test
    public void signedInUserSeesOwnCounts() {
        ApiService api = RetrofitUtil.getDefault();
        // Must run first, because the counts below come from the signed-in user's data.
        signIn(api, "zhangsan", "123456");

        List<PersonalCenterData> cards = value(api.gePersonalCenterData(body("/personal/center/data", new HashMap<>()))
                .compose(RxResultCompat.handleBaseListResult(PersonalCenterData.class)));
        // points, coupon_count and account_balance are each looked up by code, so card order does
        // not matter.
        assertEquals(120, card(cards, "points").getData().intValue());
        // two unused coupons of three
        assertEquals(2, card(cards, "coupon_count").getData().intValue());
        assertEquals("优惠券", card(cards, "coupon_count").getName());
        // compareTo ignores scale, so a balance of 88.50 still passes, while BigDecimal.equals
        // would fail on it.
        assertEquals(0, card(cards, "account_balance").getData().compareTo(new java.math.BigDecimal("88.5")));

        // Answered from the stored session, so it returns the signed-in login name.
        UserBean me = value(api.query_user_info(body("/user_info/query_user_info", new HashMap<>()))
                .compose(RxResultCompat.handleBaseResult(UserBean.class)));
        assertEquals("zhangsan", me.getLogin_name());
    }

    /** A guest gets the cards with zeros and the menu, but no order badges (403). */
    @Test
    public void guestSeesZeroCardsAndTheMenu() {
        ApiService api = RetrofitUtil.getDefault();

        List<PersonalCenterData> cards = value(api.gePersonalCenterData(body("/personal/center/data", new HashMap<>()))
                .compose(RxResultCompat.handleBaseListResult(PersonalCenterData.class)));
        // A guest still gets all 5 cards, with zero values.
        assertEquals(5, cards.size());
        assertEquals(0, card(cards, "points").getData().intValue());

        List<PersonalToolsCard> menu = value(api.getPersonalToolMenu(body("/menu", new HashMap<>()))
                .compose(RxResultCompat.handleBaseListResult(PersonalToolsCard.class)));
        // The menu is checked only through its first group's first item: its title and linkType 7.
        assertTrue(menu.size() >= 1);
        assertEquals("地址管理", menu.get(0).getItem().get(0).getItemTitle());
        assertEquals(7, menu.get(0).getItem().get(0).getLinkType());

        // Subscribes directly rather than through value(), which would turn the expected error
        // into a failed test.
        TestObserver<List<OrderCountBean>> orders = api.getOrderCount(body("/personal/order/count", new HashMap<>()))
                .compose(RxResultCompat.handleBaseListResult(OrderCountBean.class)).test();
        orders.awaitTerminalEvent();
        // The error's code, as ExceptionHandle reads it, must be 403 for a signed-out user.
        assertEquals(403, ExceptionHandle.handleException(orders.errors().get(0)).code);
    }
}

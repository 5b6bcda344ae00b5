/*
 * Drives sign-in flows end to end against the in-process backend, using the app's own Retrofit
 * service, Rx result transformers and repository exactly as the app would. Each test starts signed
 * out: setUp clears the stored session, and the assertions on SessionManager.getCurrent() check
 * when a step opens one. SMS codes are read back from the server with lastCode, so a step that
 * needs a code must come after the step that asked for it. Raw String answers are parsed back into
 * HttpResult to read codes that the login transformers pass through as values rather than errors.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.blankj.utilcode.util.EncryptUtils;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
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

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.RequestBody;

/**
 * The newer generation's sign-in through its own clients (RetrofitUtil/ApiService with
 * RxResultCompat, AppDataRepository) against the backend replacement's newer wire format.
 */
@RunWith(RobolectricTestRunner.class)
public class NewApiTest {

    /**
     * The backend the requests reach; tests read issued SMS codes and change session state through
     * it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        // what RepositoryInitializer does at start (once per JVM: RetrofitUtil.init refuses a second call)
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        // The repository is set up again on every test and handed the same OkHttp client, so both
        // clients go through one stack.
        AppDataRepository.Companion.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        // Clearing the session makes every test begin signed out, which the assertNull checks on
        // the session depend on.
        SessionManager.Companion.get().updateSession(null);
    }

    /** A body as the app builds it (RequestBodyBuilder via ApiRequestInfo, with the stored session). */
    private static RequestBody body(String path, Map<String, Object> params) {
        // The body is built at call time, so a request made after a login carries the session that
        // login stored.
        return new ApiRequestInfo(path, params, Collections.emptyMap(), "", "test").body();
    }

    /**
     * Arguments are alternating key and value; an odd count throws ArrayIndexOutOfBounds, a
     * non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String md5(String pwd) {
        // Passwords go out as the lowercase hex MD5 digest of the plain text.
        return EncryptUtils.encryptMD5ToString(pwd).toLowerCase(Locale.getDefault());
    }

    /** Runs a Retrofit call to its end; returns the value, or the error as the app's subscribers get it. */
    private static <T> T value(Observable<T> call) {
        TestObserver<T> observer = call.test();
        observer.awaitTerminalEvent();
        if (!observer.errors().isEmpty()) {
            // Errors are turned into the app's ResponseThrowable so the failure shows the message
            // a user would see.
            throw new AssertionError("failed: " + ExceptionHandle.handleException(observer.errors().get(0)).message);
        }
        // Only the first emitted value is returned; a call that completes with no value throws
        // IndexOutOfBoundsException here.
        return observer.values().get(0);
    }

    private static ExceptionHandle.ResponseThrowable error(Observable<?> call) {
        TestObserver<?> observer = call.test();
        observer.awaitTerminalEvent();
        // Exactly one error must arrive; the returned ResponseThrowable gives tests its code and
        // message.
        assertEquals("expected a failure", 1, observer.errors().size());
        return ExceptionHandle.handleException(observer.errors().get(0));
    }


    /** First password login asks for the SMS check; then the session opens, is checked and runs out. */
    @Test
    public void passwordLoginFirstSmsCheckThenSession() throws Exception {
        AppDataRepository repo = AppDataRepository.Companion.get();
        ApiService api = RetrofitUtil.getDefault();

        // (through ApiService: AppDataRepository logs each error with Gson, which can't read a Throwable on
        // this JDK without --add-opens java.base/java.lang)
        String first = value(api.login(body("/login", params("login_name", "chenqi", "user_pwd", md5("sunqi888"))))
                .compose(RxResultCompat.handleLoginResult(String.class)));
        // The login transformer yields the raw JSON, so it is parsed again to read the code.
        HttpResult<?> firstResult = GsonUtil.getInstance().fromJson(first, HttpResult.class);
        // Code 500 on a first password login means the SMS check is required, and no session is
        // opened yet.
        assertEquals(500, firstResult.getCode());
        assertTrue(firstResult.getMessage().contains("138****0007"));
        assertNull(SessionManager.Companion.get().getCurrent());

        // The code is the one the server last sent to the account's phone, the number shown masked
        // in the message above.
        String checked = value(api.checkVerify(body("/check/verify",
                params("login_user", "chenqi", "verify_code", server.lastCode("13800000007"))))
                .compose(RxResultCompat.handleLoginResult(String.class)));
        assertEquals(200, GsonUtil.getInstance().fromJson(checked, HttpResult.class).getCode());

        // After the check, the same login through the repository succeeds and stores a session.
        Resource<UserBean> login = Backend.result(repo.requestObjectResult("/login",
                params("login_name", "chenqi", "user_pwd", md5("sunqi888")), UserBean.class));
        // The cast assumes success; an error Resource would fail here with ClassCastException
        // rather than an assertion message.
        assertEquals("chenqi", ((Resource.Success<UserBean>) login).getData().getLogin_name());
        assertNotNull(SessionManager.Companion.get().getCurrent());

        String state = value(api.getUserCheckState(body("/user_info/state_info", params()))
                .compose(RxResultCompat.handleBaseResult(String.class)));
        // The answer itself is the assertion message, so a failure shows the full body.
        assertTrue(state, state.contains("\"user_state\":0"));

        // Only the server forgets the session; the client still sends it, which is how the 405
        // below is provoked.
        server.state().expireSession(SessionManager.Companion.get().getCurrent());
        assertEquals(405, error(api.getUserCheckState(body("/user_info/state_info", params()))
                .compose(RxResultCompat.handleBaseResult(String.class))).code);

        // a body whose sign doesn't match its ciphertext is refused
        RequestBody forged = new RequestBodyBuilder(params("login_name", "chenqi", "user_pwd", md5("sunqi888")))
                .setDeviceId("").setAppVersionName("test").setSession("").setSign("0123").build();
        // The parameters match a real login; only the sign is wrong, and the refusal comes back as
        // code 404.
        assertEquals(404, error(api.login(forged).compose(RxResultCompat.handleResult())).code);
    }

    /** SMS login of a new number answers 901; the new user picks a free name and registers, signed in. */
    @Test
    public void smsSignUpChoosesNameAndRegisters() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        String phone = "13900000101";

        // Asks the server to issue a code; value() fails the test if the request is refused.
        value(api.getPhoneLoginVerifyCode(body("/get_verify_code", params("mobile_phone", phone)))
                .compose(RxResultCompat.handleResult()));
        // Code 901 marks an unknown number: the SMS login fails and opens no session.
        assertEquals(901, error(api.doMobileLogin(body("/mobile_login",
                params("mobile_phone", phone, "verify_code", server.lastCode(phone))))
                .compose(RxResultCompat.handlePhoneLoginResult(String.class))).code);
        assertNull(SessionManager.Companion.get().getCurrent());

        // A taken name comes back as an error whose message the test compares exactly.
        assertEquals("该用户名已被使用", error(api.getUserExist(body("/user/info/exist",
                params("param_key", "login_name", "param_value", "zhangsan")))
                .compose(RxResultCompat.handleBaseResult(String.class))).message);
        // A free name passes without error; value() would throw otherwise.
        value(api.getUserExist(body("/user/info/exist", params("param_key", "login_name", "param_value", "newshop")))
                .compose(RxResultCompat.handleBaseResult(String.class)));

        // Registration answers with the new user and signs in at once, as the session assertion
        // after it checks.
        UserBean user = value(api.getUserRegister(body("/user/register", params("login_name", "newshop",
                "user_pwd", md5("pass123"), "user_manage_mobilephone", phone, "user_manage_name", "新店",
                "user_manage_sex", "女", "user_manage_qq", "", "user_company_address_province", "440000",
                "user_company_address_city", "440100", "user_company_address_county", "440106",
                "user_company_address_deails", "体育西路1号", "user_company_type", 3)))
                .compose(RxResultCompat.handleLoginResult(UserBean.class)));
        assertEquals("newshop", user.getLogin_name());
        assertNotNull(SessionManager.Companion.get().getCurrent());

        String info = value(api.getUserRegisterInfo(body("/user_info/user_data", params()))
                .compose(RxResultCompat.handleBaseResult(String.class)));
        // The data shown after registration names the county from the address codes sent at
        // registration.
        assertTrue(info, info.contains("\"company_county_name\":\"天河区\""));
    }

    /** An unbound WeChat user gets 801 with the unionid; binding a new number signs in (500 = set account). */
    @Test
    public void wechatLoginUnboundThenBindPhone() throws Exception {
        ApiService api = RetrofitUtil.getDefault();
        String phone = "13900000102";

        // The server hands out a one-time code tied to the given union id, standing in for the
        // WeChat authorisation step.
        String answer = value(api.getWxLoginData(body("/wechat/login",
                params("code", server.state().wechatCode("wx-union-zhaoliu"))))
                .compose(RxResultCompat.handlePhoneLoginResult(String.class)));
        HttpResult<?> result = GsonUtil.getInstance().fromJson(answer, HttpResult.class);
        assertEquals(801, result.getCode());
        // The object part arrives as a JSON string, so toString() then fromJson yields the bare
        // union id.
        String unionid = GsonUtil.getInstance().fromJson(result.getObj().toString(), String.class);
        assertEquals("wx-union-zhaoliu", unionid);

        value(api.getPhoneLoginVerifyCode(body("/get_verify_code", params("mobile_phone", phone)))
                .compose(RxResultCompat.handleResult()));
        // Binding needs the fresh SMS code for the new number together with the union id from the
        // 801 answer.
        String bound = value(api.doWxBindLogin(body("/wechat/bind",
                params("mobile_phone", phone, "verify_code", server.lastCode(phone), "unionid", unionid)))
                .compose(RxResultCompat.handlePhoneLoginResult(String.class)));
        assertEquals(500, GsonUtil.getInstance().fromJson(bound, HttpResult.class).getCode());
        // fromHttpParsing reads the user out of the answer's object, even though its code is 500.
        UserBean user = GsonUtil.getInstance().fromHttpParsing(bound, UserBean.class);
        assertEquals(phone, user.getUser_manage_mobilephone());
        assertEquals(1, user.getIs_bind_wechat());
        assertNotNull(SessionManager.Companion.get().getCurrent());

        // next WeChat sign-in of the same WeChat user: signed in at once
        String again = value(api.getWxLoginData(body("/wechat/login",
                params("code", server.state().wechatCode("wx-union-zhaoliu"))))
                .compose(RxResultCompat.handlePhoneLoginResult(String.class)));
        // The union id is now bound, so the same WeChat user gets 200 straight away.
        assertEquals(200, GsonUtil.getInstance().fromJson(again, HttpResult.class).getCode());
    }
}

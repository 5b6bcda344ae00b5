package com.vallevel.platform.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.ResponseException;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.IgnoreException;
import com.vallevel.platform.repository.LocalCache;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import backend.BackendServer;

/** The provider sets up the app's networking at process start and watches the screens and the answers. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryInitializerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /**
     * The main screen, first screen of the process, asks whether to empty the answer cache (the server
     * asked for it); later a session runs out: the answer is handled, the session forgotten, the sign-in
     * opens and the main screen signs the user out.
     */
    @Test
    public void cacheCheckAtStartThenSessionRunsOut() throws Exception {
        server.state().requestCacheClear();
        LocalCache.get().put("answer-of-an-earlier-run", "{}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> LocalCache.get().get("answer-of-an-earlier-run") == null);

        SignIn.signIn(server, "zhangsan", "123456");
        server.state().expireSession(SessionManager.Companion.get().getCurrent());

        Resource<String> answer = Backend.result(AppDataRepository.Companion.get().requestObjectResult(
                "/user_info/state_info", new HashMap<String, Object>(), String.class));
        Throwable reason = ((Resource.Error<String>) answer).getReason();
        assertTrue(reason instanceof IgnoreException);
        assertEquals(405, ((ResponseException) ((IgnoreException) reason).getReason()).getCode());
        assertNull(SessionManager.Companion.get().getCurrent());
        SignIn.started(ThirdLoginActivity.class);
        // the main screen hears why (LoginEvent) and restarts itself for the sign-in
        Intent relaunch;
        do {
            relaunch = SignIn.started(MainActivity.class);
        } while (!relaunch.getBooleanExtra(MainActivity.MAIN_LOGIN_OUT, false)
                || ((LoginEvent) relaunch.getParcelableExtra(MainActivity.MAIN_LOGIN_EVENT)).getErrorCode() != 405);
        assertFalse(CommonUtil.getInstance().isLogin());
        main.pause().stop().destroy();
    }
}

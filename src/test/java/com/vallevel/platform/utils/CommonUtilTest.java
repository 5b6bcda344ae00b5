/*
 * Walks CommonUtil through being signed out, signed in with three user_state values, and signed
 * out again. After each change it asserts what the checks return and which screen they started.
 * The user is saved through the store, while the session is set straight on SessionManager. The
 * store's getSession reads back that same value, and cleanUserInfo empties both.
 */
package com.vallevel.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.login.register.JoinVallevelActivity;
import com.vallevel.platform.module.login.register.UserStateActivity;
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store of the signed-in user that every sign-in fills and the screens' login checks read. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Before
    public void setUp() throws Exception {
        SignIn.start();
    }

    /**
     * Signed out, a check opens the sign-in; signed in, the user's review state decides: not applied
     * (6) the join page, rejected (3) the review state, approved (1) passes. Signing out forgets user
     * and session.
     */
    @Test
    public void storedUserDecidesTheChecks() throws Exception {
        CommonUtil store = CommonUtil.getInstance();
        // A plain Activity serves as the screen that the checks start other screens from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(store.isLogin());
        assertFalse(store.checkLogin(screen));
        // Reading the started intent confirms that the failed check opened the sign-in.
        SignIn.started(ThirdLoginActivity.class);

        UserBean user = new UserBean();
        user.setId("42");
        user.setLogin_name("xinghe");
        user.setUser_state(6);
        // saveUserInfo is called again after every setUser_state, so the store is always handed
        // the changed bean.
        store.saveUserInfo(user);
        SessionManager.Companion.get().updateSession("session-42");
        assertTrue(store.isLogin());
        assertEquals("42", store.getUserID());
        // State 6 counts as a visitor; state 1 does not.
        assertTrue(store.isVisitor());
        assertFalse(store.checkUserState(screen));
        SignIn.started(JoinVallevelActivity.class);

        user.setUser_state(3);
        store.saveUserInfo(user);
        assertFalse(store.checkUserState(screen));
        SignIn.started(UserStateActivity.class);

        user.setUser_state(1);
        store.saveUserInfo(user);
        assertTrue(store.checkUserState(screen));
        assertFalse(store.isVisitor());
        assertEquals("session-42", store.getSession());

        store.cleanUserInfo();
        assertFalse(store.isLogin());
        // After cleanUserInfo, getSession gives an empty string rather than null, while
        // SessionManager's current session is null.
        assertEquals("", store.getSession());
        assertNull(SessionManager.Companion.get().getCurrent());
    }
}

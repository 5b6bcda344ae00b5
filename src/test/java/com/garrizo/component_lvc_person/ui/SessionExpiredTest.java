/*
 * Checks that a request needing the session, sent after the backend has dropped all sessions, ends
 * in a login prompt. logIn drives the real login screen in account mode and returns once a user is
 * stored, and other test classes reuse it to sign in. In the test, the trade-password screen opens
 * while the session is still valid, and only then are the sessions expired. The request-code and
 * submit steps then run until an AlertDialog shows, and its positive button must start
 * LoginActivity, finish the screen and clear the stored user.
 */
package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.zentetro.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A request that needs the session, after the session ran out, asks the user to log in again. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        CommonUtil.signOutSuccess();
    }

    /**
     * The text is set straight on the EditText, with no key events, and this is all the login form
     * is given.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen with account and password. */
    static void logIn(String account, String password) throws InterruptedException {
        // Views of the login screen come from the lvchengmall module's R, not this module's R.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // In account mode the password is typed into the et_code field.
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_account_login));
        type(login, com.garrizo.lvchengmall.R.id.et_account, account);
        type(login, com.garrizo.lvchengmall.R.id.et_code, password);
        Backend.tap(login.findViewById(com.garrizo.lvchengmall.R.id.tv_submit));
        // Returning only after a user is stored lets callers open session-bound screens right
        // away.
        Backend.await(() -> CommonUtil.getUserInfo() != null);
    }

    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        logIn("zhaoliu", "zl123456");
        // The screen is opened before expiry, so only the requests sent later meet the expired
        // session.
        SetTradePwdActivity activity = Robolectric.setupActivity(SetTradePwdActivity.class);
        server.expireSessions();

        type(activity, R.id.et_mobile, "13800000004");
        Backend.tap(activity.findViewById(R.id.tv_send_code));
        // The code is read back from the backend's record for that number, and the wait covers the
        // asynchronous send.
        Backend.await(() -> server.lastCode("13800000004") != null);
        type(activity, R.id.et_code, server.lastCode("13800000004"));
        type(activity, R.id.et_pay_pwd, "112233");
        type(activity, R.id.et_confirm_pay_pwd, "112233");
        Backend.tap(activity.findViewById(R.id.tv_submit));

        // The latest dialog can be another kind, so both its type and that it is showing are
        // checked.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Backend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(CommonUtil.getUserInfo());
    }
}

package com.vallevel.platform.module.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.authentication.SpeedCertificationActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A user not yet certified is held at the review status or the join page. */
@RunWith(RobolectricTestRunner.class)
public class UserStateActivityTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The latest toast's text; the gate's toast (ToastUtils) shows it in a view of its own. */
    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The review status screen the gate opened, once the server's answer shows. */
    private UserStateActivity statusScreen(String title) throws InterruptedException {
        Intent intent = SignIn.started(UserStateActivity.class);
        UserStateActivity screen = Robolectric.buildActivity(UserStateActivity.class, intent).setup().get();
        Backend.await(() -> title.equals(SignIn.text(screen, R.id.tvStateTitle)));
        return screen;
    }

    /** An account in review is held by the gate; its status screen offers the speed certification and the hotline. */
    @Test
    public void inReviewGoesToSpeedCertification() throws Exception {
        SignIn.signIn(server, "xiaohong", "xh123456");
        assertFalse(CommonUtil.getInstance().checkUserState(host));
        assertEquals("您的资料还在审核", toastText());

        UserStateActivity screen = statusScreen("审核中");
        assertEquals("您也可使用极速认证快速完成审核", SignIn.text(screen, R.id.tvStateMsg));
        assertEquals("去极速认证", SignIn.text(screen, R.id.btnSubmit));
        assertEquals("400-000-0000", SignIn.text(screen, R.id.tvUserStateCall));
        Backend.tap(screen.findViewById(R.id.btnSubmit));
        SignIn.started(SpeedCertificationActivity.class);
        assertFalse(screen.isFinishing());
    }

    /** An account that never applied is shown the join page, which leads to the speed certification. */
    @Test
    public void neverAppliedSeesJoinPage() throws Exception {
        SignIn.signIn(server, "meili", "ml123456");
        assertFalse(CommonUtil.getInstance().checkUserState(host));
        Intent intent = SignIn.started(JoinVallevelActivity.class);
        JoinVallevelActivity join = Robolectric.buildActivity(JoinVallevelActivity.class, intent).setup().get();
        assertEquals(JoinVallevelActivity.IMG_URL, shadowOf((WebView) join.findViewById(R.id.webview)).getLastLoadedUrl());
        Backend.tap(join.findViewById(R.id.btnJoinUs));
        SignIn.started(SpeedCertificationActivity.class);
    }

    /**
     * The states: rejected shows the review's reason and applies again (the status screen closes);
     * approved shows its notice and no button; a certified account passes the gate. The hotline is the
     * one the main screen fetched, dialled once the permission is granted.
     */
    @Test
    public void rejectedApprovedAndHotline() throws Exception {
        SignIn.signIn(server, "dawei", "dw123456");
        assertFalse(CommonUtil.getInstance().checkUserState(host));
        CommonUtil.getInstance().saveCustomerServiceNumber("020-12345678");
        UserStateActivity rejected = statusScreen("审核未通过");
        assertEquals("营业执照照片不清晰，请重新提交", SignIn.text(rejected, R.id.tvStateMsg));
        assertEquals("重新提交申请", SignIn.text(rejected, R.id.btnSubmit));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Backend.tap(rejected.findViewById(R.id.tvUserStateCall));
        Intent call = shadowOf(rejected).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-12345678", call.getDataString());
        Backend.tap(rejected.findViewById(R.id.btnSubmit));
        SignIn.started(SpeedCertificationActivity.class);
        assertTrue(rejected.isFinishing());

        SignIn.signIn(server, "zhangsan", "123456");
        assertTrue(CommonUtil.getInstance().checkUserState(host));
        UserStateActivity.Companion.lunch(host);
        UserStateActivity approved = statusScreen("审核通过");
        assertEquals(View.GONE, approved.findViewById(R.id.btnSubmit).getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }
}

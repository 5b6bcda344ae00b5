/*
 * Drives the speed certification form through the app's screens against the backend server that
 * SignIn.start returns before each test. A signed-in user fills the form, the submit opens the SMS
 * code screen, and the code that the server recorded is typed back. Each test checks what the user
 * sees (texts, toasts, the screens started) and also what the server then holds for that user.
 * Robolectric only records the activities that get started, so the helpers rebuild each next
 * screen from its recorded intent.
 */
package com.vallevel.platform.module.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendState;

/** Speed certification by business licence, confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SpeedCertificationActivityTest {

    /**
     * A licence the backend accepts, unlike the other number these tests send, which gets the
     * not-found toast.
     */
    private static final String LICENCE = "91440101MA59ABCD1X";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The form as the review status screen opens it, once the working groups and the limits show. */
    private static SpeedCertificationActivity form() throws InterruptedException {
        SpeedCertificationActivity form = Robolectric.buildActivity(SpeedCertificationActivity.class).setup().get();
        RecyclerView groups = form.findViewById(R.id.recyclerView);
        // Both the group list and the limit text fill in later, so the form is handed over only
        // once both show; asserting sooner could see empty views.
        Backend.await(() -> groups.getChildCount() > 0
                && !SignIn.text(form, R.id.tvIdentifyLimitCount).isEmpty());
        return form;
    }

    private static void send(SpeedCertificationActivity form, String licence) {
        SignIn.type(form, R.id.etBusinessLicenseNo, licence);
        // Returns right after the tap, so callers await the resulting toast or started screen
        // themselves.
        Backend.tap(form.findViewById(R.id.btnSpeedCertificationSumbit));
    }

    private static AuthenticationCodeActivity codeScreen() throws InterruptedException {
        // Takes the intent the form started and builds the code screen from it.
        Intent intent = SignIn.started(AuthenticationCodeActivity.class);
        return Robolectric.buildActivity(AuthenticationCodeActivity.class, intent).setup().get();
    }

    /** Licence, working group and a promoter's code sent, the SMS code typed: certified, then home. */
    @Test
    public void certifyByLicenceAndSmsCode() throws Exception {
        BackendState.User user = SignIn.signIn(server, "jiajia", "jj123456");
        SpeedCertificationActivity form = form();
        assertEquals("总共可提交5次,一天最多3次", SignIn.text(form, R.id.tvIdentifyLimitCount));
        assertEquals(View.GONE, form.findViewById(R.id.llOrdinary).getVisibility()); // in review: no ordinary sign-up
        // Picks the second working group shown in the list.
        Backend.tap(((RecyclerView) form.findViewById(R.id.recyclerView)).getChildAt(1));
        SignIn.type(form, R.id.etSpeedInvitationCode, "LC0001");
        send(form, LICENCE);
        AuthenticationCodeActivity check = codeScreen();
        assertTrue(SignIn.text(check, R.id.tvMessageTips).contains("手机138****0024"));

        // Reads the code the server sent to this user's phone, so the test never depends on what
        // the code is.
        SignIn.type(check, R.id.edtIdentifyVerifyCode, server.state().lastCode("13800000024"));
        Backend.tap(check.findViewById(R.id.btnAuthenicationSubmitAudit));
        Intent success = SignIn.started(SpeedIdentifySuccessActivity.class);
        // Checks the app's cached user state and the server's records, so a change made on only
        // one side fails the test.
        assertEquals(1, CommonUtil.getInstance().getUserInfo().getUser_state());
        assertTrue(CommonUtil.getInstance().checkUserState(check));
        assertEquals(1, server.state().stateInfo(user).get("user_state").getAsInt());
        assertEquals(2, server.state().registerInfo(user).get("user_company_type").getAsInt());

        SpeedIdentifySuccessActivity page = Robolectric.buildActivity(SpeedIdentifySuccessActivity.class, success).setup().get();
        Backend.tap(page.findViewById(R.id.tv_visited));
        assertEquals(0, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        // A second success page left with Back instead of the visited link opens home on tab 4
        // rather than tab 0.
        Robolectric.buildActivity(SpeedIdentifySuccessActivity.class, success).setup().get().onBackPressed();
        assertEquals(4, SignIn.started(MainActivity.class).getIntExtra(MainActivity.MAIN_TAB_INDEX, -1));
        // bound to the promoter now: the form asks for no invitation code
        assertEquals(View.GONE, form().findViewById(R.id.llSpeedInvitationCode).getVisibility());
    }

    /**
     * The checks: no licence; a licence the registry doesn't know (it counts all the same); an empty and
     * a wrong code, a fresh code asked for; three submissions a day.
     */
    @Test
    public void checksResendAndDailyLimit() throws Exception {
        BackendState.User user = SignIn.signIn(server, "tiantian", "tt123456");
        SpeedCertificationActivity form = form();
        assertEquals(View.VISIBLE, form.findViewById(R.id.llSpeedInvitationCode).getVisibility());
        Backend.tap(form.findViewById(R.id.btnSpeedCertificationSumbit));
        assertEquals("请填写营业执照号", ShadowToast.getTextOfLatestToast());
        // An unknown licence still uses up a submission: this is the first of the day.
        send(form(), "91000000000000000X");
        Backend.await(() -> "营业执照号不存在，请核对后重新填写".equals(ShadowToast.getTextOfLatestToast()));

        // Second submission of the day.
        send(form(), LICENCE);
        AuthenticationCodeActivity check = codeScreen();
        Backend.tap(check.findViewById(R.id.btnAuthenicationSubmitAudit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String sent = server.state().lastCode("13800000025");
        // Types a code that cannot match the one sent: 000000, or 111111 if 000000 was the code
        // sent.
        SignIn.type(check, R.id.edtIdentifyVerifyCode, sent.equals("000000") ? "111111" : "000000");
        Backend.tap(check.findViewById(R.id.btnAuthenicationSubmitAudit));
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Backend.tap(check.findViewById(R.id.tvIdentifyPhoneGetCode));
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SignIn.text(check, R.id.tvIdentifyPhoneGetCode).startsWith("重新发送("));
        // A wrong code followed by a resend leaves the user uncertified, with user_state still 0.
        assertEquals(0, server.state().stateInfo(user).get("user_state").getAsInt());

        // Third submission of the day, again rejected as unknown.
        send(form(), "91000000000000000X");
        Backend.await(() -> "营业执照号不存在，请核对后重新填写".equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() > 0);
        // Clears the recorded toasts, so an older toast can't satisfy the next await; only a toast
        // from the fourth submission can.
        ShadowToast.reset();
        send(form(), LICENCE);
        Backend.await(() -> "今日认证次数已用完，请明天再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}

package com.vallevel.platform.module.main.my.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.CollectionActivity;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.my.coupon.CouponActivity;
import com.vallevel.platform.module.main.my.feedback.FeedbackDetailActivity;
import com.vallevel.platform.module.main.my.feedback.FeedbackListActivity;
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity;
import com.vallevel.platform.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import q.rorbin.badgeview.QBadgeView;

/** The "我的" tab of the main screen, and what it opens: feedback, customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentKtTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The number of the badge over the view (0: none). */
    private static int badge(View root, int id) {
        ViewGroup frame = (ViewGroup) root.findViewById(id).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) frame.getChildAt(i)).getBadgeNumber();
            }
        }
        return 0;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The signed-in user's name, cards (points,
     * unused coupons, footprints, favourites) and tools; the cards open their lists.
     */
    @Test
    public void showsTheUsersCentre() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        View me = Member.personalTab();

        Backend.await(() -> "2".equals(text(me, R.id.tvCouponCount)));
        assertEquals("120", text(me, R.id.tvPointsCount));
        assertEquals("3", text(me, R.id.tvCollectionCount));
        assertEquals("2", text(me, R.id.tvFootmarkCount));
        assertEquals("zhangsan", text(me, R.id.tv_my_user_name));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlPersonalLoginName).getVisibility());
        Member.awaitText(me, "体验反馈");
        assertTrue(Member.texts(me).contains("经营工具"));

        Backend.tap(me.findViewById(R.id.personalCouponView));
        SignIn.started(CouponActivity.class);
        Backend.tap(me.findViewById(R.id.personalCollectView));
        SignIn.started(CollectionActivity.class);
    }

    /** The order badges count the user's orders (the order list's): two to pay; 退换/售后 its open after-sales application. */
    @Test
    public void orderBadgesCountTheUsersOrders() throws Exception {
        backend.BackendState.User buyer = backend.PayDesk.buyer(server, "13900000719", "buy0719");
        backend.PayDesk.placeOrder(server, buyer.id(), 30011, 1);
        backend.OrderFixture.afterSales(server, backend.PayDesk.placeOrder(server, buyer.id(), 30021, 1), 1);
        Member.signIn(server, "13900000719", "buy0719");
        View me = Member.personalTab();
        Backend.await(() -> badge(me, R.id.ivOrderPending) == 2);
        assertEquals(0, badge(me, R.id.ivOrderDelivery));
        assertEquals(0, badge(me, R.id.ivOrderReceived));
        assertEquals(1, badge(me, R.id.ivOrderRefund));
    }

    /** For a guest: the sign-in prompt, the tools still listed; a card asks to sign in first. */
    @Test
    public void guestIsAskedToSignIn() throws Exception {
        View me = Member.personalTab();
        Member.awaitText(me, "咨询客服");
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlPersonalNotLoginName).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rlPersonalLoginName).getVisibility());

        Backend.tap(me.findViewById(R.id.personalCouponView));
        SignIn.started(ThirdLoginActivity.class);
    }

    /**
     * "体验反馈" lists the user's feedback, a row opens it; "联系客服" shows the hotline the server names and
     * dials it; the tool "咨询客服" offers the same.
     */
    @Test
    public void feedbackAndCustomerService() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        View me = Member.personalTab();
        Member.awaitText(me, "体验反馈");
        Member.tapText(me, "体验反馈");
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class,
                SignIn.started(FeedbackListActivity.class)).setup().get();
        View list = feedback.getWindow().getDecorView();
        Member.awaitText(list, "希望增加更多尺码");
        Member.tapText(list, "希望增加更多尺码");
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
                SignIn.started(FeedbackDetailActivity.class)).setup().get();
        Backend.await(() -> "希望增加更多尺码".equals(text(detail.getWindow().getDecorView(), R.id.tv_feedback_content)));
        assertEquals("2024-03-02 10:00:00", text(detail.getWindow().getDecorView(), R.id.tv_feedback_time));
        assertEquals(detail.getString(R.string.me_feedback_unreplied), text(detail.getWindow().getDecorView(), R.id.tv_feedback_reply));

        // the main screen asked the server for the hotline when it started
        Backend.await(() -> "400-820-8820".equals(CommonUtil.getInstance().getCustomerServiceNumber()));
        Backend.tap(feedback.findViewById(R.id.tv_feedback_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("400-820-8820"));
        Backend.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());
        assertFalse(feedback.isFinishing());
    }

    /** On the Retrofit path: the session ran out; the tab's requests are refused, the user is signed out and asked to sign in. */
    @Test
    public void deadSessionSignsOut() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        server.state().expireSession(SessionManager.Companion.get().getCurrent());
        Member.personalTab();
        SignIn.started(ThirdLoginActivity.class);
        assertNull(SessionManager.Companion.get().getCurrent());
        assertFalse(CommonUtil.getInstance().isLogin());
    }
}

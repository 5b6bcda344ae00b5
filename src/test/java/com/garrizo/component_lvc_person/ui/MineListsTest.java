package com.garrizo.component_lvc_person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_person.R;
import com.garrizo.lvchengmall.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** My reviews, followed shops, messages, message details. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        CommonUtil.signOutSuccess();
        user = Me.signIn("wujiu", "wj123456");
    }

    /** One call as the signed-in user (the app's client and session): the envelope's result. */
    private JsonElement call(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(body.build()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject envelope = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertEquals(path + ": " + envelope.get("message"), 0, envelope.get("code").getAsInt());
            return envelope.get("result");
        }
    }

    /** A review given to a received order is listed under "my reviews" with the writer's name. */
    @Test
    public void myReviews() throws Exception {
        MyCommentsActivity activity = myReviewsAfterReviewing("SF100200300", "5", "水管很结实");
        Me.awaitText(activity, "水管很结实");
        assertTrue(Me.texts(activity).contains("wujiu"));
    }

    /**
     * "My reviews" after an order of product 104, paid from the wallet, shipped as [waybill] and received,
     * is reviewed with [stars] and [contents].
     */
    private MyCommentsActivity myReviewsAfterReviewing(String waybill, String stars, String contents) throws Exception {
        int order = server.state().placeOrder(user.getId(), 1041, 1);
        String tradeNo = call("/br/site/pay/prepay", "orderIds", String.valueOf(order), "type", "1")
                .getAsJsonObject().get("orderNo").getAsString();
        call("/br/site/pay/wallet/pay", "outTradeNo", tradeNo, "payPassword", "112233");
        server.state().shipOrder(order, waybill);
        call("/br/site/order/receive", "orderId", String.valueOf(order));
        call("/br/site/evaluation/releaseInfo", "orderId", String.valueOf(order), "productIds", "104",
                "startLevels", stars, "contents", contents);
        return Robolectric.buildActivity(MyCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCommentsActivity.class).putExtra("type", 1)).setup().get();
    }

    /** A shop followed from its page is listed; its row opens the shop. */
    @Test
    public void followedShops() throws Exception {
        call("/br/site/member/setCollection", "sellerId", "3", "type", "1");
        CollectedShopListActivity activity = Robolectric.setupActivity(CollectedShopListActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getChildCount() == 1);
        Backend.tap(rows.getChildAt(0).findViewById(R.id.shop_details));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, shop.getIntExtra("brandId", 0));
    }

    /** My messages are listed newest first; "details" opens one in full. */
    @Test
    public void messages() throws Exception {
        MessageCenterActivity center = Robolectric.setupActivity(MessageCenterActivity.class);
        Me.awaitText(center, "您的订单已发货，请注意查收");
        RecyclerView rows = center.findViewById(R.id.message_recyclerView);
        Backend.tap(rows.getChildAt(0).findViewById(R.id.check_details));
        Intent intent = shadowOf(center).getNextStartedActivity();
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        Me.awaitText(details, "发货通知");
        assertEquals("绿城自营", Me.text(details, R.id.sendName));
        assertEquals("您的订单已发货，请注意查收", Me.text(details, R.id.tv_content));
    }

    /**
     * The message centre made again by the system (a configuration change) keeps its two tabs: my
     * messages on the first, the system notices on the second.
     */
    @Test
    public void messagesAfterRecreate() throws Exception {
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        Me.awaitText(controller.get(), "您的订单已发货，请注意查收");
        Me.awaitText(controller.get(), "五一期间订单照常发货");
        controller.recreate();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        Backend.await(() -> tabs.get(0).getView() != null && tabs.get(1).getView() != null
                && Me.texts(tabs.get(0).getView()).contains("您的订单已发货，请注意查收")
                && Me.texts(tabs.get(1).getView()).contains("五一期间订单照常发货"));
    }

    /** Under "with pictures" a review without pictures is no longer listed. */
    @Test
    public void picturesTabLeavesOutPlainReviews() throws Exception {
        MyCommentsActivity activity = myReviewsAfterReviewing("SF100200437", "4", "接口没有漏水");
        Me.awaitText(activity, "接口没有漏水");
        Backend.tap(activity.findViewById(R.id.figure));
        Backend.await(() -> !Me.texts(activity).contains("接口没有漏水"));
    }
}

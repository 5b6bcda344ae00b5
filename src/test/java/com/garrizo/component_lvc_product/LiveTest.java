/*
 * Walks the live-streaming screens under Robolectric against the backend started before each test:
 * listing and entering lives, seller login and the host application, picking products and paying
 * for a live slot, starting a broadcast and chatting in a room. Each test starts logged out, logs
 * in the account it needs through Session, and grants or denies runtime permissions on the
 * application's shadow. Tests move from screen to screen by taking the started intent from the
 * activity's shadow and building the next activity from it. Replies come back asynchronously, so
 * most checks wait through Backend.await, and helpers hide the repeated lookups for started
 * intents, nested edit texts, the live count and the last chat line.
 */
package com.garrizo.component_lvc_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.component_lvc_product.bean.LiveFee;
import com.garrizo.component_lvc_product.bean.SellerProductBean;
import com.garrizo.component_lvc_product.live.CameraPusherActivity;
import com.garrizo.component_lvc_product.live.LiveForActivity;
import com.garrizo.component_lvc_product.live.LivePlayerActivity;
import com.garrizo.component_lvc_product.live.ui.IWantLiveActivity;
import com.garrizo.component_lvc_product.live.ui.LiveDetailsActivity;
import com.garrizo.component_lvc_product.live.ui.LiveListActivity;
import com.garrizo.component_lvc_product.live.ui.SellerLoginActivity;
import com.garrizo.component_lvc_product.msg.TCChatEntity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.MainActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.ImService;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.zentetro.common.utils.CommonUtil;
import com.zhy.http.okhttp.Constant;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import okhttp3.Request;
import okhttp3.Response;

/** Live streaming. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Robolectric's application, used to grant or deny permissions, find the latest popup window
     * and build intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        // Every test begins logged out; each logs in the account its flow needs.
        Session.logout();
        app = RuntimeEnvironment.getApplication();
    }

    private static int count(RecyclerView list) {
        // Unlike the home tests' helper, a null list also counts as 0, because it is called on
        // views looked up inside a row that may not be a list yet.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // consumes each intent, so the one that ended the wait is the one returned.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static EditText findEditText(View v) {
        // Depth-first search returning the first EditText under v, or null; used on dialog decor
        // views whose fields are not looked up by id here.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Opens the live list and taps "enter" on the row at the position (0: the seeded live; -1: the last, the replay). */
    private Intent enterRoom(int position) throws Exception {
        // The same host account as browseAndEnterLive, with the storage and camera grants that
        // entering a room needs.
        Session.login("13800000002", "abc12345");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // At least two rows are needed: the seeded live first and the seeded replay last; other
        // tests may have added lives in between.
        Backend.await(() -> count(rows) >= 2);
        // Lays out the whole decor view 4000 tall so every row has a view holder before one is
        // clicked.
        Backend.layOut(list.getWindow().getDecorView(), 4000);
        // Negative positions count from the end: with 5 rows, -1 gives index 4, the replay.
        int at = position < 0 ? count(rows) + position : position;
        rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.into_studio).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Types a chat message into the room's input dialog and sends it. */
    private static void sendChat(Activity room, String text) {
        // Tapping tv_chat shows the input dialog, which is then the latest dialog.
        Backend.tap(room.findViewById(R.id.tv_chat));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        findEditText(input.getWindow().getDecorView()).setText(text);
        // The send button is taken as the second child of the bar holding the edit text, so this
        // relies on that order in the dialog's layout.
        ViewGroup bar = (ViewGroup) findEditText(input.getWindow().getDecorView()).getParent();
        bar.getChildAt(1).performClick();
        // Runs the send's posted work so the new line is in the chat list before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lives before replays; entering a live room opens the player on its stream and chat group. */
    @Test
    public void browseAndEnterLive() throws Exception {
        Session.login("13800000002", "abc12345");
        // Both grants are needed here; enterLiveAsksForPermissions shows what happens without
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LiveListActivity a = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // other tests may have added lives; the seeded live comes first and the seeded replay last
        Backend.await(() -> count(list) >= 2);
        // Lays the list out tall enough that the first and last rows both have holders.
        Backend.layOut(a.getWindow().getDecorView(), 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        int last = count(list) - 1;
        assertEquals("直播中", ((TextView) first.findViewById(R.id.state)).getText().toString());
        assertEquals("恒洁卫浴", ((TextView) first.findViewById(R.id.seller_name)).getText().toString());
        // product_image is itself a list of the live's products, 2 for the seeded live.
        assertEquals(2, count(first.findViewById(R.id.product_image)));
        assertEquals("录像", ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.state)).getText().toString());

        first.findViewById(R.id.into_studio).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        // A live room carries its chat group id and its rtmp stream address.
        assertEquals("1", player.getStringExtra("groupId"));
        assertEquals("rtmp://live.example/live/1", player.getStringExtra("playUrl"));

        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.into_studio).performClick();
        Intent replay = shadowOf(a).getNextStartedActivity();
        // A replay carries an empty group id and a video file address instead of a stream.
        assertEquals("", replay.getStringExtra("groupId"));
        assertEquals("https://video.example/replay2.mp4", replay.getStringExtra("playUrl"));
    }

    /** Without the storage and camera grants, entering asks for them and opens nothing. */
    @Test
    public void enterLiveAsksForPermissions() throws Exception {
        Session.login("13800000002", "abc12345");
        // Denied grants make the click below start a permission request instead of the player.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LiveListActivity a = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        Backend.await(() -> count(list) >= 2);
        Backend.layOut(a.getWindow().getDecorView(), 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.into_studio).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The permission request shows up as a started activity with the system's request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        // Nothing else was started, so the player did not open.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** A user without a shop logs in as a seller; not yet a host, they apply and wait for review. */
    @Test
    public void sellerLoginAndApply() throws Exception {
        // An account without a shop, so it must log in as a seller before applying.
        Session.login("13800000001", "123456");
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        Backend.tap(list.findViewById(R.id.tv_toolbar_right));
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(SellerLoginActivity.class.getName(), login.getComponent().getClassName());

        SellerLoginActivity a = Robolectric.buildActivity(SellerLoginActivity.class, login).setup().get();
        Backend.tap(a.findViewById(R.id.tv_submit));
        // Asserted at once: an empty account is refused with a toast before any request is sent.
        assertEquals("请输入商家账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_account)).setText("hengjie");
        ((EditText) a.findViewById(R.id.et_code)).setText("wrong");
        Backend.tap(a.findViewById(R.id.tv_submit));
        // A wrong code reaches the server and comes back with the error toast.
        Backend.await(() -> "商家账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) a.findViewById(R.id.et_code)).setText("abc123");
        Backend.tap(a.findViewById(R.id.tv_submit));
        Backend.await(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After login the user info holds seller id "2" and isZhubo "0", the not-yet-host state
        // that brings up the apply dialog.
        assertEquals("2", CommonUtil.getUserInfo().getSellerId());
        assertEquals("0", CommonUtil.getUserInfo().getIsZhubo());

        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply.isShowing());
        apply.findViewById(R.id.dialog_affirm_btn).performClick();
        Backend.await(() -> "申请成功，管理员正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A successful application finishes the login screen.
        assertTrue(a.isFinishing());

        // logging in again shows the application under review
        SellerLoginActivity again = Robolectric.buildActivity(SellerLoginActivity.class, login).setup().get();
        ((EditText) again.findViewById(R.id.et_account)).setText("hengjie");
        ((EditText) again.findViewById(R.id.et_code)).setText("abc123");
        Backend.tap(again.findViewById(R.id.tv_submit));
        // isZhubo "2" after the second login is the under-review state, which the dialog message
        // reports.
        Backend.await(() -> "2".equals(CommonUtil.getUserInfo().getIsZhubo()));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) review.findViewById(R.id.message_view)).getText().toString().contains("审核中"));
    }

    /**
     * From the older main screen: a live host without a shop reaches the live list through the kefu
     * tab, logs in as the shop's seller and, the shop being a host, goes on to pick the live's products.
     */
    @Test
    public void hostWithoutShopLogsInFromKefuTab() throws Exception {
        // An account that may go live but has no shop of its own.
        Session.login("13800000017", "lz123456");
        // Stored before MainActivity is built so the main screen, with its navigation bar, is
        // shown.
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The navigation id comes from the app module's R, not this module's.
        main.findViewById(com.garrizo.lvchengmall.R.id.navigation_kefu).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveListActivity.class.getName(), live.getComponent().getClassName());

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, live).setup().get();
        Backend.tap(list.findViewById(R.id.tv_toolbar_right));
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(SellerLoginActivity.class.getName(), login.getComponent().getClassName());
        SellerLoginActivity a = Robolectric.buildActivity(SellerLoginActivity.class, login).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText("lvcheng");
        ((EditText) a.findViewById(R.id.et_code)).setText("123456");
        Backend.tap(a.findViewById(R.id.tv_submit));
        // The next screen starts only after the login reply, so it is awaited before the toast is
        // checked.
        Intent next = awaitStarted(a);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(IWantLiveActivity.class.getName(), next.getComponent().getClassName());
        // Seller id "1" belongs to the "lvcheng" shop just logged in, which is already a host, so
        // product picking opens next.
        assertEquals("1", CommonUtil.getUserInfo().getSellerId());
    }

    /** A host picks products, sees the fees, and pays the live slot from the wallet with the trade password. */
    @Test
    public void payLiveSlotFromWallet() throws Exception {
        Session.login("13800000002", "abc12345");
        IWantLiveActivity pick = Robolectric.buildActivity(IWantLiveActivity.class).setup().get();
        RecyclerView products = pick.findViewById(R.id.recyclerView);
        Backend.await(() -> count(products) == 2);
        // Submitting with no product chosen is refused with a toast.
        Backend.tap(pick.findViewById(R.id.tv_submit));
        assertEquals("请添加直播的商品", ShadowToast.getTextOfLatestToast());
        // The toolbar's right button selects every product, and its label then turns to "反选".
        Backend.tap(pick.findViewById(R.id.tv_toolbar_right));
        assertEquals("反选", text(pick, R.id.tv_toolbar_right));
        Backend.tap(pick.findViewById(R.id.tv_submit));
        Intent details = awaitStarted(pick);
        assertEquals(LiveDetailsActivity.class.getName(), details.getComponent().getClassName());

        LiveDetailsActivity a = Robolectric.buildActivity(LiveDetailsActivity.class, details).setup().get();
        // The fee total is shown before any payment step.
        assertEquals("¥200.0", text(a, R.id.total_price));
        Backend.tap(a.findViewById(R.id.tv_submit));
        PopupWindow[] window = new PopupWindow[1];
        // The pay popup is shown asynchronously, so the wait fetches the latest popup until it is
        // both present and showing.
        Backend.await(() -> (window[0] = shadowOf(app).getLatestPopupWindow()) != null && window[0].isShowing());
        View pay = window[0].getContentView();
        // The balance line is filled in from the wallet reply; paying by balance is chosen only
        // after it has arrived.
        Backend.await(() -> ((TextView) pay.findViewById(R.id.tv_banlance)).getText().toString().startsWith("（可用余额：¥"));
        ((CheckBox) pay.findViewById(R.id.cb_balance_pay)).setChecked(true);
        pay.findViewById(R.id.tv_submit).performClick();

        Dialog[] pwd = new Dialog[1];
        Backend.await(() -> (pwd[0] = ShadowDialog.getLatestDialog()) != null && pwd[0].isShowing());
        // Only the six digits are typed and no confirm button is tapped; the next screen is
        // awaited right after.
        findEditText(pwd[0].getWindow().getDecorView()).setText("654321");
        Intent next = awaitStarted(a);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LiveForActivity.class.getName(), next.getComponent().getClassName());
        // Both products selected by the select-all tap are passed on, joined by a comma.
        assertEquals("103,105", next.getStringExtra("productIds"));
    }

    /**
     * Paying the slot by Alipay asks the server for Alipay's order string and starts Alipay, which
     * pays nothing here: the screen stays and no live opens. Without a pay type nothing is asked.
     */
    @Test
    public void payLiveSlotByAlipay() throws Exception {
        Session.login("13800000002", "abc12345");
        // Builds the details intent directly with one product and the backend's fee config,
        // skipping the picking screen.
        Intent details = new Intent(app, LiveDetailsActivity.class)
                .putExtra("sellerSelect", new Gson().fromJson("{\"data\":[{\"id\":103,\"name\":\"绿城面盆龙头\"}]}",
                        SellerProductBean.ResultBean.class))
                .putExtra("liveFee", new Gson().fromJson(Session.call("/br/site/fee/getConfig"), LiveFee.ResultBean.class));
        LiveDetailsActivity a = Robolectric.buildActivity(LiveDetailsActivity.class, details).setup().get();
        Backend.tap(a.findViewById(R.id.tv_submit));
        PopupWindow[] window = new PopupWindow[1];
        Backend.await(() -> (window[0] = shadowOf(app).getLatestPopupWindow()) != null && window[0].isShowing());
        View pay = window[0].getContentView();
        CheckBox alipay = pay.findViewById(R.id.cb_alipay);
        // Alipay is the preselected pay type; unchecking it leaves no type chosen.
        assertTrue(alipay.isChecked());
        alipay.setChecked(false);
        pay.findViewById(R.id.tv_submit).performClick();
        // With no type chosen, submit only shows this toast and asks the server nothing.
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());

        alipay.setChecked(true);
        pay.findViewById(R.id.tv_submit).performClick();
        // The wait is on the HTTP client's log tag: a logged message containing "alipayResult"
        // marks the order request.
        Backend.await(() -> ShadowLog.getLogsForTag(Constant.TAG).stream().anyMatch(l -> l.msg.contains("alipayResult")));
        // Alipay's answer (4000, not paid) comes back to the screen, which shows nothing for it
        Thread.sleep(500);
        // The sleep above gives the answer time to be posted; idling then delivers it to the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The latest toast is still the earlier one, so no toast was shown for the unpaid answer.
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
    }

    /** Title and cover are required; saving the live opens the broadcast screen on its push address. */
    @Test
    public void startBroadcast() throws Exception {
        Session.login("13800000002", "abc12345");
        // All four grants are needed for submit to go on to the broadcast screen;
        // broadcastAfterGrantingPermissions covers them denied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        LiveForActivity a = Robolectric.buildActivity(LiveForActivity.class,
                new Intent(app, LiveForActivity.class).putExtra("productIds", "103")).setup().get();
        // Title is checked first, then the cover, each with its own toast.
        Backend.tap(a.findViewById(R.id.tv_submit));
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_live_title)).setText("龙头安装演示");
        Backend.tap(a.findViewById(R.id.tv_submit));
        assertEquals("请上传营直播封面", ShadowToast.getTextOfLatestToast());

        // the gallery hands back the chosen cover, a picture file; it is uploaded while the loading dialog shows
        File file = Backend.picture();
        LocalMedia cover = new LocalMedia();
        cover.setCompressPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(cover);
        Intent result = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
        // Hands the activity a gallery result as if the picker had returned with CHOOSE_REQUEST;
        // the compress path is the file the screen uploads.
        shadowOf(a).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, result);
        // The dialog shown right after the result is the upload's loading dialog; the wait holds
        // until it closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !uploading.isShowing());

        // Pays a slot through Session with the trade password, so saving the live below can
        // succeed.
        Session.payLiveSlot("654321");
        Backend.tap(a.findViewById(R.id.tv_submit));
        Intent pusher = awaitStarted(a);
        assertEquals(CameraPusherActivity.class.getName(), pusher.getComponent().getClassName());
        assertTrue(pusher.getStringExtra("rtmpURL").startsWith("rtmp://push.example/live/"));
        // the live list answers the uploaded cover's full address, as the upload does
        String live = pusher.getStringExtra("rtmpURL").substring("rtmp://push.example/live/".length());
        JsonObject saved = null;
        // Looks for the saved live by the id at the end of the push address; pageSize 100 is meant
        // to hold every live on one page.
        for (JsonElement e : Session.call("/br/mobile/live/select", "pageNumber", "1", "pageSize", "100").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(live)) {
                saved = e.getAsJsonObject();
            }
        }
        String image = saved.get("image").getAsString();
        // Passing image as the message prints the address if the check fails.
        assertTrue(image, image.startsWith(Backend.server().url() + BackendServer.UPLOADS));
        Request get = new Request.Builder().url(image).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(get).execute()) {
            // The downloaded image has the uploaded file's byte count.
            assertEquals(file.length(), response.body().bytes().length);
        }

        // the broadcast screen shows the live's title and creates the live's chat group (the IM sign comes from the
        // backend); the push server can't be reached, the screen stays open; the anchor's line reaches the group
        ActivityController<CameraPusherActivity> broadcast = Robolectric.buildActivity(CameraPusherActivity.class, pusher).setup();
        CameraPusherActivity screen = broadcast.get();
        assertEquals("龙头安装演示", text(screen, R.id.tv_shop_name));
        // A log under the tag "groupId==" marks that the broadcast screen has created the live's
        // chat group.
        Backend.await(() -> !ShadowLog.getLogsForTag("groupId==").isEmpty());
        // Advances the clock 30 seconds so the pusher's failed connection attempts run; the screen
        // must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(screen.isFinishing());
        sendChat(screen, "欢迎来到直播间");
        assertEquals("我:", chat(screen, R.id.im_msg_listview).getSenderName());
        // Backend.said for the live id holds the anchor's line, showing it reached the group named
        // after the live.
        assertEquals("欢迎来到直播间", Backend.said(live));
        // a watcher (another account, on another device) joins the group and says a line: the anchor's chat shows it
        TIMTextElem words = new TIMTextElem();
        words.setText("主播好");
        TIMMessage line = new TIMMessage();
        line.addElement(words);
        assertEquals(0, ImService.get().join("member_1", live));
        // Both the join and the send return 0, the success code asserted here.
        assertEquals(0, ImService.get().send("member_1", live, line));
        shadowOf(Looper.getMainLooper()).idle();
        // The watcher's line is now the last entry in the anchor's chat list.
        assertEquals("主播好", chat(screen, R.id.im_msg_listview).getContent());
        // closing the live deletes its group: the id is free again
        Backend.tap(screen.findViewById(R.id.image_close));
        // Closing asks for confirmation; confirming finishes the screen.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affirm_btn));
        assertTrue(screen.isFinishing());
        // Creating a group under the same id succeeds again, which shows closing the live deleted
        // it.
        assertEquals(0, ImService.get().createGroup(ImService.ADMIN, live));
        // Takes the screen through the rest of its lifecycle so the test ends with it destroyed.
        broadcast.pause().stop().destroy();
    }

    /**
     * Without the camera and microphone grants, submitting asks for them and saves nothing, so the
     * paid slot is still there once they are granted: submitting again opens the broadcast screen.
     */
    @Test
    public void broadcastAfterGrantingPermissions() throws Exception {
        Session.login("13800000002", "abc12345");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        LiveForActivity a = Robolectric.buildActivity(LiveForActivity.class,
                new Intent(app, LiveForActivity.class).putExtra("productIds", "103")).setup().get();
        ((EditText) a.findViewById(R.id.et_live_title)).setText("花洒选购");
        LocalMedia cover = new LocalMedia();
        cover.setCompressPath(Backend.picture().getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(cover);
        shadowOf(a).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        Dialog uploading = ShadowDialog.getLatestDialog();
        Backend.await(() -> !uploading.isShowing());
        Session.payLiveSlot("654321");
        // Counts lives after paying, so the checks below can see whether submitting created one.
        int lives = lives();

        Backend.tap(a.findViewById(R.id.tv_submit));
        // Submitting without the grants starts the permission request instead of the broadcast
        // screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", awaitStarted(a).getAction());
        // No live was saved while the grants were missing, so the paid slot is still unused.
        assertEquals(lives, lives());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Backend.tap(a.findViewById(R.id.tv_submit));
        assertEquals(CameraPusherActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
        // Once granted, the same screen saves exactly one live and opens the broadcast screen.
        assertEquals(lives + 1, lives());
    }

    /** The number of lives the live list holds. */
    private static int lives() throws Exception {
        // Asks for page 1 with page size 1000 so all lives fit in one reply, then counts the
        // returned array.
        return Session.call("/br/mobile/live/select", "pageNumber", "1", "pageSize", "1000").getAsJsonArray().size();
    }

    /** The last chat line the screen's list shows. */
    private static TCChatEntity chat(Activity screen, int list) {
        ListView lines = screen.findViewById(list);
        // Reads the adapter's last item, the newest line the list shows.
        return (TCChatEntity) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1);
    }

    /**
     * Watching: the room shows the shop; the stream can't be reached here, and the player's
     * disconnect error leaves the room open as the screen ignores player events. The room's IM group is
     * joined (with the backend's sign), and a line sent shows as "我:" and reaches the group.
     */
    @Test
    public void watchLive() throws Exception {
        // Enters the seeded live, row 0, with the host account and both grants.
        Intent enter = enterRoom(0);
        ActivityController<LivePlayerActivity> controller = Robolectric.buildActivity(LivePlayerActivity.class, enter).setup();
        LivePlayerActivity room = controller.get();
        assertEquals("恒洁卫浴", text(room, R.id.tv_shop_name));
        assertNotNull(room.findViewById(R.id.video_view));

        // A log under the tag "加入成功" marks that the room has joined its IM group.
        Backend.await(() -> !ShadowLog.getLogsForTag("加入成功").isEmpty());
        // the player retries, then reports the disconnect
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The 30 seconds of player retries and the disconnect error did not close the room, and
        // its shop name is unchanged.
        assertFalse(room.isFinishing());
        assertEquals("恒洁卫浴", text(room, R.id.tv_shop_name));

        sendChat(room, "这款龙头有货吗");
        assertEquals("我:", chat(room, R.id.im_msg_listview).getSenderName());
        // The line reached the group whose id the room was entered with.
        assertEquals("这款龙头有货吗", Backend.said(enter.getStringExtra("groupId")));
        // Takes the room through the rest of its lifecycle so the test ends with it destroyed.
        controller.pause().stop().destroy();
    }

    /** A replay has no chat room; chatting says so. */
    @Test
    public void replayHasNoChat() throws Exception {
        // -1 picks the last row, the seeded replay, whose intent has an empty group id.
        Intent enter = enterRoom(-1);
        LivePlayerActivity room = Robolectric.buildActivity(LivePlayerActivity.class, enter).setup().get();
        Backend.tap(room.findViewById(R.id.tv_chat));
        // Chatting in a replay only shows this toast.
        assertEquals("回放视频，没有聊天室", ShadowToast.getTextOfLatestToast());
    }
}

package com.vallevel.platform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletec.repo.Resource;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.live.api.LiveApi;
import com.vallevel.live.inject.HostInjection;
import com.tencent.imsdk.ImService;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.vallevel.imagesearch.ImageSearchActivity;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.my.coupon.CouponActivity;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.module.login.register.JoinVallevelActivity;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.v2.ui.live.LiveActivity;
import com.vallevel.platform.module.main.home.search.SearchActivity;
import com.vallevel.platform.module.scan.CaptureScanActivity;
import com.vallevel.platform.module.thirdlogin.ThirdLoginActivity;
import com.vallevel.platform.v2.CustomComponentActivity;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity;

import com.vallevel.platform.repository.AppDataRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PayDesk;

/** The home tab of the main screen: its header, menus and modules and its entry points. */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The text is on the screen (a view showing it, visible), waiting for the lists to fill. */
    static View seen(MainActivity screen, String text) throws InterruptedException {
        View[] found = new View[1];
        Backend.await(() -> (found[0] = MainActivityTest.withText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    @Test
    public void headerMenusAndModules() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivity screen = main.get();
        assertEquals("春季新品上市，全场满300减30", SignIn.text(screen, R.id.tv_main_marquee));
        // the first hot word rolls in the search box; the cells, the product module and its prices
        seen(screen, "T恤");
        seen(screen, "新品");
        seen(screen, "男装");
        seen(screen, "今日推荐");
        seen(screen, "¥39.9");
        seen(screen, "¥89");
        main.pause().stop().destroy();
    }

    /** The message button counts a signed-in user's unread messages (/message/count). */
    @Test
    public void unreadMessagesBadge() throws Exception {
        MainActivityTest.signIn(server);
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivity screen = main.get();
        Backend.await(() -> screen.findViewById(R.id.homeMsgCount).getVisibility() == View.VISIBLE);
        // as many as the server counts unread for this user (other tests may have read some)
        String unread = Backend.result(AppDataRepository.Companion.get().requestObjectResult(
                "/message/count", new HashMap<String, Object>(), String.class)).getData();
        assertTrue(Integer.parseInt(unread) > 0);
        assertEquals(unread, SignIn.text(screen, R.id.homeMsgCount));
        main.pause().stop().destroy();
    }

    @Test
    public void entryPoints() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivity screen = main.get();
        Backend.tap(screen.findViewById(R.id.tvScan));
        assertNotNull(SignIn.started(CaptureScanActivity.class));

        seen(screen, "T恤");
        Backend.tap(screen.findViewById(R.id.tvSearch));
        Intent search = SignIn.started(SearchActivity.class);
        assertEquals("T恤", search.getStringExtra(SearchActivity.Companion.getSEARCH_HINT_VALUE()));

        // messages and image search want a signed-in user
        Backend.tap(screen.findViewById(R.id.rlMessageView));
        assertNotNull(SignIn.started(ThirdLoginActivity.class));
        Backend.tap(screen.findViewById(R.id.btn_image_search));
        assertNotNull(SignIn.started(ThirdLoginActivity.class));
        MainActivityTest.signIn(server);
        Thread.sleep(1000); // a person's second tap on the same view
        Backend.tap(screen.findViewById(R.id.rlMessageView));
        assertEquals("消息中心", SignIn.started(UnContentActivity.class).getStringExtra("com.vallevel:contentTitle"));
        Backend.tap(screen.findViewById(R.id.btn_image_search));
        assertNotNull(SignIn.started(ImageSearchActivity.class));

        // a module's "more" opens the decorated page it links to
        Backend.tap(seen(screen, "更多"));
        Intent page = SignIn.started(CustomComponentActivity.class);
        assertEquals("brand_week", page.getStringExtra("com.vallevel.components:pageId"));
        main.pause().stop().destroy();
    }

    /** The live module (one on air in the banner, the others as cards); a card opens its live page. */
    @Test
    public void liveModule() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivity screen = main.get();
        RecyclerView list = screen.findViewById(R.id.homeRecycler);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        list.scrollToPosition(4);
        View preview = seen(screen, "冬季清仓预告");
        seen(screen, "秋装上新回放");
        seen(screen, "春装新品直播中");
        // the card (the title's parent row) opens the live page of its room
        View card = preview;
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        Backend.tap(card);
        assertEquals("302", SignIn.started(VideoLiveActivity.class).getStringExtra("com.vallevel:videoLiveId"));
        Backend.tap(seen(screen, "更多直播"));
        // the video-live list holds the rooms the home tab lists (live/special/live_list)
        View lives = Robolectric.buildActivity(VideoLiveActivity.class, SignIn.started(VideoLiveActivity.class)).setup()
                .get().getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(lives, "春装新品直播中") != null);
        main.pause().stop().destroy();
    }

    /**
     * 视频直播: each card shows its room as the server holds it: on air 禾禾's head picture, 56观看 and two goods; the
     * replay 共1款商品; the coming room 小橙 and its 2订阅. An account not yet certified that asks 开播提醒 is sent to
     * certify instead; a certified one is reminded (3订阅), and the list opened again shows it reminded.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void videoLiveCardsShowTheirRooms() throws Exception {
        SignIn.signUpBySms(server, "13700000413");
        View guestList = videoLive();
        assertTrue(Orders.texts(liveCard(guestList, "冬季清仓预告")).containsAll(Arrays.asList("小橙", "2订阅")));
        Backend.tap(liveCard(guestList, "冬季清仓预告").findViewById(R.id.chkSubscribe));
        SignIn.started(JoinVallevelActivity.class);
        assertTrue(Orders.texts(liveCard(guestList, "冬季清仓预告")).containsAll(Arrays.asList("开播提醒", "2订阅")));

        SignIn.signIn(server, PayDesk.buyer(server, "13900000924", "buy0924"));
        View list = videoLive();
        View onAir = liveCard(list, "春装新品直播中");
        assertTrue(Orders.texts(onAir).containsAll(Arrays.asList("禾禾", "56观看")));
        assertEquals(2, ((ViewGroup) onAir.findViewById(R.id.rightLl)).getChildCount());
        ImageView head = onAir.findViewById(R.id.ivNickCover);
        Backend.await(() -> head.getDrawable() instanceof BitmapDrawable);
        assertTrue(Orders.texts(liveCard(list, "秋装上新回放")).contains("共1款商品"));
        Backend.tap(liveCard(list, "冬季清仓预告").findViewById(R.id.chkSubscribe));
        Backend.await(() -> "已设置开播提醒".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Orders.texts(liveCard(videoLive(), "冬季清仓预告")).containsAll(Arrays.asList("已订阅", "3订阅")));
    }

    /** Room 303 finished: its replay card in 视频直播 and a 直播回看 link (type 20) open its replay, and the player is handed its address. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void replayCardAndLinkPlayTheReplay() throws Exception {
        SignIn.signUpBySms(server, "13700000414");
        Backend.tap(liveCard(videoLive(), "秋装上新回放"));
        Intent card = SignIn.started(LiveActivity.class);
        assertEquals("https://video.mall.example/live/303.mp4",
                card.getBundleExtra(LiveActivity.KEY_NAV_ARGUMENTS).getString("com.vallevel.live:replayUrl"));
        playing(card);
        TkNavHelper.navToNativePage(RuntimeEnvironment.getApplication(), "{\"businessType\":20,\"_liveId\":\"303\"}");
        playing(SignIn.started(LiveActivity.class));
    }

    /** The home block's 303 card (回放) goes through 视频直播 into the room as a live one: the room plays its replay, its list the replay's. */
    @Test
    public void homeReplayCardPlaysTheReplay() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        RecyclerView list = main.get().findViewById(R.id.homeRecycler);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        list.scrollToPosition(4);
        View card = seen(main.get(), "秋装上新回放");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        Backend.tap(card);
        ActivityController<VideoLiveActivity> lives = Robolectric.buildActivity(VideoLiveActivity.class, SignIn.started(VideoLiveActivity.class)).setup();
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, SignIn.started(LiveActivity.class)).setup();
        Backend.await(() -> MainActivityTest.withText(room.get().getWindow().getDecorView(), "连接中…") != null);
        // the watchers' count is the view model's answer, which makes the room its replay as it shows it
        Backend.await(() -> ((TextView) room.get().findViewById(R.id.tv_custom_count)).length() > 0);
        Backend.tap(room.get().findViewById(R.id.btn_product_list));
        assertEquals(1, overlay(room.get()).getCurrentBackStackEntry().getArguments().getInt("com.vallevel.live:state"));
        room.pause().stop().destroy();
        lives.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Room 301's 商品 (the product list in the room's nav host): back shows the room again, a second back leaves it. */
    @Test
    public void backFromTheProductListReturnsToTheRoom() throws Exception {
        ActivityController<LiveActivity> room = liveRoom("13700000415");
        Backend.tap(room.get().findViewById(R.id.btn_product_list));
        assertEquals(R.id.saleProductFragment, overlay(room.get()).getCurrentDestination().getId());
        room.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.liveOverlayFragment, overlay(room.get()).getCurrentDestination().getId());
        assertFalse(room.get().isFinishing());
        room.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
    }

    /** The navigation of the room's overlay (the nav host over the video). */
    private static NavController overlay(LiveActivity room) {
        return NavHostFragment.findNavController(navHost(room));
    }

    private static Fragment navHost(LiveActivity room) {
        Fragment live = room.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return live.getChildFragmentManager().findFragmentById(R.id.live_overlay_container);
    }

    /** The room this intent opens shows the replay's title and connects its player (not 暂无回放 or 直播未开始). */
    private static void playing(Intent intent) throws InterruptedException {
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        View screen = room.get().getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(screen, "秋装上新回放") != null);
        Backend.await(() -> MainActivityTest.withText(screen, "连接中…") != null);
        room.pause().stop().destroy();
    }

    /** The video-live list, opened as the home's 更多直播 opens it. */
    private static View videoLive() throws InterruptedException {
        VideoLiveActivity.Companion.lunch(RuntimeEnvironment.getApplication(), "");
        return Robolectric.buildActivity(VideoLiveActivity.class, SignIn.started(VideoLiveActivity.class)).setup()
                .get().getWindow().getDecorView();
    }

    /** The card of the room with this title (the list's row holding it). */
    private static View liveCard(View list, String title) throws InterruptedException {
        Backend.await(() -> MainActivityTest.withText(list, title) != null);
        View card = MainActivityTest.withText(list, title);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** On a tall screen the waterfall module is laid out with the list: its grids get their height once and the layout settles. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void tallScreenSettles() throws Exception {
        ActivityController<MainActivity> main = MainActivityTest.launch();
        MainActivity screen = main.get();
        seen(screen, "为你推荐");
        View root = screen.getWindow().getDecorView();
        Backend.await(() -> !root.isLayoutRequested());
        main.pause().stop().destroy();
    }

    /**
     * A link of type 17 opens the live room it names: its title, earlier chat and watchers (those the
     * server counts once the user is in the room's IM group); a like counts on the server. A fresh account
     * (signed up by SMS).
     */
    @Test
    public void liveRoomOfALink() throws Exception {
        ActivityController<LiveActivity> room = liveRoom("13700000411");
        View screen = room.get().getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(screen, "春装新品直播中") != null);
        Backend.await(() -> MainActivityTest.withText(screen, "lisi：这件T恤有白色吗？") != null);
        Backend.await(() -> MainActivityTest.withText(screen, "57人观看") != null && now().viewCount() == 57);

        int likes = now().getPraiseCount();
        Backend.tap(screen.findViewById(R.id.btn_like));
        Backend.await(() -> now().getPraiseCount() == likes + 1);
        room.pause().stop().destroy();
    }

    /** Room 301's chat shows what is said in its IM group, not what is said in another group the user is in. */
    @Test
    public void liveRoomChatIsThatOfItsGroup() throws Exception {
        ActivityController<LiveActivity> room = liveRoom("13700000417");
        View screen = room.get().getWindow().getDecorView();
        // the watchers count the user once in the room's group
        Backend.await(() -> MainActivityTest.withText(screen, "57人观看") != null);
        ImService im = ImService.get();
        assertEquals(0, im.createGroup(HostInjection.INSTANCE.host().imIdentifier(), "@TGS#other0417"));
        assertEquals(0, im.join("member_90417", "@TGS#other0417"));
        assertEquals(0, im.send("member_90417", "@TGS#other0417", line("别的群的话")));
        // the line reaches this device's listeners on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, MainActivityTest.withText(screen, "member_90417：别的群的话"));
        room.pause().stop().destroy();
    }

    private static TIMMessage line(String text) {
        TIMTextElem words = new TIMTextElem();
        words.setText(text);
        TIMMessage line = new TIMMessage();
        line.addElement(words);
        return line;
    }

    /** Room 301, opened by a link of type 17, for a fresh account (signed up by SMS). */
    private ActivityController<LiveActivity> liveRoom(String mobile) throws Exception {
        SignIn.signUpBySms(server, mobile);
        return room301();
    }

    private static ActivityController<LiveActivity> room301() throws Exception {
        TkNavHelper.navToNativePage(RuntimeEnvironment.getApplication(), "{\"businessType\":17,\"_liveId\":\"301\"}");
        return Robolectric.buildActivity(LiveActivity.class, SignIn.started(LiveActivity.class)).setup();
    }

    /**
     * Room 301's IM group: entering shows "<login name> 进入直播间了"; an empty line is not sent; a line said shows
     * under the user's name, reaches the group and is in the room's chat when the room is opened again; buying
     * from the product list shows "<login name> 正在下单".
     */
    @Test
    public void liveRoomChat() throws Exception {
        // frames (the popups' animations) wait for the clock, so a popup stays as long as it shows
        ShadowChoreographer.setPaused(true);
        SignIn.signIn(server, PayDesk.buyer(server, "13700000416", "chat0416"));
        ActivityController<LiveActivity> room = room301();
        View screen = room.get().getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(screen, "chat0416 进入直播间了") != null);
        Backend.tap(screen.findViewById(R.id.btn_say_sth));
        Backend.await(() -> MainActivityTest.shown("发送") != null);
        View send = MainActivityTest.shown("发送");
        Backend.tap(send);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("有M码吗？");
        Backend.tap(send);
        Backend.await(() -> MainActivityTest.withText(screen, "chat0416：有M码吗？") != null);
        assertEquals("有M码吗？", Backend.said("@TGS#live301"));

        // a product bought from the room's product list: back in the room, the group hears it
        Backend.tap(screen.findViewById(R.id.btn_product_list));
        // the list's fragment comes with the navigation's transaction, which may run a frame later
        Backend.await(() -> navHost(room.get()).getChildFragmentManager().getPrimaryNavigationFragment().getView() instanceof ListView);
        ListView goods = (ListView) navHost(room.get()).getChildFragmentManager().getPrimaryNavigationFragment().getView();
        Backend.await(() -> goods.getCount() > 0);
        goods.performItemClick(null, 0, 0);
        room.get().getOnBackPressedDispatcher().onBackPressed();
        Backend.await(() -> MainActivityTest.withText(screen, "chat0416 正在下单") != null);
        room.pause().stop().destroy();

        ActivityController<LiveActivity> again = room301();
        Backend.await(() -> MainActivityTest.withText(again.get().getWindow().getDecorView(), "chat0416：有M码吗？") != null);
        again.pause().stop().destroy();
    }

    /** The room's two coupons are received once (again is refused) into the user's book: 我的优惠券 lists them. */
    @Test
    public void liveRoomCouponsIntoTheCouponBook() throws Exception {
        ActivityController<LiveActivity> room = liveRoom("13700000412");
        View card = room.get().findViewById(R.id.cardview_live_coupon);
        Backend.await(() -> card.getVisibility() == View.VISIBLE);
        Backend.tap(card);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && MainActivityTest.shown("直播专享券") != null);
        View receive = MainActivityTest.shown("一键领取");
        Backend.tap(receive);
        Backend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> !receive.isEnabled());
        Resource<String> again = Backend.result(new LiveApi().receiveLiveCoupon("301"));
        assertEquals("您已领取过了", ((Resource.Error<String>) again).getReason().getMessage());
        room.pause().stop().destroy();

        ActivityController<CouponActivity> book = Robolectric.buildActivity(CouponActivity.class).setup();
        Member.awaitText(book.get().getWindow().getDecorView(), "直播专享券");
        Member.awaitText(book.get().getWindow().getDecorView(), "直播无门槛券");
        book.pause().stop().destroy();
    }

    /** Room 301's info as the server answers it now. */
    private static com.vallevel.live.model.LiveInfo now() {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", "301");
        try {
            return Backend.result(AppDataRepository.Companion.get().requestObjectResult(
                    "/live_room/live/info", params, com.vallevel.live.model.LiveInfo.class)).getData();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

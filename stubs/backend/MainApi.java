/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the newer generation's main
 * screen (com.vallevel.platform.module.main.MainActivity and its messages tab), in NewApi's format:
 * decoration (/decorate/all_icon, /platform_decorate/home/bottom_menu), the service hotline
 * (/user/hot_phone), the version check ("version"), the privacy agreement in force
 * (common/privacy_agreement), the messages (/message/...), the pop-up ads (/advertisement/main_ad,
 * the ad service's plain JSON list) and the splash ad of the next start (/advertisement/splash) over MainState.
 */
package backend;

import com.google.gson.JsonObject;

final class MainApi {

    private MainApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // 首页底部/顶部装饰 (MainPresenterImpl.getConfigData): MainTabBgBean
        route(server, state, "/decorate/all_icon", call -> main(state).tabConfig());
        // 底部菜单 (MainBottomConfig): menuList [{menuCode, menuName, ...}], background_url, verificationCode
        route(server, state, "/platform_decorate/home/bottom_menu", call -> main(state).bottomMenu());
        // 客服电话 (MainPresenterImpl.getPhoneNumber reads obj.feedback_phone)
        route(server, state, "/user/hot_phone", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("feedback_phone", main(state).hotPhone());
            return o;
        });
        // 版本检查 (AppDataRepository "version" {version, system, type}): Common.UpdateInfo
        route(server, state, "/version", call -> main(state).updateFor(call.param("version")));
        // 隐私协议 (PrivacyDetailViewModel {agreement_id}): {id, title, content, updated}
        route(server, state, "/common/privacy_agreement", call -> main(state).privacyFor(call.param("agreement_id")));
        // 消息中心: one row per kind; lists of one kind; the unread count
        route(server, state, "/message/message_center/list",
                call -> main(state).messageCentre(userId(state, call)));
        route(server, state, "/message/list", call -> main(state).messages(userId(state, call),
                number(call.param("type"), 0), number(call.param("index"), 1), number(call.param("pageSize"), 20)));
        route(server, state, "/message/message_order/list", call -> main(state).messages(userId(state, call),
                MESSAGE_LOGISTICS, number(call.param("index"), 1), number(call.param("pageSize"), 20)));
        route(server, state, "/message/message_activity/list", call -> main(state).messages(userId(state, call),
                MESSAGE_ACTIVITY, number(call.param("index"), 1), number(call.param("pageSize"), 20)));
        route(server, state, "/message/count", call -> String.valueOf(main(state).unreadCount(userId(state, call))));
        route(server, state, "/message/read", call -> {
            main(state).markRead(userId(state, call), call.required("message_id"));
            return null;
        });
        // 启动页广告 (SplashAdService {screen_width, screen_height}) -> AdData {image_url, show_time, link}
        route(server, state, "/advertisement/splash", call -> main(state).splashAdFor(
                (int) Double.parseDouble(call.required("screen_width")), (int) Double.parseDouble(call.required("screen_height"))));
        // 首页弹窗广告 (ADApi: GET ?user_id=, plain JSON list of MainADInfo)
        server.rawRoute("/advertisement/main_ad", (query, body) -> {
            synchronized (state) {
                return main(state).mainAds().toString();
            }
        });
    }

    /** A route run with the state locked (MainState is not synchronized itself). */
    private static void route(BackendServer server, BackendState state, String path, NewApi.Route route) {
        NewApi.route(server, path, call -> {
            synchronized (state) {
                return route.handle(call);
            }
        });
    }

    /** Message types of the kinds the centre opens in their own lists. */
    static final int MESSAGE_LOGISTICS = 2;
    static final int MESSAGE_ACTIVITY = 3;

    private static MainState main(BackendState state) {
        return state.main();
    }

    /** The signed-in user's id; messages need a session (403/405 otherwise). */
    private static String userId(BackendState state, NewApi.Call call) {
        return String.valueOf(state.sessionUser(call.session()).id);
    }

    private static int number(String text, int def) {
        try {
            return text == null ? def : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

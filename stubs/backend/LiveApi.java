/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's live rooms
 * (com.vallevel.live.api.LiveApi: LiveActivity -> LiveFragment -> LiveOverlayFragment, the product list,
 * the coupon dialog; VideoLiveFragment's list and start reminders). The rooms are those the home tab's
 * live blocks list (HomeState.liveRooms), their products the catalogue's (CatalogState); likes, chat,
 * coupons received and reminders are LiveState's. The stream itself stays with the player stand-in.
 * As the rooms' server it tells each room's IM group (the IM service stand-in, ImService) who enters,
 * how many watch, who is buying and the likes, and keeps what is said there in the room's chat.
 * Newer format (NewApi). /live/product/info (the product detail's live strip) is DetailApi's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImService;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;
import java.util.Set;

final class LiveApi {

    /** com.vallevel.live.model.MessageType values. */
    private static final int ENTER_ROOM = 1;
    private static final int BUY_COUNT = 3;
    private static final int LIKE = 4;
    private static final int VIEW_COUNT_CHANGED = 5;

    private LiveApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        state.live().openGroups();
        // 直播间 {user_id, live_id} -> LiveInfo (live and replay alike)
        route(server, state, "/live_room/live/info", call -> state.live().info(listed(state, call)));
        route(server, state, "/live_room/live_playback/live_info", call -> state.live().info(listed(state, call)));
        // the room's products -> {cart_count, product: [SaleProductInfo]}
        route(server, state, "/live_room/live/product", call -> products(state, call));
        route(server, state, "/live_room/live_playback/product", call -> products(state, call));
        // the product the anchor explains -> [TalkingProductItem] / the replay's [SaleProductInfo]
        route(server, state, "/live_room/live/explain_product", call -> explained(state, call));
        route(server, state, "/live_room/live_playback/explain_product", call -> explained(state, call));
        // the room's coupons {live_id} -> LiveCouponListBean; receiving them needs a signed-in user
        route(server, state, "/live_room/coupon/list", call ->
                state.live().coupons(id(state, call), userOrGuest(state, call), state.me()));
        route(server, state, "/live_room/coupon/receive", call -> {
            state.live().receiveCoupons(id(state, call), state.sessionUser(call.session()).id(), state.me());
            return "领取成功";
        });
        // someone is buying {live_id, user_name, sale_product_id}
        route(server, state, "/live/purchase", call -> {
            String liveId = id(state, call);
            state.live().purchase(liveId, call.param("user_name"),
                    state.catalog().product(call.required("sale_product_id")).id);
            Long user = userOrGuest(state, call);
            JsonObject buyer = new JsonObject();
            buyer.addProperty("login_name", user == null ? call.param("user_name") : state.user(user).userName());
            tell(server, state, liveId, BUY_COUNT, buyer);
            return null;
        });
        // {user_id, live_id} -> ShareInfo
        route(server, state, "/live/share/detail", call -> {
            Long user = userOrGuest(state, call);
            return state.live().share(listed(state, call), user == null ? null : state.user(user).userName());
        });
        // {live_id, praise_count} -> the room's likes now
        route(server, state, "/live/praise_count/add", call -> {
            String count = call.required("praise_count");
            String liveId = id(state, call);
            int likes;
            try {
                likes = state.live().like(liveId, (int) Double.parseDouble(count));
            } catch (NumberFormatException e) {
                throw new BackendState.Refused(BackendState.FAIL, "参数错误: praise_count");
            }
            tell(server, state, liveId, LIKE, new JsonObject());
            return String.valueOf(likes);
        });
        // {user_name, sale_product_id} -> StockInfo: what the product's SKUs hold
        route(server, state, "/live/product/stock", call -> {
            CatalogState.Product p = state.catalog().product(call.required("sale_product_id"));
            JsonObject o = new JsonObject();
            o.addProperty("sale_product_id", p.id);
            o.addProperty("stock_count", p.stock());
            return o;
        });
        // {user_id, sale_product_id} -> ProductLiveInfo: the listed room that shows the product
        route(server, state, "/product_detail/live_info", call ->
                state.home().productLive(state.catalog().product(call.required("sale_product_id")).id));
        // {user_id, live_id, pageIndex, pageSize} -> ChatHistory
        route(server, state, "/live/msg_record/list", call -> state.live().chat(id(state, call),
                number(call.param("pageIndex"), 0), number(call.param("pageSize"), 20)));
        // 视频直播 {index, pageSize} -> [LiveInfo of the home bean]: the rooms the home tab lists, each with its
        // anchor, watchers, start reminders (this user's too) and the goods its room page lists
        route(server, state, "/live/special/live_list", call -> {
            List<JsonObject> all = state.home().liveRooms();
            Long user = userOrGuest(state, call);
            int size = number(call.param("pageSize"), 20);
            int from = (Math.max(number(call.param("index"), 1), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + size, all.size()); i++) {
                JsonObject room = all.get(i).deepCopy();
                JsonObject info = state.live().info(room);
                for (String key : new String[]{"anchor_name", "anchor_head_url", "watch_count"}) {
                    room.add(key, info.get(key));
                }
                Set<Long> reminded = state.live().room(info.get("live_id").getAsString()).subscribers;
                room.addProperty("subscribe", user != null && reminded.contains(user) ? 1 : 0);
                room.addProperty("subscribe_count", reminded.size());
                JsonArray goods = roomProducts(state, room, null);
                room.addProperty("total_product_count", goods.size());
                room.add("product_list", goods);
                page.add(room);
            }
            return page;
        });
        // 开播提醒 {live_id}: a room still to come; the number reminded
        route(server, state, "/live/subscribe", call -> {
            JsonObject room = listed(state, call);
            if (room.get("live_state").getAsInt() == LiveState.ON_AIR || room.get("live_state").getAsInt() == 3) {
                throw new BackendState.Refused(BackendState.FAIL, "直播已开始");
            }
            return String.valueOf(state.live().subscribe(id(state, call), state.sessionUser(call.session()).id()));
        });
    }

    /**
     * What the IM service tells this server: someone who enters a room's group is a watcher until they leave it
     * (the group hears "<login name> 进入直播间了" and the watchers now); a line said there is in the room's chat.
     */
    static ImService.AppServer imCallbacks(BackendServer server, BackendState state) {
        return new ImService.AppServer() {
            @Override
            public void afterJoin(String groupId, String identifier) {
                watchers(groupId, identifier, 1);
            }

            @Override
            public void afterQuit(String groupId, String identifier) {
                watchers(groupId, identifier, -1);
            }

            private void watchers(String groupId, String identifier, int change) {
                synchronized (state) {
                    String liveId = state.live().roomOfGroup(groupId);
                    BackendState.User user = state.imUser(identifier);
                    if (liveId == null || user == null) {
                        return;
                    }
                    if (change > 0) {
                        JsonObject bean = user.toUserBean();
                        JsonObject entered = new JsonObject();
                        entered.add("login_name", bean.get("login_name"));
                        entered.add("user_head_imgurl", bean.get("user_head_imgurl"));
                        tell(server, state, liveId, ENTER_ROOM, entered);
                    }
                    JsonObject count = new JsonObject();
                    count.addProperty("online_count", state.live().watchers(liveId, change));
                    tell(server, state, liveId, VIEW_COUNT_CHANGED, count);
                }
            }

            @Override
            public void afterMessage(String groupId, String identifier, TIMMessage message) {
                synchronized (state) {
                    String liveId = state.live().roomOfGroup(groupId);
                    BackendState.User user = state.imUser(identifier);
                    for (int i = 0; liveId != null && user != null && i < message.getElementCount(); i++) {
                        if (message.getElement(i) instanceof TIMTextElem) {
                            state.live().said(liveId, user.userName(), ((TIMTextElem) message.getElement(i)).getText());
                        }
                    }
                }
            }
        };
    }

    /** The server's own message to the room's IM group: a custom message of the live module's MessageType. */
    private static void tell(BackendServer server, BackendState state, String liveId, int type, JsonObject content) {
        String group = state.live().group(liveId);
        if (!group.isEmpty()) {
            JsonObject message = new JsonObject();
            message.addProperty("type", type);
            message.addProperty("content", content.toString());
            ImService.get().sendCustom(group, BackendServer.pictures(message.toString(), server.url()));
        }
    }

    /** A route run with the state locked. */
    private static void route(BackendServer server, BackendState state, String path, NewApi.Route route) {
        NewApi.route(server, path, call -> {
            synchronized (state) {
                return route.handle(call);
            }
        });
    }

    /** The listed room of the request's live_id; refused when the home tab lists none such. */
    private static JsonObject listed(BackendState state, NewApi.Call call) {
        String id = call.required("live_id");
        for (JsonObject room : state.home().liveRooms()) {
            if (room.get("live_id").getAsString().equals(id)) {
                return room;
            }
        }
        throw new BackendState.Refused(BackendState.FAIL, "直播间不存在");
    }

    private static String id(BackendState state, NewApi.Call call) {
        return listed(state, call).get("live_id").getAsString();
    }

    /** The signed-in user, or null for a guest (no session); a dead session is refused. */
    private static Long userOrGuest(BackendState state, NewApi.Call call) {
        return call.session() == null ? null : state.sessionUser(call.session()).id();
    }

    /** The room's products in their order (sort from 1), the one explained marked; the user's cart count. */
    private static JsonObject products(BackendState state, NewApi.Call call) {
        JsonObject room = listed(state, call);
        JsonArray list = roomProducts(state, room, state.live().explaining(id(state, call)));
        Long user = userOrGuest(state, call);
        JsonObject o = new JsonObject();
        o.addProperty("cart_count", user == null ? 0 : state.cart().count(user, false) + state.cart().count(user, true));
        o.add("product", list);
        return o;
    }

    /** The listed room's products in their order (sort from 1), the one explained marked. */
    private static JsonArray roomProducts(BackendState state, JsonObject room, String explaining) {
        JsonArray list = new JsonArray();
        if (room.has("products")) {
            int sort = 1;
            for (JsonElement e : room.getAsJsonArray("products")) {
                JsonObject p = item(state, e.getAsString());
                p.addProperty("sort", sort++);
                p.addProperty("is_explain", e.getAsString().equals(explaining) ? 1 : 0);
                list.add(p);
            }
        }
        return list;
    }

    /** The product the anchor explains now, as a one-item list (empty when none). */
    private static JsonArray explained(BackendState state, NewApi.Call call) {
        String explaining = state.live().explaining(id(state, call));
        JsonArray list = new JsonArray();
        if (explaining != null) {
            list.add(item(state, explaining));
        }
        return list;
    }

    private static JsonObject item(BackendState state, String saleProductId) {
        JsonObject bean = CatalogState.productBean(state.catalog().product(saleProductId));
        JsonObject o = new JsonObject();
        for (String key : new String[]{"sale_product_id", "product_name", "product_img_url", "sale_price"}) {
            o.add(key, bean.get(key));
        }
        return o;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

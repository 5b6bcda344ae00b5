/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the older product component
 * (com.garrizo.component_lvc_product): categories, product lists and details, group-buys, shops and
 * follows, gifts, add to cart / buy now, the home page's ads, notices, videos and off-shelf log, and
 * live streaming (live list, seller login and application, live fees, slot payment from the wallet,
 * saving a live, the chat signature). Same wire format as OldApi: {"code","message","result"}, 0 =
 * success, 403 = not logged in; the state lives in BackendState.
 */
package backend;

import com.google.gson.JsonObject;

final class ProductApi {

    private ProductApi() {
    }

    /** The signed-in user of the call, or null (endpoints that also serve guests). */
    private static BackendState.User userOrNull(BackendState state, BackendServer.Call call) {
        try {
            return state.sessionUser(call.session());
        } catch (BackendState.Refused r) {
            return null;
        }
    }

    private static int intParam(BackendServer.Call call, String name) {
        String v = call.param(name);
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Refused(BackendState.FAIL, name + " 参数错误");
        }
    }

    static void register(BackendServer server, final BackendState state) {
        // ---- catalogue (ProductService)

        // 分类树 (GET) -> [ProductCategory{id,name,parentId,image,children}]
        server.route("/br/site/product/categoryList", call -> state.categoryTree());

        // 分类商品 (POST id=一级, parentId=二级, categoryId=三级, sort, order, pageSize, pageNumber)
        server.route("/br/site/product/type", call -> state.productsOfCategory(call.params));

        // 尾货处理 (POST id=一级分类) -> the tail goods of the category
        server.route("/br/site/product/weiHuo", call -> {
            final int top = call.params.containsKey("id") ? intParam(call, "id") : 0;
            return state.productPage(call.params, p -> p.has("weiHuo") && p.get("weiHuo").getAsBoolean()
                    && (top <= 0 || inTop(state, p, top)));
        });

        // 店铺商品 (POST sellerId, id=一级分类 (optional)) -> the shop's products
        server.route("/br/site/product/selectBySell", call -> {
            final int seller = intParam(call, "sellerId");
            final int top = call.params.containsKey("id") ? intParam(call, "id") : 0;
            return state.productPage(call.params, p -> p.get("sellerId").getAsInt() == seller
                    && (top <= 0 || inTop(state, p, top)));
        });

        // 商品详情 (GET id)
        server.route("/br/site/product/findOne", call -> state.productDetail(intParam(call, "id")));

        // 每周新品 (GET selects): newest first
        server.route("/br/site/product/selects", call -> {
            call.params.put("sort", "upTime");
            call.params.put("order", "DESC");
            return state.productPage(call.params, p -> true);
        });

        // 热卖爆款 (GET recommend): best sellers first
        server.route("/br/site/product/recommend", call -> {
            call.params.put("sort", "salesNum");
            call.params.put("order", "DESC");
            return state.productPage(call.params, p -> true);
        });

        // 下架日志 (GET xiaJia): latest first
        server.route("/br/site/product/xiaJia", call -> {
            call.params.put("sort", "upTime");
            call.params.put("order", "DESC");
            return state.offShelfPage(call.params);
        });

        // ---- group-buys

        server.route("/br/site/collage/collageList", call -> state.collagePage(call.params));
        server.route("/br/site/collage/findOne", call -> state.collageDetail(intParam(call, "id")));
        server.route("/br/site/collage/recordList", call -> state.collageRecords(intParam(call, "collageId")));

        // ---- shops

        server.route("/br/site/member/sellerInfo", call -> state.shopInfo(intParam(call, "id"), userOrNull(state, call)));
        server.route("/br/site/member/sellerProprie", call -> state.proprietaryShop(userOrNull(state, call)));
        server.route("/br/site/product/selectSellInfo", call -> state.shopPage(call.params));
        server.route("/br/site/product/selectSellRecommend", call -> state.recommendedShops());

        // 关注/取消关注 (POST sellerId, type 1 follow / 0 or 2 unfollow) -> needs a login
        server.route("/br/site/member/setCollection", call -> {
            state.setFollow(state.sessionUser(call.session()), intParam(call, "sellerId"), intParam(call, "type"));
            return null;
        });

        server.route("/br/site/gift/selectBySellerId", call -> state.giftsOf(intParam(call, "sellerId")));

        // ---- cart (CommonService): both need a login

        server.route("/br/site/cart/addCart", call ->
                state.addToCart(state.sessionUser(call.session()), intParam(call, "speId"), intParam(call, "num")));
        server.route("/br/site/cart/buyNow", call ->
                state.buyNow(state.sessionUser(call.session()), intParam(call, "speId"), intParam(call, "num")));

        // ---- home page

        server.route("/br/front/advertisement/getAdvertisementByZoneKey", call ->
                state.adsOf(call.param("zoneKey"), userOrNull(state, call)));
        server.route("/br/site/notice/noticeList", call -> state.noticePage(call.params));
        server.route("/br/site/video/videoLists", call -> state.videoPage(call.params));

        // ---- live streaming

        server.route("/br/mobile/live/select", call -> state.liveList(call.params));
        server.route("/br/mobile/live/sign", call -> state.imSign(state.sessionUser(call.session())));
        server.route("/br/mobile/seller/sellerLogin", call -> {
            state.sessionUser(call.session());
            return state.sellerLogin(call.param("userName"), call.param("password"));
        });
        server.route("/br/mobile/seller/sellerApply", call -> {
            state.sessionUser(call.session());
            state.sellerApply(intParam(call, "id"));
            return null;
        });
        server.route("/br/site/fee/getConfig", call -> state.liveFee());
        server.route("/br/mobile/live/createRecord", call ->
                state.createLiveRecord(state.sessionUser(call.session()), call.param("amount")));
        server.route("/br/site/wallet/select", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", state.balance(state.sessionUser(call.session())));
            return o;
        });
        // 余额支付预下单 (POST orderIds = live record ids, type) -> {orderNo}
        server.route("/br/site/pay/prepay", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", state.prepay(state.sessionUser(call.session()), call.param("orderIds")));
            return o;
        });
        server.route("/br/site/pay/wallet/pay", call -> {
            state.walletPay(state.sessionUser(call.session()), call.param("outTradeNo"), call.param("payPassword"));
            return null;
        });
        // 第三方支付预下单 (POST recordIds, payType 1 Alipay / 2 WeChat): no payment provider can be had here
        server.route("/br/mobile/live/prepay", call -> {
            state.sessionUser(call.session());
            throw new BackendState.Refused(BackendState.FAIL, "暂不支持该支付方式");
        });
        server.route("/br/mobile/live/save", call -> state.saveLive(state.sessionUser(call.session()),
                intParam(call, "sellerId"), call.param("title"), call.param("image"), call.param("productIds")));
    }

    private static boolean inTop(BackendState state, JsonObject product, int top) {
        return state.inCategory(product, top);
    }
}

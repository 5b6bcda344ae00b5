/*
 * Local replacement of the app's servers (stubs/backend): the endpoints of the older product component
 * (com.garrizo.component_lvc_product): categories, product lists and details, group-buys, shops and
 * follows, gifts, the home page's ads, notices, videos and off-shelf log, and live streaming (live
 * list, seller login and application, live fees and slot records, saving a live, the chat signature).
 * Add to cart / buy now and the wallet payment of a live slot are the trade endpoints' (TradeApi), on
 * the same cart and wallet. Same wire format as OldApi: {"code","message","result"}, 0 = success,
 * 403 = not logged in; the state is BackendState.product().
 */
package backend;

final class ProductApi {

    private ProductApi() {
    }

    /** A handler of the catalogue, run under the state's lock. */
    private interface ProductRoute {
        Object handle(ProductState product, BackendServer.Call call);
    }

    private static void route(BackendServer server, BackendState state, String path, ProductRoute route) {
        server.route(path, call -> {
            synchronized (state) {
                return route.handle(state.product(), call);
            }
        });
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
        route(server, state, "/br/site/product/categoryList", (product, call) -> product.categoryTree());

        // 分类商品 (POST id=一级, parentId=二级, categoryId=三级, sort, order, pageSize, pageNumber)
        route(server, state, "/br/site/product/type", (product, call) -> product.productsOfCategory(call.params));

        // 尾货处理 (POST id=一级分类) -> the tail goods of the category
        route(server, state, "/br/site/product/weiHuo", (product, call) -> {
            final int top = call.params.containsKey("id") ? intParam(call, "id") : 0;
            return product.productPage(call.params, p -> p.has("weiHuo") && p.get("weiHuo").getAsBoolean()
                    && (top <= 0 || product.inCategory(p, top)));
        });

        // 店铺商品 (POST sellerId, id=一级分类 (optional)) -> the shop's products
        route(server, state, "/br/site/product/selectBySell", (product, call) -> {
            final int seller = intParam(call, "sellerId");
            final int top = call.params.containsKey("id") ? intParam(call, "id") : 0;
            return product.productPage(call.params, p -> p.get("sellerId").getAsInt() == seller
                    && (top <= 0 || product.inCategory(p, top)));
        });

        // 商品详情 (GET id)
        route(server, state, "/br/site/product/findOne", (product, call) -> product.productDetail(intParam(call, "id")));

        // 每周新品 (GET selects): newest first
        route(server, state, "/br/site/product/selects", (product, call) -> {
            call.params.put("sort", "upTime");
            call.params.put("order", "DESC");
            return product.productPage(call.params, p -> true);
        });

        // 热卖爆款 (GET recommend): best sellers first
        route(server, state, "/br/site/product/recommend", (product, call) -> {
            call.params.put("sort", "salesNum");
            call.params.put("order", "DESC");
            return product.productPage(call.params, p -> true);
        });

        // 下架日志 (GET xiaJia): latest first
        route(server, state, "/br/site/product/xiaJia", (product, call) -> {
            call.params.put("sort", "upTime");
            call.params.put("order", "DESC");
            return product.offShelfPage(call.params);
        });

        // ---- group-buys

        route(server, state, "/br/site/collage/collageList", (product, call) -> product.collagePage(call.params));
        route(server, state, "/br/site/collage/findOne", (product, call) -> product.collageDetail(intParam(call, "id")));
        route(server, state, "/br/site/collage/recordList", (product, call) -> product.collageRecords(intParam(call, "collageId")));

        // ---- shops

        route(server, state, "/br/site/member/sellerInfo", (product, call) -> product.shopInfo(intParam(call, "id"), userOrNull(state, call)));
        route(server, state, "/br/site/member/sellerProprie", (product, call) -> product.proprietaryShop(userOrNull(state, call)));
        route(server, state, "/br/site/product/selectSellInfo", (product, call) -> product.shopPage(call.params));
        route(server, state, "/br/site/product/selectSellRecommend", (product, call) -> product.recommendedShops());

        // 关注/取消关注 (POST sellerId, type 1 follow / 0 or 2 unfollow) -> needs a login
        route(server, state, "/br/site/member/setCollection", (product, call) -> {
            product.setFollow(state.sessionUser(call.session()), intParam(call, "sellerId"), intParam(call, "type"));
            return null;
        });

        route(server, state, "/br/site/gift/selectBySellerId", (product, call) -> product.giftsOf(intParam(call, "sellerId")));

        // ---- home page

        route(server, state, "/br/front/advertisement/getAdvertisementByZoneKey", (product, call) ->
                product.adsOf(call.param("zoneKey"), userOrNull(state, call)));
        route(server, state, "/br/site/notice/noticeList", (product, call) -> product.noticePage(call.params));
        route(server, state, "/br/site/video/videoLists", (product, call) -> product.videoPage(call.params));

        // ---- live streaming

        route(server, state, "/br/mobile/live/select", (product, call) -> product.liveList(call.params));
        state.product().openLiveGroups();
        route(server, state, "/br/mobile/live/sign", (product, call) -> state.sessionUser(call.session()).imSig());
        route(server, state, "/br/mobile/seller/sellerLogin", (product, call) -> {
            state.sessionUser(call.session());
            return product.sellerLogin(call.param("userName"), call.param("password"));
        });
        route(server, state, "/br/mobile/seller/sellerApply", (product, call) -> {
            state.sessionUser(call.session());
            product.sellerApply(intParam(call, "id"));
            return null;
        });
        route(server, state, "/br/site/fee/getConfig", (product, call) -> product.liveFee());
        // 直播费记录 (POST amount) -> its id, paid through pay/prepay and pay/wallet/pay (TradeApi)
        route(server, state, "/br/mobile/live/createRecord", (product, call) ->
                product.createLiveRecord(state.sessionUser(call.session()), call.param("amount"), state.trade()));
        // 第三方支付预下单 (POST recordIds, payType 1 Alipay / 2 WeChat) -> what the SDK is started with, as pay/appPrepay
        route(server, state, "/br/mobile/live/prepay", (product, call) -> state.trade().appPrepay(
                state.sessionUser(call.session()).id, call.param("recordIds"), 1, intParam(call, "payType")));
        // 开始直播 (POST sellerId, title, image: the cover's halfPath, productIds); the live keeps its full address
        route(server, state, "/br/mobile/live/save", (product, call) -> product.saveLive(state.sessionUser(call.session()),
                intParam(call, "sellerId"), call.param("title"), server.url() + call.param("image"), call.param("productIds"), state.trade()));
    }
}

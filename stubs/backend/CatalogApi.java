/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's catalogue endpoints
 * (category tab, product list with its filters, search, shop page), in NewApi's wire format. The state
 * is BackendState.catalog() (CatalogState, seeded from seed.json's "catalog").
 */
package backend;

import java.util.Map;

final class CatalogApi {

    private CatalogApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        final CatalogState catalog = state.catalog();

        // 分类 (CategoryViewModel) -> CateResponseData {data_list, advertising}
        NewApi.route(server, "/product/group_list", call -> {
            synchronized (state) {
                return catalog.categoryTree();
            }
        });

        // 商品列表 (ProductModelImpl: index, pageSize, keyword?, sort, is_search?, filters) -> [ProductBean]
        NewApi.route(server, "/product/list", call -> {
            Map<String, String> params = call.paramMap();
            synchronized (state) {
                com.google.gson.JsonArray out = new com.google.gson.JsonArray();
                for (CatalogState.Product p : CatalogState.page(catalog.select(params),
                        intParam(call.param("index"), 1), intParam(call.param("pageSize"), 20))) {
                    out.add(CatalogState.productBean(p));
                }
                return out;
            }
        });
        // same query -> the number of products it selects
        NewApi.route(server, "/product/count", call -> {
            Map<String, String> params = call.paramMap();
            synchronized (state) {
                return catalog.select(params).size();
            }
        });
        // filter groups of the list's drawer (FilterPresenterImpl) -> [ProductFilterBean]
        NewApi.route(server, "/product/params", call -> {
            synchronized (state) {
                return catalog.filters();
            }
        });

        // 搜索 and the home tab's search hints: hot words -> [HotSearchBean {name, keyword, params_json}]; suggestions (keyword) -> [SearchEntryInfo]
        NewApi.route(server, "/product/words_list", call -> {
            synchronized (state) {
                return catalog.hotWords();
            }
        });
        NewApi.route(server, "/search/entry", call -> {
            synchronized (state) {
                return catalog.searchEntries(call.param("keyword"));
            }
        });

        // 店铺 (ShopPageResponse, ShopPageViewModel): mall_id ...
        NewApi.route(server, "/shopping_mall/info", call -> {
            Long userId = userOrNull(state, call.session());
            synchronized (state) {
                return catalog.shopInfo(catalog.shop(call.required("mall_id")), userId);
            }
        });
        NewApi.route(server, "/shopping_mall/recommend/product", call -> {
            synchronized (state) {
                return catalog.recommend(catalog.shop(call.required("mall_id")));
            }
        });
        NewApi.route(server, "/shopping_mall/product", call -> {
            synchronized (state) {
                String keyword = call.param("keyword");
                return catalog.shopProducts(catalog.shop(call.required("mall_id")), keyword == null ? "" : keyword,
                        intParam(call.param("sort_type"), 1), intParam(call.param("pageIndex"), 1),
                        intParam(call.param("pageSize"), 10));
            }
        });
        // follow / stop following (stationed_user_id, mall_id); signed-in users only (403)
        NewApi.route(server, "/shopping_mall/collect", call -> {
            BackendState.User u = state.sessionUser(call.session());
            synchronized (state) {
                catalog.collect(catalog.shop(call.required("mall_id")), u.id, true);
                return null;
            }
        });
        NewApi.route(server, "/shopping_mall/collect/remove", call -> {
            BackendState.User u = state.sessionUser(call.session());
            synchronized (state) {
                catalog.collect(catalog.shop(call.required("mall_id")), u.id, false);
                return null;
            }
        });
    }

    /** The signed-in user's id, or null when the request carries no live session. */
    private static Long userOrNull(BackendState state, String session) {
        if (session == null) {
            return null;
        }
        try {
            return state.sessionUser(session).id;
        } catch (BackendState.Refused notSignedIn) {
            return null;
        }
    }

    private static int intParam(String value, int fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendState.Refused(BackendState.MISSING, "参数格式错误: " + value);
        }
    }
}

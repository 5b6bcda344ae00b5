/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's sharing, in NewApi's
 * wire format, for the signed-in user (403 without a session), over ShareState and the one catalogue:
 * the promoter's poster (/promoter/share/info: ShareQRCodePosterActivity, the web pages' mini program
 * share) and a product's share (/product_share/info what it is shared with, /product_share/detail a share
 * prepared, /product_share/add_detail that share sent).
 */
package backend;

final class ShareApi {

    private ShareApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        // 推广海报 -> PromoterShareMessageBean
        NewApi.route(server, "/promoter/share/info", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.share().promoterPoster(state.account().invitationCodeOf(userId));
            }
        });
        // 商品分享 {sale_product_id} -> ShareInfo
        NewApi.route(server, "/product_share/info", call -> {
            state.sessionUser(call.session());
            synchronized (state) {
                CatalogState.Product p = state.catalog().product(call.required("sale_product_id"));
                return state.share().productShareInfo(p, state.me().videoOf(p.id));
            }
        });
        // 分享详情 {sale_product_id} -> ShareData (a new share of the user's)
        NewApi.route(server, "/product_share/detail", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                return state.share().prepare(userId, state.catalog().product(call.required("sale_product_id")));
            }
        });
        // 分享记录 {product_share_id} -> a message
        NewApi.route(server, "/product_share/add_detail", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                state.share().sent(userId, call.required("product_share_id"));
            }
            return "分享成功";
        });
    }
}

/*
 * Local replacement of the app's servers (stubs/backend): the newer generation's product look-ups, in
 * NewApi's wire format, over the one catalogue (BackendState.catalog()) and BrowseState: the scan screen's
 * codes (/product/check typed, /product/info/code scanned), the similar products (/product/similar), the
 * picture search (product/imagesearch, a multipart upload of the picture or a region of one sent before)
 * and the product detail's footprint (/user_info/product_track/add, into the personal centre's footprints,
 * MeState).
 */
package backend;

import java.util.HashMap;
import java.util.List;

final class BrowseApi {

    private BrowseApi() {
    }

    static void register(BackendServer server, final BackendState state) {
        final BrowseState browse = new BrowseState();
        // 输入的条码/货号 {code} -> ScanCodeResult {sale_product_id} ("" when it names no product)
        NewApi.route(server, "/product/check", call -> {
            synchronized (state) {
                return BrowseState.codeResult(BrowseState.byCode(listed(state), call.required("code")));
            }
        });
        // 扫到的条码 {code} -> ScanCodeResult
        NewApi.route(server, "/product/info/code", call -> {
            synchronized (state) {
                return BrowseState.codeResult(BrowseState.byCode(listed(state), call.required("code")));
            }
        });
        // 找相似 {sale_product_id} -> SimilarDataResult {main_product, list}
        NewApi.route(server, "/product/similar", call -> {
            synchronized (state) {
                return BrowseState.similar(state.catalog(), state.catalog().product(call.required("sale_product_id")), listed(state));
            }
        });
        // 拍照搜索: multipart {img} -> PictureSearchResult {img_cache_key, region, list}; again with
        // {img_cache_key, region "x1,x2,y1,y2"} for a region of that picture
        server.uploadRoute("/product/imagesearch", upload -> NewApi.serveForm(server.url(), upload.path, call -> {
            synchronized (state) {
                String key = call.param("img_cache_key");
                if (key != null && !key.isEmpty()) {
                    return browse.searchRegion(key, call.required("region"), listed(state));
                }
                BackendServer.Upload img = null;
                for (BackendServer.Upload f : upload.files) {
                    if ("img".equals(f.name)) {
                        img = f;
                    }
                }
                return browse.searchPicture(img == null ? null : img.bytes, listed(state));
            }
        }, upload.params));
        // 足迹 {sale_product_id: the id or item number the detail was opened with}; 403 without a session
        NewApi.route(server, "/user_info/product_track/add", call -> {
            long userId = state.sessionUser(call.session()).id();
            synchronized (state) {
                String opened = call.required("sale_product_id");
                CatalogState.Product p = BrowseState.byCode(listed(state), opened);
                String item = (p != null ? p : state.catalog().product(opened)).itemNumber;
                List<String> footprints = state.me().profile(userId).footprints;
                footprints.remove(item);
                footprints.add(item);
                return null;
            }
        });
    }

    /** The products on sale. */
    private static List<CatalogState.Product> listed(BackendState state) {
        return state.catalog().select(new HashMap<>());
    }
}

/*
 * Runs the app's catalogue requests under Robolectric against the in-process Backend. Each test
 * goes through the repository (requestObjectResult, unwrapped with Backend.result) or through
 * ApiService and RxResultCompat, then checks the returned JSON. setUp puts the clients and session
 * in the same state before every test. The helpers build request bodies and block on Rx results.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.SessionManager;
import com.garrizo.lvchengmall.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.repository.ApiRequestInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.RequestBody;

/**
 * The newer generation's catalogue through the app's own clients against the backend
 * replacement: the category tree, the product list with its filters, sort and count, and following a shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogApiTest {

    /**
     * Backend.server() runs before the clients are initialised.
     */
    @Before
    public void setUp() throws Exception {
        Backend.server();
        Context context = RuntimeEnvironment.getApplication();
        // The static client survives between tests in the same JVM, so it is initialised only
        // once.
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(context);
        }
        // The repository is re-initialised each time against the shared client.
        AppDataRepository.Companion.init(context, "https://appserver.example", RetrofitUtil.sHttpClient, null);
        // Clears the session, so every test starts signed out.
        SessionManager.Companion.get().updateSession(null);
    }

    /**
     * Wraps path and params in the same request body the app sends, with empty extra headers.
     */
    private static RequestBody body(String path, Map<String, Object> params) {
        return new ApiRequestInfo(path, params, Collections.emptyMap(), "", "test").body();
    }

    /**
     * Reads alternating key/value arguments: params("index", 1, "pageSize", 20) gives {index=1,
     * pageSize=20}. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key
     * throws ClassCastException.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Blocks until the Observable terminates. An error becomes an AssertionError carrying the
     * message ExceptionHandle derives from it. Otherwise the first emitted value is returned;
     * completing with no value throws.
     */
    private static <T> T value(Observable<T> call) {
        TestObserver<T> observer = call.test();
        observer.awaitTerminalEvent();
        if (!observer.errors().isEmpty()) {
            throw new AssertionError("failed: " + ExceptionHandle.handleException(observer.errors().get(0)).message);
        }
        return observer.values().get(0);
    }


    /** The tree's entries link to the product list of their category (businessType 27). */
    @Test
    public void categoryTreeLinksEntriesToTheirProductList() throws Exception {
        Resource<JsonObject> tree = Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/product/group_list", params(), JsonObject.class));
        // The cast fails with ClassCastException if the repository returned anything other than
        // Success.
        JsonObject data = ((Resource.Success<JsonObject>) tree).getData();
        // The first top-level group, two levels above the T-shirt entry checked next.
        JsonObject women = data.getAsJsonArray("data_list").get(0).getAsJsonObject();
        assertEquals("女装", women.get("group_name").getAsString());
        JsonObject tshirt = women.getAsJsonArray("children_list").get(0).getAsJsonObject()
                .getAsJsonArray("children_list").get(0).getAsJsonObject();
        assertEquals("T恤", tshirt.get("group_name").getAsString());
        // The entry's link carries businessType 27 and the category id used by the list query in
        // the next test.
        assertEquals(27, tshirt.getAsJsonObject("icon_link").get("businessType").getAsInt());
        assertEquals("111", tshirt.getAsJsonObject("icon_link").getAsJsonObject("jsonParams").get("category_id").getAsString());
    }

    /** Category and filter narrow the list, sort orders it, the count follows the same query. */
    @Test
    public void productListFiltersSortsAndCounts() {
        ApiService api = RetrofitUtil.getDefault();
        // Category 111 sorted by sale_count yields two products, the cotton crew-neck T-shirt
        // first.
        List<JsonObject> list = value(api.getProductList(body("/product/list",
                params("index", 1, "pageSize", 20, "sort", "sale_count", "category_id", "111")))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class)));
        assertEquals(2, list.size());
        assertEquals("纯棉圆领T恤", list.get(0).get("product_name").getAsString());

        // color takes a comma-separated list, here two colours, combined with a season filter.
        List<JsonObject> blue = value(api.getProductList(body("/product/list",
                params("index", 1, "pageSize", 20, "sort", "", "color", "blue,black", "season", "autumn")))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class)));
        assertEquals(2, blue.size());
        // The count endpoint receives the same params as the list above and reports 2, matching
        // that list's size.
        assertEquals(Integer.valueOf(2), value(api.getProductPageCount(body("/product/count",
                params("index", 1, "pageSize", 20, "sort", "", "color", "blue,black", "season", "autumn")))
                .compose(RxResultCompat.handleBaseResult(Integer.class))));

        // Keyword search is requested with is_search set to 1.
        List<JsonObject> searched = value(api.getProductList(body("/product/list",
                params("index", 1, "pageSize", 20, "sort", "", "keyword", "牛仔", "is_search", 1)))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class)));
        assertEquals(2, searched.size());
        // Page 2 at 20 per page with no filters is empty, so the unfiltered list fits on page 1.
        assertTrue(value(api.getProductList(body("/product/list", params("index", 2, "pageSize", 20, "sort", "")))
                .compose(RxResultCompat.handleBaseListResult(JsonObject.class))).isEmpty());
    }

    /** The live strip of a product whose live room has ended offers the replay. */
    @Test
    public void productDetailLiveReplay() throws Exception {
        // getData is called on Backend.result's return value directly, without checking for an
        // error first.
        com.vallevel.live.model.ProductLiveInfo replay = Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/live/product/info", params("sale_product_id", "2003"),
                        com.vallevel.live.model.ProductLiveInfo.class)).getData();
        // The assertions pin the live state and the replay video url for product 2003.
        assertEquals(3, replay.getState());
        assertEquals("https://video.mall.example/live/303.mp4", replay.getReplayUrl());
    }

    /** Following a shop needs a session; the shop's count and flag follow it. */
    @Test
    public void followingAShopNeedsSignIn() throws Exception {
        // The session was cleared in setUp, so following the shop comes back as Resource.Error.
        Resource<Object> refused = Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/shopping_mall/collect", params("mall_id", 1, "stationed_user_id", "9001"), Object.class));
        assertTrue(refused instanceof Resource.Error);

        ApiService api = RetrofitUtil.getDefault();
        // Shop info needs no session; is_shop_collect is 0 because the guest follows nothing.
        JsonObject info = value(api.getShopMallInfo(body("/shopping_mall/info", params("mall_id", 1)))
                .compose(RxResultCompat.handleBaseResult(JsonObject.class)));
        assertEquals("绿橙云仓旗舰店", info.get("mall_name").getAsString());
        assertEquals(0, info.get("is_shop_collect").getAsInt());
        assertEquals(5, info.get("product_count").getAsInt());
        // The recommendation reply is an object whose product_list array holds two entries.
        JsonArray recommended = value(api.getShopCommendProductData(body("/shopping_mall/recommend/product", params("mall_id", 1)))
                .compose(RxResultCompat.handleBaseResult(JsonObject.class))).getAsJsonArray("product_list");
        assertEquals(2, recommended.size());
    }
}

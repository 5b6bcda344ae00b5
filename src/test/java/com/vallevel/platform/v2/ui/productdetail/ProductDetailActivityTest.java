package com.vallevel.platform.v2.ui.productdetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrizo.lvchengmall.Backend;
import com.google.gson.JsonArray;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.IntentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The newer product detail, as a product row opens it (IntentUtil.lunchProductDetail). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The product detail of a sale product id, as the app opens it. */
    static ActivityController<ProductDetailActivity> open(String product) throws InterruptedException {
        IntentUtil.INSTANCE.lunchProductDetail(RuntimeEnvironment.getApplication(), product, null, -1);
        Intent opened = SignIn.started(ProductDetailActivity.class);
        return Robolectric.buildActivity(ProductDetailActivity.class, opened).setup();
    }

    /** The signed-in user's footprints as the footprint list gets them (/user_info/product_track). */
    private static String footprints() {
        Map<String, Object> params = new HashMap<>();
        params.put("index", 1);
        params.put("pageSize", 20);
        try {
            return String.valueOf(Backend.result(AppDataRepository.Companion.get()
                    .requestObjectResult("/user_info/product_track", params, JsonArray.class)).getData());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A product looked at joins the user's footprints, which the personal centre counts (wujiu: none before). */
    @Test
    public void viewedProductJoinsTheFootprints() throws Exception {
        Member.signIn(server, "13800000008", "wujiu");
        ActivityController<ProductDetailActivity> detail = open("2003");
        Backend.await(() -> footprints().contains("CS-001"));
        detail.pause().stop().destroy();

        // the main screen on its "我的" tab, closed after (it would sign the next test's user out)
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.lunchTabFragment(main.get(), MainActivity.MAIN_INDEX_USER, false);
        main.newIntent(SignIn.started(MainActivity.class));
        View me = main.get().findViewById(R.id.tvFootmarkCount);
        Backend.await(() -> "1".equals(((TextView) me).getText().toString()));
        main.pause().stop().destroy();
    }
}

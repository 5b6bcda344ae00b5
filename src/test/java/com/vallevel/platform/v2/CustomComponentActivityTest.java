package com.vallevel.platform.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dorletec.repo.Resource;
import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.repository.util.Encrypt;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/**
 * The custom component page (its title and tab bar from platform_decorate/top_menu) with
 * the decorated page it hosts (the page's components from platform_decorate/control/all_data),
 * opened as the home tab's links open it (HomeMainFragmentTest follows one there).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomComponentActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    private static ActivityController<CustomComponentActivity> open(String pageId) {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(CustomComponentActivity.class,
                CustomComponentActivity.buildStartIntent(app, "2", pageId, null, null)).setup();
    }

    @Test
    public void decoratedPageWithItsComponents() throws Exception {
        ActivityController<CustomComponentActivity> page = open("brand_week");
        CustomComponentActivity screen = page.get();
        View root = screen.getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(root, "品牌周") != null);
        // one page: no tab bar; its product block with its title and price
        assertEquals(View.GONE, screen.findViewById(R.id.tabs).getVisibility());
        Backend.await(() -> MainActivityTest.withText(root, "品牌周特惠") != null);
        Backend.await(() -> MainActivityTest.withText(root, "¥129") != null);
        page.pause().stop().destroy();
    }

    /** A paged product block (ProductListComponentData) shows its tab's products from the catalogue. */
    @Test
    public void pagedProductBlockShowsItsTabsProducts() throws Exception {
        ActivityController<CustomComponentActivity> page = open("new_arrivals");
        View root = page.get().getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(root, "针织开衫") != null);
        page.pause().stop().destroy();
    }

    @Test
    public void unknownPageShowsTheErrorView() throws Exception {
        ActivityController<CustomComponentActivity> page = open("no_such_page");
        CustomComponentActivity screen = page.get();
        Backend.await(() -> screen.findViewById(R.id.rl_error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());
        page.pause().stop().destroy();
    }

    /** A share request that failed is asked again when the page is shown again (here: the screen is recreated). */
    @Test
    public void failedShareInfoIsAskedAgain() throws Exception {
        ActivityController<CustomComponentActivity> page = open("brand_week");
        CustomComponentHostViewModel model =
                new ViewModelProvider(page.get()).get(CustomComponentHostViewModel.class);
        // the server has no share info yet: the request fails
        Backend.await(() -> model.getPageShareLiveData().getValue() instanceof Resource.Error);

        AtomicInteger asked = new AtomicInteger();
        server.rawRoute("/decorate/page/share", (query, body) -> {
            asked.incrementAndGet();
            JsonObject share = new JsonObject();
            share.addProperty("appid", "wx_mall");
            share.addProperty("description", "品牌周特惠");
            share.addProperty("path", "/pages/decorate?page_id=brand_week");
            share.addProperty("thumbData", "");
            share.addProperty("title", "品牌周");
            share.addProperty("webpageUrl", "https://m.mall.example/decorate/brand_week");
            JsonObject envelope = new JsonObject();
            envelope.addProperty("state", true);
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "success");
            envelope.add("obj", share);
            JsonObject answer = new JsonObject();
            answer.addProperty("ciphertext", Encrypt.encrypt(envelope.toString()));
            answer.addProperty("session", "");
            answer.addProperty("log_token", "");
            return answer.toString();
        });

        // the same page shown again (a rotation keeps the view model) asks the server once more
        page.recreate();
        Backend.await(() -> model.getPageShareLiveData().getValue() instanceof Resource.Success);
        assertTrue(asked.get() > 0);
        assertEquals("品牌周", model.getPageShareLiveData().getValue().getData().getTitle());
        page.pause().stop().destroy();
    }
}

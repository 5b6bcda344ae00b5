package com.vallevel.platform.v2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The custom component page (its title and tab bar from platform_decorate/top_menu) with
 * the decorated page it hosts (the page's components from platform_decorate/control/all_data),
 * opened as the home tab's links open it (HomeMainFragmentTest follows one there).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomComponentActivityTest {

    @Before
    public void setUp() throws Exception {
        SignIn.start();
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
}

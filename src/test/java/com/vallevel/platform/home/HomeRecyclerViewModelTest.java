/*
 * Runs HomeRecyclerViewModel against the local backend and checks each LiveData it publishes.
 * setUp must run first: it calls Backend.server(), creates RetrofitUtil's shared client, then
 * points AppDataRepository at that client and base URL. The view model reads through that
 * repository. Each request is asynchronous, so every LiveData is polled with Backend.await before
 * it is read.
 */
package com.vallevel.platform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.home.data.bean.HomeBanner;
import com.vallevel.platform.home.data.bean.HomeItemType;
import com.vallevel.platform.home.data.bean.HomeModuleType;
import com.vallevel.platform.home.data.bean.HomeProductInfo;
import com.vallevel.platform.home.data.bean.HomeTabInfo;
import com.vallevel.platform.home.data.bean.HomeViewInfo;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RetrofitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list's data: the page's modules from the backend replacement (platform_decorate/control/*)
 * through HomeRecyclerViewModel, the module loaded on its own, and the pages of a waterfall tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecyclerViewModelTest {

    private Application app;

    /**
     * The order matters: the client must exist before AppDataRepository.init is handed
     * RetrofitUtil.sHttpClient. The null check lets later tests in the same JVM reuse the first
     * client.
     */
    @Before
    public void setUp() throws Exception {
        Backend.server();
        app = RuntimeEnvironment.getApplication();
        // what RepositoryInitializer does at start (once per JVM)
        if (RetrofitUtil.sHttpClient == null) {
            RetrofitUtil.init(app);
        }
        AppDataRepository.Companion.init(app, "https://appserver.example", RetrofitUtil.sHttpClient, null);
    }

    @Test
    public void homeModulesThenTabPages() throws Exception {
        HomeRecyclerViewModel viewModel = new HomeRecyclerViewModel(app);
        viewModel.getNewHomeData();
        // getNewHomeData only starts the request and returns at once, so the value stays null
        // until the backend answers.
        Backend.await(() -> viewModel.getDataLiveData().getValue() != null);

        List<HomeModuleType> types = new ArrayList<>();
        for (HomeItemType item : viewModel.getDataLiveData().getValue()) {
            types.add(item.getItemType());
        }
        // The comparison is by position, so a module that is added, dropped or moved fails the
        // test, not just a missing type.
        assertEquals(List.of(HomeModuleType.BANNER, HomeModuleType.CELL_ICON, HomeModuleType.SEPARATOR,
                HomeModuleType.PRODUCT, HomeModuleType.LIVE, HomeModuleType.WATERFALL_FOLLOW), types);
        HomeViewInfo banner = (HomeViewInfo) viewModel.getDataLiveData().getValue().get(0);
        // Index 0 is the BANNER entry checked above; its local data carries the two banners.
        assertEquals(2, ((HomeBanner) banner.getLocalData()).getBannerData().size());
        HomeViewInfo tabs = viewModel.getTabLayoutLiveData().getValue();
        assertNotNull(tabs);
        // get(1) is the second tab, which is also tab 1, whose pages are asked for below.
        assertEquals("女装", ((HomeTabInfo) tabs.getLocalData()).getList().get(1).getTitle_text());

        // the product module comes on its own (load_type 1) into its row
        Backend.await(() -> viewModel.getUpdateProductLiveData().getValue() != null);
        // 3 is PRODUCT's index in the types list above, counting the banner as 0.
        assertEquals(3, viewModel.getUpdateProductLiveData().getValue().getControl_sort());

        // tab 1 (women): its first page, then an empty second page of two
        viewModel.getNewHomeProduct(1);
        Backend.await(() -> viewModel.getResultListBack().getValue() != null);
        List<HomeProductInfo> first = viewModel.getResultListBack().getValue().getList();
        assertEquals(3, first.size());
        assertEquals("牛仔短裤", first.get(0).getProductName());
        assertTrue(first.get(2).isSaleOut());
        viewModel.getHomePageProductIndex(1, 2);
        Backend.await(() -> viewModel.getResultMoreListBack().getValue() != null);
        // The page asked for is 2, but the result's index is checked to be 1.
        assertEquals(1, viewModel.getResultMoreListBack().getValue().getIndex());
        assertTrue(viewModel.getResultMoreListBack().getValue().getList().isEmpty());
    }
}

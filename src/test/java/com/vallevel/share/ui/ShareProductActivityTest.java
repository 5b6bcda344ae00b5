package com.vallevel.share.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;
import com.vallevel.share.R;
import com.vallevel.share.ShareDialogFragment;
import com.vallevel.share.TkShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * A product's share (the share module): the share sheet of the product (/product_share/info), its
 * pictures page (/product_share/detail) and the share to WeChat (/product_share/add_detail, WeChat's answer).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProductActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
        MainActivityTest.signIn(server);
    }

    /** The page's shown tab (pictures, poster or long picture) once the share's data is there. */
    private static <T extends Fragment> T shown(ShareProductActivity page, Class<T> tab) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        Backend.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (tab.isInstance(child) && child.isVisible()) {
                        found[0] = child;
                        return true;
                    }
                }
            }
            return false;
        });
        return tab.cast(found[0]);
    }

    /** The share sheet of a product, opened from its detail page (TkShareHelper). */
    private static ShareDialogFragment productSheet() throws InterruptedException {
        IntentUtil.INSTANCE.lunchProductDetail(RuntimeEnvironment.getApplication(), "2001", null, -1);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                SignIn.started(ProductDetailActivity.class)).setup().get();
        TkShareHelper.INSTANCE.shareProductImage(detail, "2001");
        return Orders.dialog(detail, ShareDialogFragment.class);
    }

    /** The product detail's share (TkShareHelper): the sheet (with the video), the wholesale pictures, shared to WeChat (not installed). */
    @Test
    public void productPicturesSharedToWeChat() throws Exception {
        ShareDialogFragment sheet = productSheet();
        // the product's video may be downloaded
        Backend.await(() -> sheet.requireView().findViewById(R.id.btn_4).getVisibility() == View.VISIBLE);
        Backend.tap(sheet.requireView().findViewById(R.id.btn_3));
        Intent opened = SignIn.started(ShareProductActivity.class);
        ShareProductActivity page = Robolectric.buildActivity(ShareProductActivity.class, opened).setup().get();
        View shown = shown(page, ShareMultipleFragment.class).requireView();
        Backend.await(() -> Orders.texts(shown).contains("微信好友"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.tap(shown.findViewById(R.id.tv_share_wechat));
        // the share's toast is a view of its own (blankj ToastUtils)
        Backend.await(() -> ShadowToast.getLatestToast() != null
                && Orders.texts(ShadowToast.getLatestToast().getView()).contains("您还未安装微信客户端!"));
    }

    /**
     * The share page recreated (a rotation): the kept data and the data loaded again reach it, and
     * it still holds its three pages once, one of them shown.
     */
    @Test
    public void recreatedPageKeepsThreePages() throws Exception {
        Backend.tap(productSheet().requireView().findViewById(R.id.btn_3));
        org.robolectric.android.controller.ActivityController<ShareProductActivity> controller =
                Robolectric.buildActivity(ShareProductActivity.class, SignIn.started(ShareProductActivity.class)).setup();
        shown(controller.get(), ShareMultipleFragment.class);
        ShareViewModel model = new ViewModelProvider(controller.get()).get(ShareViewModel.class);
        Object loaded = model.getShareDataLiveData().getValue();

        controller.recreate();
        ShareProductActivity page = controller.get();
        Backend.await(() -> model.getShareDataLiveData().getValue() != loaded
                && Boolean.FALSE.equals(model.getLoadingLiveData().getValue()));
        Thread.sleep(500); // the second load's answer too
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pageFragment = page.getSupportFragmentManager().findFragmentById(R.id.share_frame);
        List<Fragment> pages = pageFragment.getChildFragmentManager().getFragments();
        assertEquals(pages.toString(), 3, pages.size());
        assertEquals(1, pages.stream().filter(Fragment::isVisible).count());
    }

    /** The sheet's poster saved, and the page closed while its picture is made: nothing is left failing on the worker thread. */
    @Test
    public void posterPageClosedWhileItsPictureIsMade() throws Exception {
        Backend.tap(productSheet().requireView().findViewById(R.id.btn_2));
        ActivityController<ShareProductActivity> page = Robolectric.buildActivity(ShareProductActivity.class,
                SignIn.started(ShareProductActivity.class)).setup();
        View shown = shown(page.get(), SharePosterFragment.class).requireView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // an error no one takes ends the app; here it is kept
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            shown.findViewById(R.id.tv_share_save).performClick();
            page.pause().stop().destroy();
            // time enough for the picture to be made and written
            Thread.sleep(3000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The share price dialog: a preset (0.9 of the retail price) confirmed on a phone whose language writes decimals with a comma. */
    @Test
    public void presetSharePriceConfirmedUnderACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ShareEditPriceDialogFragment dialog = ShareEditPriceDialogFragment.Companion.newInstance("120.00", "100.00", "80.00", "100.00", "");
            String[] confirmed = new String[1];
            dialog.setOnDataConfirmCallBack((showPrice, showSalePrice, showRetailPrice) -> confirmed[0] = showPrice);
            dialog.show(host.getSupportFragmentManager(), null);
            host.getSupportFragmentManager().executePendingTransactions();
            Backend.tap(dialog.requireView().findViewById(R.id.add_1));
            Backend.tap(dialog.requireView().findViewById(R.id.tv_comfit));
            assertEquals("90.00", confirmed[0]);
        } finally {
            Locale.setDefault(before);
        }
    }
}

package com.vallevel.platform.module.sku;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.BackendServer;
import backend.PayDesk;

/** The SKU dialog, as the product detail's 立即采购 opens it. */
@RunWith(RobolectricTestRunner.class)
public class SkuDialogFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /**
     * Product 2001 (its video, shown live) → 立即采购 → count 3 → 加入采购单: the SKU the dialog offers goes into the cart; 立即购买
     * (white M ×1) opens the confirm page with it.
     */
    @Test
    public void chosenSkuGoesIntoTheCart() throws Exception {
        SignIn.signIn(server, PayDesk.buyer(server, "13900000718", "buy0718"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.KEY_PRODUCT_NUMBER, "2001");
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        View page = screen.getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(page, "立即采购") != null);
        // the product's video has its play button; the live strip shows the live room it is shown in
        Backend.await(() -> "直播中".equals(SignIn.text(screen, R.id.tv_live_state_name)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_info_area).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_play).getVisibility());
        View dialog = openDialog(screen);
        Backend.tap(dialog.findViewById(R.id.btnIncrease));
        Backend.tap(dialog.findViewById(R.id.btnIncrease));
        Backend.tap(dialog.findViewById(R.id.btn_AddNormalCart));
        Backend.await(() -> "添加采购单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Backend.result(AppDataRepository.Companion.get()
                .requestObjectResult("/user_cart/count", new HashMap<>(), String.class)).getData());

        Backend.tap(dialog.findViewById(R.id.btn_SkuBuyNow));
        NewConfirmOrderActivity confirm = Robolectric.buildActivity(NewConfirmOrderActivity.class,
                SignIn.started(NewConfirmOrderActivity.class)).setup().get();
        Backend.await(() -> "¥39.90".equals(SignIn.text(confirm, R.id.tv_item_confirm_order_total_price)));
    }

    /** The open SKU dialog of a product page (product 2001). */
    private static View openDialog(ProductDetailActivity screen) throws InterruptedException {
        View page = screen.getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(page, "立即采购") != null);
        Backend.tap(MainActivityTest.withText(page, "立即采购"));
        View[] dialog = new View[1];
        Backend.await(() -> {
            SkuDialogFragment sku = (SkuDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(SkuDialogFragment.TAG);
            dialog[0] = sku == null || sku.getDialog() == null ? null : sku.getDialog().getWindow().getDecorView();
            return dialog[0] != null && dialog[0].findViewById(R.id.btn_AddNormalCart) != null
                    && dialog[0].findViewById(R.id.btn_AddNormalCart).isShown();
        });
        return dialog[0];
    }

    /**
     * The dialog is kept across a configuration change: opened again on the recreated page, it
     * offers the SKUs again; a close event (as the confirm page posts) takes it off the page, and
     * the next close event is heard too.
     */
    @Test
    public void dialogSurvivesRecreationAndCloses() throws Exception {
        SignIn.signIn(server, PayDesk.buyer(server, "13900000791", "buy0791"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.KEY_PRODUCT_NUMBER, "2001");
        org.robolectric.android.controller.ActivityController<ProductDetailActivity> controller =
                Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        openDialog(controller.get());
        controller.recreate();
        openDialog(controller.get());

        com.vallevel.platform.utils.rx.RxBus.getIntanceBus().post(new com.vallevel.platform.module.sku.event.SkuCloseEvent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(SkuDialogFragment.TAG));
        openDialog(controller.get());
        com.vallevel.platform.utils.rx.RxBus.getIntanceBus().post(new com.vallevel.platform.module.sku.event.SkuCloseEvent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(SkuDialogFragment.TAG));
    }
}

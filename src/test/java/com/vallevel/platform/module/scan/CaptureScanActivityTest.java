package com.vallevel.platform.module.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The scan screen (home 扫一扫): a code typed or read by the scanner opens its product. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScanActivityTest {

    private static final String PRODUCT = "com.vallevel:product_item_number";

    @Before
    public void setUp() throws Exception {
        SignIn.start();
    }

    /** A typed item number (/product/check) and one the scanner reads (/product/info/code) open their products' details. */
    @Test
    public void typedAndScannedCodesOpenTheirProducts() throws Exception {
        CaptureScanActivity screen = Robolectric.buildActivity(CaptureScanActivity.class).setup().get();
        SignIn.type(screen, R.id.etCaptureSearch, "TX-001");
        Backend.tap(screen.findViewById(R.id.btnCaptureSearchProduct));
        assertEquals("2001", SignIn.started(ProductDetailActivity.class).getStringExtra(PRODUCT));

        // what the camera stand-in's scanner hands its screen when it reads a code
        screen.onScanQRCodeSuccess("NZ-001");
        assertEquals("2004", SignIn.started(ProductDetailActivity.class).getStringExtra(PRODUCT));
    }

    /** A code that names no product says so and the scanner stays open. */
    @Test
    public void unknownCodeSaysSo() throws Exception {
        CaptureScanActivity screen = Robolectric.buildActivity(CaptureScanActivity.class).setup().get();
        SignIn.type(screen, R.id.etCaptureSearch, "XX-999");
        Backend.tap(screen.findViewById(R.id.btnCaptureSearchProduct));
        Backend.await(() -> "未找到该条码对应的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}

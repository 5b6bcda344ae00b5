package com.vallevel.platform.module.main.shop;

import android.view.View;
import android.widget.ImageView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.module.main.TkNavHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop page (ShopActivity, as a search entry or a product's shop link opens it). */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Before
    public void setUp() throws Exception {
        SignIn.start();
    }

    /** The product rows show the pieces each product sold (纯棉圆领T恤: 120). */
    @Test
    public void productRowsShowWhatSold() throws Exception {
        ShopActivity.lunch(RuntimeEnvironment.getApplication(), 1L);
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class, SignIn.started(ShopActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(root, "已售120件") != null);
    }

    /** The shop's logo and backdrop load from the backend replacement. */
    @Test
    public void pictures() throws Exception {
        ShopActivity.lunch(RuntimeEnvironment.getApplication(), 1L);
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class, SignIn.started(ShopActivity.class)).setup().get();
        ImageView logo = screen.findViewById(R.id.ivShopLogo);
        ImageView backdrop = screen.findViewById(R.id.backdrop);
        Backend.await(() -> logo.getDrawable() != null && backdrop.getDrawable() != null);
    }

    /** A link whose jsonParams carry a numeric storeId opens that shop (mall 2: 牛仔短裤 sold 40). */
    @Test
    public void linkWithNumericStoreIdOpensTheShop() throws Exception {
        TkNavHelper.navToNativePage(RuntimeEnvironment.getApplication(),
                "{\"businessType\":36,\"jsonParams\":{\"storeId\":2}}");
        ShopActivity screen = Robolectric.buildActivity(ShopActivity.class, SignIn.started(ShopActivity.class)).setup().get();
        View root = screen.getWindow().getDecorView();
        Backend.await(() -> MainActivityTest.withText(root, "已售40件") != null);
    }
}

/*
 * Checks the coupon screen's tabs and the product list a coupon opens, for a seed account signed
 * in against the backend. Each tab is a CouponInnerFragment, told apart by its "type" argument.
 * Product lists are started through CouponProductListActivity.lunch or the "使用" button, then
 * rebuilt from the started intent. Sorting is triggered by checking a radio button and observed
 * through the first row's name. The cart badge is compared with a count fetched directly from the
 * server endpoint.
 */
package com.vallevel.platform.module.main.my.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.repository.AppDataRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import backend.BackendServer;

/** My coupons by state, the products a coupon applies to. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
    }

    /** The list of one tab (coupon type 1 unused, 3 expired, 2 used). */
    private static View tab(CouponActivity screen, int type) {
        // Tabs are direct children of the activity's fragment manager, and the first tab whose
        // type matches is returned.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponInnerFragment && f.requireArguments().getInt("type") == type) {
                return f.requireView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Each tab lists the user's coupons of its state under their shop; "使用" on a coupon
     * opens the products it applies to, with its terms.
     */
    @Test
    public void couponsByStateThenTheirProducts() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        CouponActivity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View unused = tab(screen, 1);
        // Waiting on one coupon's text lets the tab's list finish loading before the other texts
        // are read.
        Member.awaitText(unused, "满99元可用");
        List<String> shown = Member.texts(unused);
        assertTrue(shown.contains("绿橙云仓旗舰店"));
        assertTrue(shown.contains("无门槛"));
        // This coupon belongs to another state's tab, as the next line shows.
        assertFalse(shown.contains("满199元可用"));
        Member.awaitText(tab(screen, 2), "满199元可用");
        Member.awaitText(tab(screen, 3), "满299元可用");
        assertFalse(Member.texts(tab(screen, 3)).contains("满99元可用"));

        // "使用" in the no-threshold coupon's row starts the product list for that coupon.
        Member.tapInRow(unused, "无门槛", R.id.btn_use);
        CouponProductListActivity products = Robolectric.buildActivity(CouponProductListActivity.class,
                SignIn.started(CouponProductListActivity.class)).setup().get();
        View list = products.getWindow().getDecorView();
        Member.awaitText(list, "纯棉圆领T恤");
        assertFalse(Member.texts(list).contains("已售罄"));
        assertTrue(Member.texts(list).contains("条纹短袖T恤"));
        // This coupon applies only to some products, so a product from the shop's catalogue is
        // left out.
        assertFalse(Member.texts(list).contains("商务长袖衬衫"));
        assertTrue(((TextView) products.findViewById(R.id.tv_coupon_message)).getText().toString().contains("无门槛减5元"));
    }

    /** The first product name the coupon's product list shows. */
    private static String firstProduct(CouponProductListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv);
        // findViewByPosition returns null until row 0 is laid out, so the "" fallback lets callers
        // keep polling while the data loads.
        View first = list.getLayoutManager().findViewByPosition(0);
        // Also returns "" when the first row has no tv_name view.
        return first == null || first.findViewById(R.id.tv_name) == null ? ""
                : ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Sorts: a shop-wide coupon lists the shop's products, in catalogue order, then by sales when asked. */
    @Test
    public void couponProductsSorted() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        // The activity is started with coupon id "301", and the next line builds the screen from
        // that intent.
        CouponProductListActivity.lunch(RuntimeEnvironment.getApplication(), "301");
        CouponProductListActivity screen = Robolectric.buildActivity(CouponProductListActivity.class,
                SignIn.started(CouponProductListActivity.class)).setup().get();
        Backend.await(() -> "纯棉圆领T恤".equals(firstProduct(screen)));
        // The shop-wide coupon lists five products.
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(((TextView) screen.findViewById(R.id.tv_coupon_message)).getText().toString().contains("满99元可用减10元"));

        ((RadioGroup) screen.findViewById(R.id.radio_group_product)).check(R.id.rb_sale_count);
        Backend.await(() -> "修身牛仔裤".equals(firstProduct(screen)));
    }

    /** A second coupon's product list leaves the first screen on its own coupon when it sorts again. */
    @Test
    public void eachCouponScreenKeepsItsCoupon() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        CouponProductListActivity.lunch(RuntimeEnvironment.getApplication(), "301");
        CouponProductListActivity shopWide = Robolectric.buildActivity(CouponProductListActivity.class,
                SignIn.started(CouponProductListActivity.class)).setup().get();
        Backend.await(() -> "纯棉圆领T恤".equals(firstProduct(shopWide)));
        // A second screen for coupon "302" is started while the first one is still alive.
        CouponProductListActivity.lunch(RuntimeEnvironment.getApplication(), "302");
        CouponProductListActivity tShirts = Robolectric.buildActivity(CouponProductListActivity.class,
                SignIn.started(CouponProductListActivity.class)).setup().get();
        // The second coupon's list holds two products.
        Backend.await(() -> ((RecyclerView) tShirts.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);

        ((RadioGroup) shopWide.findViewById(R.id.radio_group_product)).check(R.id.rb_sale_count);
        Backend.await(() -> "修身牛仔裤".equals(firstProduct(shopWide)));
        // Still five rows, so the first screen sorted its own coupon's products and not those of
        // the screen launched last.
        assertEquals(5, ((RecyclerView) shopWide.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** The cart button's badge shows how many pieces the user's carts hold (/user_cart/count). */
    @Test
    public void couponProductsCartBadge() throws Exception {
        Member.signIn(server, "13800000001", "zhangsan");
        // Backend.result waits for the repository's call, and getData holds the count as a string.
        String count = Backend.result(AppDataRepository.Companion.get().requestObjectResult(
                "/user_cart/count", new HashMap<String, Object>(), String.class)).getData();
        // A positive count means the badge should appear.
        assertTrue(Integer.parseInt(count) > 0);
        CouponProductListActivity.lunch(RuntimeEnvironment.getApplication(), "301");
        CouponProductListActivity screen = Robolectric.buildActivity(CouponProductListActivity.class,
                SignIn.started(CouponProductListActivity.class)).setup().get();
        TextView badge = screen.findViewById(R.id.tv_cart_badge);
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the same string the endpoint returned.
        assertEquals(count, badge.getText().toString());
    }
}

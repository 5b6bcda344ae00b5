/*
 * Robolectric tests of the cart tab. Each test seeds the in-process BackendServer state with cart
 * lines for a signed-in user. It then opens MainActivity on page 2, finds the CartFragment among
 * the activity's fragments and drives its views with taps. setUp signs in, empties that user's
 * cart and stores consent, so every test starts from an empty cart and a main screen without its
 * first-run dialog. Results are read from the shown texts, the submit label and totals, the server
 * state, the next started activity or the latest toast.
 */
package com.garrizo.component_lvc_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_trade.ui.CartFragment;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.MainActivity;
import com.zentetro.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The cart tab of the older main screen. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * Tests seed this state with server.state() calls and read it back to check what the screen
     * did.
     */
    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        user = Shop.signIn("zhangsan", "123456");
        // The cart is emptied so the group count each test passes to openCart matches exactly the
        // lines it adds.
        server.state().emptyCart(user.getId());
        Shop.consented();
    }

    /** Opens the older main screen on its cart tab (/trade/cart) and waits for the cart to load. */
    private View openCart(MainActivity[] activity, int groups) throws Exception {
        // Extra "page" 2 is what makes MainActivity show its cart tab.
        Intent intent = new Intent(Shop.context(), MainActivity.class).putExtra("page", 2);
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // are added before the search below.
        activity[0] = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs pending main-looper tasks so fragment transactions have committed before
        // getFragments() is read.
        Shop.idle();
        CartFragment cart = null;
        // If no CartFragment is attached, cart stays null and getView() below throws a
        // NullPointerException.
        for (Fragment f : activity[0].getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                cart = (CartFragment) f;
            }
        }
        View root = cart.getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Both counts must reach groups: the adapter can hold data before rows are laid out, and
        // later reads need the row views. For example, lines from two shops give groups 2.
        Backend.await(() -> list.getAdapter().getItemCount() == groups && list.getChildCount() == groups);
        return root;
    }

    /** The cart shows its lines grouped by shop; selecting all counts them and totals their amounts. */
    @Test
    public void cartGroupedByShopWithTotal() throws Exception {
        // 1001 and 1003 belong to different shops (two shop names are asserted below), so openCart
        // waits for 2 groups.
        server.state().addToCart(user.getId(), 1001, 2);
        server.state().addToCart(user.getId(), 1003, 1);
        View root = openCart(new MainActivity[1], 2);

        // Joining all visible texts with "|" lets one contains() span many views and puts the
        // whole screen text into the failure message.
        String shown = String.join("|", Shop.texts(root));
        assertTrue(shown, shown.contains("宁波针织工厂") && shown.contains("杭州服饰工厂"));
        assertTrue(shown, shown.contains("纯棉圆领T恤") && shown.contains("已选：\"白色 M\"") && shown.contains("x2"));
        // Nothing is selected on load, so checkout counts 0.
        assertEquals("结算(0)", Shop.text(root, R.id.tv_submit));

        // Select-all counts lines, not pieces: two lines give 结算(2) although 3 pieces are in the
        // cart.
        Backend.tap(root.findViewById(R.id.checkbox_select_all));
        assertEquals("结算(2)", Shop.text(root, R.id.tv_submit));
        // 2 x 39.90 + 89.00
        assertEquals("¥168.80", Shop.text(root, R.id.tv_total_amount));
    }

    /** In the manage mode the selected lines are deleted after the confirmation; the cart reloads without them. */
    @Test
    public void deleteSelectedLines() throws Exception {
        server.state().addToCart(user.getId(), 1001, 1);
        server.state().addToCart(user.getId(), 1003, 3);
        MainActivity[] activity = new MainActivity[1];
        View root = openCart(activity, 2);
        // The toolbar's right text toggles manage mode; its label turning to 完成 shows the switch,
        // after which submit deletes instead of checking out.
        Backend.tap(root.findViewById(R.id.tv_toolbar_right));
        assertEquals("完成", Shop.text(root, R.id.tv_toolbar_right));

        Backend.tap(root.findViewById(R.id.checkbox_select_all));
        assertEquals("删除(2)", Shop.text(root, R.id.tv_submit));
        Backend.tap(root.findViewById(R.id.tv_submit));
        // The delete goes through only after the confirmation dialog's affirm button;
        // getLatestDialog returns the dialog shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affirm_btn).performClick();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Waits for the reload to empty the list, then checks the server so the lines were really
        // deleted, not just hidden.
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.state().cart(user.getId()).isEmpty());
    }

    /** Checking out the lines of one shop opens the confirm screen with them. */
    @Test
    public void checkoutOpensConfirmOrder() throws Exception {
        // 1001 and 1002 share a shop, so openCart waits for 1 group and checkout is allowed.
        server.state().addToCart(user.getId(), 1001, 2);
        server.state().addToCart(user.getId(), 1002, 1);
        MainActivity[] activity = new MainActivity[1];
        View root = openCart(activity, 1);
        Backend.tap(root.findViewById(R.id.checkbox_select_all));
        Backend.tap(root.findViewById(R.id.tv_submit));

        // Polls until an activity start is recorded for the cart's host activity.
        Intent next = Shop.awaitStarted(activity[0]);
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        CartSubmit submit = (CartSubmit) next.getSerializableExtra("cartSubmit");
        // getCarts counts the 2 lines, while getTotalNum counts pieces: 2 + 1 = 3.
        assertEquals(2, submit.getCarts().size());
        assertEquals(3, submit.getTotalNum());
        assertEquals("121.80", submit.getTotalAmount().toPlainString());
    }

    /** Lines of two shops are not checked out together. */
    @Test
    public void twoShopsAreRefused() throws Exception {
        server.state().addToCart(user.getId(), 1001, 1);
        server.state().addToCart(user.getId(), 1003, 1);
        MainActivity[] activity = new MainActivity[1];
        View root = openCart(activity, 2);
        Backend.tap(root.findViewById(R.id.checkbox_select_all));
        Backend.tap(root.findViewById(R.id.tv_submit));
        // Goods of two shops are refused with a toast telling the buyer to order them separately.
        assertEquals("不同厂家店铺商品请分开下单", ShadowToast.getTextOfLatestToast());
    }
}

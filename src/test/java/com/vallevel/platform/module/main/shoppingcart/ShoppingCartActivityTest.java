package com.vallevel.platform.module.main.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.MainActivityTest;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.my.Member;
import com.vallevel.platform.module.main.my.order.Orders;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.v2.ui.common.ContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.PayDesk;

/** The booking cart, as a link of type 13 opens it (ShoppingCartActivity, its booking page). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignIn.start();
        MainActivityTest.signIn(server);
    }

    /** The booking cart of a link (cartType other than 1), as ShoppingCartActivity shows it. */
    static BookingShoppingCartFragment bookingCart() throws InterruptedException {
        TkNavHelper.navToNativePage(RuntimeEnvironment.getApplication(), "{\"businessType\":13,\"cartType\":2}");
        Intent opened = SignIn.started(ShoppingCartActivity.class);
        ShoppingCartActivity screen = Robolectric.buildActivity(ShoppingCartActivity.class, opened).setup().get();
        BookingShoppingCartFragment[] found = new BookingShoppingCartFragment[1];
        Backend.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof BookingShoppingCartFragment && child.getView() != null) {
                        found[0] = (BookingShoppingCartFragment) child;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The booking cart opens and lists the user's booking lines by activity. */
    @Test
    public void bookingCartListsTheLinesByActivity() throws Exception {
        View page = bookingCart().requireView();
        Backend.await(() -> Orders.texts(page.findViewById(R.id.rv_warehouse)).contains("连帽卫衣"));
        List<String> texts = Orders.texts(page.findViewById(R.id.rv_warehouse));
        assertTrue(texts.toString(), texts.contains("春季订货会"));
        assertTrue(texts.toString(), texts.contains("清尾专场"));
    }

    /** A booking row's 找相似 opens the similar products: the product, and those like it. */
    @Test
    public void similarProductsOfARow() throws Exception {
        View page = bookingCart().requireView();
        Backend.await(() -> Member.find(page, "找相似") != null);
        Member.tapText(page, "找相似");
        Intent similar = SignIn.started(ContentActivity.class);
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, similar).setup().get();
        View content = screen.getWindow().getDecorView();
        Member.awaitText(content, "碎花连衣裙");
        List<String> texts = Member.texts(content);
        assertTrue(texts.toString(), texts.contains("连帽卫衣"));
        assertTrue(texts.toString(), texts.contains("针织开衫"));
    }

    /**
     * 结算 of a booking activity paid in full (清尾专场) opens the v1 confirm page with the goods (2 x 39.90),
     * delivered by 中通 (freight 9.00) by default, and the order notice; submitting while the stock is short is
     * refused, with 顺丰 (freight 14.00) it places the order the cashier pays, and the booked lines leave the
     * booking cart.
     */
    @Test
    public void bookingSettlesThroughTheConfirmPage() throws Exception {
        BackendState.User buyer = PayDesk.buyer(server, "13900000901", "buy0901");
        PayDesk.booked(server, buyer.id(), 9002, 30011, 2);
        SignIn.signIn(server, "buy0901", "pay12345");
        View page = bookingCart().requireView();
        Member.awaitText(page, "纯棉圆领T恤");
        Backend.tap(page.findViewById(R.id.chk_normal_cart));
        Backend.tap(page.findViewById(R.id.btnSubmitPreOrder));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                SignIn.started(ConfirmOrderActivity.class)).setup().get();
        View screen = confirm.getWindow().getDecorView();
        Backend.await(() -> SignIn.text(confirm, R.id.tv_submit_money).equals("¥88.80"));
        Member.awaitText(screen, "预订商品于活动结束后统一发货，请耐心等待");
        assertTrue(Member.texts(screen).toString(), Member.texts(screen).contains("绿橙云仓旗舰店"));

        PayDesk.stock(server, 30011, 1);
        Backend.tap(confirm.findViewById(R.id.btnSubmit));
        Backend.await(() -> "纯棉圆领T恤 白色 M 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        PayDesk.stock(server, 30011, 100);
        Orders.deliverBy(confirm, "顺丰速运", "¥93.80");

        Backend.tap(confirm.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        assertEquals("93.80", PayDesk.total(server, buyer.id(), payId).toPlainString());
        assertEquals(0, PayDesk.bookedCount(server, buyer.id()));
    }
}

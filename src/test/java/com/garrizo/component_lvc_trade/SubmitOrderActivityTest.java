/*
 * Robolectric tests of the confirm-order screen. Each test puts one cart line for lisi into the
 * server state, then fetches that line's CartSubmit through the cart calls and opens
 * SubmitOrderActivity with it. The shown total is awaited until it includes shipping, which
 * happens once the default address has loaded. Tapping submit creates the order and shows the pay
 * popup, which leads to the pay password dialog; other tests drive the gift picker or the service
 * popup instead. Outcomes are checked through the next started activity, the newest order's status
 * and amounts on the server, and lisi's wallet balance.
 */
package com.garrizo.component_lvc_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_product.ui.SellerGiftListActivity;
import com.garrizo.component_lvc_trade.ui.OrderListActivity;
import com.garrizo.component_lvc_trade.ui.PaySuccessActivity;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;
import com.garrizo.lvchengmall.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentetro.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.BackendServer;

/** The confirm-order screen (/trade/submitOrder) and its pay popup. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        // lisi has a wallet and a pay password
        user = Shop.signIn("lisi", "abc12345");
        // The cart is emptied so open() can take the first line of selectCart as the one just
        // added.
        server.state().emptyCart(user.getId());
    }

    /** The confirm screen as the cart's checkout opens it: with the CartSubmit of the chosen lines. */
    private SubmitOrderActivity open(int speId, int num) throws Exception {
        server.state().addToCart(user.getId(), speId, num);
        // selectCart lists the cart; its first line's id is passed to getCart, whose result is the
        // CartSubmit the screen takes under "cartSubmit".
        String line = Shop.call("/br/site/cart/selectCart").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        CartSubmit submit = new Gson().fromJson(Shop.call("/br/site/cart/getCart", "cartIds", line), CartSubmit.class);
        Intent intent = new Intent(Shop.context(), SubmitOrderActivity.class).putExtra("cartSubmit", submit);
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }

    private static View payPopup() throws InterruptedException {
        PopupWindow[] popup = new PopupWindow[1];
        // Polls until a popup is recorded and showing; the pay popup and the service popup both
        // come through here.
        Backend.await(() -> (popup[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        return popup[0].getContentView();
    }

    private int newestOrder() throws Exception {
        // Takes one order from page 1; this relies on the list putting the newest order first.
        return Shop.call("/br/site/order/select", "statuses", "", "pageNumber", "1", "pageSize", "1", "orderType", "1",
                "sendType", "", "searchName", "").getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Default address and fees shown, the order is made, paid from the wallet with the pay password. */
    @Test
    public void createOrderAndPayFromWallet() throws Exception {
        // The balance is kept as a BigDecimal so the exact subtraction of 91.80 can be compared
        // below.
        BigDecimal before = new BigDecimal(server.state().balance(user.getId()));
        SubmitOrderActivity activity = open(1001, 2);
        // goods 2 x 39.90 + packing 2 x 1.00 + shipping 8.00 + 2.00
        Backend.await(() -> Shop.text(activity, R.id.tv_total_amount).equals("¥91.80"));
        assertEquals("广东省广州市天河区体育西路1号", Shop.text(activity, R.id.tv_addr));
        assertEquals("李四 13800000002", Shop.text(activity, R.id.tv_user_name_phone));
        assertEquals("¥10.00", Shop.text(activity, R.id.tv_total_send_fee));

        Backend.tap(activity.findViewById(R.id.tv_submit));
        View popup = payPopup();
        // The cart is already empty when the pay popup shows, so submit created the order before
        // any payment.
        assertTrue(server.state().cart(user.getId()).isEmpty());
        ((CheckBox) popup.findViewById(R.id.cb_balance_pay)).setChecked(true);
        // The wallet is chosen instead of the default; confirming then opens the pay password
        // dialog.
        Backend.tap(popup.findViewById(R.id.tv_submit));

        Dialog[] pwd = new Dialog[1];
        Backend.await(() -> (pwd[0] = ShadowDialog.getLatestDialog()) != null && pwd[0].isShowing());
        // The first EditText in the dialog's window is the password field; setting the text alone
        // starts the payment, and no tap follows.
        Shop.find(pwd[0].getWindow().getDecorView(), EditText.class).setText("654321");
        assertEquals(PaySuccessActivity.class.getName(), Shop.awaitStarted(activity).getComponent().getClassName());
        // Status 2 means paid, and the balance drops by exactly the order total.
        assertEquals(2, server.state().orderStatus(newestOrder()));
        assertEquals(before.subtract(new BigDecimal("91.80")), new BigDecimal(server.state().balance(user.getId())));
    }

    /** A wrong pay password pays nothing and opens the order list. */
    @Test
    public void wrongPayPasswordLeavesOrderUnpaid() throws Exception {
        SubmitOrderActivity activity = open(1003, 1);
        // 89.00 + packing 2.00 + shipping 10.00 + tax 1.20
        Backend.await(() -> Shop.text(activity, R.id.tv_total_amount).equals("¥102.20"));
        Backend.tap(activity.findViewById(R.id.tv_submit));
        View popup = payPopup();
        ((CheckBox) popup.findViewById(R.id.cb_balance_pay)).setChecked(true);
        Backend.tap(popup.findViewById(R.id.tv_submit));
        Dialog[] pwd = new Dialog[1];
        Backend.await(() -> (pwd[0] = ShadowDialog.getLatestDialog()) != null && pwd[0].isShowing());
        Shop.find(pwd[0].getWindow().getDecorView(), EditText.class).setText("000000");
        // 000000 is not lisi's pay password 654321, so the order list opens instead of the success
        // screen.
        assertEquals(OrderListActivity.class.getName(), Shop.awaitStarted(activity).getComponent().getClassName());
        // Status 1 means the order is still unpaid.
        assertEquals(1, server.state().orderStatus(newestOrder()));
    }

    /** Alipay (not installed here) fails; the order stays unpaid and the order list opens. */
    @Test
    public void alipayFailureOpensOrderList() throws Exception {
        SubmitOrderActivity activity = open(1001, 1);
        // the total with shipping: the default address has come
        Backend.await(() -> Shop.text(activity, R.id.tv_total_amount).equals("¥48.90"));
        Backend.tap(activity.findViewById(R.id.tv_submit));
        View popup = payPopup();
        // Alipay is checked by default, so no checkbox is touched before confirming.
        assertTrue(((CheckBox) popup.findViewById(R.id.cb_alipay)).isChecked());
        Backend.tap(popup.findViewById(R.id.tv_submit));
        assertEquals(OrderListActivity.class.getName(), Shop.awaitStarted(activity).getComponent().getClassName());
        assertEquals(1, server.state().orderStatus(newestOrder()));
    }

    /** Taps "+" on a row of the gift list (laid out first, as a frame does). */
    private static void addGift(Activity gifts, int position) {
        View page = gifts.getWindow().getDecorView();
        // A page 2000 pixels high is laid out so the rows get view holders;
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out.
        Backend.layOut(page, 2000);
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_add).performClick();
    }

    /**
     * Gifts picked from the seller's gift list add their fee to the total and to the order
     * made; a gift the seller doesn't have is refused.
     */
    @Test
    public void orderWithGifts() throws Exception {
        // 1021's seller has two gifts, as the list count below shows.
        SubmitOrderActivity activity = open(1021, 1);
        // 599.00 + packing 10.00 + shipping 12.00
        Backend.await(() -> Shop.text(activity, R.id.tv_total_amount).equals("¥621.00"));
        Backend.tap(activity.findViewById(R.id.rl_select_gift));
        // The gift pick is started for result; the gift screen is built from that same intent, and
        // its result intent is handed back with receiveResult.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        SellerGiftListActivity gifts = Robolectric.buildActivity(SellerGiftListActivity.class, pick.intent).setup().get();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 once and row 1 twice: 15.00 + 2 x 2.00 = 19.00, which lifts the total from 621.00
        // to 640.00.
        addGift(gifts, 0);
        addGift(gifts, 1);
        addGift(gifts, 1);
        Backend.tap(gifts.findViewById(R.id.tv_submit));
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(gifts).getResultIntent());
        // 花洒支架 15.00 x 1 + 生料带 2.00 x 2
        assertEquals("¥19.00", Shop.text(activity, R.id.tv_total_gift_fee));
        assertEquals("¥640.00", Shop.text(activity, R.id.tv_total_amount));

        Backend.tap(activity.findViewById(R.id.tv_submit));
        // The popup showing means the order has been created, so newestOrder() finds it.
        payPopup();
        JsonObject order = Shop.call("/br/site/order/findOne", "orderId", String.valueOf(newestOrder())).getAsJsonObject();
        // The server stored the same gift fee and total that the screen showed.
        assertEquals("19.00", order.get("giftFee").getAsString());
        assertEquals("640.00", order.get("totalAmount").getAsString());

        server.state().addToCart(user.getId(), 1021, 1);
        String line = Shop.call("/br/site/cart/selectCart").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        String address = Shop.call("/br/site/address/addressList").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        try {
            // Gift 99 is unknown to the seller, so the server refuses; Shop.call turns its nonzero
            // code into an AssertionError ending in 赠品不存在.
            Shop.call("/br/site/order/create", "cartIds", line, "sendType", "2", "addressId", address, "giftIds", "31,99", "giftNums", "1,1");
            // fail() also throws AssertionError, but its message lacks that text, so the assertion
            // in the catch block still fails the test.
            fail();
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage(), refused.getMessage().endsWith("赠品不存在"));
        }
    }

    /** The quality check service adds the seller's fee to the total. */
    @Test
    public void serviceFeeIsAdded() throws Exception {
        SubmitOrderActivity activity = open(1001, 1);
        // 39.90 + 1.00 + 8.00
        Backend.await(() -> Shop.text(activity, R.id.tv_total_amount).equals("¥48.90"));
        // The service row opens a popup as well; payPopup() waits for whichever popup shows.
        Backend.tap(activity.findViewById(R.id.rl_service));
        View popup = payPopup();
        ((CheckBox) popup.findViewById(R.id.cb_qa)).setChecked(true);
        Backend.tap(popup.findViewById(R.id.tv_submit));
        assertEquals("高级质检", Shop.text(activity, R.id.tv_service));
        // Choosing 高级质检 adds 5.00: 48.90 becomes 53.90.
        assertEquals("¥53.90", Shop.text(activity, R.id.tv_total_amount));
    }
}

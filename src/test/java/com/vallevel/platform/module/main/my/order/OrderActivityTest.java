/*
 * Exercises my orders under Robolectric against a backend signed in by setUp. Each test copies a
 * template order into a chosen state with OrderFixture.copy, opens OrderActivity on a tab through
 * open, and waits for the row with list and awaitRow before tapping its actions. Screens started
 * by a tap are built from the intent SignIn.started returns for them. Results are checked both on
 * screen, through toasts and rows appearing or leaving, and on the server, through OrderFixture
 * and PayDesk. The deposit tests follow a pre-order through the tail screen, the confirm page and
 * the cashier, and mark payments with PayDesk.notifyPaid.
 */
package com.vallevel.platform.module.main.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrizo.lvchengmall.Backend;
import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity;
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity;
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity;
import com.vallevel.platform.module.main.my.refund.RefundCostActivity;
import com.vallevel.platform.module.main.my.refund.RefundSuccessActivity;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity;
import com.vallevel.platform.v2.ui.common.orderSellerMessage.OrderSellerMessageDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendState;
import backend.OrderFixture;
import backend.PayDesk;

/**
 * My orders (tabs as the personal centre opens them, the actions on an order's row), the
 * cancel reason dialog, the seller's messages from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * A signed-in server, renewed before each test; the deposit tests sign a separate buyer in on
     * top of it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders.signedIn();
    }

    /** My orders on a tab, as the personal centre's entries open it (IntentUtil.lunchNormalOrder). */
    public static OrderActivity open(int tab) {
        // The tab index travels as the KEY_OF_ORDER_STATE extra, the same extra
        // personalCentreOpensTheUnpaidTab finds set to 1 for 待付款.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra(OrderActivity.KEY_OF_ORDER_STATE, tab);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    public static Fragment page(OrderActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_activity_order);
        // Returns whatever the adapter's getItem gives for this index. The tests treat it as the
        // page on screen, reading its view and its child fragment manager.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    public static RecyclerView list(OrderActivity screen, int tab) {
        // requireView throws IllegalStateException while the page has no view, so this tab's page
        // must already be created.
        return page(screen, tab).requireView().findViewById(R.id.recycler);
    }

    public static View awaitRow(RecyclerView list, String text) throws InterruptedException {
        // Rows load asynchronously, so the lookup is retried until a row with this text exists,
        // and then done once more to return that row.
        Backend.await(() -> Orders.row(list, text) != null);
        return Orders.row(list, text);
    }

    /** The personal centre tab's "待付款" opens my orders on their second tab. */
    @Test
    public void personalCentreOpensTheUnpaidTab() throws Exception {
        // setup takes the main screen through create, start and resume before the new intent
        // switches it to the user tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_TAB, true).putExtra(MainActivity.MAIN_TAB_INDEX, MainActivity.MAIN_INDEX_USER));
        // Both checks matter: the entry view can be missing until the user tab is built, and
        // present but hidden before the tab shows.
        Backend.await(() -> main.get().findViewById(R.id.orderNoPayView) != null
                && main.get().findViewById(R.id.orderNoPayView).isShown());
        Backend.tap(main.get().findViewById(R.id.orderNoPayView));
        Intent intent = SignIn.started(OrderActivity.class);
        // A default of -1 makes a missing extra fail the check, where it could otherwise pass as
        // tab 0.
        assertEquals(1, intent.getIntExtra(OrderActivity.KEY_OF_ORDER_STATE, -1));
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tab_activity_order)).getSelectedTabPosition());
    }

    @Test
    public void unpaidTabListsTheOrderAndCancelWithAReasonClosesIt() throws Exception {
        // State 1 gives a copy that belongs on 待付款, and its returned number is what locates the
        // row.
        String number = OrderFixture.copy(server, "DD20261201000101", 1);
        // open(1) builds the screen straight on 待付款, which the tab layout then confirms.
        OrderActivity screen = open(1);
        TabLayout tabs = screen.findViewById(R.id.tab_activity_order);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());
        RecyclerView unpaid = list(screen, 1);
        View row = awaitRow(unpaid, number);
        assertTrue(Orders.texts(row).contains("待付款"));
        assertTrue(Orders.texts(row).contains("绿橙云仓旗舰店"));
        assertTrue(Orders.texts(row).contains("白色/M"));

        Backend.tap(row.findViewById(com.vallevel.share.R.id.order_action_cancel));
        // The cancel dialog is a child of the page fragment, not of the activity, so it is looked
        // up under the tag "cancel" in the page's child fragment manager.
        DialogFragment dialog = (DialogFragment) page(screen, 1).getChildFragmentManager().findFragmentByTag("cancel");
        assertNotNull(dialog);
        RecyclerView reasons = dialog.requireView().findViewById(com.vallevel.imagesearch.R.id.recycler);
        Backend.await(() -> Orders.row(reasons, "商品缺货") != null);
        Backend.tap(Orders.row(reasons, "商品缺货"));
        ((android.widget.EditText) dialog.requireView().findViewById(R.id.edt_remark)).setText("等不及了");
        // A reason is ticked and a remark typed before the confirm tap, so both are sent with the
        // request.
        Backend.tap(dialog.requireView().findViewById(R.id.tv_cancel));
        Backend.await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row leaves the unpaid list only after that list reloads, so the test waits for it to
        // go.
        Backend.await(() -> Orders.row(unpaid, number) == null);

        // the closed tab, pulled to refresh, shows it; the server keeps the reason
        Backend.tap(tabs.getTabAt(7).view);
        ((OrderFragment) page(screen, 7)).autoRefresh();
        View closed = awaitRow(list(screen, 7), number);
        assertTrue(Orders.texts(closed).contains("交易关闭"));
        // The stored reason joins the ticked reason and the remark with a slash, so 商品缺货 and 等不及了
        // give 商品缺货/等不及了.
        assertEquals("商品缺货/等不及了", backend.OrderFixture.cancelReason(server, number));
    }

    @Test
    public void shippedOrderConfirmReceiptThenBuyAgainFillsTheCart() throws Exception {
        String number = OrderFixture.copy(server, "DD20261125000102", 3);
        OrderActivity screen = open(3);
        RecyclerView toReceive = list(screen, 3);
        View row = awaitRow(toReceive, number);
        Backend.tap(row.findViewById(com.vallevel.share.R.id.order_action_confirm));
        // Confirming receipt first asks in a dialog, and the request is sent only from that
        // dialog's confirm button.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(com.vallevel.platform.R.id.tv_alert_confirm));
        Backend.await(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> Orders.row(toReceive, number) == null);

        // A new screen opened on tab 6 lists the received order, now marked 交易成功.
        OrderActivity done = open(6);
        View finished = awaitRow(list(done, 6), number);
        assertTrue(Orders.texts(finished).contains("交易成功"));
        // The cart count is read before the tap so that the check below is relative: buying again
        // must add exactly one.
        int before = OrderFixture.cartCount(server, number);
        Backend.tap(finished.findViewById(com.vallevel.share.R.id.order_action_buy_again));
        assertTrue(Orders.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否再次选购"));
        // In this dialog, the negative button is the one that adds the order's goods, confirmed by
        // the toast 已加入采购单.
        Backend.tap(ShadowDialog.getLatestDialog().findViewById(com.vallevel.ui.R.id.tkui_dialog_negative));
        Backend.await(() -> "已加入采购单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, OrderFixture.cartCount(server, number));
        // The cart screen's started intent is fetched, tying the flow to the cart being opened
        // after the goods are added.
        SignIn.started(ShoppingCartActivity.class);
    }

    @Test
    public void sellerMessagesOfAnOrder() throws Exception {
        String number = OrderFixture.copy(server, "DD20261125000102", 3);
        // Tab 0 also lists the shipped copy, and the seller message icon sits on its row.
        OrderActivity screen = open(0);
        View row = awaitRow(list(screen, 0), number);
        Backend.tap(row.findViewById(R.id.iv_seller_message));
        // Orders.dialog returns the screen's OrderSellerMessageDialog, and its messages load
        // asynchronously, hence the wait on their text.
        OrderSellerMessageDialog dialog = Orders.dialog(screen, OrderSellerMessageDialog.class);
        Backend.await(() -> Orders.texts(dialog.requireView()).contains("您的订单已由顺丰发出，请留意查收。"));
        assertTrue(Orders.texts(dialog.requireView()).contains("2026-11-26 09:30:00"));
    }

    /** Rules of the row actions: paying opens the cashier; a paid order's cancel waits for the shop's review. */
    @Test
    public void payOpensTheCashierAndCancelOfAPaidOrderGoesToReview() throws Exception {
        String unpaidNumber = OrderFixture.copy(server, "DD20261201000101", 1);
        OrderActivity screen = open(1);
        Backend.tap(awaitRow(list(screen, 1), unpaidNumber).findViewById(com.vallevel.share.R.id.order_action_pay));
        Intent cashier = SignIn.started(PayCashierActivity.class);
        // The cashier receives the order's own number as ORDER_ID.
        assertEquals(unpaidNumber, cashier.getStringExtra(PayCashierActivity.ORDER_ID));

        // A second copy of the same template, in state 2, is a paid order waiting to ship.
        String paid = OrderFixture.copy(server, "DD20261201000101", 2);
        OrderActivity toShip = open(2);
        RecyclerView rows = list(toShip, 2);
        Backend.tap(awaitRow(rows, paid).findViewById(com.vallevel.share.R.id.order_action_cancel));
        DialogFragment dialog = (DialogFragment) page(toShip, 2).getChildFragmentManager().findFragmentByTag("cancel");
        // Confirmed with no reason ticked and no remark, the server stores 我不想买了/, which is the
        // reason, the slash and an empty remark.
        Backend.tap(dialog.requireView().findViewById(R.id.tv_cancel));
        Backend.await(() -> "提交成功，我们将尽快为您审核~".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel goes to review, yet the row still leaves the to-ship list.
        Backend.await(() -> Orders.row(rows, paid) == null);
        assertEquals("我不想买了/", OrderFixture.cancelReason(server, paid));
    }

    /**
     * 申请退款 of a paid order not yet shipped, from its row: nothing chosen is refused; two sizes
     * (the cost screen's row names the product and them) and a reason make an application, and the
     * success page names the order.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void refundOnlyApplicationOfAPaidOrder() throws Exception {
        String number = OrderFixture.copy(server, "DD20261110000103", 2);
        OrderActivity screen = open(2);
        Backend.tap(awaitRow(list(screen, 2), number).findViewById(com.vallevel.share.R.id.order_action_refund_apply));
        ActivityController<RefundApplyActivity> applying =
                Robolectric.buildActivity(RefundApplyActivity.class, SignIn.started(RefundApplyActivity.class)).setup();
        RefundApplyActivity apply = applying.get();
        RecyclerView rows = apply.findViewById(R.id.rv);
        // The h800dp qualifier gives a screen tall enough for the size rows and the buttons to be
        // laid out.
        View large = awaitRow(rows, "白色 L");
        Backend.tap(apply.findViewById(R.id.btn_next_refund_apply));
        // Pressing next with no quantity chosen is refused with this toast.
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());

        Backend.tap(large.findViewById(R.id.tv_refund_sku_plus));
        // One L at ¥39.90 gives a total of ¥39.90; adding one M below makes two items, ¥79.80 on
        // the cost screen.
        assertEquals("¥39.90", SignIn.text(apply, R.id.tv_total_money));
        Backend.tap(awaitRow(rows, "白色 M").findViewById(R.id.tv_refund_sku_plus));
        Backend.tap(apply.findViewById(R.id.btn_next_refund_apply));
        RefundCostActivity cost = Robolectric.buildActivity(RefundCostActivity.class,
                SignIn.started(RefundCostActivity.class)).setup().get();
        View row = awaitRow(cost.findViewById(R.id.rv), "纯棉圆领T恤");
        // The cost row shows the product, then each size with ×count joined by ；, then the piece
        // count and the sum: M×1 and L×1 give x2 and ￥79.80. It uses the ￥ sign, while the apply
        // screen uses ¥.
        assertEquals(Arrays.asList("纯棉圆领T恤", "白色、M×1；白色、L×1", "x2", "￥79.80"), Orders.texts(row));
        SignIn.type(cost, R.id.edt_refund_remark, "不想要了");
        Backend.tap(cost.findViewById(R.id.btn_apply));
        Backend.await(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));

        // The apply screen gets its started intent back as a new intent, and only after that is
        // the success screen's started intent read.
        applying.newIntent(SignIn.started(RefundApplyActivity.class));
        RefundSuccessActivity done = Robolectric.buildActivity(RefundSuccessActivity.class,
                SignIn.started(RefundSuccessActivity.class)).setup().get();
        assertEquals("订单号：" + number, SignIn.text(done, R.id.tv_refund_success_order));
    }

    /** Back from the cost screen, a size added on the apply screen counts with the one chosen before. */
    @Test
    @Config(qualifiers = "h800dp")
    public void refundApplyTotalAfterComingBackFromTheCostScreen() throws Exception {
        String number = OrderFixture.copy(server, "DD20261110000103", 2);
        OrderActivity screen = open(2);
        Backend.tap(awaitRow(list(screen, 2), number).findViewById(com.vallevel.share.R.id.order_action_refund_apply));
        RefundApplyActivity apply = Robolectric.buildActivity(RefundApplyActivity.class,
                SignIn.started(RefundApplyActivity.class)).setup().get();
        RecyclerView rows = apply.findViewById(R.id.rv);
        Backend.tap(awaitRow(rows, "白色 L").findViewById(R.id.tv_refund_sku_plus));
        Backend.tap(apply.findViewById(R.id.btn_next_refund_apply));
        // The cost screen is started but never built, so the apply screen keeps its state as if
        // the user came back from it.
        SignIn.started(RefundCostActivity.class);

        Backend.tap(awaitRow(rows, "白色 M").findViewById(R.id.tv_refund_sku_plus));
        // The L chosen earlier plus the M chosen now make 39.90 + 39.90 = ¥79.80. A total of
        // ¥39.90 would mean the earlier choice was dropped.
        assertEquals("¥79.80", SignIn.text(apply, R.id.tv_total_money));
    }

    /**
     * A booking (春季订货会, 5 pieces, ¥600): its row offers 支付定金 (¥180.00 at the cashier), once paid 支付尾款, which
     * opens the pre-order's detail, whose 支付尾款 lists the two SKUs with the tail (¥420.00) for the tail's
     * confirm page; with 中通 ticked by default (freight ¥12.00) the tail order goes to the cashier, and the tail
     * can't be asked again.
     */
    @Test
    public void depositOrderRowLeadsToTheTailPayment() throws Exception {
        // A new buyer is created and signed in, replacing setUp's session. The deposit order holds
        // two SKU ids paired with 2 and 3 pieces, 5 in all.
        BackendState.User buyer = PayDesk.buyer(server, "13900000921", "buy0921");
        SignIn.signIn(server, "buy0921", "pay12345");
        String number = PayDesk.deposit(server, buyer.id(), 9001, "30031,30032", "2,3");
        OrderActivity unpaid = open(0);
        View depositRow = awaitRow(list(unpaid, 0), number);
        // A deposit row hides the normal pay action and offers the deposit action instead.
        assertFalse(depositRow.findViewById(R.id.order_action_pay).isShown());
        Backend.tap(depositRow.findViewById(R.id.order_pre_action_pay_deposit));
        String depositPayId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        // toPlainString writes the BigDecimal without an exponent, so it compares as 180.00.
        assertEquals("180.00", PayDesk.total(server, buyer.id(), depositPayId).toPlainString());
        PayDesk.notifyPaid(server, depositPayId);
        // After the payment, the first screen is finished and a new one is opened, so the row
        // reloads in its paid state.
        unpaid.finish();
        View row = awaitRow(list(open(0), 0), number);
        assertTrue(row.findViewById(R.id.order_pre_action_pay_final).isShown());
        // Tapping the row itself, not a button, opens the pre-order's detail.
        Backend.tap(row);
        PreOrderDetailActivity detail = Robolectric.buildActivity(PreOrderDetailActivity.class,
                SignIn.started(PreOrderDetailActivity.class)).setup().get();
        // The detail loads asynchronously, and the state 待付尾款 shows it has arrived.
        Backend.await(() -> "待付尾款".equals(SignIn.text(detail, R.id.tv_order_state_type)));
        assertEquals("￥180.00", SignIn.text(detail, R.id.tv_pre_order_earnest_money));
        Backend.tap(detail.findViewById(R.id.btn_pre_order_surplus_pay));
        Intent tailIntent = SignIn.started(TailMoneyOrderActivity.class);
        TailMoneyOrderActivity tail = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        // The tail is 600 − 180 = ¥420.00 for all five pieces.
        Backend.await(() -> "尾款合计：￥420.00".equals(SignIn.text(tail, R.id.tv_tail_total)));
        assertTrue(Orders.texts(tail.findViewById(R.id.rv_tail_product)).contains("灰色/L"));

        Backend.tap(tail.findViewById(R.id.btn_tail_settle));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                SignIn.started(ConfirmOrderActivity.class)).setup().get();
        // The confirm page asks the tail plus freight: 420.00 + 12.00 = ¥432.00.
        Backend.await(() -> SignIn.text(confirm, R.id.tv_submit_money).equals("¥432.00"));
        Backend.tap(confirm.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        assertEquals("432.00", PayDesk.total(server, buyer.id(), payId).toPlainString());

        // Rebuilt from the same intent once the tail order exists, the tail screen reports the
        // submission instead of offering the tail again.
        TailMoneyOrderActivity again = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        Backend.await(() -> SignIn.text(again, R.id.tv_tail_state).startsWith("尾款订单已提交"));
    }

    /**
     * 支付尾款 of one SKU of the two (灰色/L unticked: ¥168.00): the confirm page and the cashier ask its tail alone (2
     * pieces, freight ¥9.00); once paid, the row still offers 支付尾款 and the tail screen lists 灰色/L alone (¥252.00);
     * asking 灰色/M's tail again (from the first tail screen) is refused.
     */
    @Test
    public void tailOfOneSkuLeavesTheOtherPayable() throws Exception {
        BackendState.User buyer = PayDesk.buyer(server, "13900000922", "buy0922");
        SignIn.signIn(server, "buy0922", "pay12345");
        String number = PayDesk.deposit(server, buyer.id(), 9001, "30031,30032", "2,3");
        // The deposit is paid by giving the order's own number to notifyPaid, skipping the
        // cashier.
        PayDesk.notifyPaid(server, number);
        // lunch starts the tail screen for the order, and the test builds it from the intent that
        // start recorded.
        TailMoneyOrderActivity.lunch(RuntimeEnvironment.getApplication(), number);
        Intent tailIntent = SignIn.started(TailMoneyOrderActivity.class);
        TailMoneyOrderActivity tail = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        // Tapping 灰色/L's box takes it out of the total, leaving the 2 pieces of 灰色/M at ¥84.00
        // each, 168.00; the 3 of 灰色/L make 252.00, and the two together give the 420.00 tail.
        Backend.tap(awaitRow(tail.findViewById(R.id.rv_tail_product), "灰色/L").findViewById(R.id.chk_tail_product));
        assertEquals("尾款合计：￥168.00", SignIn.text(tail, R.id.tv_tail_total));
        Backend.tap(tail.findViewById(R.id.btn_tail_settle));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                SignIn.started(ConfirmOrderActivity.class)).setup().get();
        // 168.00 plus freight of 9.00 gives ¥177.00 for two pieces; all five pieces carried
        // freight of 12.00.
        Backend.await(() -> SignIn.text(confirm, R.id.tv_submit_money).equals("¥177.00"));
        assertEquals("尾款商品共2件", SignIn.text(confirm, R.id.tv_submit_count));
        Backend.tap(confirm.findViewById(R.id.btnSubmit));
        String payId = SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
        assertEquals("177.00", PayDesk.total(server, buyer.id(), payId).toPlainString());
        PayDesk.notifyPaid(server, payId);
        assertTrue(PayDesk.paid(server, buyer.id(), payId));

        // With one SKU's tail still unpaid, the row keeps 支付尾款.
        assertTrue(awaitRow(list(open(0), 0), number).findViewById(R.id.order_pre_action_pay_final).isShown());
        TailMoneyOrderActivity rest = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        // Rebuilt from the first intent, the tail screen now holds only 灰色/L: 3 × 84.00 = ¥252.00.
        Backend.await(() -> "尾款合计：￥252.00".equals(SignIn.text(rest, R.id.tv_tail_total)));
        assertTrue(Orders.texts(rest.findViewById(R.id.rv_tail_product)).contains("灰色/L"));
        assertFalse(Orders.texts(rest.findViewById(R.id.rv_tail_product)).contains("灰色/M"));

        // The first tail screen still has 灰色/M selected. Settling it again leads to a confirm page
        // that shows the submitted notice.
        Backend.tap(tail.findViewById(R.id.btn_tail_settle));
        ConfirmOrderActivity again = Robolectric.buildActivity(ConfirmOrderActivity.class,
                SignIn.started(ConfirmOrderActivity.class)).setup().get();
        Backend.await(() -> Orders.texts(again.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("尾款订单已提交")));
    }

    /**
     * A tail order given up: while it waits for payment the tail is refused; its row in 待付款 cancels it unpaid, and
     * both SKUs go back to their deposit order, whose row offers 支付尾款 again; the tail screen lists the whole tail
     * (¥420.00) and its order is paid as before.
     */
    @Test
    public void cancelledTailOrderGivesItsSkusBack() throws Exception {
        BackendState.User buyer = PayDesk.buyer(server, "13900000923", "buy0923");
        SignIn.signIn(server, "buy0923", "pay12345");
        String number = PayDesk.deposit(server, buyer.id(), 9001, "30031,30032", "2,3");
        PayDesk.notifyPaid(server, number);
        TailMoneyOrderActivity.lunch(RuntimeEnvironment.getApplication(), number);
        Intent tailIntent = SignIn.started(TailMoneyOrderActivity.class);
        TailMoneyOrderActivity tail = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        // Here nothing is unticked, so the whole tail of ¥420.00 is ordered.
        Backend.await(() -> "尾款合计：￥420.00".equals(SignIn.text(tail, R.id.tv_tail_total)));
        orderTail(tail, "¥432.00");
        TailMoneyOrderActivity ordered = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        // The tail order is placed but left unpaid, and while it waits the tail screen shows the
        // submitted state.
        Backend.await(() -> SignIn.text(ordered, R.id.tv_tail_state).startsWith("尾款订单已提交"));

        OrderActivity unpaid = open(1);
        // The tail order has its own row in 待付款. Its number is not known here, so the row is found
        // by a SKU's text.
        Backend.tap(awaitRow(list(unpaid, 1), "灰色/L").findViewById(com.vallevel.share.R.id.order_action_cancel));
        DialogFragment dialog = (DialogFragment) page(unpaid, 1).getChildFragmentManager().findFragmentByTag("cancel");
        Backend.tap(dialog.requireView().findViewById(R.id.tv_cancel));
        Backend.await(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));

        // After the cancel, the deposit order's row in tab 2 offers 支付尾款 again.
        assertTrue(awaitRow(list(open(2), 2), number).findViewById(R.id.order_pre_action_pay_final).isShown());
        TailMoneyOrderActivity again = Robolectric.buildActivity(TailMoneyOrderActivity.class, tailIntent).setup().get();
        Backend.await(() -> "尾款合计：￥420.00".equals(SignIn.text(again, R.id.tv_tail_total)));
        // The whole tail, again ¥432.00 with freight, is ordered anew and this time paid.
        String payId = orderTail(again, "¥432.00");
        PayDesk.notifyPaid(server, payId);
        assertTrue(PayDesk.paid(server, buyer.id(), payId));
    }

    /** The tail screen's 去结算 to the tail's confirm page, which asks this money and submits: the tail order's pay id. */
    private static String orderTail(TailMoneyOrderActivity tail, String money) throws InterruptedException {
        Backend.tap(tail.findViewById(R.id.btn_tail_settle));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                SignIn.started(ConfirmOrderActivity.class)).setup().get();
        // The wait holds until the confirm page shows exactly this amount.
        Backend.await(() -> SignIn.text(confirm, R.id.tv_submit_money).equals(money));
        Backend.tap(confirm.findViewById(R.id.btnSubmit));
        // The pay id is read from the cashier's started intent after submit.
        return SignIn.started(PayCashierActivity.class).getStringExtra(PayCashierActivity.PAY_ID);
    }
}

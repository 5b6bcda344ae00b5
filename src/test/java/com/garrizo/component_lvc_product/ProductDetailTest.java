package com.garrizo.component_lvc_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;
import com.garrizo.component_lvc_product.ui.ProductDetailActivity;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;
import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/** A product's page: view it, add to cart, buy now, group-buy. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /** The order screen belongs to the trade component; until it joins, its route leads here. */
    public static class SubmitOrderStandIn extends Activity {
    }

    public static class TradeGroup implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/trade/submitOrder", RouteMeta.build(RouteType.ACTIVITY, SubmitOrderStandIn.class,
                    "/trade/submitorder", "trade", null, -1, Integer.MIN_VALUE));
        }
    }

    @Before
    public void setUp() throws Exception {
        Backend.server();
        Session.logout();
    }

    private ProductDetailActivity open(int id, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_product_name);
        TextView shop = activity.findViewById(R.id.tv_shop_name);
        Backend.await(() -> name.getText().length() > 0 && shop.getText().length() > 0);
        if (ARouter.getInstance().build("/trade/submitOrder").getDestination() == null) {
            ARouter.getInstance().addRouteGroup(new TradeGroup());
        }
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The spec window the last tap opened. */
    private static View specWindow() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Name, price, first spec's data, first review, shop; the shop link opens that shop. */
    @Test
    public void viewProduct() throws Exception {
        ProductDetailActivity a = open(101, 0);
        assertEquals("恒洁手持花洒", text(a, R.id.tv_product_name));
        assertEquals("¥89.00", text(a, R.id.tv_product_price));
        assertEquals("¥129.00", text(a, R.id.tv_retail_price));
        assertEquals("订货号：HJ-101-S", text(a, R.id.tv_good_number));
        assertEquals("商品评价(1)", text(a, R.id.tv_comment_num));
        assertEquals("出水很足，安装方便。", text(a, R.id.tv_content));
        assertEquals("恒洁卫浴", text(a, R.id.tv_shop_name));
        assertEquals("粉丝数： 35", text(a, R.id.tv_shop_fans_num));

        Backend.tap(a.findViewById(R.id.rl_shop));
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(CloudDirectSendActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("brandId", 0));
    }

    /** Before the detail has come (here: no such product), the shop, spec and review taps do nothing. */
    @Test
    public void tapsBeforeTheDetailCome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("id", 999).putExtra("type", 0);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Backend.tap(a.findViewById(R.id.rl_shop));
        Backend.tap(a.findViewById(R.id.rl_select_spec));
        Backend.tap(a.findViewById(R.id.tv_check_all_commnent));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The pictures load from the backend replacement: the first review's head shows (it has no stand-in picture). */
    @Test
    public void pictures() throws Exception {
        ImageView head = open(101, 0).findViewById(R.id.iv_avator);
        Backend.await(() -> head.getDrawable() != null);
    }

    /**
     * Add to cart with a quantity; the cart keeps it, so adding the same spec past its stock again
     * is refused by the server.
     */
    @Test
    public void addToCart() throws Exception {
        Session.login("13800000002", "abc12345");
        ProductDetailActivity a = open(101, 0);
        Backend.tap(a.findViewById(R.id.tv_add_cart));
        View window = specWindow();
        assertEquals("库存3件", ((TextView) window.findViewById(R.id.tv_store_num)).getText().toString());
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        Backend.tap(a.findViewById(R.id.tv_add_cart));
        window = specWindow();
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stepper stops at the stock and at 1; a logged-out user is sent to login. */
    @Test
    public void specWindowLimitsAndLogin() throws Exception {
        ProductDetailActivity a = open(101, 0);
        Backend.tap(a.findViewById(R.id.tv_add_cart));
        View window = specWindow();
        TextView num = window.findViewById(R.id.tv_buy_num);
        window.findViewById(R.id.ic_sub).performClick();
        assertEquals("1", num.getText().toString());
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.iv_add).performClick();
        assertEquals("3", num.getText().toString());
        assertEquals("购买数量不能超过库存", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.tv_submit).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    /** Choosing another spec shows that spec's price row and starts its quantity again at 1. */
    @Test
    public void otherSpecShowsItsOwnPrice() throws Exception {
        ProductDetailActivity a = open(107, 0);
        Backend.tap(a.findViewById(R.id.tv_add_cart));
        View window = specWindow();
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.iv_add).performClick();
        Backend.layOut(window, 4000);
        ((RecyclerView) window.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ll_spec).performClick();
        Backend.layOut(window, 4000);
        assertEquals("库存5件", ((TextView) window.findViewById(R.id.tv_store_num)).getText().toString());
        assertEquals("1", ((TextView) window.findViewById(R.id.tv_buy_num)).getText().toString());
        View row = ((RecyclerView) window.findViewById(R.id.recyclerView2)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("42.00元/件", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    /** Buy now asks the server for the order summary and opens order submission with it. */
    @Test
    public void buyNow() throws Exception {
        Session.login("13800000001", "123456");
        ProductDetailActivity a = open(103, 0);
        Backend.tap(a.findViewById(R.id.tv_buy_now));
        View window = specWindow();
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.tv_submit).performClick();
        Intent order = awaitStarted(a);
        assertEquals(SubmitOrderStandIn.class.getName(), order.getComponent().getClassName());
        CartSubmit submit = (CartSubmit) order.getSerializableExtra("cartSubmit");
        assertEquals(2, submit.getTotalNum());
        assertEquals(0, new BigDecimal("318.00").compareTo(submit.getTotalAmount()));
        assertEquals("绿城面盆龙头", submit.getCarts().get(0).getProductName());
    }

    /**
     * The confirm screen the detail opened, once its total (with the default address's shipping) shows,
     * submitted.
     */
    private static SubmitOrderActivity submit(Intent confirm, String total) throws InterruptedException {
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtras(confirm)).setup().get();
        Backend.await(() -> text(order, R.id.tv_total_amount).equals(total));
        Backend.tap(order.findViewById(R.id.tv_submit));
        return order;
    }

    /** The signed-in user's newest unpaid group order. */
    private static JsonObject madeGroupOrder() throws InterruptedException {
        JsonArray made = new JsonArray();
        Backend.await(() -> {
            try {
                made.addAll(Session.call("/br/site/order/select", "statuses", "1", "orderType", "2", "collageStatus", "1",
                        "pageNumber", "1", "pageSize", "1").getAsJsonObject().getAsJsonArray("data"));
                return made.size() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        return made.get(0).getAsJsonObject();
    }

    /**
     * A group-buy shows its price and open groups; starting a group of 2 items: the confirm screen
     * counts both at the group price, and the group made is listed on the detail for others to join.
     */
    @Test
    public void groupBuy() throws Exception {
        Session.login("13800000001", "123456");
        ProductDetailActivity a = open(501, 1);
        assertEquals("¥59.00", text(a, R.id.pin_price));
        assertEquals("已拼18件", text(a, R.id.pin_num));
        Backend.await(() -> text(a, R.id.pin_people_num).equals("有1人正在拼单，可直接参与"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pin_list).getVisibility());

        Backend.tap(a.findViewById(R.id.tv_buy_now));
        View window = specWindow();
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.tv_submit).performClick();
        Intent confirm = awaitStarted(a);
        assertEquals(1, confirm.getIntExtra("type", 0));
        CartSubmit submit = (CartSubmit) confirm.getSerializableExtra("cartSubmit");
        assertEquals(501, submit.getCarts().get(0).getId());
        assertEquals(0, submit.getCarts().get(0).getMemberId());
        // 2 x 59.00 + packing 2 x 2.00 + shipping 12.00 + 4.00
        SubmitOrderActivity order = submit(confirm, "¥138.00");
        assertEquals("2件", text(order, R.id.tv_total_product_num));
        assertEquals("¥118.00", text(order, R.id.tv_total_product_fee));
        JsonObject made = madeGroupOrder();
        assertEquals("138.00", made.get("totalAmount").getAsString());

        ProductDetailActivity again = open(501, 1);
        Backend.await(() -> text(again, R.id.pin_people_num).equals("有2人正在拼单，可直接参与"));
        assertEquals("已拼20件", text(again, R.id.pin_num));
        // cancelled, the group it started goes and its items go back to stock
        Session.call("/br/site/order/cancel", "orderId", made.get("id").getAsString());
        order.finish();
        again.finish();
    }

    /**
     * Joining an open group with 2 items of a spec sold out alone but with 2 left for the group-buy
     * (the stepper stops there): the confirm screen counts them at the group price with the group spec's
     * shipping, the group order is made at that total and fills the group, so another join is refused.
     */
    @Test
    public void joinGroup() throws Exception {
        Session.login("13800000001", "123456");
        ProductDetailActivity a = open(501, 1);
        RecyclerView groups = a.findViewById(R.id.pin_people_recyclerview);
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        Backend.layOut(a.getWindow().getDecorView(), 4000);
        View join = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.single);
        join.performClick();
        View window = specWindow();
        Backend.layOut(window, 4000);
        ((RecyclerView) window.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ll_spec).performClick();
        assertEquals("库存2件", ((TextView) window.findViewById(R.id.tv_store_num)).getText().toString());
        window.findViewById(R.id.iv_add).performClick();
        window.findViewById(R.id.iv_add).performClick();
        assertEquals("购买数量不能超过库存", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.tv_submit).performClick();
        Intent confirm = awaitStarted(a);
        assertEquals(1, confirm.getIntExtra("type", 0));
        assertEquals(9001, ((CartSubmit) confirm.getSerializableExtra("cartSubmit")).getCarts().get(0).getMemberId());

        // 2 x 59.00 + packing 2 x 2.00 + shipping 12.00 + 4.00
        SubmitOrderActivity order = submit(confirm, "¥138.00");
        assertEquals("2件", text(order, R.id.tv_total_product_num));
        assertEquals("¥118.00", text(order, R.id.tv_total_product_fee));
        JsonObject made = madeGroupOrder();
        assertEquals("138.00", made.get("totalAmount").getAsString());
        assertEquals("59.00", made.getAsJsonArray("productDtos").get(0).getAsJsonObject().get("price").getAsString());

        join.performClick();
        specWindow().findViewById(R.id.tv_submit).performClick();
        SubmitOrderActivity full = submit(awaitStarted(a), "¥73.00");
        Backend.await(() -> "该团已结束".equals(ShadowToast.getTextOfLatestToast()));
        // cancelled, its place in the group and its items go back for the other tests
        Session.call("/br/site/order/cancel", "orderId", made.get("id").getAsString());
        order.finish();
        full.finish();
    }

    /** "单独购买" buys the product spec alone at the single price. */
    @Test
    public void groupBuyAlone() throws Exception {
        Session.login("13800000001", "123456");
        ProductDetailActivity a = open(501, 1);
        Backend.tap(a.findViewById(R.id.tv_add_cart));
        specWindow().findViewById(R.id.tv_submit).performClick();
        CartSubmit submit = (CartSubmit) awaitStarted(a).getSerializableExtra("cartSubmit");
        assertNotNull(submit);
        assertEquals(0, new BigDecimal("89.00").compareTo(submit.getTotalAmount()));
        assertEquals(1011, submit.getCarts().get(0).getSpeId());
    }
}

/*
 * Checks order search end to end. Two orders are copied in different states, OrderActivity is
 * opened on tab 0, and its search bar starts OrderSearchActivity. A product name is typed and
 * searched, and the result screen, built from the started intent, must list the shorts order but
 * not the shirt order.
 */
package com.vallevel.platform.module.main.my.order;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.OrderFixture;

/** Search my orders from the order list's search bar; the result lists the matching orders only. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    @Test
    public void searchByProductNameListsMatchingOrders() throws Exception {
        BackendServer server = Orders.signedIn();
        // The template copied in state 3 holds 牛仔短裤, as the logistics test shows; the state-1 copy
        // serves as the order that must not match.
        String shorts = OrderFixture.copy(server, "DD20261125000102", 3);
        String shirts = OrderFixture.copy(server, "DD20261201000101", 1);
        OrderActivity orders = OrderActivityTest.open(0);
        Backend.tap(orders.findViewById(R.id.tv_order_search));
        Intent search = SignIn.started(OrderSearchActivity.class);
        OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class, search).setup().get();
        ((EditText) screen.findViewById(com.vallevel.platform.R.id.edt)).setText("牛仔短裤");
        // The keyword is set on the field directly, and the search icon then starts the result
        // screen.
        Backend.tap(screen.findViewById(com.vallevel.platform.R.id.img_start_search));

        Intent result = SignIn.started(OrderFResultActivity.class);
        OrderFResultActivity found = Robolectric.buildActivity(OrderFResultActivity.class, result).setup().get();
        RecyclerView list = found.findViewById(R.id.recycler);
        // Waiting for the matching row first means the list has loaded, so the absence check below
        // is meaningful.
        OrderActivityTest.awaitRow(list, shorts);
        assertTrue(Orders.texts(found.findViewById(android.R.id.content)).contains("订单搜索结果"));
        assertNull(Orders.row(list, shirts));
    }
}

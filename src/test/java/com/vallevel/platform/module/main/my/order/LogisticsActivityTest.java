/*
 * Checks under Robolectric that a shipped order's logistics action opens LogisticsActivity with
 * its parcel. A copied order is found on tab 3 through OrderActivityTest's helpers and its action
 * is tapped. The logistics screen is then built from the started intent, and its texts are matched
 * against the carrier, the tracking steps and the product.
 */
package com.vallevel.platform.module.main.my.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrizo.lvchengmall.Backend;
import com.vallevel.platform.R;
import com.vallevel.platform.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import backend.OrderFixture;

/** The parcels of a shipped order, from its row's "查看物流": carrier, number, tracking steps, products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LogisticsActivityTest {

    /**
     * The class's h2000dp qualifier gives a tall screen, so more list rows are laid out at once.
     */
    @Test
    public void shippedOrderShowsItsParcel() throws Exception {
        BackendServer server = Orders.signedIn();
        String number = OrderFixture.copy(server, "DD20261125000102", 3);
        OrderActivity orders = OrderActivityTest.open(3);
        View row = OrderActivityTest.awaitRow(OrderActivityTest.list(orders, 3), number);
        Backend.tap(row.findViewById(com.vallevel.share.R.id.order_action_view_logistics));

        Intent intent = SignIn.started(LogisticsActivity.class);
        LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        RecyclerView parcels = screen.findViewById(R.id.rv_activity_logistics);
        // The carrier line is 顺丰速运, then four spaces, then SF followed by the order number without
        // its first two characters.
        String tracking = "顺丰速运    SF" + number.substring(2);
        // Tracking data loads asynchronously, so the wait ends once a parcel row carries that
        // line.
        Backend.await(() -> Orders.row(parcels, tracking) != null);
        List<String> shown = Orders.texts(screen.findViewById(android.R.id.content));
        // Each assertion carries the full list of texts as its message, so a failure shows what
        // was on screen.
        assertTrue(shown.toString(), shown.contains("订单号：" + number + "　共1个包裹"));
        assertTrue(shown.toString(), shown.contains("顺丰速运已揽收，运单号SF" + number.substring(2)));
        assertTrue(shown.toString(), shown.contains("快件已发往杭州市"));
        assertTrue(shown.toString(), shown.contains("牛仔短裤"));
    }
}

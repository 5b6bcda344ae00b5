/*
 * Fills the given map with the four "trade" group routes, one fragment for the cart and three
 * activities, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrizo.component_lvc_trade.ui.CartFragment;
import com.garrizo.component_lvc_trade.ui.MyRefundActivity;
import com.garrizo.component_lvc_trade.ui.OrderListActivity;
import com.garrizo.component_lvc_trade.ui.SubmitOrderActivity;

import java.util.Map;

public class ARouter$$Group$$trade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The cart is the only FRAGMENT entry in this group; the other three use ACTIVITY.
    atlas.put("/trade/cart", RouteMeta.build(RouteType.FRAGMENT, CartFragment.class, "/trade/cart", "trade", null, -1, Integer.MIN_VALUE));
    atlas.put("/trade/myrefund", RouteMeta.build(RouteType.ACTIVITY, MyRefundActivity.class, "/trade/myrefund", "trade", null, -1, Integer.MIN_VALUE));
    // As in the "mine" group, the key keeps its capital letter while the stored path is lower
    // case: "/trade/orderList" against "/trade/orderlist".
    atlas.put("/trade/orderList", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/trade/orderlist", "trade", null, -1, Integer.MIN_VALUE));
    atlas.put("/trade/submitOrder", RouteMeta.build(RouteType.ACTIVITY, SubmitOrderActivity.class, "/trade/submitorder", "trade", null, -1, Integer.MIN_VALUE));
  }
}

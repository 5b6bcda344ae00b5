/*
 * Adds the five routes of the "product" group to the given map, tying each path to a screen class:
 * two fragments for the category and index pages and three activities. The root class of this
 * module registers this class under "product".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrizo.component_lvc_product.live.ui.LiveListActivity;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;
import com.garrizo.component_lvc_product.ui.MainCategoryFragment;
import com.garrizo.component_lvc_product.ui.MainIndexFragment;
import com.garrizo.component_lvc_product.ui.SellerGiftListActivity;

import java.util.Map;

public class ARouter$$Group$$product implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the path argument equals the key exactly, nested paths such as "/product/direct/send"
    // included. Every entry uses group "product" with the same null, -1 and Integer.MIN_VALUE
    // values.
    atlas.put("/product/category", RouteMeta.build(RouteType.FRAGMENT, MainCategoryFragment.class, "/product/category", "product", null, -1, Integer.MIN_VALUE));
    atlas.put("/product/direct/send", RouteMeta.build(RouteType.ACTIVITY, CloudDirectSendActivity.class, "/product/direct/send", "product", null, -1, Integer.MIN_VALUE));
    atlas.put("/product/gift/list", RouteMeta.build(RouteType.ACTIVITY, SellerGiftListActivity.class, "/product/gift/list", "product", null, -1, Integer.MIN_VALUE));
    atlas.put("/product/index", RouteMeta.build(RouteType.FRAGMENT, MainIndexFragment.class, "/product/index", "product", null, -1, Integer.MIN_VALUE));
    atlas.put("/product/live/list", RouteMeta.build(RouteType.ACTIVITY, LiveListActivity.class, "/product/live/list", "product", null, -1, Integer.MIN_VALUE));
  }
}

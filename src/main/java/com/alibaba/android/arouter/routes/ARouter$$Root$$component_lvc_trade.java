/*
 * Maps the group name "trade" to ARouter$$Group$$trade. Only the class is put into the map, so no
 * instance of that group is made here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$component_lvc_trade implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("trade", ARouter$$Group$$trade.class);
  }
}

/*
 * Registers the nine routes of the "mine" group into a map the caller supplies, seven for
 * activities and two for fragments, so that a path string can be resolved to the class behind it.
 * The root class of this module maps the group name "mine" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrizo.component_lvc_person.ui.ForgetPwdActivity;
import com.garrizo.component_lvc_person.ui.MainIndexCustomServiceFragment;
import com.garrizo.component_lvc_person.ui.ManufacturerActivity;
import com.garrizo.component_lvc_person.ui.MessageCenterActivity;
import com.garrizo.component_lvc_person.ui.MyCommentsActivity;
import com.garrizo.component_lvc_person.ui.UserCenterFragment;
import com.garrizo.component_lvc_person.ui.WebViewActivity;
import com.garrizo.component_lvc_person.ui.address.AddressListActivity;
import com.garrizo.component_lvc_person.ui.reciept.RecieptListActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key begins with "/mine/" and each entry passes "mine" as its group. The path argument
    // is the key written in lower case, so "/mine/addrList" becomes "/mine/addrlist".
    atlas.put("/mine/addrList", RouteMeta.build(RouteType.ACTIVITY, AddressListActivity.class, "/mine/addrlist", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/comments", RouteMeta.build(RouteType.ACTIVITY, MyCommentsActivity.class, "/mine/comments", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/forgetPwd", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/mine/forgetpwd", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/manufacturer", RouteMeta.build(RouteType.ACTIVITY, ManufacturerActivity.class, "/mine/manufacturer", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/messageCenter", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/mine/messagecenter", "mine", null, -1, Integer.MIN_VALUE));
    // This entry and "/mine/userCenter" use RouteType.FRAGMENT, so they describe fragment classes,
    // not activities.
    atlas.put("/mine/msg", RouteMeta.build(RouteType.FRAGMENT, MainIndexCustomServiceFragment.class, "/mine/msg", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/recieptList", RouteMeta.build(RouteType.ACTIVITY, RecieptListActivity.class, "/mine/recieptlist", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/userCenter", RouteMeta.build(RouteType.FRAGMENT, UserCenterFragment.class, "/mine/usercenter", "mine", null, -1, Integer.MIN_VALUE));
    // All nine keys are distinct, so Map.put adds nine entries; if the map already holds one of
    // these keys, its value is replaced.
    atlas.put("/mine/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/mine/web", "mine", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * String keys that name each kind of home-page module. They cover the same twelve names, in the
 * same order, as `HomeModuleType`.
 */
package com.vallevel.platform.home.data.bean

enum class HomeModule(val value: String) {
    BANNER("banner"),
    //菜单
    CELL_ICON("cell_icon"),
    //滚动icon
    ROLL_ICON("roll_icon"),
    //单图广告
    IMAGE_AD("img_advert"),
    //动态秀场
    LIVE("live"),
    //图片秀场
    PICTURE("picture"),
    //商品样式
    PRODUCT("product"),
    //频道样式
    CHANNEL("channel"),
    //瀑布流样式
    WATERFALL_FOLLOW("waterfall_flow"),
    //分割线
    SEPARATOR("separator"),

    /**
     * `WATERFALL_FOLLOW` above maps to "waterfall_flow", so matching must use `value`, not the
     * constant name.
     */
    WEBVIEW("webview"),

    PRODUCT_GROUP("product_group");


}

/*
 * Numeric codes 1 to 12, one per module kind, in the same order as the names in `HomeModule`.
 */
package com.vallevel.platform.home.data.bean

enum class HomeModuleType( val value:Int) {
    BANNER(1),
    CELL_ICON(2),
    ROLL_ICON(3),
    IMAGE_AD(4),
    LIVE(5),
    PICTURE(6),
    PRODUCT(7),
    CHANNEL(8),
    WATERFALL_FOLLOW(9),
    SEPARATOR(10),
    WEBVIEW(11),
    PRODUCT_GROUP(12);
}

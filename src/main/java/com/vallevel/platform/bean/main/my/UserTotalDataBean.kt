/*
 * Holds a user's totals as non-null mutable fields: four counts as Int and the account balance as
 * a BigDecimal.
 */
package com.vallevel.platform.bean.main.my

import java.math.BigDecimal

data class UserTotalDataBean(var collected_count: Int,//商品收藏
                             var coupon_count: Int,// 优惠券
                             var browse_count: Int,// 足迹
                             var account_balance: BigDecimal,// 余额
                             var points: Int// 积分

)

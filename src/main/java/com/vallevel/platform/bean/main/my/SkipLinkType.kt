/*
 * Gives each skip link type a fixed integer linkType code; the codes run 1 through 11, then 13,
 * then 9999.
 */
package com.vallevel.platform.bean.main.my

/**
 * Des: 跳转链接类型
 */
enum class SkipLinkType(
    var linkType: Int
) {
    H5(1),
    Undelivered(2),
    Analysis(3),
    AccountRecharge(4),
    AccountInfo(5),
    AccountSecurity(6),
    Address(7),
    FeedBack(8),
    ConsultService(9),
    Supplement(10),
    MyTracks(11),
    FUNDMANAGEMENT(13),
    TestType(9999),
}

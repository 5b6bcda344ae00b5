package com.vallevel.platform.bean.main.home.social

/**
 * One banner of SocialBannerData's datalist. Nothing in the app reads its fields yet.
 */
class SocialBannerDetail

package com.vallevel.platform.bean.main

/*
* "head_general_url":"", //全局头部背景
		"head_activity_url":"",//活动页面头部背景
		"head_mall_url":"",//商城页面头部背景
		"head_movie_url":"",//影音地址
		"head_replacement_order_url":"",//补发单活动页头图
		"page_mall_url":"",//商城内页背景图
		"page_activity_url":"",//活动内页背景图
		"page_replacement_order_url":"",//补发单申请背景图
		"page_movie_url":"",//影音内页背景图
		"page_personal_center_url":"",//个人中心内页背景图
		"bottom_index_url":"",//底部首页的图标 不选中
		"bottom_index_check_url":"",//底部首页的图标 选中
		"bottom_class_url":"",//底部商品分类的图标 不选中
		"bottom_class_check_url":"",//底部商品分类的图标 选中
		"bottom_msg_url":"",//底部消息的图标 不选中
		"bottom_msg_check_url":"",//底部消息的图标 选中
		"bottom_purchase_url":"",//底部采购的图标 不选中
		"bottom_purchase_check_url":"",//底部采购的图标 选中
		"bottom_my_url":"",//底部我的的图标 不选中
		"bottom_my_check_url":"",//底部我的的图标 选中
		"bottom_background_url":"",//底部的背景
		"words":"",//底部字体未选中颜色
		"words_check":"",//底部字体选中颜色
		"ui_theme_type" //界面主题类型
* */
data class MainTabBgBean(
    var head_general_url: String,
    var head_activity_url: String,
    var head_mall_url: String,
    var head_movie_url: String,
    var head_replacement_order_url: String,
    var page_mall_url: String,
    var page_activity_url: String,
    var page_replacement_order_url: String,
    var page_movie_url: String,
    var page_personal_center_url: String,

    var bottom_index_url: String,
    var bottom_index_check_url: String,
    var bottom_class_url: String,
    var bottom_class_check_url: String,
    var bottom_msg_url: String,
    var bottom_msg_check_url: String,
    var bottom_purchase_url: String,
    var bottom_purchase_check_url: String,
    var bottom_my_url: String,
    var bottom_my_check_url: String,
    var bottom_background_url: String,
    var words: String,
    var words_check: String,
    var ui_theme_type : Int
)

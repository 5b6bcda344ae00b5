/*
 * Gson-mapped model of a product detail payload, with ProductInfo as the root and nested data
 * classes for each sub-object. Gson fills fields by their SerializedName keys, and nested objects
 * and lists map to the inner classes. The only logic is ActivityInfo.getPreSaleDeliverTimestamp,
 * which reads a date from the untyped activity detail JSON when called. Prices, rates and dates
 * arrive as strings and are not parsed here.
 */
package com.vallevel.platform.v2.ui.productdetail

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.ShopCommendProductBean

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor. Keys
 * absent from the JSON keep these defaults, for example type stays 1 and the lists stay empty. The
 * list fields are still typed nullable, so readers must handle null as well as empty. ext has no
 * SerializedName, so its key is the field name under whatever Gson naming policy is configured.
 */
data class ProductInfo(
	@SerializedName("itemnumber")
	var number: String = "",

	@SerializedName("sale_product_id")
	var saleProductId: String = "",

	@SerializedName("product_name")
	var name: String = "",
	//商品展示名称
	@SerializedName("itemnumber_name")
	var showName: String? = null,
	@SerializedName("product_subtitle")
	var subTitle: String? = null,

	@SerializedName("stationed_user_id")
	var stationId: Long? = null,

	@SerializedName("product_count")
	var soldCount: Int = 0,

	//商品售价
	@SerializedName("sale_price")
	var salePrice: String? = null,
	//商品原价
	@SerializedName("old_price")
	var price: String? = null,
	//定制价格
	@SerializedName("suggested_price")
	var suggestPrice: String? = null,

	/**
	 * 商品状态
	 * 3 上架
	 */
	@SerializedName("product_state")
	var state: Int = 0,


	/**
	 * 商品类型
	 * 1 鞋靴
	 * 2 箱包
	 * 3 服饰
	 * 4 配饰
	 */
	@SerializedName("is_footwear")
	var type: Int = 1,

	@SerializedName("custom_type")
	var customType: Int = 0,

	@SerializedName("is_collect")
	var hasCollect: Int = 0,

	@SerializedName("img_list")
	var bannerList: List<String>? = emptyList(),

	@SerializedName("spec")
	var specInfo: SpecInfo? = null,

	@SerializedName("video_url")
	var videoUrl: String? = null,

	/**
	 * 活动	预售	对应拼团等需要扩展的营销玩法
	 */
	@SerializedName("activity")
	var activityInfo: ActivityInfo? = null,

	/**
	 * 支持的定制类型
	 */
	@SerializedName("custom")
	var supportedCustoms: List<CustomInfo>? = emptyList(),

	@SerializedName("deliver")
	var deliverInfo: DeliverInfo? = null,

	@SerializedName("tag_list")
	var tags: List<Tag>? = emptyList(),

	//颜色
	@SerializedName("color_list")
	var colors: List<ColorItem>? = emptyList(),

	//参数：如尺码，成分等
	@SerializedName("basic_list")
	var params: List<Props>? = emptyList(),


	//增加颜色选择
	@SerializedName("product_select")
	var selectColorControl: List<ControlItem>? = emptyList(),

	@SerializedName("transaction_record")
	var transactionRecordControl: List<ControlItem>? = emptyList(),

	/**
	 *  服务选项
	 */
	@SerializedName("service")
	var supportedService: List<ControlItem>? = emptyList(),

	@SerializedName("box_code")
	var packageControl: List<ControlItem>? = emptyList(),


	//商品起售量
	@SerializedName("order_quantity")
	var startCount: Int? = null,

	//服务信息
	@SerializedName("product_service_info")
	var productServiceInfo: ProductServiceInfo? = null,

	var ext: ProductDetailExt? = null
) {
	// activity state is a string code, not an Int, so compare it as text. detail stays a raw
	// JsonElement, so its shape is not fixed by this class and is only read on demand by
	// getPreSaleDeliverTimestamp.
	data class ActivityInfo(
		@SerializedName("activity_id")
		var id: Long,
		//预售状态	01	未开始	商品已发布，预售未开始
		//02	进行中	预售开始，进行中
		//03	已终止	预售活动人工取消了
		//04	已结束	预售活动按照计划结束了。
		@SerializedName("activity_state")
		var state: String,

		@SerializedName("activity_type")
		var type: Int,

		@SerializedName("start_date")
		var startDate: Long,

		@SerializedName("end_date")
		var endDate: Long,

		@SerializedName("diff_time")
		var diffTimeSeconds: Long?,

		@SerializedName("background_img")
		var background: String,

		@SerializedName("product_subtitle")
		var subTitle: String?,

		@SerializedName("is_subscription")
		var hasSubscribed: Int = 0,
		@SerializedName("detail")
		var detail: JsonElement?
	) {
		/**
		 * Casts detail to JsonObject and reads plan_delivery_date with asLong; runCatching turns a
		 * throw from asLong into null. For example, {"plan_delivery_date": 1700000000} yields
		 * 1700000000 unchanged, with no unit conversion, while {"plan_delivery_date": "abc"}
		 * throws inside runCatching and falls through to the default.
		 */
		fun getPreSaleDeliverTimestamp(): Long {
			// Returns -1 when detail is absent, is not a JSON object, or has no
			// readable plan_delivery_date. Callers must treat -1 as "no delivery date".
			return runCatching { (detail as? JsonObject)?.get("plan_delivery_date")?.asLong }.getOrNull() ?: -1
		}
	}


	// This type code is separate from ProductInfo.customType, which is parsed from its own
	// custom_type key on the root object.
	data class CustomInfo(
		@SerializedName("describe_text")
		var desc: String?,

		@SerializedName("tip_text")
		var tips: String?,

		/**
		 * 0	就近仓定制
		 *
		 * 1	报关定制
		 */
		@SerializedName("custom_type")
		var type: Int
	)

	/**
	 * 0=就近发货
	 */
	data class DeliverInfo(
		@SerializedName("is_warehouse")
		var warehouseType: Int,

		@SerializedName("describe_text")
		var desc: String?,

		//当warehouseType = 0 时 返回 就近商圈， 否则返回 更多 表示 全部商圈
		@SerializedName("warehouse")
		var warehouses: List<String> = emptyList()
	)


	// Text and background colors are kept as raw strings, so parsing them into colors is left to
	// whoever renders the tag.
	data class Tag(
		@SerializedName("tag_name")
		var name: String,

		@SerializedName("text_color")
		var color: String,

		@SerializedName("background_color")
		var backgroundColor: String
	)

	// isHot is an Int flag, not a Boolean, so test it against 1. selected has no SerializedName
	// and is a var, so it is matched by field name and can be changed locally after parsing.
	data class ColorItem(
		@SerializedName("product_color")
		var name: String,

		@SerializedName("product_color_imgurl")
		var image: String,

		//销量热销 标记  0：否 1：是
		@SerializedName("is_top")
		var isHot: Int,

		var selected: Boolean = false
	)

	// One name/value row taken from basic_list, holding entries such as size or material.
	data class Props(
		@SerializedName("basic_name")
		var name: String,

		@SerializedName("basic_value")
		var value: String
	)

	// Holds only a text line and is shared by four ProductInfo lists: product_select,
	// transaction_record, service and box_code.
	data class ControlItem(
		@SerializedName("describe_text")
		var title: String
	)


	/**
	 * 搭配推荐
	 */
	data class MatchRecommend(
		@SerializedName("collocation_id") var id: Int,
		@SerializedName("suit_img_url") var imageUrl: String
	)

	/**
	 * 推荐商品
	 */
	data class RecommendProduct(
		@SerializedName("sale_product_id") var saleProductId: String,
		@SerializedName("product_name") var name: String,
		@SerializedName("product_img_url") var mainPicture: String,
		@SerializedName("sale_price_min") var price: String
	)

	/**
	 * 专区
	 */
	data class ShopInfo(
		@SerializedName("mall_id")
		var id: Int,

		@SerializedName("mall_name")
		var name: String,

		//头像图标
		@SerializedName("mall_logo")
		var logo: String,

		@SerializedName("stationed_user_id")
		var stationUserId: Long,

		//背景图
		@SerializedName("background_img")
		var backgroundPicture: String?,

		//专区名称
		@SerializedName("tag_text")
		var tagText: String?,

		//专区简介
		@SerializedName("evaluate_content")
		var textContent: String?,

		//专区是否被收藏
		@SerializedName("is_shop_collect")
		var isShopCollect: Int,

		@SerializedName("follower_count")
		var followerCount: Int,

		//专区在售商品数
		@SerializedName("product_count")
		var productCount: Int,

		//专区所在地址
		@SerializedName("ship_address")
		var shipAddress: String?,

		//联系电话
		@SerializedName("contact_phone_number")
		var contactPhoneNumber: String?,

		@SerializedName("sales_count")
		var salesCount: String?,

		//主营类目
		@SerializedName("main_category")
		var mainCategory: String?,

		//营业时间
		@SerializedName("business_time")
		var businessTime: String?

	)

	// Every field is nullable, because any block may be missing from the payload.
	// shopRecommendProducts has no SerializedName, so it binds by field name and uses
	// ShopCommendProductBean from the bean package.
	data class ProductDetailExt(
		@SerializedName("mall") var shopInfo: ShopInfo?,
		@SerializedName("collocation_list") var matchRecommend: List<MatchRecommend>?,
		@SerializedName("describe_img_list") var detailImages: List<String>?,
		@SerializedName("recommended_list") var recommendProducts: List<RecommendProduct>?,
		var shopRecommendProducts: List<ShopCommendProductBean>?
	)

	// No ProductInfo field holds this class. message is nullable, so a payload with a state code
	// and no text is still valid.
	data class ShareState(
		/**
		 * 0是可以分享，1是不可以
		 */
		@SerializedName("error_state")
		var state: Int,

		@SerializedName("error_message")
		var message: String?,
	)

	/**
	 * 商品描述
	 */
	data class SpecInfo(
		@SerializedName("desc")
		var desc: String? = null,
		@SerializedName("list")
		var specs: List<String>? = null
	)

	// All four values default to null and stay strings, including the day count. Code that does
	// arithmetic must parse them and cope with null or non-numeric text.
	data class ProductServiceInfo(
		//历史送达率
		@SerializedName("send_rate")
		var sendRate: String? = null,
		//历史退货率
		@SerializedName("return_rate")
		var returnRate: String? = null,
		//开始上架时间
		@SerializedName("sell_state_date")
		var sellStateDate: String? = null,
		//上架天数
		@SerializedName("onsale_days")
		var onsaleDays: String? = null
	)

}

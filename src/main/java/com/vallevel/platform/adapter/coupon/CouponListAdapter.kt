package com.vallevel.platform.adapter.coupon

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.coupon.CouponListBean
import com.vallevel.platform.module.main.my.coupon.CouponProductListActivity
import com.vallevel.platform.utils.GlideUtil

/**
 * My coupons grouped by shop (CouponInnerFragment): the shop's logo and name, then its coupons in
 * the card style of [type] (1 usable, 2 used, 3 expired). "Use" on a usable coupon opens the
 * products it applies to.
 */
class CouponListAdapter(private val type: Int, data: List<CouponListBean>) :
    BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.tk_recycler_coupon_shop_group, data) {

    override fun convert(helper: BaseViewHolder, item: CouponListBean) {
        GlideUtil.load(mContext, item.mallLogo, helper.getView<ImageView>(R.id.iv_coupon_mall_logo))
        helper.setText(R.id.tv_coupon_mall_name, item.mallName)
        val recycler = helper.getView<RecyclerView>(R.id.recycler_coupon_shop)
        if (recycler.layoutManager == null) {
            recycler.layoutManager = LinearLayoutManager(mContext)
            recycler.isNestedScrollingEnabled = false
        }
        val couponAdapter = CouponInfoAdapter(type, item.couPonList)
        couponAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_use && position in item.couPonList.indices) {
                CouponProductListActivity.lunch(mContext, item.couPonList[position].id.toString())
            }
        }
        recycler.adapter = couponAdapter
    }
}

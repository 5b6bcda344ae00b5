/*
 * Fills the product detail action block from a ProductInfo. Each area (size and color, package,
 * delivery, service stats) is shown only when its part of the info has content and is hidden
 * otherwise, so a reused holder never keeps a stale section. The package area also starts a query
 * on viewModel and listens to packageInfoLiveData through packageConfigObserver, tied to the host
 * activity's lifecycle.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.vallevel.platform.R
import com.vallevel.platform.bean.purchase.WithCodeGroupBean
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.ContextHelper

internal class ActionViewHolder(parent: ViewGroup): DetailViewHolder(parent, R.layout.product_detail_action_component) {

    private val couponArea = itemView.findViewById<View>(R.id.action_coupon)

    private val sizeArea = itemView.findViewById<View>(R.id.action_size_color)
    private val tvSizeColor = itemView.findViewById<TextView>(R.id.tv_size_color)

    private val packageArea = itemView.findViewById<View>(R.id.action_package_detail)
    private val tvPackageInfo = itemView.findViewById<TextView>(R.id.tv_package_detail)

    private val deliverArea = itemView.findViewById<View>(R.id.action_deliver)
    private val tvDeliverInfo = itemView.findViewById<TextView>(R.id.tv_deliver_info)

    private val llServiceInfo = itemView.findViewById<View>(R.id.ll_service_info)
    private val tvSendDate = itemView.findViewById<TextView>(R.id.tv_send_date)

    private val tvReturnRate = itemView.findViewById<TextView>(R.id.tv_return_rate)
    private val tvOnsaleDays = itemView.findViewById<TextView>(R.id.tv_onsale_days)
    /**
     * One observer instance lives as long as the holder, so every bind passes the same object to
     * observe.
     */
    private val packageConfigObserver: Observer<List<WithCodeGroupBean>> = PackageConfigObserver(this)

    override fun bindData(info: ProductInfo) {
        // The coupon area is hidden on every bind, and nothing here ever shows it.
        couponArea.visibility = View.GONE

        // A null list is treated like an empty one, so both hide the area.
        val selectColorControl = info.selectColorControl ?: listOf()
        if (selectColorControl.isEmpty()) {
            sizeArea.visibility = View.GONE
        } else {
            sizeArea.visibility = View.VISIBLE
            sizeArea.setOnClickListener { openSkuDialog() }
            // Entries go through formatColorName and are joined with "、", so two entries read
            // "first、second".
            tvSizeColor.text =
                selectColorControl.joinToString(separator = "、", transform = formatColorName)
        }

        val packageControl = info.packageControl ?: listOf()
        if (packageControl.isEmpty()) {
            packageArea.visibility = View.GONE
        } else {
            packageArea.visibility = View.VISIBLE
            // Same pattern as the size row, using formatPackageName and a single space as the
            // separator.
            tvPackageInfo.text = packageControl.joinToString(separator = " ", transform = formatPackageName)
            // 查询套餐配置
            viewModel.queryPackageInfo(info.saleProductId)
            // With hostActivity as owner, updates reach packageConfigObserver only while that
            // activity is started, and the link is dropped when it is destroyed.
            viewModel.packageInfoLiveData.observe(hostActivity, packageConfigObserver)
            packageArea.setOnClickListener(null)
        }

        val deliverInfo = info.deliverInfo
        if (deliverInfo != null) {
            val desc = deliverInfo.desc
            // A null desc, an empty desc or a missing deliverInfo all hide the delivery row.
            if (desc.isNullOrEmpty()) {
                deliverArea.visibility = View.GONE
            } else {
                deliverArea.visibility = View.VISIBLE
                tvDeliverInfo.text = deliverInfo.desc
            }
        } else {
            deliverArea.visibility = View.GONE
        }

        val productServiceInfo = info.productServiceInfo

        if (productServiceInfo == null) {
            llServiceInfo.visibility = View.GONE
        } else {
            llServiceInfo.visibility = View.VISIBLE
            // Each stat line is a gray label followed by an orange value, built from HTML font
            // tags and parsed by Html.fromHtml.
            tvSendDate.text = Html.fromHtml("<font color='#999999'>48小时发货率：</font><font color='#ff4e00'>" +
                    productServiceInfo.sendRate + "</font>")

            tvReturnRate.text = Html.fromHtml("<font color='#999999'>平均退换货率：</font><font color='#ff4e00'>" +
                    productServiceInfo.returnRate + "</font>")

            // The day count gets the "天" suffix inside the orange span, so 30 shows as "30天".
            tvOnsaleDays.text = Html.fromHtml("<font color='#999999'>上架天数：</font><font color='#ff4e00'>" +
                    productServiceInfo.onsaleDays + "天" + "</font>")
        }
    }

    /**
     * Resolved from the item view's context through ContextHelper each time it is read. Throws
     * IllegalStateException when no FragmentActivity is found.
     */
    private val hostActivity: FragmentActivity
        get() {
            val context = itemView.context
            return ContextHelper(context).findFragmentActivityContext()
                    ?: throw IllegalStateException("Not attached to a valid activity host")
        }
}

/*
 * Shows a dialog listing products, with each row showing an item number, a name and a thumbnail.
 * The list arrives as a JSON string stored under the "data" argument by newInstance, and
 * onViewCreated parses it into ProductCoupon items for CouponProductAdapter. onStart sizes the
 * window relative to the screen, and the bottom button closes the dialog.
 */
package com.vallevel.platform.module.coupon

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.common.utils.ImageLoader
import com.vallevel.platform.R
import com.vallevel.platform.bean.coupon.ProductCoupon
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

import org.json.JSONException

class CouponProductFragmentDialog : DialogFragment() {

    /**
     * This is 10dp converted to pixels once. It is used as the left, right and top offset of every
     * list item.
     */
    private val paddingSize = ConvertUtils.dp2px(10f)

    override fun onStart() {
        super.onStart()
        // Width is the screen width less 20dp. Height is screen height / 5 * 2, and the integer
        // division runs first, so a 2340px screen gives 468 * 2 = 936px.
        DialogWindowHelper.initWindows(
            dialog?.window,
            1,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f),
            ScreenUtils.getScreenHeight() / 5 * 2
        )
        dialog?.window?.setWindowAnimations(android.R.style.Animation)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_fragment_confirm_coupon_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the layout inflated in onCreateView, so these lookups are only
        // valid from this callback onward.
        requireView().findViewById<TextView>(R.id.tv_bottom_btn)
            .setOnClickListener { dismiss() }

        requireView().findViewById<RecyclerView>(R.id.recyclerCouponProduct).layoutManager =
            LinearLayoutManager(requireContext())

        // If parsing throws JSONException, the stack trace is printed and no adapter, empty view
        // or decoration is attached.
        try {
            val couponProducts = GsonUtil.getInstance()
                .fromJsonList(arguments!!.getString("data"), ProductCoupon::class.java)

            val couponProductAdapter = CouponProductAdapter(couponProducts)
            // The empty layout appears when the parsed list has no items.
            couponProductAdapter.setEmptyView(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.tk_confirm_coupon_product_empty, null, false)
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerCouponProduct).adapter =
                couponProductAdapter

            // Only left, right and top are set, so every item, the first included, gets a top gap
            // and none gets a bottom gap.
            requireView().findViewById<RecyclerView>(R.id.recyclerCouponProduct).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = paddingSize
                    outRect.right = paddingSize
                    outRect.top = paddingSize
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private class CouponProductAdapter(dataList: List<ProductCoupon>) :
        BaseQuickAdapter<ProductCoupon, BaseViewHolder>(R.layout.tk_recycler_confirm_coupon_product_invalid, dataList) {

        /**
         * This is 80dp in pixels, used as both the width and the height requested for each
         * thumbnail.
         */
        val size = ConvertUtils.dp2px(80f)

        override fun convert(helper: BaseViewHolder, item: ProductCoupon) {
            // Both setText calls return the helper, so they can be chained on the same row.
            helper.setText(R.id.tv_product_itemnumber, item.product_itemnumber)
                .setText(R.id.tv_product_name, item.product_name)

            ImageLoader.load(
                helper.getView(R.id.iv_product_thumb),
                GlideUtil.getImageFillResize(item.product_img_url, size, size)
            )
        }
    }

    companion object {

        /**
         * The JSON string is stored under "data", the same key onViewCreated reads when it builds
         * the list.
         */
        fun newInstance(dataList: String): CouponProductFragmentDialog {
            val args = Bundle().apply {
                putString("data", dataList)
            }
            val fragment = CouponProductFragmentDialog()
            fragment.arguments = args
            return fragment
        }

    }

}

package com.vallevel.platform.module.coupon

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.adapter.coupon.ConfirmCouponAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.coupon.Coupon
import com.vallevel.platform.bean.coupon.CouponAdapterType
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity
import com.vallevel.platform.module.confirmorder.v2.NewConfirmViewModel
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.widgets.IconView
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

import java.math.BigDecimal

/**
 * Bottom sheet of the platform coupons of the order being confirmed, opened by both confirm
 * screens. It reads the coupon list the screen's view model loaded (checkOrderCoupon), lets the
 * user tick one usable coupon (a second tap on it unticks it), and on "确定" hands the choice back
 * through the view model's postCouponData, which recomputes the totals. Coupons that can't be used
 * show their reason and the products they apply to.
 */
class ConfirmPlatformCouponListFragment : DialogFragment() {

    /** The coupons loaded by the confirm screen; null before they are loaded. */
    private var couponListData: ConfirmCouponListData? = null

    /** The platform coupon ticked now; null for none. */
    private var chosenCoupon: Coupon? = null

    /** Key of the platform coupon in the view model's coupon map. */
    private var platformStationedUserId = 0L

    /** Hands the choice back to the confirm screen's view model. */
    private var postCoupon: ((BigDecimal, MutableMap<Long, Coupon>) -> Unit)? = null

    private lateinit var canAdapter: ConfirmCouponAdapter
    private lateinit var notCanAdapter: ConfirmCouponAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_confirm_platform_coupon_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Full width at the bottom, two thirds of the screen high.
        DialogWindowHelper.initWindows(
            dialog?.window,
            Gravity.BOTTOM,
            WindowManager.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight() / 3 * 2
        )
        dialog?.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog_CustomBottomDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindConfirmViewModel()

        // Both view models count only the first group of each list (the platform's coupons).
        val canList = couponListData?.can_list?.firstOrNull()?.coupon_list ?: emptyList()
        val notCanList = couponListData?.not_can_list?.firstOrNull()?.coupon_list ?: emptyList()

        canAdapter = ConfirmCouponAdapter(CouponAdapterType.NORMAL, canList.toMutableList(), chosenCoupon)
        canAdapter.setOnItemClickListener { _, _, position ->
            val coupon = canAdapter.data[position]
            // A tap on the ticked coupon unticks it; a tap on another one ticks that one instead.
            chosenCoupon = if (chosenCoupon?.id == coupon.id) null else coupon
            canAdapter.mCoupon = chosenCoupon
            canAdapter.notifyDataSetChanged()
        }
        canAdapter.setEmptyView(emptyView("暂无可用优惠券"))

        notCanAdapter = ConfirmCouponAdapter(CouponAdapterType.NOT_USE, notCanList.toMutableList(), null)
        notCanAdapter.setOnItemChildClickListener { _, child, position ->
            if (child.id == R.id.tv_coupon_product) {
                CouponProductFragmentDialog.newInstance(
                    GsonUtil.getInstance().toJson(notCanAdapter.data[position].productList)
                ).show(childFragmentManager, null)
            }
        }
        notCanAdapter.setEmptyView(emptyView("暂无不可用优惠券"))

        val recycler = view.findViewById<RecyclerView>(R.id.recycler_platform_coupon)
        recycler.layoutManager = LinearLayoutManager(requireContext())

        val tabCan = view.findViewById<TextView>(R.id.tv_coupon_tab_can)
        val tabNotCan = view.findViewById<TextView>(R.id.tv_coupon_tab_not_can)
        tabCan.text = "可用优惠券(" + (couponListData?.can_coupon_count ?: canList.size) + ")"
        tabNotCan.text = "不可用优惠券(" + (couponListData?.not_can_coupon_count ?: notCanList.size) + ")"
        val selectTab: (Boolean) -> Unit = { usable ->
            recycler.adapter = if (usable) canAdapter else notCanAdapter
            tabCan.setTextColor(ContextCompat.getColor(requireContext(), if (usable) R.color.orange_ff4e00 else R.color._666666))
            tabNotCan.setTextColor(ContextCompat.getColor(requireContext(), if (usable) R.color._666666 else R.color.orange_ff4e00))
        }
        tabCan.setOnClickListener { selectTab(true) }
        tabNotCan.setOnClickListener { selectTab(false) }
        selectTab(true)

        view.findViewById<IconView>(R.id.icv_coupon_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_coupon_sure).setOnClickListener {
            val data = mutableMapOf<Long, Coupon>()
            chosenCoupon?.let { data[platformStationedUserId] = it }
            // No coupon ticked: an empty map, which takes the discount off the total.
            postCoupon?.invoke(chosenCoupon?.orderDecreaseAmount ?: BigDecimal.ZERO, data)
            dismiss()
        }
    }

    /**
     * Reads the coupon state from the view model of the confirm screen that opened this sheet: the
     * buy-now screen (v2) or the booking-cart screen.
     */
    private fun bindConfirmViewModel() {
        val host = requireActivity()
        if (host is NewConfirmOrderActivity) {
            val viewModel = ViewModelProvider(host).get(NewConfirmViewModel::class.java)
            couponListData = viewModel.couponDataMutableLiveData.value
            chosenCoupon = viewModel.platformCouponLiveData.value
            platformStationedUserId = viewModel.platformStationedUserId
            postCoupon = { money, data -> viewModel.postCouponData(money, data) }
        } else {
            val viewModel = ViewModelProvider(host).get(ConfirmViewModel::class.java)
            couponListData = viewModel.couponDataMutableLiveData.value
            chosenCoupon = viewModel.platformCouponLiveData.value
            platformStationedUserId = viewModel.getPlatformStationedUserId()
            postCoupon = { money, data -> viewModel.postCouponData(money, data) }
        }
        // The "no coupon" placeholder (id -1) counts as nothing ticked.
        if (chosenCoupon?.isExists != true) {
            chosenCoupon = null
        }
    }

    private fun emptyView(message: String): View {
        val empty = LayoutInflater.from(requireContext()).inflate(R.layout.tk_confirm_coupon_product_empty, null, false)
        (empty as? TextView)?.text = message
        return empty
    }

    companion object {
        @JvmStatic
        fun newInstance(): ConfirmPlatformCouponListFragment {
            return ConfirmPlatformCouponListFragment()
        }
    }
}

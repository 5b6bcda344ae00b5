/*
 * Shows the order-confirmation screen, where the buyer reviews the address, item rows, coupons and
 * totals before paying. The companion launch helpers write the order source into intent extras,
 * and onCreate hands that intent to ConfirmViewModel and then asks it for the data. The view model
 * pushes results back through LiveData: load state, default address, the item rows, the bottom
 * totals, notices, coupon data and shortage info. The activity draws these into a ConcatAdapter
 * (address first, then order rows) and a bottom bar. Submitting depends on the code from the last
 * data load, and a successful submit opens the cashier and closes this screen.
 */
package com.vallevel.platform.module.confirmorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.classic.common.MultipleStatusView
import com.vallevel.live.PlayerManager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmAddressAdapter
import com.vallevel.platform.adapter.main.confirmorder.StationedConfirmOrderAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean
import com.vallevel.platform.bean.confirmorder.OrderNotice
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment
import com.vallevel.platform.module.confirmorder.ui.EnterOrderRemarkFragment
import com.vallevel.platform.module.coupon.ConfirmPlatformCouponListFragment
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.confirm.ConfirmBackEvent
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog701
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog702
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

import java.math.BigDecimal

class ConfirmOrderActivity : TkAppActivity() {

    /**
     * The activity owns this one list instance; each data emission clears and refills it rather
     * than replacing it, and the same instance is handed to the row adapter.
     */
    private var mConfirmOrderList: MutableList<MultiItemEntity> = mutableListOf()
    private val mStationedConfirmOrderAdapter = StationedConfirmOrderAdapter()
    private val mAddressAdapter = ConfirmAddressAdapter()
    /**
     * Adapters are added address first, so position 0 of the combined list is the address
     * adapter's first row whenever it has one.
     */
    private val mConcatAdapter = ConcatAdapter()

    /**
     * Only read when the bottom bar is drawn, where an empty map leaves the bottom container
     * disabled.
     */
    private var logisticsMap: Map<Any, List<ExpressCompanyBean>> = hashMapOf()
    /**
     * Starts at 200, so a submit tap before any data arrives goes straight to submitOrderInfo; it
     * is overwritten by the code of each confirm-data emission.
     */
    private var dataCode = 200

    private val viewModel: ConfirmViewModel by lazy { ViewModelProvider(this).get(ConfirmViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
        getData()
    }

    private fun initViews() {
        // Runs before stepBottomPriceView, which asks the view model for the tail type, so the
        // launch extras are read before anything depends on them.
        viewModel.initIntentData(intent)
        StatusBarUtil.darkMode(this, true)
        titleTv?.setTextColor(ContextCompat.getColor(this, R.color.black))
        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar != null) {
            StatusBarUtil.setPaddingSmart(this, toolbar)
            findViewById<View>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            initToolBar(toolbar as Toolbar, true, "确认订单")
        }
        stepRecycler()
        // Draws the bottom bar once with null so it shows a count of 0 and an amount of 0 until
        // the view model sends real totals.
        stepBottomPriceView(null)
        initLiveData()
        initCouponData()
    }

    private fun stepRecycler() {
        mConcatAdapter.addAdapter(mAddressAdapter)
        mConcatAdapter.addAdapter(mStationedConfirmOrderAdapter)
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler)!!.layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recycler)!!.itemAnimator = null
        findViewById<RecyclerView>(R.id.recycler)!!.adapter = mConcatAdapter
        findViewById<RecyclerView>(R.id.recycler)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row, including the last, gets the same 10dp bottom gap from
                // recyclerPadding.
                outRect.bottom = recyclerPadding
            }
        })

        findViewById<RecyclerView>(R.id.recycler)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The bottom address strip is shown only when position 0 (the address row) is no
                // longer the first visible item, so the address stays reachable after it scrolls
                // away.
                showBottomAddressView(findFirstVisibleItemPosition == 0)
            }
        })

        // For remark and logistics taps, the tapped row is stored in the view model before the
        // dialog fragment is shown. The casts assume the row type matches the view that was
        // tapped.
        mStationedConfirmOrderAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            when (view.id) {
                R.id.edt_remark -> {
                    //备注
                    viewModel.setEditStationedData(mStationedConfirmOrderAdapter.data[position] as StationedUserItemData)
                    EnterOrderRemarkFragment().show(supportFragmentManager, null)
                }
                R.id.view_lack_p -> showLackDialog(mStationedConfirmOrderAdapter.data[position] as ConfirmLackInfo)
                // The logistics picker opens only once a default address has been loaded; without
                // one the tap does nothing.
                R.id.view_express_parent -> if (viewModel.addressDefaultLiveData.value != null) {
                    viewModel.setEditStationedData(mStationedConfirmOrderAdapter.data[position] as StationedUserItemData)
                    ChooseLogisticsFragment().show(supportFragmentManager, null)
                }
                R.id.cl_confirm_platform_coupon, R.id.view_lack_c -> getConfirmCoupon()
                R.id.cl_confirm_product_detail -> {
                    val data = mStationedConfirmOrderAdapter.data[position] as StationedUserItemData
                    val s = GsonUtil.getInstance().toJson(data)
                    // The row is serialized to JSON and passed as arguments to a generic container
                    // activity that hosts the product-detail fragment.
                    UnContentActivity.intentFor(this@ConfirmOrderActivity, ConfirmProductListFragment::class.java, ConfirmProductListFragment.getArgs(s), "商品明细")
                }
            }
        }
        // Retry on the error page repeats the same initial load as onCreate.
        findViewById<MultipleStatusView>(R.id.multipleStatusView)?.setOnRetryClickListener { getData() }
    }


    private fun showLackDialog(item: ConfirmLackInfo) {
        // The shortage row is stored in the view model before the shortage fragment is shown.
        viewModel.setLackData(item)
        LackConfirmOrderFragment().show(supportFragmentManager, null)
    }

    private fun showBottomAddressView(show: Boolean) {
        if (!show){
            findViewById<AppCompatEditText>(R.id.tv_bottom_address)!!.visibility = View.VISIBLE
        }else{
            findViewById<AppCompatEditText>(R.id.tv_bottom_address)!!.visibility = View.GONE
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        viewModel.getConfirmDataList(false, true)
    }

    private fun initLiveData() {
        viewModel.lackViewModel.observe(this, {
            // Shortage info that arrives while the screen is not resumed opens no dialog, so
            // fragments are not shown over another screen or after state is saved.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                showLackDialog(it)
            }
        })
        viewModel.orderNoticeLiveData.observe(this) { orderNotice: OrderNotice? ->
            val notice = orderNotice?.content
            val noticeView = findViewById<TextView>(R.id.tv_notice)!!
            // Both a null notice object and empty content hide the notice bar.
            if (notice.isNullOrEmpty()) {
                noticeView.visibility = View.GONE
            } else {
                noticeView.text = notice
                noticeView.visibility = View.VISIBLE
            }
        }
        viewModel.toastMessageLiveData.observe(this, toastMessageObserver)
        viewModel.loadingState.observe(this, mBaseLoadingState)
        viewModel.getSubmitSuccessLiveData().observe(this, {
            submitOrderSuccess(it)
        })

        viewModel.multipleLoadStateLiveData.observe(this) {
            // The error page keeps its default text unless the failure is a ResponseThrowable,
            // whose server message replaces it.
            if (it is MultipleStateResource.Error) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView)!!.showError()//状态页显示错误
                val error_view_tv = findViewById<MultipleStatusView>(R.id.multipleStatusView)?.findViewById<TextView>(R.id.error_view_tv)
                it.reason.let { e ->
                    if (e is ExceptionHandle.ResponseThrowable && error_view_tv != null) {
                        error_view_tv.text = e.responseMessage
                    }
                }
            } else if (it is MultipleStateResource.Content) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView)!!.showContent()//状态页展示内容
                findViewById<TextView>(R.id.tv_notice)!!.visibility = View.GONE
                // Each time content is shown, the notice and bottom address strip are reset to
                // hidden, and the notice is fetched again; its observer above shows the bar if the
                // text is not empty.
                showBottomAddressView(true)
                viewModel.getNoticeData()
            } else if (it is MultipleStateResource.Loading) {
                findViewById<MultipleStatusView>(R.id.multipleStatusView)!!.showLoading()//状态页展示加载
            }
        }
        viewModel.addressDefaultLiveData.observe(this, {
            // The address adapter gets the value even when it is null; the bottom strip then shows
            // the empty-address string instead of a joined address.
            mAddressAdapter.setNewData(it)
            if (it != null) {
                val builder = StringBuilder()
                // Province, city, county and street detail are joined with no separators.
                builder.append(it.province_name).append(it.city_name).append(it.county_name).append(it.receiving_address_details)
                findViewById<AppCompatEditText>(R.id.tv_bottom_address)!!.setText(builder.toString())
            } else {
                findViewById<AppCompatEditText>(R.id.tv_bottom_address)!!.setText(getString(R.string.confirm_order_address_empty))
            }
        })
        // Besides the rows, each emission records its code, which later decides how submitOrder
        // behaves.
        viewModel.initConfirmDataLiveData.observe(this, {
            dataCode = it.code
            mConfirmOrderList.clear()
            mConfirmOrderList.addAll(it.dataList)
            mStationedConfirmOrderAdapter.setNewData(mConfirmOrderList)
        })
        viewModel.dataChangePriceMediatorLiveData.observe(this, Observer {
            // Any price-related change redraws every row, since no changed position is given.
            mStationedConfirmOrderAdapter.notifyDataSetChanged()
        })
        viewModel.getBottomInfoLiveData().observe(this,{
            stepBottomPriceView(it)
        })

    }

    private fun stepBottomPriceView(mConfirmBottomInfo: ConfirmBottomInfo?) {
        val count = mConfirmBottomInfo?.totalCount ?: 0
        val lack = mConfirmBottomInfo?.lackCount ?: 0
        // A missing total or deposit counts as zero. For example, a total of 100.00 and a deposit
        // of 30.00 show 70.00 as the amount to pay.
        val bigDecimal = if (mConfirmBottomInfo?.totalPrice == null) BigDecimal.ZERO else mConfirmBottomInfo.totalPrice
        val deposit = if (mConfirmBottomInfo?.earnestMoney == null) BigDecimal.ZERO else mConfirmBottomInfo.earnestMoney
        val totalPayAmount = bigDecimal.subtract(deposit)
        findViewById<TextView>(R.id.tv_submit_money)!!.text = ConfirmTextUtil.formatMoneyTextColor(this, totalPayAmount.toString())
        findViewById<TextView>(R.id.tv_submit_count)!!.text = ConfirmTextUtil.formatTotalCountTextColor(this, count, lack, viewModel.getTailType())
        // The bottom container is enabled only when logisticsMap has entries. The submit button
        // listener is set again on every redraw, replacing the previous one.
        findViewById<ConstraintLayout>(R.id.rlConfirmOrderBottom)!!.isEnabled = !logisticsMap.isEmpty()
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener { submitOrder() }
        findViewById<ConstraintLayout>(R.id.rlConfirmOrderBottom)!!.visibility = View.VISIBLE
        // The button label is read from the launch intent's tail-payment flag, so it switches
        // between the tail-payment and submit-order texts.
        if (intent.getBooleanExtra(CONFIRM_IS_TAIL, false)) {
            findViewById<Button>(R.id.btnSubmit)!!.text = "支付尾款"
        } else {
            findViewById<Button>(R.id.btnSubmit)!!.text = "提交订单"
        }
    }

    private fun submitOrder() {
        // 701 shows a dialog whose action reloads the data with different flags, 702 shows a
        // dialog that closes the screen, and any other code submits the order.
        when (dataCode) {
            701 -> {
                showConfirmOrderDialog701(this) { _, _ ->
                    viewModel.getConfirmDataList(true, false)
                }
            }
            702 -> {
                showConfirmOrderDialog702(this) { _, _ ->
                    finish()
                }
            }
            else -> {
                viewModel.submitOrderInfo()
            }
        }
    }

    private fun errorLogisticsAlert() {
        // The dialog cannot be cancelled by back or an outside tap, so it closes only through its
        // button.
        val dialog = TKCommonDialog.Builder(this)
                .setTitle("提示")
                .setContent("配送方式数据存在异常，请返回重试，或联系客服处理")
                .setNegativeButton("确认", object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        dialog.dismiss()
                    }
                })
                .create()
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun submitOrderSuccess(successCallBack: ConfirmSuccessCallBack) {
        // Opens the cashier for the returned pay id, stores the remark, then finishes so going
        // back from the cashier does not return to this screen.
        PayCashierActivity.lunchPayId(this, successCallBack.payId)
        EnterOrderRemarkFragment.saveRemark(this, successCallBack.remark)
        finish()
    }

    private fun submitOrderError() {
        showConfirmOrderDialog702(this) { _, _ ->
            RxBus.getIntanceBus().post(ConfirmBackEvent())
            finish()
        }
    }

    /**
     * 获取平台优惠券列表
     */
    private fun getConfirmCoupon() {
        // When the view model marks coupon data as stale it re-checks coupons, and the dialog then
        // opens through the coupon observer. Otherwise the cached coupon value is shown directly
        // and must already be set.
        if (viewModel.isReflashCouponData) {
            viewModel.checkOrderCoupon()
        } else {
            showPlatformCouponDialog(viewModel.couponDataMutableLiveData.value!!)
        }
    }

    /**
     * 显示平台优惠券Dialog
     */
    private fun showPlatformCouponDialog(data: ConfirmCouponListData) {
        ConfirmPlatformCouponListFragment.newInstance().show(supportFragmentManager,null)
    }

    override fun onResume() {
        super.onResume()
        // Shows the floating live window when the screen returns, and onStop closes it again.
        PlayerManager.getInstance().checkAndShowFloatingLiveWindow(this)
    }

    override fun onStop() {
        // The floating window is closed before super.onStop runs.
        PlayerManager.getInstance().closeFloatingWindow();
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10002 with RESULT_OK is handled. A cancelled result or a missing
        // "address" extra leaves the current address unchanged.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            val bean = data?.getParcelableExtra<AddressBean>("address")
            if (bean != null) {
                viewModel.confirmAddressChangeLiveData.value = bean
            }
        }
    }

    private fun initCouponData() {
        // Every newly emitted coupon value opens the coupon dialog. A value already cached when
        // this screen is created is not shown again.
        var skipCached = viewModel.couponDataMutableLiveData.value != null
        // LiveData gives a new observer its current value at once, so the captured flag swallows
        // that first callback and is cleared so that later emissions open the dialog.
        viewModel.couponDataMutableLiveData.observe(this, { data ->
            if (skipCached) {
                skipCached = false
            } else {
                showPlatformCouponDialog(data)
            }
        })
    }

    companion object {

        const val CONFIRM_DELETE_SKU_IDS = "confirm_delete_sku_ids"
        const val CONFIRM_ORDER_DATA = "confirm_order_list_data"

        //直播id
        const val CONFIRM_LIVE_ID = "confirm_live_id"

        //订单类型
        const val CONFIRM_ORDER_TYPE = "confirm_order_type"

        //是否是尾款支付
        const val CONFIRM_IS_TAIL = "confirm_is_tail"

        //是否购物车
        const val CONFIRM_CART_TYPE = "confirm_cart_type"

        //立即购买
        const val CONFIRM_BUYOUT_TYPE = "confirm_buyout_type"
        const val CONFIRM_BUYOUT_ITEM_NUMBER = "confirm_buyout_item_number"

        //尾款搜索单号
        const val CONFIRM_ORDER_NUMBER = "confirm_order_number"
        const val CONFIRM_SKU_LIST = "confirm_sku_list"

        //订单普通类型
        const val NORMAL_CART_TYPE = 1
        //订单预约类型
        const val BOOKING_CART_TYPE = 2

        //普通订单
        const val CONFIRM_DEFAULT_TYPE = 1
        //纠错订单
        const val CONFIRM_CORRECT_TYPE = 2

        /**
         * Converted from dp to px once for the companion and shared by every row's item
         * decoration.
         */
        private val recyclerPadding = ConvertUtils.dp2px(10f)

        /**
         * Each helper below fills the long lunch parameter list for one order source. The cart
         * helpers pass isCart true, and only the live and group-booking helpers pass a live id.
         */
        @JvmStatic
        fun cartNormalLunch(context: Context, confirmOrderList: ArrayList<ConfirmOrderBean>, deleteCartSkuIds: String) {
            lunch(context, confirmOrderList, null, "", false, true, deleteCartSkuIds, false, "", "", "")
        }

        @JvmStatic
        fun cartBookingLunch(context: Context, mConfirmPreOrderBean: ConfirmPreOrderBean) {
            lunch(context, null, mConfirmPreOrderBean, "", false, true, "", false, "", "", "")
        }

        @JvmStatic
        fun tuanBookingLunch(context: Context, mConfirmPreOrderBean: ConfirmPreOrderBean, liveId: String) {
            lunch(context, null, mConfirmPreOrderBean, "", false, false, "", false, "", "", liveId)
        }

        @JvmStatic
        fun tailOrderLunch(context: Context, order_number: String, sku_list: String) {
            // Tail payment sends the existing order number and SKU list instead of a product list.
            lunch(context, null, null, "", false, false, "", true, order_number, sku_list, "")
        }

        @JvmStatic
        fun skuLunch(context: Context, confirmOrderList: ArrayList<ConfirmOrderBean>, liveId: String) {
            lunch(context, confirmOrderList, null, "", false, false, "", false, "", "", liveId)
        }

        @JvmStatic
        fun skuBuyoutLunch(context: Context, sale_product_id: String) {
            lunch(context, null, null, sale_product_id, true, false, "", false, "", "", "")
        }

        /**
         * Extras are chosen in priority order: buy-now wins over tail payment, tail payment wins
         * over a product list, and a product list wins over a pre-order. For example,
         * skuBuyoutLunch sets the cart flag false, an empty live id, the buy-now flag and the item
         * number. If neither list is given on the plain path, no order type extra is written.
         */
        fun lunch(context: Context, confirmOrderBeanList: ArrayList<ConfirmOrderBean>? = null, confirmPreOrderList: ConfirmPreOrderBean? = null, sale_product_id: String,
                  isBuyOut: Boolean, isCart: Boolean, deleteCartSkuIds: String = "", isTailOrder: Boolean = false, order_number: String = "", sku_list: String = "", liveId: String = "") {
            val intent = Intent()
            intent.setClass(context, ConfirmOrderActivity::class.java)
            //是否购物车
            intent.putExtra(CONFIRM_CART_TYPE, isCart)
            if (isCart) {
                // The SKU ids to delete from the cart are only added for cart launches.
                intent.putExtra(CONFIRM_DELETE_SKU_IDS, deleteCartSkuIds)
            }
            //直播id
            intent.putExtra(CONFIRM_LIVE_ID, liveId)
            //立即购买
            if (isBuyOut) {
                intent.putExtra(CONFIRM_BUYOUT_TYPE, true)
                intent.putExtra(CONFIRM_BUYOUT_ITEM_NUMBER, sale_product_id)
            } else {
                if (isTailOrder) {
                    intent.putExtra(CONFIRM_ORDER_NUMBER, order_number)
                    intent.putExtra(CONFIRM_SKU_LIST, sku_list)
                    intent.putExtra(CONFIRM_IS_TAIL, true)
                } else {
                    if (confirmOrderBeanList != null) {
                        intent.putParcelableArrayListExtra(CONFIRM_ORDER_DATA, confirmOrderBeanList)
                        // A product list is tagged as a normal order type and a pre-order as a
                        // booking type, and both use the same data key.
                        intent.putExtra(CONFIRM_ORDER_TYPE, NORMAL_CART_TYPE)
                    } else if (confirmPreOrderList != null) {
                        intent.putExtra(CONFIRM_ORDER_DATA, confirmPreOrderList)
                        intent.putExtra(CONFIRM_ORDER_TYPE, BOOKING_CART_TYPE)
                    }
                }
            }
            context.startActivity(intent)
        }

    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_confirm_order
    }
}

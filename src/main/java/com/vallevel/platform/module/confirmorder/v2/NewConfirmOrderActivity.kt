/*
 * Runs the order confirmation screen. A companion launch helper starts it with the chosen order
 * lines in the Intent, and initViews passes that Intent to NewConfirmViewModel. The page then
 * redraws an address header, the shop list and a bottom total bar whenever the view model's
 * LiveData emit. Taps on rows open remark, logistics, gift and service screens. Gift and service
 * results come back through EventBus events handled on the main thread, which edit the current
 * NewConfirmBean in place and reassign it so every observer redraws. Submitting branches on
 * dataCode; on success it opens the cashier with the returned pay id and closes this page.
 */
package com.vallevel.platform.module.confirmorder.v2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.live.PlayerManager
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmAddressAdapter
import com.vallevel.platform.adapter.main.confirmorder.NewConfirmOrderAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmCouponListData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderPriceBean
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBean
import com.vallevel.platform.bean.confirmorder.NewConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.home.widget.NestedViewModel
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.ConfirmProductGiftFragment
import com.vallevel.platform.module.confirmorder.ConfirmTextUtil
import com.vallevel.platform.module.confirmorder.ui.ChooseLogisticsFragment
import com.vallevel.platform.module.confirmorder.ui.EnterOrderRemarkFragment
import com.vallevel.platform.module.coupon.ConfirmPlatformCouponListFragment
import com.vallevel.platform.module.pay.PayCashierActivity
import com.vallevel.platform.module.sku.event.OrderProductServiceEvent
import com.vallevel.platform.module.sku.event.SkuProductGiftEvent
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.MoneyUtils
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.confirm.ConfirmBackEvent
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog701
import com.vallevel.platform.widgets.dialog.showConfirmOrderDialog702
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.dorletec.util.formatter.PriceFormatter

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_new_confirm_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单页
 */
@SuppressLint("SetTextI18n")
class NewConfirmOrderActivity : TkAppActivity() {
    //页面主体数据列表
    private var mConfirmOrderList = mutableListOf<ConfirmShopBean>()
    /**
     * Second section of the ConcatAdapter, after the address header. Row positions from its click
     * callbacks index its own data list, which holds ConfirmShopBean items.
     */
    private val mStationedConfirmOrderAdapter = NewConfirmOrderAdapter()
    /**
     * First section of the ConcatAdapter, so any item it holds sits at position 0. The scroll
     * listener uses that position to decide whether the bottom address bar is hidden.
     */
    private val mAddressAdapter = ConfirmAddressAdapter()
    private val mConcatAdapter = ConcatAdapter()

    //物流数据
    private var logisticsMap: Map<Any, List<ExpressCompanyBean>> = hashMapOf()

    //提单或拼单code
    private var dataCode = 200

    //优惠券数据是否由本页点击请求
    private var isWaitingCouponData = false

    /**
     * Scoped to this activity through ViewModelProvider(this) and created on first access, which
     * happens in initViews through initIntentData.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(
            NewConfirmViewModel::class.java
        )
    }

    private val mNestedViewModel by lazy {
        ViewModelProvider(this).get(NestedViewModel::class.java)
    }


    private fun attachLayoutRes(): Int {
        return R.layout.activity_new_confirm_order
    }

    /**
     * Registers for EventBus gift and service events before any view work. It then wires views and
     * LiveData observers in initViews, and only after that starts the first data request in
     * getData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // The isRegistered check keeps EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
        getData()
    }

    companion object {
        /**
         * Ten dp converted to pixels once, then used as the bottom gap under every list row.
         */
        private val recyclerPadding = ConvertUtils.dp2px(10f)
        const val CONFIRM_CART_TYPE = "confirm_cart_type"
        const val CONFIRM_DELETE_SKU_IDS = "confirm_delete_sku_ids"
        const val CONFIRM_ORDER_TYPE = "confirm_order_type"
        const val CONFIRM_DEFAULT_TYPE = 1//默认 确认订单
        const val CONFIRM_CORRECT_TYPE = 2//纠错订单

        const val CONFIRM_ORDER_DATA = "confirm_order_list_data"//订单数据
        const val NORMAL_CART_TYPE = 1;
        const val CONFIRM_LIVE_ID = "confirm_live_id";//直播间id

        /**
         * Divides by 1000 and formats with two decimals under Locale.US, so the decimal separator
         * is always a dot and BigDecimal can parse the result; a comma-decimal locale would make
         * that parse throw. The scale is kept, e.g. 1500 gives "1.50", 1234 gives "1.23" and 0
         * gives "0.00".
         */
        fun formatWeigtKg(weight: Int): String {
            val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
            val pf = weight.toFloat() / 1000
            return BigDecimal(df.format(pf)).toString()
        }

        //购物车 确认订单
        @JvmStatic
        fun cartNormalLunch(
            context: Context,
            confirmOrderList: ArrayList<ConfirmOrderBean>,
            deleteCartSkuIds: String
        ) {
            // Cart entry: the cart sku ids travel in the Intent, and no live room id is set.
            lunch(
                context,
                confirmOrderList,
                sale_product_id = "",
                isBuyOut = false,
                isCart = true,
                deleteCartSkuIds = deleteCartSkuIds
            )
        }

        //直播商品 确认订单
        @JvmStatic
        fun skuLunch(context: Context, confirmOrderList: ArrayList<ConfirmOrderBean>, liveId: String) {
            // Live room entry: this is not a cart order, so no sku ids are stored, only the live
            // room id.
            lunch(
                context,
                confirmOrderList,
                sale_product_id = "",
                isBuyOut = false,
                isCart = false,
                liveId = liveId
            )
        }


        /**
         * Builds the Intent that initViews later hands to viewModel.initIntentData. Every call
         * stores the cart flag and the live room id. The sku ids are stored only for cart orders,
         * and the order list with CONFIRM_DEFAULT_TYPE only when a list is passed.
         */
        fun lunch(
            context: Context,
            confirmOrderBeanList: ArrayList<ConfirmOrderBean>? = null,
            confirmPreOrderList: ConfirmPreOrderBean? = null,
            sale_product_id: String,
            isBuyOut: Boolean,
            isCart: Boolean,
            deleteCartSkuIds: String = "",
            isTailOrder: Boolean = false,
            order_number: String = "",
            sku_list: String = "",
            liveId: String = "" //直播间
        ) {
            val intent = Intent()
            intent.setClass(context, NewConfirmOrderActivity::class.java)
            intent.putExtra(CONFIRM_CART_TYPE, isCart)

            if (isCart) intent.putExtra(CONFIRM_DELETE_SKU_IDS, deleteCartSkuIds)
            intent.putExtra(CONFIRM_LIVE_ID, liveId)

            // With a null list neither the order data nor the order type is written to the Intent.
            if (confirmOrderBeanList != null) {
                intent.putParcelableArrayListExtra(CONFIRM_ORDER_DATA, confirmOrderBeanList)
                intent.putExtra(CONFIRM_ORDER_TYPE, CONFIRM_DEFAULT_TYPE)
            }
            context.startActivity(intent)
        }

    }


    /**
     * Order matters here. The Intent reaches the view model first; then the toolbar, the list, an
     * empty bottom bar, the LiveData observers and the coupon observer are set up.
     */
    private fun initViews() {
        //处理意图
        viewModel.initIntentData(intent)

        StatusBarUtil.darkMode(this, true)
        titleTv?.setTextColor(ContextCompat.getColor(this, R.color.black))
        toolbar?.let {
            StatusBarUtil.setPaddingSmart(this, it)
            toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            initToolBar(it as Toolbar, true, "确认订单")
        }
        stepRecycler()
        // Draws the bottom bar with zero count, weight and money until the first bottom info
        // arrives, e.g. it reads ( 共0件,0.00kg ).
        stepBottomPriceView(null, null)
        initLiveData()
        initCouponData()
    }

    /**
     * 拼装recyclerView 相关的adapter 点击事件
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun stepRecycler() {
        //合并adapter
        mConcatAdapter.addAdapter(mAddressAdapter)
        mConcatAdapter.addAdapter(mStationedConfirmOrderAdapter)
        // Vertical scrolling is switched off in the layout manager, so the list never scrolls by
        // itself.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        recycler.let {
            it.layoutManager = layoutManager
            //关闭item动画
            it.itemAnimator = null
            it.isNestedScrollingEnabled = true
            it.adapter = mConcatAdapter


            //item间距
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every row, including the address header and the last shop, gets the same
                    // bottom gap.
                    outRect.bottom = recyclerPadding
                }
            })

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The when switches on the first visible position. Position 0 is the address
                    // header item. Any other value, including -1 when nothing is shown, makes the
                    // bar visible.
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    when (linearLayoutManager!!.findFirstVisibleItemPosition()) {
                        //item0可见时隐藏底部地址
                        0 -> {
                            showBottomAddressView(true)
                        }
                        //其他位置显示底部地址
                        else -> {
                            showBottomAddressView(false)
                        }
                    }
                }
            })
        }
        // Positions here come from mStationedConfirmOrderAdapter and index its data list.
        mStationedConfirmOrderAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //留言
                R.id.edt_remark -> {
                    // The tapped shop is stored on the view model before the remark sheet opens.
                    viewModel.editStationedData = mStationedConfirmOrderAdapter.data[position] as ConfirmShopBean
                    EnterOrderRemarkFragment().show(supportFragmentManager, null)
                }
                // Opens the gift page hosted by UnContentActivity; no shop is recorded for this
                // tap.
                R.id.ll_add -> {
                    UnContentActivity.intentFor(
                        this,
                        ConfirmProductGiftFragment::class.java, title = "添加小礼品"
                    )
                }
                //配送
                R.id.view_express_parent -> {
                    // Logistics can be chosen only once a default address exists; without one, the
                    // tap does nothing.
                    if (viewModel.addressDefaultLiveData.value != null) {
                        viewModel.editStationedData = mStationedConfirmOrderAdapter.data[position] as ConfirmShopBean

                        ChooseLogisticsFragment().apply {
                        }.show(supportFragmentManager, null)
                    }
                }
                R.id.view_service_p -> {
                    // The row position is passed along with the shop. postProductServiceBean
                    // indexes shopList by an event's position, so the two must refer to the same
                    // shop.
                    SelectProductServiceActivity.lunch(
                        this@NewConfirmOrderActivity, position,
                        this.mStationedConfirmOrderAdapter.data[position] as ConfirmShopBean
                    )
                }
                else -> {
                }
            }
        }

        // Positions refer to mConfirmOrderList, the list this page fills from
        // initConfirmDataLiveData, so it must already be loaded. contentPosition picks the shop
        // and productPosition the gift within its gift_list.
        mStationedConfirmOrderAdapter.setOnItemDeleteClickListener(object :
            NewConfirmOrderAdapter.OnItemDeleteClickListener {
            override fun onItemDelete(contentPosition: Int, productPosition: Int) {
                var productId = mConfirmOrderList[contentPosition]
                    .gift_list[productPosition].sale_product_id

                // The gift is removed only after the user confirms in the dialog.
                showDeleteDialog(productId)
            }

        })


        // Retry reruns the first load with the same flags that onCreate uses.
        multipleStatusView?.setOnRetryClickListener { getData() }
    }

    /**
     * The positive slot is labelled cancel and has no handler. Deletion runs from the button
     * labelled 确定, which passes the product id to viewModel.deleteProduct.
     */
    fun showDeleteDialog(productId: String) {
        TKCommonDialog.Builder(this)
            .setContent("您确定删除小礼品吗？")
            .setPositiveText("取消")
            .setNegativeButton("确定", object : TKDialogInterface.OnClickListener {
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    viewModel.deleteProduct(productId)
                }
            })
            .create()
            .show()
    }

    fun deleteSku(skuId: String) {
        viewModel.deleteProductSku(skuId)
    }

    fun updateGiftSkuCount(skuId: String, count: Int) {
        viewModel.updateSkuCount(skuId, count)
    }

    /**
     * 地址显示逻辑处理
     */
    private fun showBottomAddressView(show: Boolean) {
        // true hides the bottom address bar and false shows it. Nothing happens if the view is not
        // in the current layout.
        if (show) {
            findViewById<AppCompatEditText>(R.id.tv_bottom_address)?.let {
                it.visibility = View.GONE
            }
        } else {
            findViewById<AppCompatEditText>(R.id.tv_bottom_address)?.let {
                it.visibility = View.VISIBLE
            }
        }

    }


    private fun getData() {
        // isInit true and isConfirmPost false mark this as the first load. The 701 path in
        // submitOrder calls the same method with both flags reversed.
        viewModel.getConfirmDataList(isConfirmPost = false, isInit = true)
    }


    private fun initLiveData() {
        //弹窗提示的公共live数据
        viewModel.toastMessageLiveData.observe(this, toastMessageObserver)
        viewModel.loadingState.observe(this, mBaseLoadingState)
        //提交请求成功回调
        viewModel.submitSuccessLiveData.observe(this, Observer {
            // The cast requires the submit LiveData to emit only ConfirmSuccessCallBack values.
            submitOrderSuccess(it as ConfirmSuccessCallBack)
        })


        /**
         * 页面展示使用multipleLoad
         */

        viewModel.multipleLoadStateLiveData.observe(this, Observer {
            // Switches the multiple-status container between its loading, error and content views.
            when (it) {
                is MultipleStateResource.Error -> {
                    //展示缺省页
                    multipleStatusView.showError()
                    //修改提示
                    var errorStr = multipleStatusView?.findViewById<TextView>(R.id.error_view_tv)
                    var throwable = it.reason
                    // Only server response errors replace the default error text; any other
                    // throwable leaves the layout's text as it is.
                    if (throwable is ExceptionHandle.ResponseThrowable) {
                        errorStr?.text = throwable.responseMessage
                    }
                }
                is MultipleStateResource.Content -> {
                    multipleStatusView.showContent()
                    // Once content is shown, the notice view is hidden and the bottom address bar
                    // is hidden, just as when item 0 is on screen.
                    findViewById<TextView>(R.id.tv_notice)
                        .visibility = View.GONE
                    showBottomAddressView(true)
                }
                is MultipleStateResource.Loading -> {
                    multipleStatusView.showLoading()
                }
            }
        })

        viewModel.addressDefaultLiveData.observe(this, Observer<AddressBean?> {
            // Always forwards the value, null included, to the header adapter.
            mAddressAdapter.setNewData(it)
            if (it != null) {
                // The parts are joined with no separator, so province, city, county and street run
                // together in one string.
                var addressStr =
                    it.province_name + it.city_name + it.county_name + it.receiving_address_details
                findViewById<AppCompatEditText>(R.id.tv_bottom_address).setText(addressStr)
                // The region ids are stored as strings on the view model; with a null address they
                // keep their previous values.
                viewModel.province_id = it.receiving_address_province_id.toString()
                viewModel.cite_id = it.receiving_address_city_id.toString()
                viewModel.county_id = it.receiving_address_county_id.toString()
            } else {
                findViewById<AppCompatEditText>(R.id.tv_bottom_address).setText(
                    getString(R.string.confirm_order_address_empty)
                )
            }
        })

        viewModel.initConfirmDataLiveData.observe(this, Observer<NewConfirmBean> {

            //修改页面相关数据 - ui
            mConfirmOrderList.clear()
            // The same list object is refilled rather than replaced, so the delete listener's
            // positions always refer to the shops last emitted.
            mConfirmOrderList.addAll(it.shopList)
            mStationedConfirmOrderAdapter.setNewData(mConfirmOrderList)
        })

        /**
         * 刷新数据liveData
         */
        viewModel.dataChangePriceMediatorLiveData.observe(this, Observer {
            // Redraws every row and refreshes the coupon label from confirmLackInfo.
            mStationedConfirmOrderAdapter.notifyDataSetChanged()
            setCouponMessage()
        })

        /**
         * 当底部总价格更新的时候
         * 需要页面对比价格保持统一
         */
        viewModel.bottomInfoLiveData.observe(this, Observer { mConfirmBottomInfo ->
            viewModel.initConfirmDataLiveData.value?.let {
                // Bottom totals are drawn only once confirm data exist, because payInfo is read
                // from the current NewConfirmBean. The breakdown rows and the bottom bar use the
                // same payInfo.
                setConfirmOrderMoney(it.payInfo)
                stepBottomPriceView(mConfirmBottomInfo, it.payInfo)
            }
        })

        view_coupon_p.setOnClickListener {
            // Repeated taps are dropped by AntiShakeUtils before any coupon work starts.
            if (AntiShakeUtils.isInvalidClick(it)) return@setOnClickListener
            getConfirmCoupon()
        }

    }


    /**
     * Three cases. A count of zero or below shows a grey "none available". A positive count with
     * no coupon applied shows that count in grey, e.g. 3. An applied coupon shows the discount in
     * red through money_reduce_string.
     */
    private fun setCouponMessage() {
        if (viewModel.confirmLackInfo.canUseCouponCount <= 0) {
            tv_item_confirm_order_coupon.setTextColor(Color.parseColor("#bbbbbb"))
            tv_item_confirm_order_coupon.text = "无可用"
        } else {
            if (!viewModel.confirmLackInfo.isUseCoupon) {
                tv_item_confirm_order_coupon.setTextColor(Color.parseColor("#bbbbbb"))
                tv_item_confirm_order_coupon.text = resources.getString(
                    R.string.tk_confirm_coupon_can_use,
                    viewModel.confirmLackInfo.canUseCouponCount.toString()
                )
            } else {
                tv_item_confirm_order_coupon.setTextColor(Color.parseColor("#ffff0000"))
                tv_item_confirm_order_coupon.text = resources.getString(
                    R.string.money_reduce_string,
                    PriceFormatter.forDecimal(viewModel.confirmLackInfo.couponDiscouns.toString())
                )
            }
        }
    }


    /**
     * Fills the five price rows from payInfo; a null payInfo leaves them unchanged. Four amounts
     * go through PriceFormatter.forDecimal on their string form, and the service amount goes
     * through MoneyUtils.formatt.
     */
    private fun setConfirmOrderMoney(payInfo: ConfirmOrderPriceBean?) {
        if (payInfo == null) return
        tv_item_confirm_order_total_price.text = getString(
            R.string.money_string,
            PriceFormatter.forDecimal(payInfo.productMoney.toString())
        )
        tv_item_confirm_order_total_express.text = getString(
            R.string.money_string,
            PriceFormatter.forDecimal(payInfo.freightMoney.toString())
        )
        tv_item_confirm_order_total_df.text = getString(
            R.string.money_string,
            PriceFormatter.forDecimal(payInfo.dfMoney.toString())
        )
        tv_item_confirm_order_technical_service_discount.text = getString(
            R.string.money_string,
            PriceFormatter.forDecimal(payInfo.techServiceMoney.toString())
        )
        tv_item_confirm_order_service_money.text =
            getString(R.string.money_string, MoneyUtils.formatt(payInfo!!.productServiceAmountMoney))
    }


    /**
     * Both arguments may be null, and each missing value counts as zero. For example, totalCount
     * 2, totalWeight 1500, totalPrice 100.00 and service money 5.00 show 105.00 after the label
     * and ( 共2件,1.50kg ).
     */
    private fun stepBottomPriceView(
        mConfirmBottomInfo: NewConfirmBottomInfo?,
        payInfo: ConfirmOrderPriceBean?
    ) {
        val totalCount = mConfirmBottomInfo?.totalCount ?: 0
        var totalMoney = mConfirmBottomInfo?.totalPrice ?: BigDecimal.ZERO
        val totalWeight = mConfirmBottomInfo?.totalWeight ?: 0

        var serviceMoney = payInfo?.productServiceAmountMoney ?: BigDecimal.ZERO

        // Service money is added on top of totalPrice only when it is non-zero; compareTo ignores
        // scale, so 0.00 also counts as zero.
        if (serviceMoney.compareTo(BigDecimal.ZERO) != 0) {
            totalMoney = totalMoney.add(serviceMoney)
        }

        // Appended to a spannable so the amount keeps its sizes (a String + would drop them).
        tv_submit_money.text = SpannableStringBuilder("应付:").append(ConfirmTextUtil.formatMoneyTextColor(this, MoneyUtils.formatt(totalMoney)))
        tv_submit_count.text = "( 共" + totalCount + "件," + formatWeigtKg(totalWeight) + "kg )"
        // The bar is enabled only when logisticsMap has entries.
        rlConfirmOrderBottom.isEnabled = !logisticsMap.isEmpty()
        // Each call replaces the previous click listener, so a tap starts one submission however
        // often this runs.
        btnSubmit.setOnClickListener {
            submitOrder()
        }

        rlConfirmOrderBottom.visibility = View.VISIBLE
        btnSubmit.text = "提交订单"
    }


    /**
     * 提交订单
     */
    private fun submitOrder() {
        // dataCode picks the path. 701 shows a dialog whose confirm reloads the data with
        // isConfirmPost true and isInit false. 702 shows a dialog whose confirm closes the page.
        // Any other code, including the initial 200, submits the order.
        when (dataCode) {
            701 -> {
                showConfirmOrderDialog701(this, object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        viewModel.getConfirmDataList(true, false)
                    }
                })
            }
            702 -> {
                showConfirmOrderDialog702(this, object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        finish()
                    }
                })
            }
            else -> {
                viewModel.submitOrderInfo()
            }
        }


    }

    /**
     * 提单或者拼单成功
     */
    private fun submitOrderSuccess(successCallBack: ConfirmSuccessCallBack) {
        // The cashier starts with the returned pay id and the remark is saved before this page
        // finishes.
        PayCashierActivity.lunchPayId(this, successCallBack.payId)
        EnterOrderRemarkFragment.saveRemark(this, successCallBack.remark)
        finish()
    }

    /**
     * Posts ConfirmBackEvent on RxBus before finishing, so RxBus listeners hear of the step back
     * while this page still exists.
     */
    private fun submitOrderError() {
        showConfirmOrderDialog702(this, object : TKDialogInterface.OnClickListener {
            override fun onClick(dialog: AppCompatDialog, which: Int) {
                RxBus.getIntanceBus().post(ConfirmBackEvent())
                finish()
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // The floating live window check runs on every resume, and onStop closes the window before
        // the superclass stop runs.
        PlayerManager.getInstance().checkAndShowFloatingLiveWindow(this);
    }

    override fun onStop() {
        PlayerManager.getInstance().closeFloatingWindow();
        super.onStop()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10002 is handled. A result other than RESULT_OK, or a missing address
        // extra, changes nothing.
        when (requestCode) {
            //获取新地址
            10002 -> {
                if (resultCode == RESULT_OK) {
                    var confirmAddressChangeBean = data?.getParcelableExtra<AddressBean>("address")
                    confirmAddressChangeBean?.apply {
                        //刷新地址
                        viewModel.confirmAddressChangeLiveData.value = confirmAddressChangeBean
                    }
                }
            }
        }
    }

    /**
     * 商品小礼品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductGiftBean(skuGiftEvent: SkuProductGiftEvent) {
        // Runs on the main thread; a null or empty gift list is ignored.
        skuGiftEvent.list?.let {
            if (it.isNotEmpty()) {
                var orderList = viewModel.initConfirmDataLiveData.value
                orderList?.shopList?.forEach {
                    // Gifts are merged only into shops whose stationed_user_id is 0; other shops
                    // keep their gift lists.
                    if (it.stationed_user_id == 0L) {
                        mergeProduct(
                            it.gift_list as ArrayList<NewConfirmOrderProductBean>,
                            skuGiftEvent.list as ArrayList<NewConfirmOrderProductBean>
                        )

                    }
                }
                // Reassigning the same edited object still makes LiveData notify its observers, so
                // the list is rebuilt from it. The view model is then asked for new logistics
                // data.
                viewModel.initConfirmDataLiveData.value = orderList
                viewModel.getNewLogisticsData()
            }
        }
    }


    /**
     * 商品服务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductServiceBean(invoiceMessageEvent: OrderProductServiceEvent) {
        // Negative positions are ignored. A position must also lie inside shopList, since get
        // throws otherwise.
        if (invoiceMessageEvent.position >= 0) {
            var orderList = viewModel.initConfirmDataLiveData.value

            orderList?.shopList?.get(invoiceMessageEvent.position)?.order_product_service =
                invoiceMessageEvent.list
            var serviceMoney = BigDecimal.ZERO
            // Recomputes service money for every shop, not just the edited one. For example, shop
            // A with selected fees 3 and 2 gets 5, and shop B with no selection gets 0. The order
            // total becomes 5.
            orderList?.shopList?.forEach { shopBean ->
                var currentServiceMoney = BigDecimal.ZERO
                var currentList = mutableListOf<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean>()
                shopBean.order_product_service.forEach {
                    it.selectBean?.let {
                        currentList.add(it)
                        currentServiceMoney = currentServiceMoney.add(it.service_fee)
                    }
                }
                shopBean.selectServiceBean = currentList
                shopBean.productServiceMoney = currentServiceMoney
                serviceMoney = serviceMoney.add(currentServiceMoney)
            }

            // The summed service money is written into payInfo, which stepBottomPriceView adds on
            // top of the bottom total price.
            orderList?.payInfo?.productServiceAmountMoney = serviceMoney
            viewModel.initConfirmDataLiveData.value = orderList
            setConfirmOrderMoney(orderList?.payInfo)
            // Reads confirmBottomTotalDataLiveData rather than bottomInfoLiveData. With no value
            // yet, the bar shows zero count and weight plus only the service money.
            stepBottomPriceView(
                viewModel.confirmBottomTotalDataLiveData.value,
                orderList?.payInfo
            )
        }
    }

    /**
     * 合并小礼品，相同sku累加数量，并重新计算每个商品的sku总数
     */
    fun mergeProduct(
        currentGiftList: ArrayList<NewConfirmOrderProductBean>,
        giftList: ArrayList<NewConfirmOrderProductBean>
    ) {
        // Matches gifts by sale_product_id and skus by product_sku_id. Example: the current
        // product P has sku S with count 2, and the incoming P brings S with count 1 and T with
        // count 3. S becomes 3, T is appended, and P's skuCount becomes 6.
        giftList.forEach { giftBean ->
            var hasShopNoChange = false
            giftBean.skuList.forEach { skuBean ->
                var hasSkuIdNoChange = false
                currentGiftList.forEach { currentGiftBean ->
                    if (currentGiftBean.sale_product_id == giftBean.sale_product_id) {
                        currentGiftBean.skuList.forEach { currentSkuBean ->
                            if (currentSkuBean.product_sku_id == skuBean.product_sku_id) {
                                currentSkuBean.count = currentSkuBean.count + skuBean.count
                                hasSkuIdNoChange = true
                            }
                        }
                        if (!hasSkuIdNoChange) currentGiftBean.skuList.add(skuBean)
                        hasShopNoChange = true
                    }
                }
            }
            // An incoming gift that matched no current product is appended whole, with its own sku
            // list.
            if (!hasShopNoChange) currentGiftList.add(giftBean)
        }

        // skuCount is rebuilt for every product in the current list, not only the merged ones.
        currentGiftList.forEach {
            var sum = 0
            it.skuList.forEach {
                sum += it.count
            }
            it.skuCount = sum
        }
    }


    //点击领取优惠券按钮
    private fun getConfirmCoupon() {
        // When the view model flags coupon data as stale, the tap only starts a refresh and sets
        // the waiting flag; the coupon observer opens the dialog when fresh data arrive. Otherwise
        // the dialog opens at once.
        if (viewModel.isReflashCouponData) {
            //更新数据
            isWaitingCouponData = true
            viewModel.checkOrderCoupon()
        } else {
            // This path requires coupon data to be loaded already; the !! throws if the LiveData
            // is still empty.
            showPlatformCouponDialog(viewModel.couponDataMutableLiveData.value!!)
        }
    }

    /**
     * 弹出优惠券dialog
     */
    private fun showPlatformCouponDialog(data: ConfirmCouponListData) {
        ConfirmPlatformCouponListFragment.newInstance().show(supportFragmentManager, null)
    }

    /**
     * 初始化领取优惠券页面事件
     */
    private fun initCouponData() {
        // A coupon value opens the dialog only when it answers a refresh started by a tap here.
        viewModel.couponDataMutableLiveData.observe(this, Observer {
            // LiveData hands its latest value to an observer when observing starts and when the
            // page becomes active again, so this flag filters out those deliveries.
            if (!isWaitingCouponData) return@Observer
            // Cleared before the dialog is shown, so a later emission does not open a second
            // dialog.
            isWaitingCouponData = false
            showPlatformCouponDialog(it)
        })
    }


    override fun onDestroy() {
        // Unregisters only if still registered, matching the check in onCreate, so EventBus stops
        // delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}

/*
 * Shows a product SKU picker: colours in a horizontal list, sizes (specs) in a vertical list, a
 * quantity stepper, and buy-now, add-to-cart or add-gift actions. initViews reads the launch
 * arguments and picks the scope of the SkuGarrizoViewModel. onViewCreated wires the lists and
 * buttons, then subscribes to the view model's LiveData, and the first onSupportVisible triggers
 * the initial load. List clicks and quantity changes go to the view model, which pushes new spec
 * lists and totals back through LiveData. Button actions go to the presenter, which answers
 * through loadConfirmNormalData, addCartSuccess or addGiftSuccess, each of which dismisses the
 * dialog through onDismissListener.
 */
package com.vallevel.platform.module.sku

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.product.DescribeBean
import com.vallevel.platform.module.base.BaseFragment
import com.vallevel.platform.module.confirmorder.v2.NewConfirmOrderActivity
import com.vallevel.platform.module.main.shoppingcart.utils.NormalCartDataUpdateHelper
import com.vallevel.platform.module.productdatails.PhotoViewActivity
import com.vallevel.platform.module.sku.adapter.SkulvChengColorAdapter
import com.vallevel.platform.module.sku.adapter.SkulvChengSpecAdapter
import com.vallevel.platform.module.sku.bean.CalculationSkuData
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuGarrizoSpecsBean
import com.vallevel.platform.module.sku.event.SkuGiftEvent
import com.vallevel.platform.module.sku.presenter.SkuGarrizoFragmentPresenterImpl
import com.vallevel.platform.module.sku.viewmodel.SkuCartViewModel
import com.vallevel.platform.module.sku.viewmodel.SkuGarrizoViewModel
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.anim.AnimHelper
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.widgets.AmountView
import com.dorletec.util.formatter.PriceFormatter

import kotlinx.android.synthetic.main.fragment_garrizo_product_sku.*

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the View side of SkuGarrizoFragmentContract; mPresenter is the
 * SkuGarrizoFragmentPresenterImpl built in createPresenter and receives purchase, cart and gift
 * requests.
 */
class SkuGarriZoProductFragment : BaseFragment<SkuGarrizoFragmentContract.Presenter>(), SkuGarrizoFragmentContract.View {
    /**
     * is_custom
     * 是否集货产品用于区分商品详情是否是同款商品进行跳转
     */
    private var isCustom: Int = 0

    /**
     * isInitFlag
     * sku 初始标记
     */
    private var isInitFlag = false

    /**
     * skuColorAdapter
     * 选择颜色适配器
     */
    private lateinit var skuColorAdapter: SkulvChengColorAdapter

    /**
     * skuSpecsAdapter
     * 选择尺码适配器
     */
    private lateinit var skuSpecsAdapter: SkulvChengSpecAdapter

    /**
     * mColorLayoutManager
     * 颜色列表 布局管理器
     */
    private lateinit var mColorLayoutManager: LinearLayoutManager

    /**
     * mSpecsLayoutManager
     * 尺码列表 布局管理器
     */
    private lateinit var mSpecsLayoutManager: LinearLayoutManager

    /**
     * imgStringList
     * sku Thumb图片列表
     */
    private val imgStringList = mutableListOf<String>()

    /**
     * skuColorList
     * sku颜色列表
     */
    private val skuColorList = mutableListOf<SkuColorBean>()

    /**
     * skuSpceList
     * sku配码
     */
    private val skuSpceList = mutableListOf<SkuGarrizoSpecsBean>()

    /**
     * Assigned in initViews, either to the host activity's instance or to this fragment's own, so
     * every listener and observer that reads it needs initViews to have run first.
     */
    private lateinit var viewModel: SkuGarrizoViewModel

    /**
     * saleProductId
     * 产品ID
     */
    private var saleProductId: String = ""

    /**
     * liveId
     * 直播ID
     */
    private var liveId: String = ""

    /**
     * isProductAddGift
     * 是否是买赠商品
     */
    private var isProductAddGift: Boolean = false

    /**
     * Scoped to this fragment and created on first use, which happens in initViews once the sale
     * product id has been read from the arguments.
     */
    private val cartViewModel by lazy {
        ViewModelProvider(this).get(SkuCartViewModel::class.java)
    }
    /**
     * Time of the last stock-limit tip in epoch milliseconds; 0L means the tip has not been shown
     * yet.
     */
    private var lastShowTime: Long = 0L
    /**
     * Throttle window in milliseconds, compared against differences of System.currentTimeMillis().
     */
    private val TOAST_DURATION = 5 * 1000
    /**
     * isSameProduct
     * 是否是预览同款商品
     */
    private var isSameProduct: Boolean = false
    override fun createPresenter(): SkuGarrizoFragmentContract.Presenter {
        return SkuGarrizoFragmentPresenterImpl(this)
    }

    /**
     * Loads SKU data only on the first visible pass. The request is skipped when
     * loadDefaultSuccessLiveData already holds a value, as can happen when the view model is
     * shared with the activity and was filled earlier.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (!isInitFlag) {
            isInitFlag = true
            if (viewModel.loadDefaultSuccessLiveData.value == null) {
                viewModel.getSkuBaseInfo(saleProductId, isCustom)
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        frame_cart_tips_lc.setOnClickListener {
            // Panel x of exactly 0 opens the cart dialog; a negative x plays the slide animation
            // with CartTansValue instead; a positive x does nothing.
            if (ll_sku_cart_parent_lc.x == 0f) {
                openAddCartDialogFragment()
            }
            if (ll_sku_cart_parent_lc.x < 0f) {
                AnimHelper.playSkuCartTranslationXAnim(ll_sku_cart_parent_lc, CartTansValue)
            }
        }
        tv_cart_tips_lc.setOnClickListener {
            openAddCartDialogFragment()
        }
        skuColorAdapter = SkulvChengColorAdapter(skuColorList)
        mColorLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recycle_SkuColors.layoutManager = mColorLayoutManager
        skuColorAdapter.bindToRecyclerView(recycle_SkuColors)
        recycle_SkuColors.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // A colour tap scrolls that chip into view and asks the view model for that colour's
        // specs; the new list comes back through its LiveData rather than being built here.
        skuColorAdapter.setOnItemClickListener { adapter, view, position ->
            mColorLayoutManager.smoothScrollToPosition(recycle_SkuColors, RecyclerView.State(), position)
            viewModel.getColorChange(skuColorList[position].color_id)
        }

        mSpecsLayoutManager = LinearLayoutManager(requireContext())
        recycleSkuSpecs.layoutManager = mSpecsLayoutManager
        skuSpecsAdapter = SkulvChengSpecAdapter(skuSpceList)
        skuSpecsAdapter.bindToRecyclerView(recycleSkuSpecs)
        recycleSkuSpecs.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // The thumbnail switches at once from the tapped spec's image URL, before the view model
        // handles the spec change.
        skuSpecsAdapter.setOnItemClickListener { adapter, view, position ->
            mSpecsLayoutManager.smoothScrollToPosition(recycleSkuSpecs, RecyclerView.State(), position)
            stepProductThumb(skuSpceList[position].product_sku_imgurl)
            viewModel.getSpecsChange(skuSpceList[position].parent_id)
        }
        btnCloseDialog.setOnClickListener {
            onDismissListener?.onDialogDismiss()
        }
        // 立即购买
        btn_SkuBuyNow.setOnClickListener {
            if (checkProductExist()) {
                // Null when skuBasicInfo is null.
                val operationMode = viewModel.skuBasicInfo?.run {
                    operation_mode
                }
                // Resolves to the stationed user id only when operation mode is not 1. Mode 1, or
                // missing base info, gives "0"; for example mode 2 sends the product's own
                // stationed_user_id.
                val stationed_user_id = viewModel.skuBasicInfo?.run {
                    if (operationMode != 1) {
                        this.stationed_user_id
                    } else {
                        "0"
                    }
                } ?: "0"
                // The `!!` throws if no spec is selected; checkProductExist has already
                // dereferenced the same value.
                mPresenter.getConfirmSkuNormal(saleProductId, stationed_user_id, viewModel.selectSpecsBean!!)
            } else {
                FlexibleToast.showCustomToast(requireContext(), "库存不足")
            }
        }
        // Created once per view. markNeedUpdate runs as soon as the add request is sent, not when
        // addCartSuccess is called back.
        val updater = NormalCartDataUpdateHelper(requireContext())
        btn_AddNormalCart.setOnClickListener {
            if (!checkProductExist()) {
                FlexibleToast.showCustomToast(requireContext(), "库存不足")
                return@setOnClickListener
            }
            mPresenter.addNormalCart(viewModel.selectSpecsBean!!, liveId)
            updater.markNeedUpdate()
        }
        // Unlike the other two buttons, the gift action runs no stock check before calling the
        // presenter.
        btnAddBuy.setOnClickListener {
            mPresenter.addGift(viewModel.selectSpecsBean!!)
        }
        // Typing is disabled, so the count changes only through the stepper buttons, and changes
        // are forwarded only while a spec is selected.
        amountView.setAmountEdtEnable(false)
        amountView.setOnAmountChangeListener { _, amount ->
            viewModel.selectSpecsBean?.run {
                onCountChange(this, amount)
            }
        }
        // Runs after the adapters exist, because the observers it registers fill those adapters.
        initViewModel()
    }

    /**
     * Returns true while the chosen quantity does not exceed stock; for example, local_count 3
     * with product_total_count 5 gives true, and 6 with 5 gives false. Throws if no spec is
     * selected.
     */
    fun checkProductExist(): Boolean {
        return viewModel.selectSpecsBean!!.local_count <= viewModel.selectSpecsBean!!.product_total_count
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view and re-registers on
     * the next onViewCreated.
     */
    fun initViewModel() {
        viewModel.loadDefaultSkuColorLiveData.observe(this.viewLifecycleOwner, Observer {
            ll_content.visibility = View.VISIBLE
            loadDefaultSkuColor(it)
        })
        viewModel.loadDefaultSkuNewLiveData.observe(this.viewLifecycleOwner, Observer {
            ll_content.visibility = View.VISIBLE
            loadNewSkuNewSku(it)
        })
        viewModel.calculationSkuDataLiveData.observe(this.viewLifecycleOwner, Observer {
            stepTotalInfo(it)
        })
        // A non-empty cart list reveals the side cart panel and, when the fragment is not hidden,
        // slides it by the measured width of the tip text. An empty list hides the panel.
        cartViewModel.skuListDataLiveData.observe(this.viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                ll_sku_cart_parent_lc.visibility = View.VISIBLE
                if (!this.isHidden) {
                    AnimHelper.playSkuCartTranslationXAnim(ll_sku_cart_parent_lc, tv_cart_tips_lc.measuredWidth.toFloat())
                }
            } else {
                ll_sku_cart_parent_lc.visibility = View.GONE
            }
        })
        // Starts the cart fetch whose result the observer above handles.
        cartViewModel.getSkuCartData()
    }


    /**
     * onDismissListener
     * sku 弹框消失监听
     */
    private var onDismissListener: OnDialogDismissListener? = null

    /**
     * OnDismiss
     * sku 弹框消失监听 接口
     */
    interface OnDialogDismissListener {
        /**
         * Called on close, after a buy-now confirmation, and after a cart or gift add succeeds.
         */
        fun onDialogDismiss()
    }


    /**
     * set OnDismiss
     */
    fun setOnDialogDismissListener(lis: OnDialogDismissListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onDismissListener = lis
    }

    /**
     * Reads launch arguments and picks the view model. With no bundle isCustom stays 0, but a
     * bundle that lacks the key yields -1 and so a fragment-scoped view model.
     */
    override fun initViews() {
        val bundle = this.arguments
        if (null != bundle) {
            isCustom = bundle.getInt(PRODUCT_IS_CUSTOM, -1)
            saleProductId = bundle.getString(PRODUCT_ITEM_NUMBER, "")
            isSameProduct = bundle.getBoolean(PRODUCT_IS_SAME, false)
            liveId = bundle.getString(PRODUCT_LIVE_ID, "")
            isProductAddGift = bundle.getBoolean(PRODUCT_IS_ADD, false)
            cartViewModel.setSaleProductId(saleProductId);
        }

          //是否集货
        viewModel = if (isCustom == 0) {     //普通商品
            //同款跳转商品不用拿到外面的viewModel
            if (requireActivity() is ProductDetailActivity && !isSameProduct) {   //从普通商品进入到同款商品里面
                // Shares state with the product detail screen only for a non-custom product hosted
                // in ProductDetailActivity and not opened as a same-style preview.
                ViewModelProvider(requireActivity()).get(SkuGarrizoViewModel::class.java)
            } else {   //从同款商品进入到同款商品里面
                // Same-style previews get their own instance so they do not overwrite the detail
                // page's selection.
                ViewModelProvider(this).get(SkuGarrizoViewModel::class.java)
            }
        } else {
            // Custom products always get a fragment-scoped view model.
            ViewModelProvider(this).get(SkuGarrizoViewModel::class.java)
        }
    }

    override fun getData() {

    }

    /**
     * 加载普通产品直接购买
     */
    override fun loadConfirmNormalData(confirmList: List<ConfirmOrderBean>) {
        // Copies the result into a new ArrayList before launching the confirm-order screen with
        // the live id.
        val list = arrayListOf<ConfirmOrderBean>().also { it.addAll(confirmList) }
        NewConfirmOrderActivity.skuLunch(requireContext(), list, liveId)
        onDismissListener?.onDialogDismiss()
    }


    /**
     * 加入购物车成功 关闭弹框
     */
    override fun addCartSuccess(isNormalCart: Boolean) {
        // Plays the fly-to-cart animation from the add button to the cart icon using the current
        // thumbnail drawable.
        ll_sku_cart_parent_lc.visibility = View.VISIBLE
        AnimHelper.playSkuCartAnim(requireContext(), mRootView as ViewGroup, btn_AddNormalCart, iv_sku_cart_lc, ivProductThumb.drawable)
        val value = viewModel.loadDefaultSkuNewLiveData.value
        // Resets every spec's quantity to 1; reassigning the value re-fires the spec observer,
        // which rebuilds the list and the stepper before the totals are recomputed.
        value?.forEach {
            it.local_count = 1
        }
        viewModel.loadDefaultSkuNewLiveData.value = value
        skuColorAdapter.notifyDataSetChanged()
        skuSpecsAdapter.notifyDataSetChanged()
        viewModel.calculationSkuPrice()
        onDismissListener?.onDialogDismiss()
    }

    /**
     * 添加买赠商品成功 关闭弹框
     */
    override fun addGiftSuccess(giftSkuBean: ConfirmOrderSkuListBean) {
        // Hands the chosen gift SKU to EventBus subscribers before closing.
        EventBus.getDefault().post(SkuGiftEvent(giftSkuBean))
        onDismissListener?.onDialogDismiss()
    }

    /**
     * 刷新order信息
     */
    private fun stepTotalInfo(mCalculationSkuData: CalculationSkuData) {
        // Writes the count and the decimal-formatted total price from the view model's calculation
        // into the two summary labels.
        tv_SkuTotalCount.text = getString(R.string.sku_product_total_count, mCalculationSkuData.totalCount.toString())
        tv_SkuTotalMoney.text = getString(R.string.money_string, PriceFormatter.forDecimal(mCalculationSkuData.totalPrice))
    }

    /**
     * 换色加载尺码列表
     * @param skuNewData 尺码列表
     */
    private fun loadNewSkuNewSku(skuNewData: List<SkuGarrizoSpecsBean>) {
        // Copies the pushed specs into the adapter's backing list so the click handlers index the
        // same data the adapter shows.
        skuSpceList.clear()
        skuSpceList.addAll(skuNewData)
        skuSpecsAdapter.setNewData(skuSpceList)
        // Updates the header, stock, stepper and totals for each selected spec; if several were
        // marked selected, the last one wins on screen.
        skuSpceList.forEach {
            if (it.isSelected) {
                stepProductThumb(it.product_sku_imgurl)
                val priceString = SpannableString(mActivity.getString(R.string.money_string, it.product_prize_sale))
                val rSmall = AbsoluteSizeSpan(14, true)
                val rBig = AbsoluteSizeSpan(18, true)
                // First character drawn at 14dp and the rest at 18dp; for a six-character string,
                // index 0 is small and indices 1 to 5 are large.
                priceString.setSpan(rSmall, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceString.setSpan(rBig, 1, priceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvSkuProductPrice.text = priceString
                tvSelectSkuMessage.text = "已选: " + viewModel.selectedColorName + "、" + viewModel.selectedSpecsName
                tvStokeValue.text = "库存: " + it.product_total_count
                amountView.amountEdtCount = it.local_count
                amountView.goods_storage = it.add_max_value
                viewModel.calculationSkuPrice()
            }
        }
        // Bottom action bars appear only after the first spec list arrives; the gift flag chooses
        // which button card is shown.
        rlGarriZoSkuBottomView.visibility = View.VISIBLE
        rlBuyProductView.visibility = View.VISIBLE
        if (isProductAddGift) {
            cardLcNormalProduct.visibility = View.GONE
            cardLcAddgift.visibility = View.VISIBLE
        } else {
            cardLcNormalProduct.visibility = View.VISIBLE
            cardLcAddgift.visibility = View.GONE
        }
    }

    /**
     * 数量改变
     * @param item 当前数量的变化位置
     * @param amountCount 数量
     */
    fun onCountChange(item: SkuGarrizoSpecsBean, amountCount: Int) {
        // Stores the new quantity on the spec, refreshes the list, and recomputes totals through
        // the view model.
        System.out.println("sku 数量 发生了变化 开始重新计算价格");
        val now = System.currentTimeMillis()
        // At the stock limit the count is stored but the button states are not touched. The
        // tip is throttled to once per TOAST_DURATION. For example, with shows at 0 ms, then 3000
        // ms suppressed, then 6000 ms shown again. lastShowTime == 0L means it has never been
        // shown.
        if (item.add_max_value == amountCount) {
            if (lastShowTime == 0L || (now - lastShowTime) > TOAST_DURATION) {
                lastShowTime = now
                showMessage(requireContext().resources.getString(R.string.stock_out_max_tips))
            }
            item.local_count = amountCount
            skuSpecsAdapter.notifyDataSetChanged()
            viewModel.calculationSkuPrice()
            return
        }

        val cartCount = item.local_count
        item.local_count = amountCount
        // Button states are taken from the stepper's own count, not from amountCount; add is
        // disabled at add_max_value and subtract at zero.
        if (amountView.amountEdtCount == item.add_max_value) {
            amountView.setAddButtonEnable(false)
        } else {
            amountView.setAddButtonEnable(true)
        }

        if (amountView.amountEdtCount == 0) {
            amountView.setSubtractButtonEnable(false)
        } else {
            amountView.setSubtractButtonEnable(true)
        }
        skuSpecsAdapter.notifyDataSetChanged()
        viewModel.calculationSkuPrice()
    }


    /**
     * 打开添加购物车浮窗
     */
    private fun openAddCartDialogFragment() {
        // Attaches the cart dialog to childFragmentManager, so its lifetime is tied to this
        // fragment.
        SkuCartDialogFragment.newInstance(saleProductId).show(this.childFragmentManager, null)
    }

    /**
     * 加载默认颜色列表
     * @param skuColorData 详情sku颜色列表
     */
    private fun loadDefaultSkuColor(skuColorData: List<SkuColorBean>) {
        // Replaces the colour chips wholesale; the adapter gets the same list the click handler
        // indexes.
        skuColorList.clear()
        skuColorList.addAll(skuColorData)
        skuColorAdapter.setNewData(skuColorList)
    }

    /**
     * 更换产品img
     * @param img_url 当前sku 图片地址
     */
    private fun stepProductThumb(img_url: String) {
        // Holds only the current image, so the viewer always opens at index 0 on the latest
        // thumbnail.
        imgStringList.clear()
        imgStringList.add(img_url)
        LogUtils.d(img_url)
        GlideUtil.loadRectImage(requireContext(), img_url, ivProductThumb, ConvertUtils.dp2px(100f))
        // The click listener is replaced on every call; it reads imgStringList when clicked, not
        // when it is set.
        ivProductThumb.setOnClickListener {
            onImageViewWatchListener?.onImageOpen()
            val describeBean = DescribeBean()
            describeBean.index = 0
            describeBean.list = imgStringList
            val bundle1 = Bundle()
            bundle1.putParcelable("describeBean", describeBean)
            PhotoViewActivity.lunch(requireContext(), bundle1, ivProductThumb)
        }
    }

    /**
     * onImageViewWatchListener
     * 查看放大图片监听
     */
    var onImageViewWatchListener: OnImageViewWatchListener? = null

    /**
     * onImageOpen
     * open image 回调
     */
    interface OnImageViewWatchListener {
        fun onImageOpen()
    }

    /**
     * Layout whose views the synthetic properties used throughout this class refer to.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_garrizo_product_sku
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in initViews.
         */
        const val PRODUCT_ITEM_NUMBER = "product_sale_product_id"
        const val PRODUCT_IS_CUSTOM = "product_is_custom"
        const val PRODUCT_IS_SAME = "product_is_same"//是否是同款商品
        const val PRODUCT_LIVE_ID = "product_live_id"
        const val PRODUCT_IS_ADD = "product_is"

        /**
         * Pixel distance of the cart panel slide, converted from 72dp.
         */
        private var CartTansValue = ConvertUtils.dp2px(80F - 8F).toFloat()
        /**
         * Packs every argument into the bundle; liveId defaults to an empty string when the caller
         * omits it.
         */
        fun newInstance(saleProductId: String, is_custom: Int, isSameProduct: Boolean, liveId: String = "", isGift: Boolean): SkuGarriZoProductFragment {
            val bundle = Bundle()
            bundle.putString(PRODUCT_ITEM_NUMBER, saleProductId)
            bundle.putInt(PRODUCT_IS_CUSTOM, is_custom)
            bundle.putBoolean(PRODUCT_IS_SAME, isSameProduct)
            bundle.putString(PRODUCT_LIVE_ID, liveId)
            bundle.putBoolean(PRODUCT_IS_ADD, isGift)
            val fragment = SkuGarriZoProductFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

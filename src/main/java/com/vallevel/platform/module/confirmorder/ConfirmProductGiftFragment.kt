/*
 * Lists gift products in a paged RecyclerView fed by ConfirmOrderGIftViewModel and collects the
 * SKUs picked for them. Tapping a row stores it in currentGiftBean and opens the SKU dialog. The
 * dialog's choice comes back as a SkuGiftEvent over EventBus and is merged into giftListBean,
 * keyed by saleProductId. When the fragment is destroyed, every collected gift is posted at once
 * as a SkuProductGiftEvent. The first page loads in onViewCreated, and later pages load through
 * the adapter's load-more listener.
 */
package com.vallevel.platform.module.confirmorder

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.adapter.main.confirmorder.ProductGiftAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.confirmorder.ConfrimOrderProductGiftBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.module.confirmorder.v2.model.ConfirmOrderGIftViewModel
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.module.sku.event.SkuGiftEvent
import com.vallevel.platform.module.sku.event.SkuProductGiftEvent
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmProductGiftFragment : TkAppFragment() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(ConfirmOrderGIftViewModel::class.java)
    }
    private val mConfirmAdapter: ProductGiftAdapter by lazy {
        ProductGiftAdapter(emptyList())
    }
    /**
     * Gifts chosen so far, keyed by sale product id, where each value holds that product's merged
     * SKU list. It lives with the fragment instance, not with its view.
     */
    private val giftListBean: MutableMap<String,NewConfirmOrderProductBean> = mutableMapOf()
    /**
     * The row tapped last, to which the next SKU event is credited. It stays uninitialized until a
     * row is tapped.
     */
    private lateinit var currentGiftBean: ConfrimOrderProductGiftBean

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_confirm_product_list;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for a new view on the same instance, and EventBus throws if
        // one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Retrying reloads the first page.
        multipleStatusView?.setOnRetryClickListener {
            viewModel.getProductData()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mConfirmAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerLine.getDefaultLine())
        mConfirmAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id==R.id.rl_root_layout){
                // If the user-state check fails, the dialog stays closed and currentGiftBean keeps
                // its previous row.
                if (!CommonUtil.getInstance().checkUserState(requireContext()))return@setOnItemChildClickListener
                val item = adapter.getItem(position) as ConfrimOrderProductGiftBean
                currentGiftBean = item
                SkuDialogFragment.newInstanceToGift(item.saleProductId).show(childFragmentManager,"sku_dialog_product")
            }
        }
        mConfirmAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.getProductMoreData()
        }, requireView().findViewById<RecyclerView>(R.id.recycler))
        initViewModel()
        viewModel.getProductData()
    }

    /**
     * Runs on the main thread, the same thread on which currentGiftBean is set by the click
     * listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postGiftBean(skuGiftEvent: SkuGiftEvent) {
        val confirmOrderSkuListBean = skuGiftEvent.confirmOrderSkuListBean
        addGiftList(confirmOrderSkuListBean)
    }
    fun addGiftList(skubean: ConfirmOrderSkuListBean) {
        // An event that arrives before any row has been tapped is dropped.
        if (!::currentGiftBean.isInitialized) return
        val bean: NewConfirmOrderProductBean
        val list: MutableList<ConfirmOrderSkuListBean>
        // Reusing an existing entry lets picks from several dialog openings for the same product
        // add up.
        if (giftListBean.containsKey(currentGiftBean.saleProductId)){
            bean = giftListBean[currentGiftBean.saleProductId]!!
            list = giftListBean[currentGiftBean.saleProductId]!!.skuList
        }else{
            bean = NewConfirmOrderProductBean()
            giftListBean[currentGiftBean.saleProductId] = bean
            list = mutableListOf()
        }
        // The product fields are rewritten from the current row on every call, which gives the
        // same values each time for a given key.
        bean.product_itemnumber = currentGiftBean.productItemNumber
        bean.product_img_url = currentGiftBean.productImgUrl
        bean.product_name = currentGiftBean.productName
        bean.sale_product_id = currentGiftBean.saleProductId
        bean.isGift = true

        var isHas = false
        // Matching SKUs are merged by adding counts. Picking SKU A with count 2 and then again
        // with count 3 leaves one entry with count 5.
        list.forEach {
            if (it.product_sku_id == skubean.product_sku_id) {
                it.count += skubean.count
                isHas = true
            }
        }
        if (!isHas) {
            list.add(skubean)
        }
        // A new entry needs this because its list was created locally. For an existing entry it
        // reassigns the same list.
        bean.skuList = list
        giftListBean[currentGiftBean.saleProductId] = bean
    }
    override fun onDestroy() {
        // Results are posted only when the fragment is destroyed. With no picks, nothing is
        // posted.
        if (!giftListBean.values.isNullOrEmpty()){
            val arrayList = ArrayList<NewConfirmOrderProductBean>()
            arrayList.addAll(giftListBean.values)
            EventBus.getDefault().post(SkuProductGiftEvent(arrayList))
        }
        // Unregistering happens after posting and before super.onDestroy().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun initViewModel() {
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.multipleStatusLiveData.observe(viewLifecycleOwner, getMultipleStatusObserver())
        viewModel.multipleStatusErrorMessage.observe(viewLifecycleOwner, getMultipleErrorView())
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            // The first page replaces all rows, and an empty result also shows the placeholder
            // view.
            mConfirmAdapter.setNewData(it)
            if (it.isEmpty()) {
                mConfirmAdapter.setEmptyView(
                    R.layout.empty_no_shop_product, requireView().findViewById<RecyclerView>(
                        R.id.recycler
                    ))
            }
        })
        viewModel.listMoreLiveData.observe(viewLifecycleOwner, Observer {
            // An empty page ends load-more so the listener stops firing. Any other page completes
            // the current load so the next one can trigger.
            mConfirmAdapter.addData(it)
            if (it.isEmpty()) {
                mConfirmAdapter.loadMoreEnd()
            } else {
                mConfirmAdapter.loadMoreComplete()
            }
        })
        viewModel.dataErrorLiveData.observe(viewLifecycleOwner, Observer {
            // Any data error marks load-more as failed, including a failure on the first page.
            mConfirmAdapter.loadMoreFail()
        })
    }

    /**
     * Left empty because view setup happens in onViewCreated.
     */
    override fun onCreateView(mainView: View) {

    }
}

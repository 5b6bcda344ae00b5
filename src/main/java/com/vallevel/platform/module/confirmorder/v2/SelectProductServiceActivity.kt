/*
 * Lets the user pick optional services for one shop's order before confirming it. The
 * ConfirmShopBean arrives through the intent, and its order_product_service list is shown in a
 * RecyclerView. Tapping a row opens the invoice screen for service_type 1, or else a
 * ServiceDetailDialog whose choice is written straight back into that row. Invoice results return
 * as an InvoiceMessageEvent over EventBus, which also recomputes the invoice fee from the shop's
 * products and gifts. The confirm button posts the edited list with the caller's position as an
 * OrderProductServiceEvent and closes; EventBus is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.vallevel.platform.module.confirmorder.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.SelectProductServiceAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean
import com.vallevel.platform.module.sku.event.InvoiceMessageEvent
import com.vallevel.platform.module.sku.event.OrderProductServiceEvent
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectProductServiceActivity : TkAppActivity() {
    private var confirmShopBean: ConfirmShopBean? = null
    /**
     * Shared by the adapter, the click handler and the event handler; rows are changed in place
     * and the adapter gets the same list, so notifyDataSetChanged is enough to show edits.
     */
    private var mNewConfirmOrderServiceBean: List<NewConfirmOrderServiceBean> = ArrayList()
    private var contentAdapter: SelectProductServiceAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        StatusBarUtil.darkMode(this, true)
        getTitleTv()?.setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<View>(R.id.toolbar)?.run {
            StatusBarUtil.setPaddingSmart(this@SelectProductServiceActivity, this)
            this@SelectProductServiceActivity.findViewById<View>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this@SelectProductServiceActivity, R.color.white))
            initToolBar(this as Toolbar, true, "选择商品服务")
        }
        // The extra must be present even though lunch defaults the bean to null, because the next
        // line dereferences it with !!.
        confirmShopBean = intent.getSerializableExtra(CONFIRM_ORDER_SERVICE_DATA) as ConfirmShopBean?
        mNewConfirmOrderServiceBean = confirmShopBean!!.order_product_service
        initViews()
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recy_service).run {
            this.layoutManager = layoutManager
            contentAdapter = SelectProductServiceAdapter(this@SelectProductServiceActivity, mNewConfirmOrderServiceBean)
            contentAdapter!!.bindToRecyclerView(findViewById(R.id.recy_service))
            // The row's service_type picks the editor: 1 goes to the invoice screen, any other
            // value to the detail dialog.
            contentAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (mNewConfirmOrderServiceBean[position].service_type == 1) {
                    // The row index is passed so the invoice result event can be matched back to
                    // this row in postProductInvoiceBean.
                    IssuedInvoiceActivity.lunch(this@SelectProductServiceActivity, position, mNewConfirmOrderServiceBean[position].selectBean)
                } else {
                    val serviceDetailDialog = ServiceDetailDialog.newInstance(this@SelectProductServiceActivity, mNewConfirmOrderServiceBean[position])
                    serviceDetailDialog.setOnServiceCallBack(object : ServiceDetailDialog.OnServiceDetailSure {
                        override fun onSure(bean: NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean?) {
                            // A null bean from the dialog clears the row's selection.
                            mNewConfirmOrderServiceBean[position].selectBean = bean
                            contentAdapter!!.notifyDataSetChanged()
                        }
                    })
                    serviceDetailDialog.show(supportFragmentManager, ServiceDetailDialog::class.java.simpleName)
                }
            }
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The caller's position, or -1 if none was passed, lets the receiver tell which shop
            // the list belongs to.
            EventBus.getDefault().post(OrderProductServiceEvent(mNewConfirmOrderServiceBean, intent.getIntExtra("position", -1)))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductInvoiceBean(invoiceMessageEvent: InvoiceMessageEvent) {
        // Negative positions are ignored.
        if (invoiceMessageEvent.position >= 0) {
            var orderCost = BigDecimal.ZERO
            // The first service_detail entry is always used as the invoice detail, so that list
            // must not be empty.
            val selectBean = mNewConfirmOrderServiceBean[invoiceMessageEvent.position].service_detail[0]
            selectBean.selectInvoiceBean = invoiceMessageEvent.orderInvoiceBean
            // Invoice service: the fee is the rate applied to the total of products and gifts
            if (mNewConfirmOrderServiceBean[invoiceMessageEvent.position].service_type == 1
                    && confirmShopBean != null) {
                // Total of count times sale price over products and then gifts; for example, 2 ×
                // 10.00 plus 1 × 5.50 gives 25.50.
                for (product: NewConfirmOrderProductBean in confirmShopBean!!.product_list) {
                    for (confirm: ConfirmOrderSkuListBean in product.skuList) {
                        orderCost = orderCost.add(BigDecimal(confirm.count).multiply(confirm.page_product_prize_sale))
                    }
                }
                for (productService: NewConfirmOrderProductBean in confirmShopBean!!.gift_list) {
                    for (confirm: ConfirmOrderSkuListBean in productService.skuList) {
                        orderCost = orderCost.add(BigDecimal(confirm.count).multiply(confirm.page_product_prize_sale))
                    }
                }
                // The fee is recomputed from the current cart on every result; with 25.50 and a
                // rate of 0.06, BigDecimal gives 1.5300.
                selectBean?.service_fee = orderCost.multiply(selectBean!!.service_fee_rate)
            }
            // A null invoice clears the row's selection, and any other invoice selects the first
            // detail.
            if (invoiceMessageEvent.orderInvoiceBean == null) {
                mNewConfirmOrderServiceBean[invoiceMessageEvent.position].selectBean = null
            } else {
                mNewConfirmOrderServiceBean[invoiceMessageEvent.position].selectBean = selectBean
            }
            contentAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_select_product_service
    }

    companion object {
        const val CONFIRM_ORDER_SERVICE_DATA = "confirm_order_list_service_data"
        /**
         * position is carried only so that it can be echoed back in OrderProductServiceEvent when
         * the user confirms.
         */
        fun lunch(context: Context, position: Int, confirmShopBean: ConfirmShopBean? = null) {
            val intent = Intent()
            intent.setClass(context, SelectProductServiceActivity::class.java)
            intent.putExtra(CONFIRM_ORDER_SERVICE_DATA, confirmShopBean)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}

/*
 * Binds each shop section of an order-confirmation list: the shop name, delivery and express fees,
 * remark, a nested product list, a nested gift list and the optional-service row. Every bind
 * builds fresh child adapters from the shop's product_list and gift_list, with vertical scrolling
 * turned off so the outer list does the scrolling. Taps on the express row, product detail,
 * remark, add button and service row are registered as child clicks on this adapter. A gift's
 * delete tap is forwarded to the OnItemDeleteClickListener with both the shop position and the
 * gift position.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmShopBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.utils.MoneyUtils
import com.dorletec.util.formatter.PriceFormatter
import java.math.BigDecimal

class NewConfirmOrderAdapter : BaseQuickAdapter<ConfirmShopBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_shop_name, emptyList()) {

    /**
     * Receives gift delete taps. It must be set before any gift's iv_del is tapped, because the
     * gift click handler dereferences it with !!.
     */
    private var onItemDeleteClickListener: OnItemDeleteClickListener? = null


    override fun convert(helper: BaseViewHolder, item: ConfirmShopBean) {
        val confirm_order_item_company_name = helper.getView<TextView>(R.id.tv_company_name)
        val viewDfParent: View = helper.getView(R.id.view_df_parent)
        val confirm_order_item_df_price = helper.getView<TextView>(R.id.tv_confirm_order_df)
        val confirm_order_item_express_price = helper.getView<TextView>(R.id.tv_confirm_order_express_price)
        val tv_select_service = helper.getView<TextView>(R.id.tv_select_service)
        val tvServiceMoney = helper.getView<TextView>(R.id.tv_item_service_money)

        confirm_order_item_df_price.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.dfMoney.toString()))
        confirm_order_item_express_price.text = mContext.getString(R.string.money_string, PriceFormatter.forDecimal(item.logistics_money.toString()))
        // The express name is filled from the freight type's message and then made visible. In
        // this helper, setGone(id, true) shows a view and setGone(id, false) hides it.
        helper.setText(R.id.tv_confirm_order_express_name, item.getFreightType().msg)

                .setGone(R.id.tv_confirm_order_express_name, true)
        helper.setText(R.id.edt_remark, item.remark)
        val recyclerView = helper.getView<RecyclerView>(R.id.product_recycler)

        // Vertical scrolling is turned off so the nested list lays out all its rows inside the
        // item and the outer list handles scrolling.
        recyclerView.setLayoutManager(object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        // product_list is copied into a new list on every bind, and a new
        // ConfirmOrderProductAdapter is created for it.
        val productBeans = ArrayList<NewConfirmOrderProductBean>()
        for (datumBean in item.product_list) {
            productBeans.add(datumBean)

        }
        val confirmOrderProductAdapter = ConfirmOrderProductAdapter(productBeans)
        recyclerView.setAdapter(confirmOrderProductAdapter);
        //赠品
        val giftView: RecyclerView = helper.getView(R.id.product_gift)
        giftView.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val productGifts = arrayListOf<NewConfirmOrderProductBean>()
        for (datumBean: NewConfirmOrderProductBean in item.gift_list) {
            productGifts.add(datumBean)

        }
        val productGiftAdapter = ConfirmOrderGiftProductAdapter(productGifts)
        giftView.adapter = productGiftAdapter
        // The delete icon reports the shop's binding position from helper, then the tapped gift's
        // position within giftView.
        productGiftAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_del -> {
                    onItemDeleteClickListener!!.onItemDelete(helper.getBindingAdapterPosition(), position)
                }
            }
        }
        //入驻公司名字
        confirm_order_item_company_name.text = item.shop_name
        // A stationed_user_id of 0 shows the add button and the gift list; any other id hides
        // both.
        if (item.stationed_user_id == 0L) {
            helper.setGone(R.id.ll_add, true)
            giftView.visibility = View.VISIBLE
        } else {
            helper.setGone(R.id.ll_add, false)
            giftView.visibility = View.GONE
        }
        val orderProductService = item.order_product_service
        // A null or empty order_product_service hides the whole service row. Otherwise the row
        // shows, and its summary and price appear only when at least one service is selected.
        if (orderProductService == null || orderProductService.isEmpty()) {
            //无可选服务则隐藏
            helper.setGone(R.id.view_service_p, false)
        } else {
            helper.setGone(R.id.view_service_p, true)
            val selectServiceBean = item.selectServiceBean

            if (selectServiceBean == null || selectServiceBean.isEmpty()) {
                tv_select_service.visibility = View.GONE
                tvServiceMoney.visibility = View.GONE
            } else {
                tv_select_service.visibility = View.VISIBLE
                tvServiceMoney.visibility = View.VISIBLE
                tv_select_service.text = "已选择${item.selectServiceBean.size}项服务"
                // compareTo is used rather than equals so that a zero of any scale, such as 0.00,
                // is shown as free.
                if (item.productServiceMoney.compareTo(BigDecimal.ZERO) == 0) {
                    tvServiceMoney.text = "免费"
                } else {
                    tvServiceMoney.text = mContext.getString(R.string.money_string, MoneyUtils.formatt(item.productServiceMoney))
                }
            }
        }
        // 快递信息选择
        helper.addOnClickListener(R.id.view_express_parent)
                .addOnClickListener(R.id.cl_confirm_product_detail)
                .addOnClickListener(R.id.edt_remark)
                .addOnClickListener(R.id.ll_add)
                .addOnClickListener(R.id.view_service_p)
    }

    fun setOnItemDeleteClickListener(onItemDeleteClickListener: OnItemDeleteClickListener?) {
        this.onItemDeleteClickListener = onItemDeleteClickListener
    }

    interface OnItemDeleteClickListener {
        fun onItemDelete(contentPosition: Int, productPosition: Int)
    }


}

/*
 * Binds one product row of the order confirmation list: product number, name, SKU count with a
 * unit suffix, image, and a nested list of that product's SKUs drawn by
 * ConfirmOrderGiftProductSkuAdapter. The delete icon is shown and registered as a child click only
 * for gift products, so removal is handled by the host's item-child click listener. Because row
 * views are recycled, the nested list's swipe touch listener and item decoration are each added
 * once per view.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuListBean
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderProductBean
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.widgets.SwipeItemLayout

class ConfirmOrderGiftProductAdapter(data: List<NewConfirmOrderProductBean>) :
    BaseQuickAdapter<NewConfirmOrderProductBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_product_list, data){

    override fun convert(helper: BaseViewHolder, item: NewConfirmOrderProductBean) {

        helper.setText(R.id.tv_product_itemnumber, item.product_itemnumber)
                .setText(R.id.tv_product_name, item.product_name)
                .setText(R.id.tv_product_count, String.format("%s件", item.skuCount.toString()))

        val iv_image = helper.getView(R.id.iv_image) as ImageView
        GlideUtil.loadRectImage(this.mContext, item.product_img_url, iv_image, ConfirmOrderAdapter.IMAGE_SIZE)

        // setVisible hides with INVISIBLE rather than GONE, so the icon keeps its space in the
        // layout for non-gift products.
        if(item.isGift){
            helper.setVisible(R.id.iv_del,true)
        }else{
            helper.setVisible(R.id.iv_del,false)
        }

        val recyclerView = helper.getView(R.id.recy_item_confirm_order_sku_specs) as RecyclerView

        // Replaced on every bind with a manager that refuses vertical scrolling, so the nested SKU
        // list grows to its full height and the outer list does all the scrolling.
        recyclerView.layoutManager = object : LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A recycled view keeps listeners from earlier binds; the tag marks that the swipe
        // listener is already attached, and without it each rebind would stack another one.
        if (recyclerView.getTag(R.id.recy_item_confirm_order_sku_specs) == null) {
            recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(mContext))
            recyclerView.setTag(R.id.recy_item_confirm_order_sku_specs, true)
        }
        // Copies skuList into a fresh list, so the child adapter does not hold the product bean's
        // own list.
        val list = mutableListOf<ConfirmOrderSkuListBean>()
        for(temp in item.skuList){
            list.add(temp)
        }
        recyclerView.adapter = ConfirmOrderGiftProductSkuAdapter(list)
        // Same once-only guard as the tag above: a recycled view already carries its decoration.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ProductSkuItemDecoration())
        }

        if(item.isGift){
            helper.addOnClickListener(R.id.iv_del)
        }
    }
}

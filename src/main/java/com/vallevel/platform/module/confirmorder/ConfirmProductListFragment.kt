/*
 * Shows one merchant's products from a JSON snapshot passed in the arguments. getArgs stores the
 * string, and onViewCreated parses it with GsonUtil into StationedUserItemData and flattens every
 * warehouse's product_list into one list. ProductAdapter draws one row per product and nests a
 * SkuAdapter list for that product's SKUs. SkuAdapter marks each SKU with its count, a stock
 * warning, and an invalid or price-changed notice. Nothing here writes back to the parsed data.
 */
package com.vallevel.platform.module.confirmorder

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmOrderAdapter
import com.vallevel.platform.adapter.main.confirmorder.ProductSkuItemDecoration
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderSkuBean
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.dorletec.util.formatter.PriceFormatter

/**
 * 商品明细：确认订单页一个入驻商家（以 JSON 传入的 StationedUserItemData 快照）所有仓库的商品和各 sku。
 */
class ConfirmProductListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tk_fragment_confirm_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val products = mutableListOf<ConfirmOrderProductBean>()
        // A missing or empty argument leaves the list empty, which shows the status view's empty
        // page instead of failing.
        val json = arguments?.getString(ARG_STATIONED_DATA)
        if (!json.isNullOrEmpty()) {
            val data = GsonUtil.getInstance().fromJson(json, StationedUserItemData::class.java)
            // Warehouses or product lists that are null are skipped, so partial JSON still shows
            // whatever products it has.
            data?.warehouseList?.forEach { warehouse ->
                warehouse.product_list?.let { products.addAll(it) }
            }
        }
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = ProductAdapter(products)
        val statusView = view.findViewById<MultipleStatusView>(R.id.multipleStatusView)
        if (products.isEmpty()) {
            // The status view may be missing from the layout, hence the safe calls. The adapter is
            // set either way.
            statusView?.showEmpty()
        } else {
            statusView?.showContent()
        }
    }

    /**
     * 一个商品一行，sku 在内嵌列表中
     */
    private class ProductAdapter(data: List<ConfirmOrderProductBean>) :
            BaseQuickAdapter<ConfirmOrderProductBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_product_list, data) {

        override fun convert(helper: BaseViewHolder, item: ConfirmOrderProductBean) {
            // iv_del is hidden in every row, because this list offers no way to remove a product.
            helper.setText(R.id.tv_product_itemnumber, item.itemNumber)
                    .setText(R.id.tv_product_name, item.product_name)
                    .setText(R.id.tv_product_count, String.format("%s件", item.product_count.toString()))
                    .setVisible(R.id.iv_del, false)
            val ivImage = helper.getView<ImageView>(R.id.iv_image)
            GlideUtil.loadRectImage(mContext, item.product_img_url, ivImage, ConfirmOrderAdapter.IMAGE_SIZE)
            val recyclerView = helper.getView<RecyclerView>(R.id.recy_item_confirm_order_sku_specs)
            // Vertical scrolling is turned off for the nested list, so vertical drags go to the
            // outer list.
            recyclerView.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Each bind creates a new SkuAdapter. A null SKU list gives an empty nested list.
            recyclerView.adapter = SkuAdapter(item.product_size_list ?: emptyList())
            // Holders are reused, so the decoration is added only on a holder's first bind. Adding
            // it on every bind would stack the offsets.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(ProductSkuItemDecoration())
            }
        }
    }

    /**
     * 一个 sku：颜色/规格、数量、单价，以及失效、库存不足、价格变动的提示
     */
    private class SkuAdapter(data: List<ConfirmOrderSkuBean>) :
            BaseQuickAdapter<ConfirmOrderSkuBean, BaseViewHolder>(R.layout.tk_recycle_item_confirm_order_product_list_sku, data) {

        override fun convert(helper: BaseViewHolder, skuBean: ConfirmOrderSkuBean) {
            val count = skuBean.count
            // With this adapter's BaseViewHolder, setGone(id, true) makes the view visible and
            // false makes it gone. The same holds for every setGone call below.
            helper.setText(R.id.tv_item_confirm_sku_count, String.format("× %s", count.toString()))
                    .setGone(R.id.tv_item_confirm_sku_count, true)
            // The warning shows only when more units are ordered than product_total_count and
            // is_outstock is 0. For example, count 5 with a total of 3 and is_outstock 0 shows it,
            // while is_outstock 1 hides it.
            if (count > skuBean.product_total_count && skuBean.is_outstock == 0) {
                helper.setText(R.id.tv_item_confirm_lack_count, "库存不足")
                        .setGone(R.id.tv_item_confirm_lack_count, true)
            } else {
                helper.setGone(R.id.tv_item_confirm_lack_count, false)
            }
            val salePrice = skuBean.product_prize_sale
            val pagePrice = skuBean.page_product_prize_sale
            // An invalid SKU (valid_flag 0) takes precedence over a price change, so at most one
            // notice shows. The price check needs both prices and uses compareTo, so 10.0 and
            // 10.00 count as equal.
            if (skuBean.valid_flag == 0) {
                helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_invalid))
                        .setGone(R.id.tv_item_confirm_sku_error, true)
            } else if (salePrice != null && pagePrice != null && pagePrice.compareTo(salePrice) != 0) {
                helper.setText(R.id.tv_item_confirm_sku_error, mContext.getString(R.string.confirm_order_error_price))
                        .setGone(R.id.tv_item_confirm_sku_error, true)
            } else {
                helper.setGone(R.id.tv_item_confirm_sku_error, false)
            }
            // Colour and specs are joined with a slash, for example "Red/XL". A null part prints
            // as "null".
            helper.setText(R.id.tv_item_confirm_sku_size, String.format("%1\$s/%2\$s", skuBean.product_color, skuBean.product_specs))
                    .setGone(R.id.tv_item_confirm_sku_weight, false)
            // A null sale price is shown as zero. The formatted text is parsed as HTML, using the
            // flags overload from API 24 and the older overload before that.
            val price = mContext.getString(R.string.confirm_order_single_price, PriceFormatter.forDecimal((salePrice ?: java.math.BigDecimal.ZERO).toString()))
            if (Build.VERSION.SDK_INT >= 24) {
                helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(price, 0))
            } else {
                helper.setText(R.id.tv_item_confirm_sku_price_unite, Html.fromHtml(price))
            }
        }
    }

    companion object {

        private const val ARG_STATIONED_DATA = "stationed_data"

        /**
         * 页面参数：商家数据的 JSON
         */
        @JvmStatic
        fun getArgs(json: String): Bundle {
            // Callers set this Bundle as the fragment's arguments, and onViewCreated reads the
            // same key back.
            val bundle = Bundle()
            bundle.putString(ARG_STATIONED_DATA, json)
            return bundle
        }
    }
}

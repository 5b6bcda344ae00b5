package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dorletec.util.android.ContextHelper
import com.vallevel.platform.module.sku.SkuDialogFragment
import com.vallevel.platform.v2.ui.productdetail.ProductDetailViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductInfo

/**
 * A section of the product detail page, bound from the page's ProductInfo. It reaches the page
 * (activityHost) and its ProductDetailViewModel through its view's context, and opens the page's SKU
 * dialog.
 */
abstract class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int) :
            this(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    abstract fun bindData(info: ProductInfo)

    /** The page this section is shown on. */
    val activityHost: FragmentActivity
        get() = ContextHelper(itemView.context).findFragmentActivityContext()
            ?: throw IllegalStateException("Not attached to a valid activity host")

    val viewModel: ProductDetailViewModel
        get() = ViewModelProvider(activityHost).get(ProductDetailViewModel::class.java)

    /** How a colour/size choice and a size set show in their rows: their text. */
    val formatColorName: (ProductInfo.ControlItem) -> CharSequence = { it.title }
    val formatPackageName: (ProductInfo.ControlItem) -> CharSequence = { it.title }

    /**
     * Shows the SKU dialog of the page's product: the one already made for this page (kept hidden
     * between uses), else a new one.
     */
    fun openSkuDialog() {
        val info = viewModel.productInfo ?: return
        val manager = activityHost.supportFragmentManager
        val existing = manager.findFragmentByTag(SkuDialogFragment.TAG) as? SkuDialogFragment
        if (existing != null && existing.arguments?.getString(SkuDialogFragment.PRODUCT_ITEM_NUMBER) == info.saleProductId) {
            existing.showT()
        } else {
            existing?.dismissAll()
            SkuDialogFragment.newInstance(info.saleProductId).show(manager, SkuDialogFragment.TAG)
        }
    }
}

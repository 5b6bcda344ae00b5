/*
 * Binds the invalid-product rows of the booking cart list. createStrategy maps view category
 * numbers 6 to 9 to a binding strategy, whose bindData then fills each row of that type. The
 * header row collects the cart ids of all invalid products and wires its clean button to the first
 * booking cart page found under the shopping cart fragment. Ordinary rows show the name, reason
 * and a resized image and set click handlers for similar products and product detail. First and
 * last rows bind nothing.
 */
package com.vallevel.platform.adapter.main.cart

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.cart.databindstrategy.BindingStrategy
import com.vallevel.platform.adapter.main.cart.databindstrategy.ViewHolderBindingStrategy
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader
import com.vallevel.platform.module.main.shoppingcart.BookingShoppingCartFragment
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.utils.IntentUtil

/*
预订购物车内部多item（失效商品）数据绑定的策略实现类
 */
class BookingCartItemDataBinding(context : Context, adapter : BookingCartItemAdapter) : ViewHolderBindingStrategy(context) {

    private val adapter : BookingCartItemAdapter = adapter

    override fun createStrategy(@ViewCategory strategy: Int): BindingStrategy? {

        // Any category outside 6 to 9 gets null, so no strategy is built for it.
        when(strategy) {

            // 失效商品头部
            6 -> {
                return InvalidProductHeaderBindingStrategy()
            }

            7 -> {
                return InvalidProductFirstItemBindingStrategy()
            }

            8 ->{
                return InvalidProductItemBindingStrategy()
            }

            9 ->{
                return InvalidProductLastItemBindingStrategy()
            }
            else -> return null
        }
    }


    private class InvalidProductHeaderBindingStrategy: BindingStrategy{
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val context = holder.itemView.context
            val fragmentActivity = ContextHelper(context).findFragmentActivityContext()
            // If no FragmentActivity can be found from the row's context, nothing is bound and the
            // clean button gets no new listener.
            fragmentActivity?.let { activity ->
                val header = data as PreCartInvalidProductHeader
                val invalidProducts = header.invalidProducts
                val idBuilder = StringBuilder()
                // The second component of each invalid product is its cart id. For example, ids 12
                // and 34 build "12,34,", and trim(',') strips commas from both ends to give
                // "12,34".
                invalidProducts.forEach { (_, cartId) ->
                    idBuilder.append(cartId).append(",")
                }
                val invalidIds = idBuilder.toString().trim(',')

                val cleanBtn = holder.getView<View>(R.id.btn_clean_invalid)
                val fragment = findShoppingCartFragment(activity)
                // return@let leaves this inner let after the first BookingShoppingCartFragment, so
                // only that page receives the clean request. If there is no such child fragment,
                // the button gets no listener.
                fragment?.let { f ->
                    // 只绑定第一个预订购物车页面
                    f.childFragmentManager.fragments.forEach { it ->
                        if(it is BookingShoppingCartFragment) {
                            cleanBtn.setOnClickListener(buildNormalCleanListener(it , invalidIds))
                            return@let
                        }
                    }

                }
            }
        }

        /**
         * Searches only the activity's top-level fragments and returns the first
         * ShoppingCartFragment, or null when there is none.
         */
        private fun findShoppingCartFragment(fragmentActivity: FragmentActivity): ShoppingCartFragment? {
            fragmentActivity.supportFragmentManager.fragments.forEach { fragment ->
                if(fragment is ShoppingCartFragment){
                   return fragment
                }
            }
            return null
        }

        private fun buildNormalCleanListener(frag : BookingShoppingCartFragment, invalidIds : String) : View.OnClickListener{
            return View.OnClickListener { frag.cleanInvalidProduct(invalidIds) }
        }
    }

    private class InvalidProductFirstItemBindingStrategy: BindingStrategy{
        /**
         * First invalid rows have no data to bind.
         */
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {

        }
    }

    private class InvalidProductItemBindingStrategy: BindingStrategy{
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {
            val context = holder.itemView.context
            // The 80dp size is converted to pixels only on the first bind. It is kept in the
            // companion object, so every row of this type reuses the same value.
            if(sImageSize < 0){
                sImageSize = DisplayUtil.dp2pixel(context, 80f)
            }
            val item = data as PreCartInvalidProduct
            holder.setText(R.id.tv_product_name, item.productName)
            holder.setText(com.vallevel.components.R.id.tv_message, item.reason)

            val imageView = holder.getView<ImageView>(R.id.image)
            val composer = OssComposer()
            // Asks OSS for a square image of that pixel size. A null image URL is composed from an
            // empty string instead.
            composer.resize(sImageSize, sImageSize)
            val imageUrl = composer.apply(item.imageUrl?:"")
            ImageLoader.with(context).loadImage(imageUrl, imageView)
            // The delete button is reported through the adapter's child-click callback rather than
            // a listener set here.
            holder.addOnClickListener(R.id.tv_delete_product)

            // The similar and like buttons both open the like-product page. When productId is
            // null, the click returns early and does nothing.
            holder.getView<TextView>(R.id.tv_similar).setOnClickListener{
                val productId = (data as PreCartInvalidProduct).productId?.toLong()?:return@setOnClickListener
                NavHelper.navToLikeProduct(it.context,productId.toString())

            }
            holder.getView<View>(R.id.tv_like_product).setOnClickListener{
                val productId = (data as PreCartInvalidProduct).productId?.toLong()?:return@setOnClickListener
                NavHelper.navToLikeProduct(it.context,productId.toString())
            }


            holder.getView<View>(com.vallevel.ui.R.id.container).setOnClickListener {
                // Unlike the buttons above, a null productId falls back to -1 here. The composed
                // image URL is passed along to the detail page.
                val productId = (data as PreCartInvalidProduct).productId?:-1
                IntentUtil.lunchProductDetail(context, productId.toString(),imageUrl)
            }
        }

        companion object{
            private var sImageSize: Int = -1
        }
    }

    class InvalidProductLastItemBindingStrategy: BindingStrategy{
        /**
         * Last invalid rows have no data to bind.
         */
        override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {

        }
    }
}

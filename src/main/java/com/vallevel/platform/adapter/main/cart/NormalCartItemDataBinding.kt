/*
 * Binds the rows of a multi-type shopping-cart list. createStrategy maps each item type code to a
 * small strategy, and each strategy casts the MultiItemEntity to its bean and fills a
 * BaseViewHolder. The warehouse, product, SKU, subtotal and hand-SKU rows copy bean state into
 * views and register child-click ids, so taps reach the adapter's item-child click handling.
 * Quantity controls instead change the SKU bean's count and checked flag directly, then report
 * through adapter.mListener.onAmountChange. Invalid-product rows search the activity's fragments
 * at bind time to wire a clean button, and they open detail or like-product screens. Inner
 * strategies share the outer adapter and the base-class context; the nested ones read the context
 * from the item view.
 */
package com.vallevel.platform.adapter.main.cart

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.cart.databindstrategy.BindingStrategy
import com.vallevel.platform.adapter.main.cart.databindstrategy.ViewHolderBindingStrategy
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper
import com.vallevel.platform.module.main.shoppingcart.NormalShoppingCartFragment
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.vallevel.platform.module.sku.dialog.SkuEditViewInputDialog
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.AmountView
import com.vallevel.platform.widgets.SwipeItemLayout
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

/**
 * Strategy factory for the cart adapter; it keeps the adapter so that SKU and hand-SKU rows can
 * reach its listener and helpers.
 */
class NormalCartItemDataBinding(
    context: Context,
    adapter: NormalCartItemAdapter,
) : ViewHolderBindingStrategy(context) {

    /**
     * Used by the SKU quantity handlers (mListener, setGone) and by the hand-SKU child-click
     * listener; nested strategies have no access to it.
     */
    private val adapter: NormalCartItemAdapter = adapter

    /**
     * Returns a new strategy instance on every call. For example, type 2 gets SkuBindingStrategy,
     * while type 5 or any other unlisted code gets null.
     */
    override fun createStrategy(itemType: Int): BindingStrategy? {
        return when (itemType) {
            100 -> WarehouseBindingStrategy()
            1 -> ItemNumberBindingStrategy()
            2 -> SkuBindingStrategy()
            3 -> PriceBindingStrategy()
            4 -> HandSkuBindingStrategy()
            6 ->
                InvalidProductHeaderBindingStrategy()

            7 ->
                InvalidProductFirstItemBindingStrategy()

            8 ->
                InvalidProductItemBindingStrategy()

            9 ->
                InvalidProductLastItemBindingStrategy()

            else -> null
        }
    }

    /**
     * Binds a warehouse header: title, checkbox, warehouse count, and an arrow and background that
     * follow isExpanded.
     */
    private inner class WarehouseBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val bean = item as CommonCartWarehouseBean
            // The checkbox is checked from isChecked and enabled only when isIs_vaild is true; a
            // null title is written as empty text.
            helper.setText(R.id.tv_warehouse, bean.title ?: "")
                .setChecked(R.id.checkbox_ware_house, bean.isChecked)
                .setEnabled(R.id.checkbox_ware_house, bean.isIs_vaild)
            // Only a positive count is formatted into the count string resource, e.g. 3 is passed
            // as the text "3".
            if (bean.warehouse_count > 0) {
                helper.setText(
                    R.id.tv_warehouse_count, context.getString(
                        R.string.tk_normal_cart_warehouse_count,
                        bean.warehouse_count.toString()
                    )
                )
            } else {
                // The text is cleared explicitly because holders are reused, so a zero or negative
                // count must not leave another warehouse's count on screen.
                helper.setText(R.id.tv_warehouse_count, "")
            }
            val ivArrowIcon = helper.getView<CheckBox>(R.id.iv_arrowIcon)
            // The arrow checkbox shows the inverse of isExpanded: it is checked while the group is
            // collapsed.
            ivArrowIcon.setChecked(!bean.isExpanded)
            // Both branches set a background: expanded rows get the top-radius drawable and
            // collapsed rows the full card drawable, so a reused holder never keeps the wrong one.
            if (bean.isExpanded) {
                helper.setBackgroundRes(
                    R.id.rlWareHouseParent,
                    R.drawable.white_background_top_radius_10dp
                )
            } else {
                helper.setBackgroundRes(
                    R.id.rlWareHouseParent,
                    R.drawable.card_list_item_background
                )
            }
            // These taps are only routed to the adapter's item-child click handling; this method
            // changes views, never the bean.
            helper.addOnClickListener(R.id.iv_arrowIcon)
                .addOnClickListener(R.id.checkbox_ware_house)
        }
    }

    /**
     * Binds a product header row: image, name, item number, expiry tag, activity label, swipe
     * mode, selection and start-quantity tag.
     */
    inner class ItemNumberBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val commonProductBean = item as CommonProductBean
            val imageView = helper.getView<ImageView>(R.id.iv_image)
            val tvInsufficient = helper.getView<TextView>(R.id.tv_insufficient)
            val checkProduct = helper.getView<CheckBox>(R.id.checkbox_product)
            val url = commonProductBean.product_img_url
            GlideUtil.load(AppApplication.getInstance(), url, imageView)
            helper.setText(com.vallevel.ui.R.id.tvProductName, commonProductBean.product_name)
                .setText(R.id.tv_number, commonProductBean.itemNumber)
                .setGone(R.id.tv_expire, commonProductBean.valid_flag == 0)
            val ivCollapse = helper.getView<CheckBox>(R.id.chkCartProduct)
            // The collapse checkbox gets its own click listener built from this strategy, the
            // checkbox and the holder, instead of a child-click id; its checked state is the
            // inverse of isExpanded.
            ivCollapse.setOnClickListener(ItemNumberClickListener(this, ivCollapse, helper))
            ivCollapse.setChecked(!commonProductBean.isExpanded)
            // The product checkbox is enabled on every bind so a reused holder starts from a known
            // state.
            checkProduct.isEnabled = true
            checkProduct.setChecked(commonProductBean.isChecked)
            // The activity label appears only when valid_flag is 0 and activity_type is 2 or 5,
            // each passing its own fixed argument to the same string resource. Every other
            // combination hides it, so a reused holder never keeps a stale label.
            if (commonProductBean.valid_flag == 0) {
                if (commonProductBean.activity_type == 2) {
                    tvInsufficient.visibility = View.VISIBLE
                    tvInsufficient.text = context.resources.getString(
                        R.string.confirm_order_taking_part_activity,
                        "订货会"
                    )
                } else if (commonProductBean.activity_type == 5) {
                    tvInsufficient.visibility = View.VISIBLE
                    tvInsufficient.text = context.resources.getString(
                        R.string.confirm_order_taking_part_activity,
                        "清尾"
                    )
                } else {
                    tvInsufficient.visibility = View.GONE
                }
            } else {
                tvInsufficient.visibility = View.GONE
            }
            val swipeLayout = helper.getView<SwipeItemLayout>(R.id.swipe_content)
            // Only the holder whose layoutPosition is exactly 2 gets TAP mode on the swipe layout;
            // every other position, including an unknown one, gets DRAG.
            if (helper.layoutPosition == 2) {
                swipeLayout.setTouchMode(SwipeItemLayout.Mode.TAP)
            } else {
                swipeLayout.setTouchMode(SwipeItemLayout.Mode.DRAG)
            }
            // The checked state is applied again here together with the child-click ids for
            // select, delete, like and the name area.
            helper.setChecked(R.id.checkbox_product, commonProductBean.isChecked)
                .addOnClickListener(R.id.checkbox_product)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_like_product)
                .addOnClickListener(R.id.rl_product_name)
            val order_quantity = commonProductBean.order_quantity
            val tvStartCountTag = helper.getView<TextView>(R.id.tv_start_count_tag)
            // A start quantity above 1 shows a tag built by formatting order_quantity, e.g. 6
            // gives "6" followed by the fixed suffix; 0 or 1 hides the tag.
            if (order_quantity > 1) {
                tvStartCountTag.visibility = View.VISIBLE
                val s = String.format("%d件起批", order_quantity)
                tvStartCountTag.text = s
            } else {
                tvStartCountTag.visibility = View.GONE
            }
        }
    }

    /**
     * Binds one SKU row: labels, price, AmountView button states and three quantity inputs (minus,
     * plus, typed entry). Each input clamps skuBean.count, marks the SKU checked and reports
     * through adapter.mListener.
     */
    inner class SkuBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val skuBean = item as CartProductSkuBean
            val productColor = skuBean.product_color
            val productSize = skuBean.product_size
            val cartId = skuBean.id
            // The color is written with a trailing slash so it reads as color/size beside the size
            // shown in tv_number.
            helper.setText(R.id.tv_color_name, "$productColor/")
                .setText(R.id.tv_number, productSize)
                .setText(
                    R.id.tv_inventory,
                    skuBean.product_total_count.toString()
                )
                .setVisible(R.id.tv_expire, skuBean.valid_flag == 0)
            // Only a non-null price is formatted, with PriceFormatter.forDecimal, into the money
            // string resource.
            if (skuBean.product_prize_sale != null) {
                val text = skuBean.product_prize_sale.toString()
                helper.setText(
                    com.vallevel.vallevel.home.R.id.tv_price, context.getString(
                        R.string.money_string,
                        PriceFormatter.forDecimal(text)
                    )
                )
            }
            // 展示
            val amountView = helper.getView<AmountView>(R.id.amount_view)
            // These are found inside AmountView by id, so its layout must contain btnDecrease,
            // btnIncrease and etAmount.
            val btnDecrease = amountView.findViewById<Button>(R.id.btnDecrease)
            val btnIncrease = amountView.findViewById<Button>(R.id.btnIncrease)
            val amountEdt = amountView.findViewById<EditText>(R.id.etAmount)
            val tvExpire = helper.getView<TextView>(R.id.tv_expire)
            val tvStockCount = helper.getView<TextView>(R.id.tv_stock_count)
            val llUnderStock = helper.getView<LinearLayout>(R.id.ll_under_stock)
            val ccbProduct = helper.getView<CheckBox>(R.id.checkbox_collect)
            helper.addOnClickListener(R.id.tv_delete_sku)
                .addOnClickListener(R.id.checkbox_collect)
                .addOnClickListener(R.id.btn_delete)
            //赋值商品Id
            amountView.setTag(R.id.cart_amount_view_id, cartId)
            // Each sub-view is tagged with the cart id under its own key, so code that receives
            // only the view can tell which cart line it belongs to.
            btnDecrease.setTag(R.id.cart_amount_remove_id, cartId)
            btnIncrease.setTag(R.id.cart_amount_add_id, cartId)
            amountEdt.setTag(R.id.cart_amount_count_id, cartId)
            amountEdt.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            tvExpire.setTag(R.id.cart_expire_id, cartId)
            tvStockCount.setTag(R.id.cart_stock_count_id, cartId)
            llUnderStock.setTag(R.id.cart_ll_under_stock, cartId)
            // The storage limit is product_total_count plus outstock_count, e.g. 10 + 5 = 15. This
            // is the same ceiling that the plus and typed-entry paths use when is_outstock is 1.
            amountView.setGoods_storage(skuBean.product_total_count + skuBean.outstock_count)
            // This must come before the checks below, because they read the count back through
            // amountEdtCount.
            amountView.amountEdtCount = skuBean.count
            // 外部条件
            ccbProduct.isEnabled = true
            ccbProduct.setChecked(skuBean.isChecked)
            // setGone with true makes both views VISIBLE for every SKU row.
            helper.setGone(R.id.count_price_area, true)
                .setGone(R.id.amount_view, true)
            // Invalid SKU: the delete button and overlay are shown, the inventory row is hidden,
            // and every quantity control is disabled. The under-stock row appears only when stock
            // is below the current count, e.g. stock 2 with count 3.
            if (skuBean.valid_flag == 0) {
                helper.setGone(R.id.btn_delete, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.ll_inventory, false)
                btnDecrease.isEnabled = false
                btnIncrease.isEnabled = false
                amountEdt.isEnabled = false
                amountView.isEnabled = false
                if (skuBean.product_total_count < amountView.amountEdtCount) {
                    llUnderStock.visibility = View.VISIBLE
                } else {
                    llUnderStock.visibility = View.GONE
                }
            } else {
                // Valid SKU: the delete button and overlay are hidden, the inventory row is shown,
                // and the field and AmountView are enabled before the per-count button rules run.
                helper.setGone(R.id.btn_delete, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.ll_inventory, true)
                amountView.isEnabled = true
                amountEdt.isEnabled = true
                // When is_outstock is not 1, stock bounds the count, and the branches are tried in
                // order. At or below 1 and equal to stock (e.g. 0/0 or 1/1), the count becomes 1
                // and all controls are off. At or below 1 with stock above 1, only increase works.
                // Above 1 and equal to stock, only decrease works. Above stock but below 9999
                // (e.g. 5 with stock 3), only decrease works and AmountView is disabled. Exactly
                // 9999 allows only decrease; otherwise both buttons work.
                if (skuBean.is_outstock != 1) {
                    if (amountView.amountEdtCount <= 1 && amountView.amountEdtCount == skuBean.product_total_count) {
                        amountView.amountEdtCount = 1
                        btnDecrease.isEnabled = false
                        btnIncrease.isEnabled = false
                        amountEdt.isEnabled = false
                    } else if (amountView.amountEdtCount <= 1 &&
                        skuBean.product_total_count > 1
                    ) {
                        btnDecrease.isEnabled = false
                        btnIncrease.isEnabled = true
                    } else if (amountView.amountEdtCount > 1 &&
                        amountView.amountEdtCount == skuBean.product_total_count
                    ) {
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                    } else if (amountView.amountEdtCount > skuBean.product_total_count &&
                        amountView.amountEdtCount < 9999
                    ) {
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                        amountView.isEnabled = false
                    } else if (amountView.amountEdtCount == 9999) {
                        btnIncrease.isEnabled = false
                        btnDecrease.isEnabled = true
                    } else {
                        btnIncrease.isEnabled = true
                        btnDecrease.isEnabled = true
                    }
                } else {
                    // When is_outstock is 1, a count of 1 or less is raised to 1 with decrease
                    // off; a count of 9999 turns increase off; any other count turns decrease on.
                    if (amountView.amountEdtCount <= 1) {
                        amountView.amountEdtCount = 1
                        btnDecrease.isEnabled = false
                    } else if (amountView.amountEdtCount == 9999) {
                        btnIncrease.isEnabled = false
                    } else {
                        btnDecrease.isEnabled = true
                    }
                    // This overrides the increase state from the branches above: the button is
                    // enabled for every count except 9999.
                    btnIncrease.isEnabled = amountView.amountEdtCount != 9999
                }
                // Called only for valid SKUs, after all button states are set, with the holder,
                // bean and view.
                adapter.setGone(helper, skuBean, amountView)
            }
            // 减少
            btnDecrease.setOnClickListener(object : View.OnClickListener {
                // Works from skuBean.count at tap time, not from the bound value. A count of 1 or
                // less stays 1. When the count is above stock and is_outstock is not 1, it falls
                // back to stock, or to 1 when stock is 0. When is_outstock is 1 and the count
                // exceeds stock plus outstock_count, it falls to that sum. Otherwise one is
                // subtracted, e.g. 4 becomes 3.
                override fun onClick(view: View) {
                    var value = skuBean.count
                    if (skuBean.count <= 1) {
                        skuBean.count = 1
                    } else {
                        if (skuBean.count > skuBean.product_total_count) {
                            if (skuBean.is_outstock != 1) {
                                if (skuBean.product_total_count > 0) {
                                    skuBean.count = skuBean.product_total_count
                                } else {
                                    skuBean.count = 1
                                }
                            } else {
                                if (skuBean.count > skuBean.product_total_count + skuBean.outstock_count) {
                                    skuBean.count =
                                        skuBean.product_total_count + skuBean.outstock_count
                                    value = skuBean.product_total_count + skuBean.outstock_count
                                } else {
                                    value -= 1
                                    skuBean.count = value
                                }
                            }
                        } else {
                            value -= 1
                            skuBean.count = value
                        }
                    }
                    // Any quantity change also selects the SKU before the listener is told.
                    skuBean.isChecked = true
                    // The position is read at click time, so a row that has moved reports its
                    // current position.
                    if (adapter.mListener != null) {
                        adapter.mListener!!.onAmountChange(
                            btnDecrease,
                            value,
                            helper.layoutPosition
                        )
                    }
                }
            })
            btnIncrease.setOnClickListener(object : View.OnClickListener {
                // When is_outstock is not 1, a count below stock goes up by one (e.g. 2 of 5
                // becomes 3); otherwise the count is pinned to stock. When is_outstock is 1, the
                // limit test reads AmountView's displayed count: if it is positive and below stock
                // plus outstock_count, skuBean.count goes up by one; otherwise it is pinned to
                // that sum and the button is disabled.
                override fun onClick(view: View) {
                    var value = skuBean.count
                    if (skuBean.is_outstock != 1) {
                        if (skuBean.count < skuBean.product_total_count) {
                            value += 1
                            skuBean.count = value
                        } else {
                            skuBean.count = skuBean.product_total_count
                        }
                    } else {
                        if (amountView.amountEdtCount > 0 && amountView.amountEdtCount < skuBean.product_total_count + skuBean.outstock_count) {
                            value += 1
                            skuBean.count = value
                            btnIncrease.isEnabled = true
                        } else {
                            skuBean.count = skuBean.product_total_count + skuBean.outstock_count
                            btnIncrease.isEnabled = false
                        }
                    }
                    skuBean.isChecked = true
                    if (adapter.mListener != null) {
                        adapter.mListener!!.onAmountChange(
                            btnDecrease,
                            value,
                            helper.layoutPosition
                        )
                    }
                }
            })
            // The inline field cannot take focus, so tapping it does not bring up the keyboard
            // there; the click opens SkuEditViewInputDialog instead.
            amountView.amoutEdt.setFocusable(false)
            amountView.amoutEdt.setFocusableInTouchMode(false)
            amountView.amoutEdt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The dialog gets a separate EditText seeded with the current text, so the
                    // inline field is never edited directly.
                    val tv = EditText(context!!)
                    tv.text = amountView.amoutEdt.text
                    // While disabled, the field delivers no clicks, so quick repeated taps cannot
                    // open a second dialog; an EnableViewRunnable for it is posted 1000 ms later.
                    view.isEnabled = false
                    view.postDelayed(EnableViewRunnable(view), 1000)
                    val editDialog = SkuEditViewInputDialog(context!!, tv)
                    editDialog.show()
                    editDialog.setOnEditBackListener(object :
                        SkuEditViewInputDialog.OnEditBackListener {
                        // Runs only when the typed number differs from skuBean.count. Values below
                        // 1 become 1; larger values are capped at stock, or at stock plus
                        // outstock_count when is_outstock is 1. For example, 20 with stock 8
                        // becomes 8 without out-of-stock ordering, or 13 with outstock_count 5.
                        override fun onEditTextBack(number: Int) {
                            var num = number
                            if (num != skuBean.count) {
                                if (num < 1) {
                                    num = 1
                                } else if (skuBean.is_outstock != 1) {
                                    if (num > skuBean.product_total_count) {
                                        num = skuBean.product_total_count
                                    }
                                } else {
                                    if (skuBean.is_outstock == 1 &&
                                        num > skuBean.product_total_count + skuBean.outstock_count
                                    ) {
                                        num =
                                            skuBean.product_total_count + skuBean.outstock_count
                                    }
                                }
                                skuBean.count = num
                                if (adapter.mListener != null) {
                                    adapter.mListener!!.onAmountChange(
                                        amountView.amoutEdt,
                                        num,
                                        helper.layoutPosition
                                    )
                                }
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * Binds the product subtotal row: formatted subtotal, total count, and an error line built
     * from the product's SKUs.
     */
    private inner class PriceBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val bean = item as ProductSubtotalBean
            helper.setText(
                R.id.tv_money, context.getString(
                    R.string.money_string,
                    PriceFormatter.forDecimal(
                        bean.subtotal.toString()
                    )
                )
            )
            helper.setText(R.id.tv_count, bean.count.toString())

            val tvStartCount = helper.itemView.findViewById<TextView>(R.id.tv_start_count)
            val cartProductBean = bean.product
            // A null size list is treated as empty, which produces no tips and hides the line.
            val skuList: List<CartProductSkuBean?> =
                if (cartProductBean.product_size_list != null) cartProductBean.product_size_list else mutableListOf<CartProductSkuBean>()
            val errorTips: MutableSet<String?> = HashSet<String?>()
            // A checked invalid SKU adds its tip and ends the scan, so no later SKU is checked. A
            // checked SKU with is_outstock 0 and count above stock adds the stock tip. The set
            // keeps each tip once, and HashSet iteration order decides which tip comes first in
            // the comma-joined text.
            for (skuBean in skuList) {
                if (skuBean!!.isChecked && skuBean.valid_flag == 0) {
                    errorTips.add("部分SKU已失效")
                    break
                }
                if (skuBean.isChecked && skuBean.product_total_count < skuBean.count
                    && skuBean.is_outstock == 0) {
                    errorTips.add("部分商品库存不足")
                }
            }
            if (errorTips.isNotEmpty()) {
                tvStartCount.visibility = View.VISIBLE
                tvStartCount.text = errorTips.joinToString(",")
            } else {
                tvStartCount.visibility = View.GONE
            }
        }
    }

    /**
     * Binds a hand-SKU row: info text, a nested size list, a selection checkbox, and decrease and
     * increase buttons.
     */
    inner class HandSkuBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val handBean = item as NormalCartHandSkuBean
            // Blank or whitespace-only specs show only the color; otherwise the color and specs
            // are passed to the hand_space_name resource.
            if (StringUtils.isTrimEmpty(handBean.product_specs)) {
                helper.setText(R.id.tv_hand_sku_info, handBean.product_color)
            } else {
                helper.setText(
                    R.id.tv_hand_sku_info, context.getString(
                        R.string.hand_space_name,
                        handBean.product_color, handBean.product_specs
                    )
                )
            }
            // A new NormalHandSkuAdapter is created and bound to the nested RecyclerView on every
            // bind, replacing the one left on a reused holder.
            val normalHandSkuAdapter = NormalHandSkuAdapter(handBean.product_size_list)
            val handSkuRecyclerView = helper.getView<RecyclerView>(R.id.recycler_hand_sku)
            val chkCartHand = helper.getView<CheckBox>(R.id.chk_cart_hand)
            normalHandSkuAdapter.bindToRecyclerView(handSkuRecyclerView)
            // Nested scrolling is off, so the inner list does not run its own nested scroll inside
            // the outer cart list.
            handSkuRecyclerView.setNestedScrollingEnabled(false)
            helper.addOnClickListener(R.id.tv_delete_sku_hand)
            // Child clicks inside the size list are handled by HandSkuChildClickListener, which is
            // given the outer adapter.
            normalHandSkuAdapter.onItemChildClickListener = HandSkuChildClickListener(
                adapter
            )
            chkCartHand.setChecked(handBean.isChecked)
            chkCartHand.isEnabled = true
            helper.addOnClickListener(R.id.chk_cart_hand)

            // CartRulePriceHelper decides, for this bean, whether each button is enabled.
            val btnState = CartRulePriceHelper.getNormalCartSpaceState(handBean)
            val btnHandSkuDecrease = helper.getView<View>(R.id.btn_sku_hand_decrease)
            btnHandSkuDecrease.setEnabled(btnState.isDecreaseState)
            val btnHandSkuIncrease = helper.getView<View>(R.id.btn_sku_hand_increase)
            btnHandSkuIncrease.setEnabled(btnState.isIncreaseState)

            // Both button listeners get this strategy and the holder rather than a child-click id.
            helper.getView<View>(R.id.btn_sku_hand_decrease)
                .setOnClickListener(HandSkuDecreaseClickListener(this, helper))
            helper.getView<View>(R.id.btn_sku_hand_increase)
                .setOnClickListener(HandSkuIncreaseClickListener(this, helper))
        }
    }

    /**
     * Wires the clean-invalid button only when a FragmentActivity, a ShoppingCartFragment in it
     * and a NormalShoppingCartFragment child are all found; otherwise no listener is set.
     */
    class InvalidProductHeaderBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val context = helper.itemView.context
            val activity = ContextHelper(context).findFragmentActivityContext()
            activity?.let {
                val header = item as InvalidProductHeader
                // Joins each invalid product's component2 value with commas and trims the outer
                // commas, e.g. 11 and 12 give "11,12," and then "11,12".
                val productIds =
                    header.invalidProducts.fold(StringBuilder()) { sb, invalidProduct ->
                        sb.append(invalidProduct.component2()).append(",")
                    }.toString().trim(',')

                val cleanButton = helper.getView<View>(R.id.btn_clean_invalid)
                // Only the first ShoppingCartFragment found at activity level is searched, and
                // only its first NormalShoppingCartFragment child gets the listener.
                val frag = findShoppingCartFragment(it)
                frag?.let {
                    val childFragmentManager = frag.childFragmentManager
                    for (fragment in childFragmentManager.fragments) {
                        if (fragment is NormalShoppingCartFragment) {
                            cleanButton.setOnClickListener(
                                buildNormalCleanListener(
                                    fragment,
                                    productIds
                                )
                            )
                            break
                        }
                    }
                }
            }
        }

        /**
         * Wraps the fragment and the joined ids in a NormalCleanClickListener.
         */
        private fun buildNormalCleanListener(
            frag: NormalShoppingCartFragment,
            ids: String
        ): View.OnClickListener {
            return NormalCleanClickListener(frag, ids)
        }

        /**
         * Returns the first ShoppingCartFragment in the activity's support fragment manager, or
         * null when there is none.
         */
        private fun findShoppingCartFragment(activity: FragmentActivity): ShoppingCartFragment? {
            for (fragment in activity.supportFragmentManager.fragments) {
                if (fragment is ShoppingCartFragment) return fragment
            }
            return null
        }
    }

    /**
     * Binds nothing; the row shows its layout as inflated.
     */
    private class InvalidProductFirstItemBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
        }

    }

    /**
     * Binds nothing; the row shows its layout as inflated.
     */
    private class InvalidProductLastItemBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
        }
    }

    /**
     * Binds one invalid product: name, reason, a resized image, like-product links and a tap that
     * opens product detail.
     */
    class InvalidProductItemBindingStrategy : BindingStrategy {
        override fun bindData(helper: BaseViewHolder, item: MultiItemEntity) {
            val context = helper.itemView.context
            // The image side is computed from 80dp on the first bind only and then reused by every
            // later row.
            if (sImageSize < 0) {
                sImageSize = DisplayUtil.dp2pixel(context, 80f)
            }
            val entity = item as InvalidProduct
            helper.setText(R.id.tv_product_name, entity.productName)
            helper.setText(com.vallevel.components.R.id.tv_message, entity.reason)

            val imageView = helper.getView<ImageView>(R.id.image)

            // OssComposer builds the image URL for a square of that pixel size; a null imageUrl is
            // replaced with empty text before composing.
            val composer = OssComposer()
            composer.resize(sImageSize, sImageSize)
            val url = composer.apply(entity.imageUrl ?: "")

            ImageLoader.with(context).loadImage(url, imageView)

            helper.addOnClickListener(R.id.tv_delete_product)
            // Both tv_similar and tv_like_product open the like-product screen with the id as
            // text, and do nothing when productId is null.
            helper.getView<TextView>(R.id.tv_similar).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val id: Long? = entity.productId
                    if (id != null) {
                        NavHelper.navToLikeProduct(view.context, id.toString())
                    }
                }
            })
            helper.getView<View>(R.id.tv_like_product).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val id: Long? = entity.productId
                    if (id != null) {
                        NavHelper.navToLikeProduct(view.context, id.toString())
                    }
                }
            })
            // Tapping the row opens product detail with the id, or "-1" when it is absent,
            // together with the resized image URL.
            helper.getView<View>(com.vallevel.ui.R.id.container).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    IntentUtil.lunchProductDetail(context,
                            entity.productId?.toString() ?: "-1", url)
                }
            })
        }

        companion object {
            /**
             * A negative value marks the size as not yet computed; it is shared by every instance
             * of this strategy.
             */
            private var sImageSize = -1
        }
    }


}

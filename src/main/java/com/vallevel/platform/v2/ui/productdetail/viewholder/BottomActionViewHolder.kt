/*
 * Drives the product page's bottom bar. bindData first decides, from the product state and
 * activity info, whether to show a status text instead of buttons. If not, it rebuilds the
 * weighted buy and remind buttons in actionArea and wires the shop, customer service and cart
 * buttons. The last bound ProductInfo is kept in productInfo, which rebind reuses and
 * bindActivityActions reads. The button height is cached once in the companion and shared by every
 * instance.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.vallevel.live.utils.ActionRecorder
import com.vallevel.platform.R
import com.vallevel.platform.bean.product.ServiceProductInfo
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil

class BottomActionViewHolder(view: View) : DetailViewHolder(view) {

    private val btnEnterShop = itemView.findViewById<Button>(R.id.btn_enter_shop)
    private val btnCustomService = itemView.findViewById<Button>(R.id.btn_custom_service)
    private val btnShoppingCart = itemView.findViewById<Button>(R.id.btn_shop_cart)
    private val tvBadge = itemView.findViewById<TextView>(R.id.tv_cart_badge)

    private var productInfo: ProductInfo? = null
    private val actionArea = itemView.findViewById<LinearLayout>(R.id.action_container)
    private val actionsView = itemView.findViewById<View>(R.id.action_area)
    private val tvStateView = itemView.findViewById<TextView>(R.id.tv_state)

    private val actionRecorder = ActionRecorder()

    /**
     * The badge and the whole bar stay hidden until the first bindData makes the bar visible.
     */
    init {
        tvBadge.visibility = View.GONE
        itemView.visibility = View.GONE
    }

    /**
     * Repeats the last bind, and does nothing before any ProductInfo has been bound.
     */
    private fun rebind() {
        if (productInfo != null) {
            bindData(productInfo!!)
        }
    }

    override fun bindData(info: ProductInfo) {
        // Stored before the buttons are built, because bindActivityActions reads productInfo's
        // state.
        productInfo = info
        itemView.visibility = View.VISIBLE
        // State 3 shows the sold-out text when there is no activity or the activity is "going",
        // and falls through to the activity buttons for any other activity state. State 1 shows
        // the off-shelf text. All other states go straight to the buttons.
        if (info.state == 3) {
            if (info.activityInfo == null) {
                actionsView.visibility = View.GONE
                tvStateView.visibility = View.VISIBLE
                tvStateView.text = "此商品暂时已售罄"
                // These early returns skip the shop, service and cart wiring below.
                return
            } else if ("going" == info.activityInfo!!.state) {
                actionsView.visibility = View.GONE
                tvStateView.visibility = View.VISIBLE
                tvStateView.text = "此商品暂时已售罄"
                return
            }
        } else if (info.state == 1) {
            actionsView.visibility = View.GONE
            tvStateView.visibility = View.VISIBLE
            tvStateView.text = "商品已下架"
            return
        }
        tvStateView.visibility = View.GONE
        actionsView.visibility = View.VISIBLE
        val activityInfo = info.activityInfo
        // Buttons are created anew on each bind, so the container is emptied first. Without this,
        // a rebind would stack duplicate buttons.
        actionArea.removeAllViews()
        if (activityInfo != null) {
            bindActivityActions(activityInfo)
        } else {
            bindNormalActions(info)
        }

        //绑定店铺
        val shopInfo = info.ext?.shopInfo
        if (shopInfo != null) {
            btnEnterShop.visibility = View.VISIBLE
            btnEnterShop.setOnClickListener {
                // The shop opens only when actionRecorder accepts the "enter_shop" action.
                if (actionRecorder.shouldHandleAction("enter_shop")) {
                    ShopActivity.lunch(it.context, shopInfo.id.toLong())
                }
            }
        } else {
            btnEnterShop.visibility = View.GONE
        }

        val context = itemView.context

        //绑定客服
        btnCustomService.setOnClickListener {
            val serviceProductInfo = ServiceProductInfo(
                info.name,
                info.number,
                info.bannerList?.run { if (isNullOrEmpty()) "" else get(0) } ?: ""
            )
            TelePhoneMessageDialog.lunch(context, info.stationId?.toString() ?: "")
        }

        //绑定购物车
        btnShoppingCart.setOnClickListener(CartClickListener(context))

    }

    /**
     * The remind button is added but made INVISIBLE, so it still takes its weighted half of the
     * row and the buy button sits on the right.
     */
    private fun bindNormalActions(productInfo: ProductInfo) {
        val remindButton = buildRemindButton()
        val buyButton = buildOpenSkuButton("立即采购", R.drawable.button_background)
        // Any nonzero customType relabels the buy button: 2 gives "下一步", and any other value gives
        // "立即定制".
        if (productInfo.customType != 0) {
            buyButton.text = if (productInfo.customType == 2) "下一步" else "立即定制"
            buyButton.setBackgroundResource(R.drawable.product_detail_custom_button_background)
        }
        actionArea.addView(remindButton)
        actionArea.addView(buyButton)
        remindButton.visibility = View.INVISIBLE
    }

    private fun bindActivityActions(activityInfo: ProductInfo.ActivityInfo) {
        val isGoing = "going" == activityInfo.state
        val remindButton = buildRemindButton()
        val buyButton = buildOpenSkuButton("现价采购", R.drawable.button_background)
        // While the activity is going, an invisible remind button holds the left slot. Type 4
        // picks a different background, and type 6 changes the label to "团批下单".
        if (isGoing) {
            remindButton.visibility = View.INVISIBLE
            actionArea.addView(remindButton)
            buyButton.text = "立即抢购"
            buyButton.setBackgroundResource(if (4 == activityInfo.type) R.drawable.tk_product_detail_purchase_btn_shape_rob else R.drawable.activity_going_buy_button_background)
            actionArea.addView(buyButton)
            if (6 == activityInfo.type) {
                buyButton.text = "团批下单"
            }
        } else {
            // For an activity that is not going, type 6 or a product in state 3 hides the buy
            // button on the left and keeps the remind button on the right. For example, state 3
            // with a type 5 activity shows only the reminder. Otherwise both buttons show, remind
            // first.
            if (6 == activityInfo.type || (productInfo?.run { state == 3 } == true)) {
                actionArea.addView(buyButton)
                buyButton.visibility = View.INVISIBLE
                actionArea.addView(remindButton)
                if (6 == activityInfo.type) {
                    remindButton.text = "开团提醒"
                }
            } else {
                actionArea.addView(remindButton)
                actionArea.addView(buyButton)
            }
            // A value of 1 means the reminder is already set, so the button becomes unclickable
            // and gray and reads "已提醒".
            if (activityInfo.hasSubscribed == 1) {
                remindButton.isClickable = false
                remindButton.setBackgroundResource(R.drawable.bg_gray_layout)
                remindButton.text = "已提醒"
            }
        }
    }

    private fun generateActionLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun buildOpenSkuButton(text: String, @DrawableRes backgroundRes: Int): Button {
        val button = buildActionButton(text)
        button.setBackgroundResource(backgroundRes)
        button.setOnClickListener { openSkuDialog() }
        return button
    }

    private fun buildRemindButton(): Button {
        val button = buildActionButton("开抢提醒")
        button.setOnClickListener(RemindClickListener(this))
        button.setBackgroundResource(R.drawable.shape_remind_btn)
        return button
    }

    private fun buildActionButton(text: String): Button {
        // Zero means the height has not been computed yet. The first call converts 40dp with this
        // context's display metrics, and every later button in any instance reuses that value.
        if (sActionViewHeight == 0) {
            sActionViewHeight = DisplayUtil.dp2pixel(itemView.context, 40f)
        }
        val context = itemView.context
        val button = Button(context)
        button.setTextColor(Color.WHITE)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        button.text = text
        val params = generateActionLayoutParams()
        // Width 0 with weight 1 makes the buttons split actionArea's width equally, so two buttons
        // each get half.
        params.weight = 1f
        params.width = 0
        params.height = sActionViewHeight
        button.layoutParams = params
        return button
    }

    /**
     * Counts above 99 show "99+", so 150 gives "99+" and 7 gives "7". Zero or a negative count
     * hides the badge.
     */
    fun updateBadgeNumber(number: Int) {
        if (number > 0) {
            tvBadge.visibility = View.VISIBLE
            if (number > 99) {
                tvBadge.text = "99+"
            } else {
                tvBadge.text = number.toString()
            }
        } else {
            tvBadge.visibility = View.GONE
        }

    }

    companion object {
        private var sActionViewHeight = 0

        /** The page's bottom bar, already in its layout. */
        fun newInstance(view: View): BottomActionViewHolder = BottomActionViewHolder(view)
    }

}

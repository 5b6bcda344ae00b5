// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/activity_new_confirm_order.xml: the views that NewConfirmOrderActivity (module/confirmorder/v2) uses, each looked up by its id.
package kotlinx.android.synthetic.main.activity_new_confirm_order

import android.app.Activity
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R

/**
 * Every accessor here calls findViewById again on each read, unlike the plugin's accessors, which
 * keep each found view in a per-activity cache, so repeated reads each cost a full lookup.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.multipleStatusView: MultipleStatusView get() = findViewById(R.id.multipleStatusView)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.view_coupon_p: RelativeLayout get() = findViewById(R.id.view_coupon_p)
val Activity.tv_item_confirm_order_coupon: TextView get() = findViewById(R.id.tv_item_confirm_order_coupon)
val Activity.tv_item_confirm_order_total_price: TextView get() = findViewById(R.id.tv_item_confirm_order_total_price)
val Activity.tv_item_confirm_order_total_express: TextView get() = findViewById(R.id.tv_item_confirm_order_total_express)
val Activity.tv_item_confirm_order_total_df: TextView get() = findViewById(R.id.tv_item_confirm_order_total_df)
val Activity.tv_item_confirm_order_technical_service_discount: TextView get() = findViewById(R.id.tv_item_confirm_order_technical_service_discount)
val Activity.tv_item_confirm_order_service_money: TextView get() = findViewById(R.id.tv_item_confirm_order_service_money)
val Activity.tv_submit_money: TextView get() = findViewById(R.id.tv_submit_money)
val Activity.tv_submit_count: TextView get() = findViewById(R.id.tv_submit_count)
val Activity.rlConfirmOrderBottom: RelativeLayout get() = findViewById(R.id.rlConfirmOrderBottom)
val Activity.btnSubmit: Button get() = findViewById(R.id.btnSubmit)

// Stands for the view accessors that the Kotlin Android Extensions plugin (kotlinx.android.synthetic)
// generated for res/layout/fragment_garrizo_product_sku.xml: the views that SkuGarriZoProductFragment
// (module/sku) uses, each looked up by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_garrizo_product_sku

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.widgets.AmountView

/**
 * Each accessor asserts the fragment's view with !!, so a read before onCreateView or after
 * onDestroyView throws here, whereas the plugin's accessor gives null when getView() is null; this
 * stub also looks the view up again on every read instead of caching it.
 */
val Fragment.ll_content: LinearLayout get() = view!!.findViewById(R.id.ll_content)
val Fragment.ivProductThumb: ImageView get() = view!!.findViewById(R.id.ivProductThumb)
val Fragment.tvSkuProductPrice: TextView get() = view!!.findViewById(R.id.tvSkuProductPrice)
val Fragment.tvStokeValue: TextView get() = view!!.findViewById(R.id.tvStokeValue)
val Fragment.tvSelectSkuMessage: TextView get() = view!!.findViewById(R.id.tvSelectSkuMessage)
val Fragment.btnCloseDialog: ImageView get() = view!!.findViewById(R.id.btnCloseDialog)
val Fragment.recycle_SkuColors: RecyclerView get() = view!!.findViewById(R.id.recycle_SkuColors)
val Fragment.recycleSkuSpecs: RecyclerView get() = view!!.findViewById(R.id.recycleSkuSpecs)
val Fragment.amountView: AmountView get() = view!!.findViewById(R.id.amountView)
val Fragment.ll_sku_cart_parent_lc: LinearLayout get() = view!!.findViewById(R.id.ll_sku_cart_parent_lc)
val Fragment.frame_cart_tips_lc: FrameLayout get() = view!!.findViewById(R.id.frame_cart_tips_lc)
val Fragment.iv_sku_cart_lc: ImageView get() = view!!.findViewById(R.id.iv_sku_cart_lc)
val Fragment.tv_cart_tips_lc: TextView get() = view!!.findViewById(R.id.tv_cart_tips_lc)
val Fragment.rlGarriZoSkuBottomView: RelativeLayout get() = view!!.findViewById(R.id.rlGarriZoSkuBottomView)
val Fragment.tv_SkuTotalCount: TextView get() = view!!.findViewById(R.id.tv_SkuTotalCount)
val Fragment.tv_SkuTotalMoney: TextView get() = view!!.findViewById(R.id.tv_SkuTotalMoney)
val Fragment.rlBuyProductView: RelativeLayout get() = view!!.findViewById(R.id.rlBuyProductView)
val Fragment.cardLcNormalProduct: CardView get() = view!!.findViewById(R.id.cardLcNormalProduct)
val Fragment.btn_AddNormalCart: Button get() = view!!.findViewById(R.id.btn_AddNormalCart)
val Fragment.btn_SkuBuyNow: Button get() = view!!.findViewById(R.id.btn_SkuBuyNow)
val Fragment.cardLcAddgift: CardView get() = view!!.findViewById(R.id.cardLcAddgift)
val Fragment.btnAddBuy: Button get() = view!!.findViewById(R.id.btnAddBuy)

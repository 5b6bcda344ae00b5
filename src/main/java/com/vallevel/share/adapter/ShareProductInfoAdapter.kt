/*
 * Shows a single product card in a one-row RecyclerView, with the price, share title, optional
 * activity price and a colour/size summary. The adapter holds the current ProductInfo and an edit
 * flag, and changing either rebinds row 0. onBindViewHolder passes both, plus the page id, to
 * ProductInfoHolder.bindData. In edit mode the holder wires the edit button and the icon after the
 * title to dialogs. Their confirm callbacks write the new values back into that same ProductInfo
 * and rebind row 0, so the card redraws from the edited data.
 */
package com.vallevel.share.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.share.R
import com.vallevel.share.model.ProductInfo
import com.vallevel.share.ui.ShareEditPriceDialogFragment
import com.vallevel.share.ui.ShareEditProductNameDialogFragment
import com.vallevel.share.widgets.SpanTextView
import com.dorletec.util.android.ContextHelper

class ShareProductInfoAdapter constructor(
    isEditFlag: Boolean = false,
    private val shotPageId: String = "default_page_poster"
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts from the constructor flag. Assigning it redraws row 0, which toggles the edit button,
     * the activity price line and the title's edit icon.
     */
    var isEdit: Boolean = isEditFlag
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * While this is null, bindData returns before touching any view, so the row keeps whatever it
     * last showed or the layout defaults.
     */
    var productInfo: ProductInfo? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductInfoHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProductInfoHolder
        // Every bind uses the adapter-level productInfo and isEdit, so the position argument plays
        // no part.
        viewHolder.bindData(productInfo, isEdit, shotPageId)
    }

    /**
     * There is always exactly one row, which is why every refresh targets position 0.
     */
    override fun getItemCount(): Int = 1

    class ProductInfoHolder : RecyclerView.ViewHolder {
        val priceTv: TextView
        val spanNameTv: SpanTextView
        val colorTv: TextView
        val editBtn: View
        val tvActivityPrice:TextView


        /**
         * Inflates the card without attaching it, because RecyclerView attaches item views itself.
         * It then hands the view to the constructor that looks up the children.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.share_tk_product_info,
                parent,
                false
            )
        )

        constructor(item: View) : super(item) {
            priceTv = item.findViewById(R.id.tv_price)
            spanNameTv = item.findViewById(R.id.spanProductName)
            colorTv = item.findViewById(R.id.tv_product_color)
            editBtn = item.findViewById(R.id.btn_edit_price)
            tvActivityPrice=item.findViewById(R.id.tv_activity_price)
        }

        fun bindData(
            productInfo: ProductInfo?,
            isEdit: Boolean,
            shotPageId: String
        ) {
            if (productInfo == null) {
                return
            }

            // Edit mode shows the edit button in place of the activity price. Outside edit mode,
            // the activity price may be hidden again below when there is no activity.
            if (isEdit) {
                editBtn.visibility = View.VISIBLE
                tvActivityPrice.visibility = View.GONE
            } else {
                editBtn.visibility = View.GONE
                tvActivityPrice.visibility = View.VISIBLE
            }

            val priceSpan = SpannableStringBuilder()

            priceSpan.append("¥")
            priceSpan.append(productInfo.showPrice)
            priceSpan.append(" ")
            priceSpan.append("起")

            // Trace for showPrice "99": the text is "¥99 起" of length 5. This 20dp span covers
            // indices 0 to 3, and the next span sizes only the final suffix character at 12dp.
            priceSpan.setSpan(
                AbsoluteSizeSpan(ConvertUtils.dp2px(20f)),
                0,
                priceSpan.length - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )


            priceSpan.setSpan(
                AbsoluteSizeSpan(ConvertUtils.dp2px(12f)),
                priceSpan.length - 1,
                priceSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            priceTv.text = priceSpan


            // The title is reset on every bind. In edit mode an icon is appended after it, and
            // clicks on that icon reach the image-link listener registered below.
            spanNameTv.text = productInfo.share_title
            if (isEdit) {
                spanNameTv.addImageToLast(R.drawable.share_tk_share_edit_icon, "PIC_CLICK")
            }


            if (!isEdit) {
                // activity_type 0 hides the line. Any other value shows "活动价: ¥" followed by
                // activity_price and the same suffix as the main price.
                if (productInfo.activity_type == 0) {
                    tvActivityPrice.visibility = View.GONE
                } else {
                    tvActivityPrice.visibility = View.VISIBLE
                    val activitySpan=SpannableStringBuilder()
                    activitySpan.append("活动价:")
                    activitySpan.append(" ")
                    activitySpan.append("¥")
                    activitySpan.append(productInfo.activity_price)
                    activitySpan.append(" ")
                    activitySpan.append("起")
                    tvActivityPrice.text=activitySpan
                }

            }



            // Each colour is followed by a separator, e.g. ["红","蓝"] gives "颜色:红、蓝、". A null list
            // leaves the builder empty, so the colour line is skipped.
            var colorStringBuilder = StringBuilder()
            productInfo.color_list?.let {
                colorStringBuilder.append("颜色:")
                for (item in it) {
                    colorStringBuilder.append(item).append("、")
                }
            }

            var sizeStringBuilder = StringBuilder()
            productInfo.specs_list?.let {
                sizeStringBuilder.append("尺码:")
                for (item in it) {
                    sizeStringBuilder.append(item).append("、")
                }
            }

            val sb = StringBuilder()

            // Cuts the last character, the trailing separator, so the example becomes "颜色:红、蓝".
            if (colorStringBuilder.isNotEmpty()) {
                sb.append(
                    colorStringBuilder.subSequence(
                        0,
                        colorStringBuilder.length - 1
                    )
                )
                // The break is added only after a colour line. A size line alone starts at the
                // top, and a colour line alone ends with a newline.
                sb.append("\n")
            }
            if (sizeStringBuilder.isNotEmpty()) {
                sb.append(
                    sizeStringBuilder.subSequence(
                        0,
                        sizeStringBuilder.length - 1
                    )
                )
            }


            // Both lines share one TextView. With neither list present, the text is set to an
            // empty string.
            colorTv.text = sb.toString()

            // Listeners are installed only in edit mode. They capture this productInfo instance,
            // so edits land in the object the adapter holds.
            if (isEdit) {
                editBtn.setOnClickListener {
                    // The dialog is seeded with the current sale and retail values, with nulls
                    // replaced by empty strings, plus the adapter's page id.
                    val shareEditPriceDialogFragment = ShareEditPriceDialogFragment.newInstance(
                        productInfo.showSalePrice ?: "",
                        productInfo.showRetailPrice ?: "",
                        productInfo.sale_price ?: "",
                        productInfo.retail_price ?: "",
                        shotPageId
                    )

                    shareEditPriceDialogFragment.onDataConfirmCallBack = (object :
                        ShareEditPriceDialogFragment.OnDataConfirmCallBack {
                        override fun onBackData(
                            showPrice: String,
                            showSalePrice: String,
                            showRetailPrice: String
                        ) {
                            // Writes straight into the shared ProductInfo. bindingAdapter is null
                            // once the holder is no longer bound; otherwise it rebinds row 0 so
                            // the new price span is drawn.
                            productInfo.showPrice = showPrice
                            productInfo.showRetailPrice = showRetailPrice
                            productInfo.showSalePrice = showSalePrice
                            bindingAdapter?.notifyItemChanged(0)
                        }

                    })

                    // The dialog needs a FragmentActivity's fragment manager. If none is found
                    // from the item's context, nothing is shown.
                    val activity = ContextHelper(itemView.context).findFragmentActivityContext()

                    activity?.let {
                        shareEditPriceDialogFragment.show(it.supportFragmentManager, null)
                    }
                }

                spanNameTv.setOnImageLinkClickListener(object :
                    SpanTextView.onImageLinkClickListener {
                    override fun onImageLinkClick(view: View?, index: Int, url: String?) {
                        val shareEditProductNameDialogFragment =
                            ShareEditProductNameDialogFragment.newInstance(productInfo.share_title ?: "")

                        shareEditProductNameDialogFragment.onDataConfirmCallBack = (object :
                            ShareEditProductNameDialogFragment.OnDataConfirmCallBack {
                            override fun onBackData(string: String) {
                                // Same write-back as the price dialog: the new title replaces
                                // share_title and row 0 is rebound.
                                productInfo.share_title = string
                                bindingAdapter?.notifyItemChanged(0)
                            }

                        })


                        val activity =
                            ContextHelper(itemView.context).findFragmentActivityContext()

                        activity?.let {
                            shareEditProductNameDialogFragment.show(it.supportFragmentManager, null)
                        }
                    }

                })
            }



        }
    }
}

/*
 * Shows a dialog for editing a shared product's price in one of two modes, retail or sale, picked
 * with a radio group and remembered per page id in the "share-price" preferences. The arguments
 * built by newInstance carry the texts shown in the two edit fields and the base retail and sale
 * prices. Preset buttons and seek bars derive new values from those bases: the retail base is
 * multiplied into the retail field, and an amount is added to the sale base in the sale field. For
 * positive amounts, formatTextPrice rounds each result up to the next half unit. On confirm, the
 * mode is saved, the selected price is checked, and all three values go to onDataConfirmCallBack.
 */
package com.vallevel.share.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.vallevel.share.R
import com.vallevel.share.utils.SharePriceUtil
import com.vallevel.widgets.indicatorseekbar.IndicatorSeekBar
import com.vallevel.widgets.indicatorseekbar.OnSeekChangeListener
import com.vallevel.widgets.indicatorseekbar.SeekParams
import com.dorletec.util.android.ToastUtil

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ShareEditPriceDialogFragment : ShareEditDialogFragment() {
    /**
     * Set in onViewCreated, so it must not be read before the view exists; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sp: SharedPreferences
    /**
     * Assigned by the host after newInstance; if it is still null, confirm dismisses the dialog
     * without passing anything back.
     */
    var onDataConfirmCallBack: OnDataConfirmCallBack? = null

    companion object {

        private const val SP_KEY = "share-price"
        private const val SP_PAGE_KEY = "share_price_page_key"
        private const val SHOW_SALE_PRICE = "show_sale_price"
        private const val SHOW_RETAIL_PRICE = "show_retail_price"
        private const val SALE_PRICE = "sale_price"
        private const val RETAIL_PRICE = "retail_price"

        /**
         * Removes every page's stored mode at once, so each page opens in retail mode again,
         * because onViewCreated reads the stored flag with a default of true.
         */
        fun clean(activity: Activity) {
            val sharedPreferences = activity.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()
        }

        /**
         * The show values only prefill the edit fields, while sale_price and retail_price are the
         * bases for the add and multiply presets and the alert text; pageId becomes the preference
         * key for the remembered mode.
         */
        fun newInstance(
            showSalePrice: String,
            showRetailPrice: String,
            sale_price: String,
            retail_price: String,
            pageId: String = "",
        ): ShareEditPriceDialogFragment {
            val args = Bundle().apply {
                putString(SHOW_SALE_PRICE, showSalePrice)
                putString(SHOW_RETAIL_PRICE, showRetailPrice)
                putString(SALE_PRICE, sale_price)
                putString(RETAIL_PRICE, retail_price)
                putString(SP_PAGE_KEY, pageId)
            }
            val fragment = ShareEditPriceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnDataConfirmCallBack {
        fun onBackData(showPrice: String, showSalePrice: String, showRetailPrice: String)
    }


    private val defaultPageId = "sp_default_page_id"
    private var spPageId: String = defaultPageId
    /**
     * In sale mode the retail block is made INVISIBLE, not GONE, so it keeps its layout space
     * while the add block shows; in retail mode the add block is removed entirely.
     */
    private fun checkChangeView() {
        if (requireView().findViewById<RadioButton>(R.id.radio_retail).isChecked) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_retail_price_01).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_add_view).visibility =
                View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_retail_price_01).visibility =
                View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_add_view).visibility =
                View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is discarded; this fragment's own layout is the one
        // used.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.share_fragment_share_edit_price_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sp =
            requireActivity().getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
        // The fallback only applies when the argument is absent, which does not happen with
        // newInstance since it always stores a page id.
        spPageId = requireArguments().getString(SP_PAGE_KEY, SP_PAGE_KEY)
        // These bases are read from the arguments on every preset or seek change rather than from
        // the fields, so changes do not compound: with retail "100", tapping 0.9 and then 0.8
        // gives 90.00 and then 80.00, not 72.00.
        val salePrice = requireArguments().getString(SALE_PRICE, "0")
        val retailPrice = requireArguments().getString(RETAIL_PRICE, "0")
        requireView().findViewById<EditText>(R.id.decimalSaleEdt)
            .setText(requireArguments().getString(SHOW_SALE_PRICE, "0"))
        requireView().findViewById<EditText>(R.id.decimalEdt)
            .setText(requireArguments().getString(SHOW_RETAIL_PRICE, "0"))

        requireView().findViewById<TextView>(R.id.tv_alert_price).text =
            getString(R.string.share_price_alert_message, retailPrice, salePrice)

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        SharePriceUtil.setPricePoint(requireView().findViewById<EditText>(R.id.decimalEdt))
        SharePriceUtil.setPricePoint(requireView().findViewById<EditText>(R.id.decimalSaleEdt))
        // With no stored choice for this page, the dialog opens in retail mode.
        if (sp.getBoolean(spPageId, true)) {
            requireView().findViewById<RadioButton>(R.id.radio_retail).isChecked = true
        } else {
            requireView().findViewById<RadioButton>(R.id.radio_sale).isChecked = true
        }

        // Needed because the radio group listener is only registered further down, so setting the
        // initial check above does not trigger it.
        checkChangeView()
        requireView().findViewById<TextView>(R.id.tv_comfit).setOnClickListener {

            //保存价格类型记录
            sp.edit().putBoolean(spPageId, requireView().findViewById<RadioButton>(R.id.radio_retail).isChecked)
                .apply()
            // Only the field of the selected mode is validated; the other field is passed back as
            // typed.
            val price =  if(requireView().findViewById<RadioButton>(R.id.radio_retail).isChecked){
                requireView().findViewById<EditText>(R.id.decimalEdt).text.toString()
            }else{
                requireView().findViewById<EditText>(R.id.decimalSaleEdt).text.toString()
            }
            if (price.isEmpty()) {
                ToastUtil.toast(requireContext(), "不允许为空")
            } else {
                // A price that parses to zero, such as "0" or "0.00", is rejected with a toast and
                // the dialog stays open.
                if (price.toDouble() > 0f) {
                    // The first value is the selected price normalised to two decimals, for
                    // example "12.5" becomes "12.50"; the sale and retail texts follow
                    // unformatted.
                    onDataConfirmCallBack?.onBackData(
                        forDecimal(price),
                        requireView().findViewById<EditText>(R.id.decimalSaleEdt).text.toString(),
                        requireView().findViewById<EditText>(R.id.decimalEdt).text.toString()
                    )
                    dismiss()
                } else {
                    ToastUtil.toast(requireContext(), "价格必须大于0")
                }
            }


        }
        // The four presets apply factors 0.9 to 0.6 to the retail base and move the seek bar to 90
        // down to 60.
        requireView().findViewById<TextView>(R.id.add_1).setOnClickListener {
            multiplyNumber(0.9f)
        }
        requireView().findViewById<TextView>(R.id.add_2).setOnClickListener {
            multiplyNumber(0.8f)

        }
        requireView().findViewById<TextView>(R.id.add_3).setOnClickListener {
            multiplyNumber(0.7f)
        }
        requireView().findViewById<TextView>(R.id.add_4).setOnClickListener {
            multiplyNumber(0.6f)

        }
        // These presets add fixed amounts to the sale base and move add_seek_bar to the same
        // value.
        requireView().findViewById<TextView>(R.id.add_25).setOnClickListener {
            addNumber(25f)
        }
        requireView().findViewById<TextView>(R.id.add_35).setOnClickListener {
            addNumber(35f)
        }
        requireView().findViewById<TextView>(R.id.add_45).setOnClickListener {
            addNumber(45f)
        }
        requireView().findViewById<TextView>(R.id.add_55).setOnClickListener {
            addNumber(55f)
        }
        requireView().findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                checkChangeView()
            }
        requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams?) {
                    seekParams?.let {
                        // Progress is turned into a factor, for example 75 becomes 0.75; passing
                        // false stops multiplyNumber from setting progress back on the bar being
                        // dragged.
                        multiplyNumber(seekParams.progressFloat / 100, false)
                    }

                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                }

            })

        requireView().findViewById<IndicatorSeekBar>(R.id.add_seek_bar)
            .setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams?) {
                    seekParams?.let {
                        // Progress is used directly as the amount to add, and false likewise
                        // avoids writing back to this seek bar.
                        addNumber(seekParams.progressFloat, false)
                    }

                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                }

            })
    }

    /**
     * 递增
     */
    private fun addNumber(addValue: Float, isChangeSeekBar: Boolean = true) {
        if (isChangeSeekBar) {
            requireView().findViewById<IndicatorSeekBar>(R.id.add_seek_bar)
                .setProgress(addValue)
        }
        // Adds to the sale base; for example, with "19.9" plus 25 the sum is 44.9, which
        // formatTextPrice rounds to 45.00 in decimalSaleEdt.
        val string = requireArguments().getString(SALE_PRICE, "0")
        val decimal: BigDecimal = BigDecimal(string)
        // The float goes through its string form, so 25f becomes BigDecimal "25.0" rather than
        // carrying binary fraction digits.
        val data = decimal.add(BigDecimal(addValue.toString()))
        requireView().findViewById<EditText>(R.id.decimalSaleEdt)
            .setText(formatTextPrice(data.toString()))
    }

    /**
     * Rounds a positive decimal string up to the next half unit: "23.31" gives 23.50, "23.61"
     * gives 24.00, and "23.0" gives 23.00. Strings with no dot are only formatted.
     */
    private fun formatTextPrice(price: String): String {
        val split = price.split(".")
        return if (split.size > 1) {
            val s = "0." + split[1]
            if (s.toFloat() >= 0.5) {
                //大于0.5逢1.时，进位
                forDecimal((BigDecimal(split[0]).add(BigDecimal.ONE)).toString())
            } else {
                if (s.toFloat() == 0f) {
                    forDecimal(split[0])
                } else {
                    forDecimal(split[0] + ".5")
                }
            }
        } else {
            forDecimal(price)
        }
    }

    /**
     * 递减
     */
    private fun multiplyNumber(addValue: Float, isChangeSeekBar: Boolean = true) {
        if (isChangeSeekBar) {
            requireView().findViewById<IndicatorSeekBar>(R.id.seek_bar)
                .setProgress((addValue * 100))
        }
        // Multiplies the retail base; for example, "33.3" times 0.7 gives 23.31, which is written
        // to decimalEdt as 23.50.
        val string = requireArguments().getString(RETAIL_PRICE, "0")
        val decimal: BigDecimal = BigDecimal(string)
        val data = decimal.multiply(BigDecimal(addValue.toString()))
        requireView().findViewById<EditText>(R.id.decimalEdt)
            .setText(formatTextPrice(data.toString()))
    }

    /**
     * Formats a price with at least one integer digit and exactly two decimals, so "3" becomes
     * "3.00". An empty string or the literal "null" yields the format of 0. The separator is
     * always a dot.
     */
    fun forDecimal(stringNumber: String): String {
        val df = DecimalFormat("###########0.00", DecimalFormatSymbols(Locale.US))
        return if (TextUtils.isEmpty(stringNumber) || stringNumber == "null") {
            df.format(0)
        } else {
            df.format(stringNumber.toDouble())

        }
    }
}

/*
 * Shows a bottom sheet where the user picks one settlement batch from a list that is handed in
 * through the fragment arguments. newInstance and buildArgument encode the list to JSON.
 * getBatches decodes it again each time the adapter asks for the item count, binds a row or
 * handles a click. Tapping a row's button passes that entity to callback and dismisses the sheet,
 * while the close button only dismisses. callback is not stored in the arguments, so the caller
 * has to set it on each instance.
 */
package com.vallevel.platform.module.main.shoppingcart

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.shoppingcart.model.SettlementEntity
import com.dorletec.encode.json.JsonUtil
import java.math.BigDecimal

class PreOrderSettlementChooseFragment : SkipCollapseBottomSheetFragment() {

  companion object {
    /**
     * Parsed once and shared by every row, for the span that colours the amount.
     */
    private val sAmountTextColor = Color.parseColor("#FF4E00")
    private const val KEY_SETTLEMENT_ENTITIES = "com.vallevel.platform:settlementEntities"

    @JvmStatic
    fun newInstance(batches: List<SettlementEntity>): PreOrderSettlementChooseFragment {
      val fragment = PreOrderSettlementChooseFragment()
      val argument = buildArgument(batches)
      fragment.arguments = argument
      return fragment
    }

    @JvmStatic
    fun buildArgument(batches: List<SettlementEntity>): Bundle {
      val bundle = Bundle()
      // The whole list is kept as one JSON string, so it is carried with the arguments instead of
      // needing SettlementEntity to be parcelable.
      val toJsonString = JsonUtil.encode(batches)
      bundle.putString(KEY_SETTLEMENT_ENTITIES, toJsonString)
      return bundle
    }
  }

  /**
   * Stays null until the caller assigns it, so a fragment recreated from its arguments alone only
   * dismisses when a row is chosen.
   */
  var callback: ((SettlementEntity) -> Unit)? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_choose_settlement, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Closing runs no callback; dismissAllowingStateLoss lets this run even after the host has
    // saved its state.
    requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
      dismissAllowingStateLoss()
    }
    val rvSettlement: RecyclerView = requireView().findViewById(R.id.rv_settlement)
    rvSettlement.adapter = SettlementItemAdapter()
  }

  private fun getBatches(): List<SettlementEntity> {
    // If the key is absent or decodeArray yields null, the result is an empty list, so the adapter
    // shows no rows.
    val value = arguments?.getString(KEY_SETTLEMENT_ENTITIES)
    val objects = JsonUtil.decodeArray(value, SettlementEntity::class.java)
    return objects?.toList() ?: listOf()
  }

  private fun settlementSelected(settlement: SettlementEntity) {
    callback?.invoke(settlement)
    dismissAllowingStateLoss()
  }

  private inner class SettlementItemAdapter : RecyclerView.Adapter<SettlementItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettlementItemVH {
      return SettlementItemVH(parent)
    }

    override fun onBindViewHolder(holder: SettlementItemVH, position: Int) {
      // Decodes again for every bind; the arguments do not change, so position indexes the same
      // list that getItemCount measured.
      holder.bindData(getBatches()[position])
    }

    override fun getItemCount(): Int {
      return getBatches().size
    }
  }

  internal inner class SettlementItemVH(parent: ViewGroup) :
    AutoInflateViewHolder(R.layout.shopping_cart_pre_settlement_item, parent) {

    private val tvTitle: TextView = itemView.findViewById(com.vallevel.library.R.id.tv_title)
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    private val btnSettlement: Button = itemView.findViewById(R.id.btn_settlement)

    init {
      btnSettlement.setOnClickListener {
        // The position is read at click time rather than captured at bind, so it follows the row
        // as the holder is reused.
        val settlementEntity = getBatches()[bindingAdapterPosition]
        settlementSelected(settlementEntity)
      }
    }

    fun bindData(data: SettlementEntity) {
      tvTitle.text = data.title
      tvContent.text = buildContentText(data)
    }

    private fun buildContentText(data: SettlementEntity): CharSequence {
      val ssb = SpannableStringBuilder()
      ssb.append("共${data.count}件 ")
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps the amount colour from spreading onto the deposit text
      // appended after it.
      ssb.append("￥${data.amount}", ForegroundColorSpan(sAmountTextColor), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      // An empty or non-numeric depositPercent (a batch without a deposit) counts as 0, so no
      // deposit info is shown for it.
      val decimal = data.depositPercent.toBigDecimalOrNull() ?: BigDecimal.ZERO
      // Deposit info is shown only for a partial deposit (between 0% and 100% exclusive)
      if (!TextUtils.isEmpty(data.deposit) && decimal > BigDecimal.ZERO && decimal < BigDecimal("100")) {
        // For example, depositPercent "30" with deposit "60" appends this suffix, while "100" or
        // "0" leaves only the count and amount.
        ssb.append(" (含定金${data.depositPercent}%: ￥${data.deposit})")
      }
      return ssb
    }
  }
}

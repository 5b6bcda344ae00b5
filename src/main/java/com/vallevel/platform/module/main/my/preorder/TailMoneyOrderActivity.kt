/*
 * Reads the order number from the launch intent and loads the balance detail once in onCreate. The
 * product lines and a set of checked sku ids are kept as shared state. The row checkboxes and the
 * select-all box both edit that set, and every change ends in updateTotal, which sums the checked
 * balances and syncs the select-all box. Settling passes the confirm-order page an empty sku list
 * when every line is checked, or the checked ids joined with commas otherwise.
 */
package com.vallevel.platform.module.main.my.preorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.v2.ui.AppActivity
import com.dorletec.repo.Resource

/**
 * 支付尾款: the products of a pre-sale order whose deposit is paid (`personal/pre_order/tail_detail`);
 * the user checks the ones to settle now and goes on to the confirm order page of the balance
 * (all of them: the whole order; some: their sku ids).
 */
class TailMoneyOrderActivity : AppActivity() {

    companion object {
        /**
         * Private, so only the lunch overloads below build intents with it.
         */
        private const val KEY_ORDER_NUMBER = "com.vallevel:tailOrderNumber"

        private fun intentFor(context: Context, orderNumber: String) =
            Intent(context, TailMoneyOrderActivity::class.java).putExtra(KEY_ORDER_NUMBER, orderNumber)

        @JvmStatic
        fun lunch(context: Activity, orderNumber: String) {
            context.startActivity(intentFor(context, orderNumber))
        }

        @JvmStatic
        fun lunch(context: Context, orderNumber: String) {
            val intent = intentFor(context, orderNumber)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun lunch(fragment: Fragment, orderNumber: String) {
            fragment.startActivity(intentFor(fragment.requireContext(), orderNumber))
        }
    }

    /** The balance of a pre-order as `personal/pre_order/tail_detail` returns it. */
    data class TailDetail(
        @SerializedName("order_number") val orderNumber: String? = null,
        @SerializedName("product_list") val productList: List<TailProduct>? = null
    )

    data class TailProduct(
        @SerializedName("sku_id") val skuId: String = "",
        @SerializedName("product_img") val productImg: String? = null,
        @SerializedName("product_name") val productName: String? = null,
        @SerializedName("product_specs") val productSpecs: String? = null,
        @SerializedName("product_count") val productCount: Int = 0,
        @SerializedName("tail_money") val tailMoney: String? = null
    )

    /**
     * Empty when the intent had no extra; load then shows 订单号为空 instead of requesting.
     */
    private lateinit var orderNumber: String
    private val products = ArrayList<TailProduct>()
    /**
     * Checked lines are keyed by sku id, so lines sharing an id are checked together and count
     * once in checked.size.
     */
    private val checked = HashSet<String>()
    private lateinit var adapter: ProductAdapter
    private lateinit var allChk: CheckBox
    private lateinit var totalTv: TextView
    private lateinit var stateTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tail_money_order)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        orderNumber = intent.getStringExtra(KEY_ORDER_NUMBER) ?: ""
        allChk = findViewById(R.id.chk_tail_all)
        totalTv = findViewById(R.id.tv_tail_total)
        stateTv = findViewById(R.id.tv_tail_state)
        adapter = ProductAdapter()
        findViewById<RecyclerView>(R.id.rv_tail_product).apply {
            layoutManager = LinearLayoutManager(this@TailMoneyOrderActivity)
            adapter = this@TailMoneyOrderActivity.adapter
        }
        // Reads the box's state after the click: checked selects every line and unchecked clears
        // the set. The adapter is redrawn so the row boxes follow.
        allChk.setOnClickListener {
            checked.clear()
            if (allChk.isChecked) {
                products.forEach { checked.add(it.skuId) }
            }
            adapter.notifyDataSetChanged()
            updateTotal()
        }
        findViewById<Button>(R.id.btn_tail_settle).setOnClickListener { settle() }
        load()
    }

    /**
     * On success every line starts checked, so settling straight away pays the whole order.
     */
    private fun load() {
        if (orderNumber.isEmpty()) {
            showState("订单号为空")
            return
        }
        AppDataRepository.get().requestObjectResult(
            "personal/pre_order/tail_detail", mapOf<String, Any>("order_number" to orderNumber), TailDetail::class.java
        ).observe(this, Observer { res ->
            when (res) {
                is Resource.Success -> {
                    products.clear()
                    products.addAll(res.data?.productList ?: listOf())
                    checked.clear()
                    products.forEach { checked.add(it.skuId) }
                    adapter.notifyDataSetChanged()
                    updateTotal()
                    if (products.isEmpty()) showState("暂无待付尾款的商品") else stateTv.visibility = View.GONE
                }
                is Resource.Error -> showState(res.reason.message ?: "加载失败")
                else -> {}
            }
        })
    }

    private fun showState(text: String) {
        stateTv.text = text
        stateTv.visibility = View.VISIBLE
    }

    /**
     * Missing or unparsable balances count as 0, so checked lines of 30.00 and 19.5 give
     * 尾款合计：￥49.50. The select-all box ends up ticked only when there is at least one line and the
     * set is as large as the line count.
     */
    private fun updateTotal() {
        val total = products.filter { checked.contains(it.skuId) }
            .sumOf { it.tailMoney?.toDoubleOrNull() ?: 0.0 }
        totalTv.text = String.format("尾款合计：￥%.2f", total)
        allChk.isChecked = products.isNotEmpty() && checked.size == products.size
    }

    /**
     * At least one line must be checked. The sku string follows the product list's order, not the
     * order of checking: with a, b and c listed and c and a checked, it is "a,c".
     */
    private fun settle() {
        if (checked.isEmpty()) {
            Toast.makeText(this, "请选择要支付尾款的商品", Toast.LENGTH_SHORT).show()
            return
        }
        // All products checked: the whole order's balance (an empty sku list); otherwise the
        // chosen skus.
        val skuList = if (checked.size == products.size) "" else
            products.filter { checked.contains(it.skuId) }.joinToString(",") { it.skuId }
        ConfirmOrderActivity.tailOrderLunch(this, orderNumber, skuList)
    }

    /**
     * Inner class, so it reads the activity's products and checked set directly.
     */
    private inner class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val chk: CheckBox = view.findViewById(R.id.chk_tail_product)
            val image: ImageView = view.findViewById(R.id.iv_product)
            val name: TextView = view.findViewById(R.id.tv_product_name)
            val specs: TextView = view.findViewById(R.id.tv_sku)
            val count: TextView = view.findViewById(R.id.tv_count)
            val money: TextView = view.findViewById(R.id.tv_amount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tail_money_product, parent, false))

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = products[position]
            Glide.with(holder.image).load(product.productImg).placeholder(R.drawable.default_img).into(holder.image)
            holder.name.text = product.productName ?: ""
            holder.specs.text = product.productSpecs ?: ""
            holder.count.text = "x${product.productCount}"
            holder.money.text = String.format("尾款￥%.2f", product.tailMoney?.toDoubleOrNull() ?: 0.0)
            // The listener is removed before setting the box, so that a recycled row's old
            // listener does not fire for its previous product and change the set.
            holder.chk.setOnCheckedChangeListener(null)
            holder.chk.isChecked = checked.contains(product.skuId)
            // Each toggle edits the set and recomputes the total, which can also tick or untick
            // the select-all box.
            holder.chk.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checked.add(product.skuId) else checked.remove(product.skuId)
                updateTotal()
            }
        }
    }
}

/*
 * Builds a return or exchange form entirely in code and submits it through ReturnRefundApi. The
 * caller starts it with lunch, which packs the type, order info, product list, application number
 * and edit flag into the intent. onCreate reads them back to set the title, list the products and
 * show the application number. Submitting checks the reason, disables the button and observes the
 * api's LiveData: success reports RESULT_OK and finishes, while an error re-enables the button and
 * toasts.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.AppActivity
import com.dorletec.repo.Resource

/**
 * 确认退换货申请: the products of a return/exchange application, its reason and remark, sent with
 * `return_refunds/apply` (an edit sends the application's number). Success closes the page with
 * RESULT_OK.
 */
class ReturnRefundConfirmActivity : AppActivity() {

    companion object {
        private const val KEY_TYPE = "com.vallevel:returnType"
        private const val KEY_ORDER_INFO = "com.vallevel:returnOrderInfo"
        private const val KEY_PRODUCTS = "com.vallevel:returnProducts"
        private const val KEY_RETURN_NUMBER = "com.vallevel:returnNumber"
        private const val KEY_IS_EDIT = "com.vallevel:returnIsEdit"
        /**
         * After a successful submit, the caller's onActivityResult receives RESULT_OK under this
         * request code.
         */
        const val REQUEST_CODE = 10301

        /**
         * @param type 1 return and refund, 2 exchange
         * @param orderInfo the application shown (its products), null when only the number is known
         * @param returnNumber the application edited, with [isEdit]
         */
        @JvmStatic
        fun lunch(
            activity: Activity,
            type: Int,
            orderInfo: ReturnRefundApi.ReturnRefundOrderInfo?,
            productList: ArrayList<ReturnRefundApi.ReturnRefundProductInfo>,
            returnNumber: String?,
            isEdit: Boolean
        ) {
            val intent = Intent(activity, ReturnRefundConfirmActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_ORDER_INFO, orderInfo)
            // The product list goes in as a Serializable ArrayList and is read back by products
            // below.
            intent.putExtra(KEY_PRODUCTS, productList)
            intent.putExtra(KEY_RETURN_NUMBER, returnNumber)
            intent.putExtra(KEY_IS_EDIT, isEdit)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private val api = ReturnRefundApi()

    @Suppress("UNCHECKED_CAST")
    private val products: List<ReturnRefundApi.ReturnRefundProductInfo>
        get() {
            // Products passed in directly take priority; the order info's product_list is used
            // only when the direct list is missing or empty.
            val given = intent.getSerializableExtra(KEY_PRODUCTS) as? List<ReturnRefundApi.ReturnRefundProductInfo>
            if (!given.isNullOrEmpty()) return given
            val info = intent.getSerializableExtra(KEY_ORDER_INFO) as? ReturnRefundApi.ReturnRefundOrderInfo
            // With both sources missing, no product lines are shown and submit sends an empty
            // product list.
            return info?.product_list ?: emptyList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type defaults to 1, return and refund.
        val type = intent.getIntExtra(KEY_TYPE, 1)
        val isEdit = intent.getBooleanExtra(KEY_IS_EDIT, false)
        // Edit mode takes priority over type for the title. For example, type 2 with isEdit true
        // is titled 修改申请.
        title = if (isEdit) "修改申请" else if (type == 2) "申请换货" else "申请退货退款"
        // 16dp, converted by hand through the screen density.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val returnNumber = intent.getStringExtra(KEY_RETURN_NUMBER)
        if (!returnNumber.isNullOrEmpty()) {
            content.addView(TextView(this).apply { text = "售后单号：$returnNumber" })
        }
        products.forEach {
            content.addView(TextView(this).apply {
                // Each product renders as its name, then colour/specs, then ×count, with empty
                // strings for missing values.
                text = "${it.product_name ?: ""} ${it.product_color ?: ""}/${it.product_specs ?: ""} ×${it.count}"
                setPadding(0, padding / 2, 0, 0)
            })
        }
        val reasonEdt = EditText(this).apply { hint = "请填写退换货原因" }
        val remarkEdt = EditText(this).apply {
            hint = "补充说明（选填）"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        content.addView(reasonEdt)
        content.addView(remarkEdt)
        val submit = Button(this).apply { text = "提交申请"; gravity = Gravity.CENTER }
        content.addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        submit.setOnClickListener {
            val reason = reasonEdt.text.toString().trim()
            // A blank or whitespace-only reason is rejected before any request is sent.
            if (reason.isEmpty()) {
                Toast.makeText(this, "请填写退换货原因", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The button stays disabled until the request fails, so repeated taps cannot send the
            // application twice.
            submit.isEnabled = false
            val orderInfo = intent.getSerializableExtra(KEY_ORDER_INFO) as? ReturnRefundApi.ReturnRefundOrderInfo
            // The order number comes from the order info when present, else null. The trimmed
            // remark may be empty, and the last list is always empty here.
            api.apply(type, returnNumber, orderInfo?.order_number, reason, remarkEdt.text.toString().trim(), products, emptyList())
                .observe(this, Observer { res ->
                    when (res) {
                        is Resource.Success -> {
                            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                            // Only success returns RESULT_OK; leaving the page any other way gives
                            // the caller the default cancelled result.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        is Resource.Error -> {
                            // Re-enabled so the user can correct the form and resend.
                            submit.isEnabled = true
                            Toast.makeText(this, res.reason.message ?: "提交失败", Toast.LENGTH_SHORT).show()
                        }
                        else -> {}
                    }
                })
        }
        // The column is wrapped in a ScrollView so that a long product list and the form below it
        // can scroll.
        setContentView(ScrollView(this).apply { addView(content) })
    }
}

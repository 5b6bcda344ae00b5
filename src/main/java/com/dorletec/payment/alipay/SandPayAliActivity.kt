/*
 * Hands a payment parameter string to PayUtil.CashierPay in a dedicated activity, then closes that
 * activity once control comes back. lunch puts the string into the intent under ALI_PAY_PARAMS,
 * and onCreate finishes straight away if the extra is missing. Afterwards the activity closes
 * either on a later resume, counted by isPayStartCount, or when a new intent arrives, whose
 * payCode is only logged.
 */
package com.dorletec.payment.alipay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.pay.paytypelibrary.PayUtil

class SandPayAliActivity : AppCompatActivity() {

    companion object {
        var TAG: String = SandPayAliActivity::class.java.simpleName

        const val ALI_PAY_PARAMS = "com.dorletec.payment.alipay.params"
        const val PaySuccess = 2

        fun lunch(context: Context, payParams: String) {
            val intent = Intent(context, SandPayAliActivity::class.java)
            intent.putExtra(ALI_PAY_PARAMS, payParams)
            context.startActivity(intent)
        }
    }

    private var isPayStartCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payParams = intent?.getStringExtra(ALI_PAY_PARAMS)
        if (payParams != null) {
            PayUtil.CashierPay(this, payParams)
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume : $isPayStartCount")
        // The first resume (right after onCreate) moves the count from 0 to 1 and the second from
        // 1 to 2; the third finds 2 > 1 and finishes.
        if (isPayStartCount > 1) {
            finish()
        } else {
            isPayStartCount++
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Falls back to -1 when the intent, its data URI or the payCode parameter is null.
        val code = intent?.data?.getQueryParameter("payCode") ?: -1
        Log.d(TAG, "onNewIntent : $code")
        finish()
    }
}

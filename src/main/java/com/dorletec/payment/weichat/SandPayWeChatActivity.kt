/*
 * Passes the payment parameter string from its intent to PayUtil.CashierPay and waits for an
 * activity result. onActivityResult forwards the request code, result code and data to
 * DorleTecPay.onSandPayOnActivityForResult and observes what it returns. Any PayResult that
 * arrives closes the activity.
 */
package com.dorletec.payment.weichat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.pay.paytypelibrary.PayUtil
import com.dorletec.payment.PayResult
import com.dorletec.payment.DorleTecPay

class SandPayWeChatActivity : AppCompatActivity() {

    private var isPayStart = false

    companion object {
        const val DATA = "com.dorletec.payment.weichat.params"
        fun lunch(context: Context, payParams: String) {
            val intent = Intent(context, SandPayWeChatActivity::class.java)
            intent.putExtra(DATA, payParams)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payParams = intent?.getStringExtra(DATA)
        PayUtil.CashierPay(this, payParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Observing with this activity as lifecycle owner means values are delivered only while it
        // is at least started, and the observer is removed when it is destroyed.
        DorleTecPay.onSandPayOnActivityForResult(requestCode, resultCode, data).observe(this, payResultObserver)
    }

    /**
     * Property initializers run during construction, so this is set before any onActivityResult
     * call reaches it.
     */
    private val payResultObserver = object : Observer<PayResult> {
        override fun onChanged(payResult: PayResult) {
            when (payResult) {
                is PayResult.Success -> {

                }
                is PayResult.Progress -> {

                }
                is PayResult.Failed -> {

                }
                else -> {

                }
            }
            // Every branch above is empty, so each kind of result, including unknown ones, ends
            // the same way.
            finish()
        }
    }
}

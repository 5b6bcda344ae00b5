/*
 * Validates payment input once at construction and builds the request map sent for payment. The
 * init block runs checkParams, which records the user and pay IDs; checkAmount then parses the
 * total, balance and credit amounts, derives the third-party share, and either picks a pay type or
 * requires a verify code. A failed check sets valid to false, sets the reason and stops the
 * remaining checks; init then clears the map, so an invalid instance exposes an empty payParams.
 * Callers read the results through valid, reason, needThirdPartPay and payParams.
 */
package com.dorletec.payment

import android.text.TextUtils
import java.math.BigDecimal

/**
 * 付款信息封装类.
 */
data class PayParams(val userId: String,
                     val payId: String,
                     val opType: Int,
                     val totalAmount: String,
                     val balanceAmount: String? = null,
                     val creditAmount: String? = null,
                     val paymentType: PaymentType? = null,
                     val password: String? = null,
                     val remark: String? = null,
                     val verifyCode: String? = null) {
    /**
     * Starts true; only a failed check sets it to false, and nothing resets it.
     */
    private var _valid = true

    val valid: Boolean
        get() = _valid
    private var _reason: String? = null

    val reason: String?
        get() = _reason
    private var _totalAmount = BigDecimal.ZERO
    private var _thirdPartAmount = BigDecimal.ZERO
    /**
     * Filled only during init, keyed by the field names the payment request uses.
     */
    private val _params = HashMap<String, Any>()

    /**
     * 是否需要第三方支付
     */
    val needThirdPartPay: Boolean
        get() = _thirdPartAmount.compareTo(BigDecimal.ZERO) > 0

    /**
     * 支付参数输出map
     */
    val payParams: Map<String, Any>
        get() = _params

    /**
     * Must stay below the field initializers, because Kotlin runs initializers and init blocks in
     * declaration order and checkParams writes those fields.
     */
    init {
        checkParams()
        if (!_valid) {
            _params.clear()
        }
    }

    private fun checkParams() {
        if (TextUtils.isEmpty(payId)) {
            _valid = false
            _reason = "支付ID（PayID）不能为空"
            return
        }
        _params["user_id"] = userId
        _params["payid"] = payId
        // The operate_type, remark and order_name entries are added only after the amounts pass.
        checkAmount()
        if (!_valid)
            return
        _params["operate_type"] = opType
        if (!TextUtils.isEmpty(remark)) {
            _params["remark"] = remark ?: ""
        }
        _params["order_name"] = if (opType == 2) "星禾账户充值" else "星禾平台订单"
    }

    private fun checkAmount() {
        try {
            _totalAmount = BigDecimal(totalAmount)
            _params["total_fee"] = _totalAmount.toString()
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的支付金额[$totalAmount]"
            return
        }

        val ba: BigDecimal
        try {
            // A null amount counts as zero, and only a positive amount is written, so "0" or a
            // negative value adds no key.
            ba = BigDecimal(balanceAmount ?: "0.00")
            if (ba.compareTo(BigDecimal.ZERO) > 0) {
                _params["balance_fee"] = ba.toString()
            }
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的balance支付金额[$balanceAmount]"
            return
        }

        val ca: BigDecimal
        try {
            ca = BigDecimal(creditAmount ?: "0.00")
            if (ca.compareTo(BigDecimal.ZERO) > 0) {
                _params["credit_fee"] = ca.toString()
            }
        } catch (e: NumberFormatException) {
            _valid = false
            _reason = "错误的credit支付金额[$creditAmount]"
            return
        }

        // Balance and credit are exclusive, so at most one of them can be positive past this
        // point.
        if (ba.compareTo(BigDecimal.ZERO) > 0 && ca.compareTo(BigDecimal.ZERO) > 0) {
            _valid = false
            _reason = "不能同时使用授信金额和余额支付"
            return
        }

        // With at most one amount positive, the larger is the one in use; for example, total 100,
        // balance 30 and credit 0 give paid 30 and a third-party share of 70.
        val paidAmount = if (ba.compareTo(ca) > 0) ba else ca
        _thirdPartAmount = _totalAmount.subtract(paidAmount)

        if (_thirdPartAmount.compareTo(BigDecimal.ZERO) > 0 && paymentType == null) {
            _valid = false
            _reason = "第三方支付类型未提供"
            return
        }

        if (_thirdPartAmount.compareTo(BigDecimal.ZERO) > 0) {
            // Converts the type to the numeric code sent as pay_type; WeChat and ShanDe both send
            // 1.
            val payType = when (paymentType) {
                PaymentType.AliPay -> 4
                PaymentType.WeChat -> 1
                PaymentType.ShanDe -> 1
                PaymentType.UniPay -> 2
                PaymentType.AliWeb -> 3
                else -> {
                    _valid = false
                    _reason = "未知第三方支付类型"
                    -1
                }
            }

            if (!_valid)
                return

            _params["other_fee"] = _thirdPartAmount.toString()
            _params["pay_type"] = payType
        } else {
            // When balance or credit covers the whole total, a verify code is required; a null
            // verifyCode throws at !! and is reported through the reason.
            val code: String
            try {
                code = verifyCode!!
                _params["verify_code"] = code
            } catch (e: Exception) {
                _valid = false
                _reason = "请输入短信验证码"
                return
            }

        }
    }
}

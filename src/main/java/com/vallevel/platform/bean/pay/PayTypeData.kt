/*
 * Describes one payment method parsed by Gson: its raw pay_type code, availability flag and
 * remark. Each is read through an accessor that handles null, and payType turns the raw code into
 * a PayType value.
 */
package com.vallevel.platform.bean.pay

import com.google.gson.annotations.SerializedName

data class PayTypeData(
    @SerializedName("pay_type")  private val pay_type : Int? ,
    private val available : Int?,
    @SerializedName("remark")  private val _remark : String? = null

) {

    val remark: String
        get() {
           return  _remark ?: ""
        }

    fun isPayEnable() : Boolean{
        // Enabled only when available is exactly 1; null, 0 or any other value means disabled.
        return available != null && available == 1
    }

    val payType : PayType
        get(){
            // Starts as NullPay, so a null code or one that matches no branch, such as 3, stays
            // NullPay; pay_type 4 gives AliPay.
            var tempPayType = PayType.NullPay
            if (pay_type == null) {
                tempPayType = PayType.NullPay
            }else if (pay_type == PayType.WeChatPay.payType){
                tempPayType = PayType.WeChatPay
            }else if (pay_type == PayType.AliPay.payType){
                tempPayType = PayType.AliPay
            }else if (pay_type == PayType.UniPay.payType){
                tempPayType = PayType.UniPay
            }else if(pay_type == PayType.PosPay.payType){
                tempPayType = PayType.PosPay
            }else if(pay_type == PayType.BalancePay.payType){
                tempPayType = PayType.BalancePay
            }else if(pay_type == PayType.CreditPay.payType){
                tempPayType = PayType.CreditPay
            }

            return tempPayType
        }


}

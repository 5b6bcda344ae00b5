package com.vallevel.platform.bean.pay

import android.os.Parcel
import android.os.Parcelable

/**
 * A recharge order as /personal/charge/init makes it: state "1" created (to pay), "2" already paid;
 * the pay id and trade id the cashier and /personal/charge/check use, and the amount to pay.
 */
data class ChargeInitBean(
    var state: String = "",
    var pay_id: String = "",
    var trade_id: String = "",
    var pay_money: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state)
        parcel.writeString(pay_id)
        parcel.writeString(trade_id)
        parcel.writeString(pay_money)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargeInitBean> {
        override fun createFromParcel(parcel: Parcel): ChargeInitBean = ChargeInitBean(parcel)

        override fun newArray(size: Int): Array<ChargeInitBean?> = arrayOfNulls(size)
    }
}

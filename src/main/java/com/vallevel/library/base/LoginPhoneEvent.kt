package com.vallevel.library.base

import android.os.Parcel
import android.os.Parcelable

/**
 * A login asked for by a page that needs one ([businessType] of the page, sent with the phone
 * login so the server can tell where it came from).
 */
class LoginPhoneEvent(val businessType: Int?) : Parcelable {

    constructor(parcel: Parcel) : this(if (parcel.readInt() == 1) parcel.readInt() else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (businessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(businessType)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginPhoneEvent> {
        override fun createFromParcel(parcel: Parcel): LoginPhoneEvent = LoginPhoneEvent(parcel)

        override fun newArray(size: Int): Array<LoginPhoneEvent?> = arrayOfNulls(size)
    }
}

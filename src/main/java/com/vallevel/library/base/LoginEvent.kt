package com.vallevel.library.base

import android.os.Parcel
import android.os.Parcelable

/**
 * The session ended or was refused ([errorCode]: 403/405 not logged in or expired, 504-508 account
 * states) with the server's [message]; posted on the bus and carried to the login screen.
 */
class LoginEvent(val errorCode: Int, val message: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginEvent> {
        override fun createFromParcel(parcel: Parcel): LoginEvent = LoginEvent(parcel)

        override fun newArray(size: Int): Array<LoginEvent?> = arrayOfNulls(size)
    }
}

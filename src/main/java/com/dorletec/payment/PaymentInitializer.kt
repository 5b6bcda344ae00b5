package com.dorletec.payment

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Sets up the payment client (DorleTecPay.init: the WeChat API and the activity tracking) when the
 * process starts, before any screen, as the providers of the app's libraries do. It serves no data.
 */
class PaymentInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: throw IllegalStateException("Init content provider, but got null context")
        DorleTecPay.init(context)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}

package com.vallevel.share

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.vallevel.share.utils.DorleTecShare

/**
 * Sets up the share client (DorleTecShare.init: the application context and the WeChat API) when the
 * process starts, before any screen, as the payment client is. It serves no data.
 */
class ShareInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: throw IllegalStateException("Init content provider, but got null context")
        DorleTecShare.init(context.applicationContext ?: context)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}

package com.vallevel.components.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.dorletec.reflect.ClassReflect

/**
 * The pull-to-refresh header of the component pages: SmartRefreshLayout's classic header, reached
 * by reflection (the components module does not depend on the header library); when the app has
 * no such class, a plain "下拉刷新" text header.
 */
class ReflectRefreshHeader : ClassReflect(CLASS_NAME) {

    fun newInstance(context: Context): RefreshHeader {
        return try {
            findConstructor(Context::class.java).newInstance(context) as RefreshHeader
        } catch (e: Throwable) {
            TextRefreshHeader(context)
        }
    }

    /** A one-line text header. */
    private class TextRefreshHeader(context: Context) : TextView(context), RefreshHeader {
        init {
            text = "下拉刷新"
            gravity = Gravity.CENTER
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(0, padding, 0, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun getView(): View = this
    }

    companion object {
        private const val CLASS_NAME = "com.scwang.smartrefresh.layout.header.ClassicsHeader"
    }
}

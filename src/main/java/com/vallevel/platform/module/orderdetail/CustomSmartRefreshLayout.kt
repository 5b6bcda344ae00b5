/*
 * Refresh layout that, at the start of each touch gesture, asks its parent not to intercept the
 * events that follow, while leaving its own interception decision to the base class.
 */
package com.vallevel.platform.module.orderdetail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CustomSmartRefreshLayout(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 按下时阻止父容器拦截触摸事件
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }
}

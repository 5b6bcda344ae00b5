package com.vallevel.platform.v2.ui.common

import android.widget.TextView

import androidx.lifecycle.Observer

import com.vallevel.platform.R
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.utils.http.ExceptionHandle

/**
 * TkAppFragment for view models that report their page as a MultipleStateResource: loading,
 * content, or an error whose server message goes on the error page.
 */
abstract class TkMultipleFragment : TkAppFragment() {

    protected val multipleStatusResourceObserver = Observer<MultipleStateResource> { state ->
        val statusView = multipleStatusView ?: return@Observer
        when (state) {
            is MultipleStateResource.Loading -> statusView.showLoading()
            is MultipleStateResource.Content -> statusView.showContent()
            is MultipleStateResource.Error -> {
                statusView.showError()
                // Only server answers carry a message for the user; other failures keep the
                // page's own text.
                val reason = state.reason
                if (reason is ExceptionHandle.ResponseThrowable && !reason.responseMessage.isNullOrEmpty()) {
                    statusView.findViewById<TextView>(R.id.error_view_tv)?.text = reason.responseMessage
                }
            }
            null -> {}
        }
    }
}

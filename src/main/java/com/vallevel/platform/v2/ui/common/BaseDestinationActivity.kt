package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.vallevel.platform.v2.ui.AppActivity

/**
 * Base of the fragment hosts: the intent names the fragment class to show, its arguments, the
 * page title and a fragment tag; the subclass sets its layout and calls [loadContentFragment]
 * with its container.
 */
abstract class BaseDestinationActivity : AppActivity() {

    /** The title the intent carries ("" when none). */
    val contentTitle: String
        get() = intent.getStringExtra(KEY_TITLE) ?: ""

    /**
     * Puts the named fragment into the container, once: after a re-creation the fragment manager
     * has restored it already.
     */
    protected fun loadContentFragment(containerId: Int) {
        if (supportFragmentManager.findFragmentById(containerId) != null) {
            return
        }
        val className = intent.getStringExtra(KEY_CONTENT_CLASS) ?: return
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = intent.getBundleExtra(KEY_CONTENT_ARGS)
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, intent.getStringExtra(KEY_FRAGMENT_TAG))
            .commitNow()
    }

    companion object {
        private const val KEY_CONTENT_CLASS = "com.vallevel:contentClass"
        private const val KEY_CONTENT_ARGS = "com.vallevel:contentArgs"
        private const val KEY_TITLE = "com.vallevel:contentTitle"
        private const val KEY_FRAGMENT_TAG = "com.vallevel:fragmentTag"

        fun intentFor(
            context: Context,
            hostClass: Class<out BaseDestinationActivity>,
            contentClass: Class<out Fragment>,
            args: Bundle?,
            title: String?,
            fragmentTag: String?
        ): Intent {
            return Intent(context, hostClass).apply {
                putExtra(KEY_CONTENT_CLASS, contentClass.name)
                if (args != null) {
                    putExtra(KEY_CONTENT_ARGS, args)
                }
                putExtra(KEY_TITLE, title ?: "")
                putExtra(KEY_FRAGMENT_TAG, fragmentTag)
            }
        }
    }
}

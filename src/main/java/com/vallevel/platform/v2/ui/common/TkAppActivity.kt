package com.vallevel.platform.v2.ui.common

import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.v2.ui.AppActivity

/**
 * Base of the view-model screens: each sets its own content in onCreate. It adds the toolbar set-up
 * and the cancel hook of the progress dialog (ProgressUtil) on top of AppActivity.
 */
abstract class TkAppActivity : AppActivity(), ProgressCancelListener {

    /**
     * Makes the toolbar the action bar; the title goes into its tv_title text when it has one. With
     * needHome, the up arrow closes the screen.
     */
    protected fun initToolBar(toolbar: Toolbar?, needHome: Boolean, title: String?) {
        if (toolbar == null) {
            return
        }
        toolbar.title = ""
        toolbar.findViewById<TextView>(com.vallevel.library.R.id.tv_title)?.text = title ?: ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(needHome)
        if (needHome) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /** The user cancelled the progress dialog; screens with work to stop override this. */
    override fun onCancelProgress() {
    }
}

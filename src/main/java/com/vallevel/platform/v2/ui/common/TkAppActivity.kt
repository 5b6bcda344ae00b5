package com.vallevel.platform.v2.ui.common

import android.graphics.PorterDuff
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.ui.AppActivity
import com.vallevel.platform.v2.utils.ProgressUtil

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

    /**
     * The toolbar's title text (its tv_title view), or null when the screen has none.
     */
    @get:JvmName("titleTvView")
    val titleTv: TextView?
        get() = findViewById(com.vallevel.library.R.id.tv_title)

    fun getTitleTv(): TextView? = titleTv

    /**
     * Tints the toolbar's up arrow and overflow icon with the colour resource colorId (dark icons on
     * a light bar, light ones on a coloured bar).
     */
    open fun setToolbarCustomTheme(toolbar: Toolbar, colorId: Int) {
        val color = ContextCompat.getColor(this, colorId)
        toolbar.navigationIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /** Shows the view model's messages while the screen is in front. */
    val toastMessageObserver = Observer<String> { message ->
        if (!message.isNullOrEmpty() && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            FlexibleToast.showCustomToast(this, message)
        }
    }

    /** Shows the progress dialog while the view model loads (cancelling it calls onCancelProgress). */
    val mBaseLoadingState = Observer<Boolean> { loading ->
        if (loading == true) {
            ProgressUtil.showProgressDialog(this, this, this)
        } else {
            ProgressUtil.hideProgress(this)
        }
    }

    /** The user cancelled the progress dialog; screens with work to stop override this. */
    override fun onCancelProgress() {
    }
}

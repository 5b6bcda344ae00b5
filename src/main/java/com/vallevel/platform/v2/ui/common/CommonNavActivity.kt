/*
 * onCreate builds the screen in order: layout, toolbar as action bar with the up arrow, title from
 * the intent, then the fragment. The companion intentFor fills in this host class, so callers
 * build the intent through it.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.vallevel.platform.R

/**
 * The common fragment host: an app bar with the page title and an up arrow over one fragment (the
 * order detail page, for one).
 */
class CommonNavActivity : BaseDestinationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Set after setSupportActionBar so the title lands on the toolbar. Title display is always
        // on here, so an empty title shows as blank.
        title = contentTitle
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // Runs last, once the container exists. After a re-creation, the restored fragment stays.
        loadContentFragment(com.vallevel.ui.R.id.content)
    }

    companion object {
        fun intentFor(
            context: Context,
            contentClass: Class<out Fragment>,
            args: Bundle? = null,
            title: String? = null,
            fragmentTag: String? = null
        ): Intent {
            // The defaults let a caller pass only the fragment class; intentFor(context,
            // X::class.java) gives an empty title and no argument bundle.
            return BaseDestinationActivity.intentFor(
                context, CommonNavActivity::class.java, contentClass, args, title, fragmentTag
            )
        }
    }
}

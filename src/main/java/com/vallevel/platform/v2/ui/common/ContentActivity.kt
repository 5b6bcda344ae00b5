package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.vallevel.platform.R

/**
 * The plain content host: the page title and an up arrow over the fragment the intent names (the
 * similar-products page, for one). A page without a title shows no title.
 */
class ContentActivity : BaseDestinationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(contentTitle.isNotEmpty())
        title = contentTitle
        toolbar.setNavigationOnClickListener { onBackPressed() }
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
            return BaseDestinationActivity.intentFor(
                context, ContentActivity::class.java, contentClass, args, title, fragmentTag
            )
        }
    }
}

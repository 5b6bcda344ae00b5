package com.vallevel.platform.v2.ui.statisticsundelivered

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.common.BaseDestinationActivity

/**
 * A plain fragment host: an app bar with the page title and an up arrow over the fragment the
 * intent names. The companion opens it: [intentFor] from any context, [intentFragmentFor] and
 * [intentActivityFor] for a result delivered to the calling fragment / activity.
 */
class UnContentActivity : BaseDestinationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        title = contentTitle
        toolbar.setNavigationOnClickListener { onBackPressed() }
        loadContentFragment(com.vallevel.ui.R.id.content)
    }

    companion object {

        /** Opens [destination] with [args] under [title]. */
        fun intentFor(
            context: Context,
            destination: Class<out Fragment>,
            args: Bundle? = null,
            title: String? = null,
            fragmentTag: String? = null
        ) {
            context.startActivity(
                BaseDestinationActivity.intentFor(context, UnContentActivity::class.java, destination, args, title, fragmentTag)
            )
        }

        /** Opens [destination] for a result that comes back to [fragment] with [requestCode]. */
        fun intentFragmentFor(
            fragment: Fragment,
            destination: Class<out Fragment>,
            args: Bundle?,
            title: String?,
            fragmentTag: String?,
            requestCode: Int
        ) {
            fragment.startActivityForResult(
                BaseDestinationActivity.intentFor(
                    fragment.requireContext(), UnContentActivity::class.java, destination, args, title, fragmentTag
                ),
                requestCode
            )
        }

        /** Opens [destination] for a result that comes back to [context] with [requestCode]. */
        fun intentActivityFor(
            context: Activity,
            destination: Class<out Fragment>,
            args: Bundle?,
            title: String?,
            fragmentTag: String?,
            requestCode: Int
        ) {
            context.startActivityForResult(
                BaseDestinationActivity.intentFor(context, UnContentActivity::class.java, destination, args, title, fragmentTag),
                requestCode
            )
        }
    }
}

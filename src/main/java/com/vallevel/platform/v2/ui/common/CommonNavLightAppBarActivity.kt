/*
 * Hosts a fragment under a light-themed toolbar with an up button. Callers build the launch intent
 * through the companion's intentFor, which takes the base class's intent and adds a title colour
 * extra. onCreate then sets the layout and toolbar before loading the content fragment.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.dorletec.toolbar.CenterTitleToolbar

class CommonNavLightAppBarActivity : BaseDestinationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav_light_theme)
        // The toolbar must be the support action bar before supportActionBar and title are used
        // below.
        setSupportActionBar(findViewById<CenterTitleToolbar>(R.id.toolbar))
        StatusBarUtil.darkMode(this, true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = contentTitle

        // The container id comes from the ui module's R class, not this module's.
        loadContentFragment(com.vallevel.ui.R.id.content)
    }

    companion object {
        private const val KEY_TITLE_TEXT_COLOR = "com.vallevel:titleTextColor"

        /**
         * @param titleTextColor 标题字体颜色
         */
        fun intentFor(
                context: Context,
                contentClass: Class<out Fragment>,
                args: Bundle? = null,
                title: String? = null,
                fragmentTag: String? = null,
                titleTextColor: Int = Color.BLACK
        ): Intent {
            return BaseDestinationActivity.intentFor(context,
                    CommonNavLightAppBarActivity::class.java,
                    contentClass,
                    args,
                    title,
                    fragmentTag).apply {
                putExtra(KEY_TITLE_TEXT_COLOR, titleTextColor)
            }
        }
    }
}

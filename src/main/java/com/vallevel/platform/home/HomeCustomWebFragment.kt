package com.vallevel.platform.home

import android.os.Bundle
import com.vallevel.platform.module.main.h5.CustomH5Fragment

/**
 * The bottom bar's "custom" tab: the web page its menu item links to (the H5 page with the app's
 * JS bridge).
 */
class HomeCustomWebFragment : CustomH5Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String?): HomeCustomWebFragment {
            val fragment = HomeCustomWebFragment()
            val args = Bundle()
            args.putString("url", url ?: "")
            fragment.arguments = args
            return fragment
        }
    }
}

package com.vallevel.platform.v2.ui.common

import androidx.fragment.app.Fragment

/**
 * Base of the newer generation's plain fragments (pages hosted by the fragment host activities).
 */
open class AppFragment : Fragment()

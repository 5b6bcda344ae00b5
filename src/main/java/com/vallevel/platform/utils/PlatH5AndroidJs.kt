package com.vallevel.platform.utils

import android.content.Context
import android.view.View

/**
 * Base of the app's JavaScript bridges of its web pages (name "AndroidAPI"): the screen and the web
 * view a bridge serves. Screens add their calls in subclasses.
 */
open class PlatH5AndroidJs(val context: Context, val webView: View)

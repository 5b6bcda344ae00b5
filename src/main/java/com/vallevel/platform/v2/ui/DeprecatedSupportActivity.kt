package com.vallevel.platform.v2.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the newer generation's older full-screen pages (product detail, custom component
 * page): a plain AppCompat activity.
 */
open class DeprecatedSupportActivity : AppCompatActivity()

package com.vallevel.platform.module.base

import android.content.Context
import android.content.res.Configuration

/**
 * Gives the screens a context whose font scale is fixed at 1, so the system font size setting
 * does not break their layouts.
 */
class MyContextWrapper {
    companion object {
        fun wrap(context: Context): Context {
            val configuration = Configuration(context.resources.configuration)
            if (configuration.fontScale == 1f) {
                return context
            }
            configuration.fontScale = 1f
            return context.createConfigurationContext(configuration)
        }
    }
}

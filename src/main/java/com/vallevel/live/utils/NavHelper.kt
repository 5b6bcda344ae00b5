/*
 * Sends the user from the live screens to other destinations. The two activity routes pop the nav
 * back stack inclusively to the graph's start destination and navigate to an activity destination
 * with single-top and clear-top intent flags. They then finish the calling context if it is an
 * Activity. Product detail and shopping cart routes pass straight to ReflectIntentUtil.
 */
package com.vallevel.live.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.navigation.ActivityNavigatorExtras
import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.vallevel.live.R
import com.vallevel.navigation.ReflectIntentUtil

object NavHelper {

    fun navToMainActivity(navController: NavController, context: Context) {
        // Inclusive pop to the start destination empties the graph's back stack before the new
        // destination opens.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestination, true)
            .build()
        val extras = ActivityNavigatorExtras(
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        navController.navigate(R.id.mainActivity, null, navOptions, extras)
        // Only this route also calls navigateUp after navigating, before finishing the caller.
        navController.navigateUp()
        finishLiveActivity(context)
    }


    fun navToVideoLiveMain(navController: NavController, context: Context) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestination, true)
            .build()
        val extras = ActivityNavigatorExtras(
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        navController.navigate(R.id.videoLiveActivity, null, navOptions, extras)
        finishLiveActivity(context)
    }

    fun navToProductDetail(context: Context, productId: String, imageUrl: String, liveId: String? = null) {
        ReflectIntentUtil.navToProductDetail(context, productId, imageUrl, liveId)
    }

    fun navToShoppingCart(context: Context?) {
        ReflectIntentUtil.navToShoppingCartActivity(context)
    }

    /**
     * Non-Activity contexts, such as an application context, are left as they are.
     */
    private fun finishLiveActivity(context: Context) {
        if (context is Activity) {
            context.finish()
        }
    }
}

/*
 * Applies a shared theme config, read from `CommonUtil.getInstance().tabSysConfig` on every call,
 * to the header, text and icon views of several tab screens. Each method first sets a header
 * image, either loading a URL through `GlideUtil` with a local drawable as placeholder or falling
 * back to a local drawable or solid colour when the config is null. Most methods then map
 * `ui_theme_type` to a status bar mode and view colours: 2 selects white and `darkMode(activity,
 * false)`, and any other value selects black with `darkMode(activity)`. The object holds no state,
 * so the methods can be called in any order and each one reflects the config at the time it runs.
 */
package com.vallevel.platform.module.main

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.MainTabBgBean
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.TKViewHelper

object MainTabHelper {


    /**
     * Null config takes an early return, so the `ui_theme_type` block below only runs when a
     * config exists. A config with an empty `head_general_url` hides the header image and paints
     * `layout` a flat colour, but its theme type is still applied to the status bar, `tvMsg` and
     * `tvScan`.
     */
    fun initTabCategoryBgBackground(
        activity: Activity,
        packageContext: Context,
        headBgView: ImageView,
        layout: ConstraintLayout,
        tvMsg: TextView,
        tvScan: TextView,
    ) {
        val tabSysConfig: MainTabBgBean? = CommonUtil.getInstance().tabSysConfig
        if (tabSysConfig == null) {
            StatusBarUtil.darkMode(activity)
            headBgView.visibility = View.GONE
            layout.setBackgroundColor(Color.parseColor("#FDFDFD"))
            return
        } else {
            // Clearing the layout background here stops the flat colour set by the other branches
            // from staying on `layout` when a header image is shown.
            if (!TextUtils.isEmpty(tabSysConfig.head_general_url)) {
                headBgView.visibility = View.VISIBLE
                layout.setBackground(null)
                GlideUtil.loadCenterCrop(
                    packageContext,
                    tabSysConfig.head_general_url,
                    headBgView,
                    R.drawable.social_home_shape_bg_default
                )
            } else {
                headBgView.visibility = View.GONE
                layout.setBackgroundColor(Color.parseColor("#FDFDFD"))
            }
        }

        // `tabSysConfig` is non-null here because the null branch returned above. For example,
        // `ui_theme_type = 2` gives white text and white top drawables on both views, while 1, 0
        // or any other value gives black, so branches 1 and `else` behave the same.
        when (tabSysConfig.ui_theme_type) {
            1 -> {
                StatusBarUtil.darkMode(activity)
                TKViewHelper.setTextViewDrawableTopColor(tvMsg, R.color.black)
                TKViewHelper.setTextViewDrawableTopColor(tvScan, R.color.black)
                tvMsg.setTextColor(packageContext.resources.getColor(R.color.black))
                tvScan.setTextColor(packageContext.resources.getColor(R.color.black))
            }

            2 -> {
                StatusBarUtil.darkMode(activity, false)
                TKViewHelper.setTextViewDrawableTopColor(tvMsg, R.color.white)
                TKViewHelper.setTextViewDrawableTopColor(tvScan, R.color.white)
                tvMsg.setTextColor(packageContext.resources.getColor(R.color.white))
                tvScan.setTextColor(packageContext.resources.getColor(R.color.white))
            }

            else -> {
                StatusBarUtil.darkMode(activity)
                TKViewHelper.setTextViewDrawableTopColor(tvMsg, R.color.black)
                TKViewHelper.setTextViewDrawableTopColor(tvScan, R.color.black)
                tvMsg.setTextColor(packageContext.resources.getColor(R.color.black))
                tvScan.setTextColor(packageContext.resources.getColor(R.color.black))
            }
        }

    }


    /**
     * Unlike the category variant, this method never hides `headBgView`. A null config or empty
     * URL leaves the view as it is and only applies black text, black back-icon tint and dark
     * status bar mode.
     */
    fun initShopCartTabBgBackground(
        activity: Activity,
        packageContext: Context,
        headBgView: ImageView,
        tv_actionbar_title: TextView,
        tv_redact: TextView,
        tv_fold: TextView,
        ivBack: ImageButton,
    ) {
        val tabSysConfig: MainTabBgBean? = CommonUtil.getInstance().tabSysConfig
        // These black defaults are the complete result only when the config is null. With a config
        // but an empty URL, the theme block below runs afterward and can replace them.
        if (tabSysConfig == null || TextUtils.isEmpty(tabSysConfig.head_general_url)) {
            StatusBarUtil.darkMode(activity)
            tv_actionbar_title.setTextColor(packageContext.resources.getColor(R.color.black))
            tv_redact.setTextColor(packageContext.resources.getColor(R.color.black))
            tv_fold.setTextColor(packageContext.resources.getColor(R.color.black))
            // `setTint` works on the drawable that `ivBack` currently holds. If that drawable
            // object is shared, the tint reaches it too.
            ivBack.drawable.setTint(Color.BLACK)
        } else {
            GlideUtil.loadCenterCrop(
                packageContext,
                tabSysConfig.head_general_url,
                headBgView,
                R.drawable.social_home_shape_bg_default
            )
        }

        // This runs after the image branch whenever a config exists, so its colours take priority.
        // For example, an empty URL with `ui_theme_type = 2` first sets black, then ends with
        // white text and a white icon.
        if (tabSysConfig != null) {
            when (tabSysConfig.ui_theme_type) {
                1 -> {
                    StatusBarUtil.darkMode(activity)
                    tv_actionbar_title.setTextColor(packageContext.resources.getColor(R.color.black))
                    tv_redact.setTextColor(packageContext.resources.getColor(R.color.black))
                    tv_fold.setTextColor(packageContext.resources.getColor(R.color.black))
                    ivBack.drawable.setTint(Color.BLACK)
                }

                2 -> {
                    StatusBarUtil.darkMode(activity, false)
                    tv_actionbar_title.setTextColor(packageContext.resources.getColor(R.color.white))
                    tv_redact.setTextColor(packageContext.resources.getColor(R.color.white))
                    tv_fold.setTextColor(packageContext.resources.getColor(R.color.white))
                    ivBack.drawable.setTint(Color.WHITE)
                }

                else -> {
                    StatusBarUtil.darkMode(activity)
                    tv_actionbar_title.setTextColor(packageContext.resources.getColor(R.color.black))
                    tv_redact.setTextColor(packageContext.resources.getColor(R.color.black))
                    tv_fold.setTextColor(packageContext.resources.getColor(R.color.black))
                    ivBack.drawable.setTint(Color.BLACK)
                }
            }
        }

    }


    /**
     * Only the header image and status bar are handled here, with no text colours. A null config
     * shows the default drawable directly and leaves the status bar unchanged.
     */
    fun initTabBgBackground(
        activity: Activity,
        packageContext: Context,
        headBgView: ImageView,
    ) {
        val tabSysConfig: MainTabBgBean? = CommonUtil.getInstance().tabSysConfig
        if (tabSysConfig == null) {
            headBgView.setImageDrawable(
                ContextCompat.getDrawable(
                    packageContext,
                    R.drawable.social_home_shape_bg_default
                )
            )
        } else {
            // `head_general_url` is passed without the emptiness check that the other header
            // methods make, and the same default drawable is given as the placeholder.
            GlideUtil.loadCenterCrop(
                packageContext,
                tabSysConfig.head_general_url,
                headBgView,
                R.drawable.social_home_shape_bg_default
            )
        }

        // This repeats the type mapping with only the status bar call: 2 selects
        // `darkMode(activity, false)`, and every other value selects `darkMode(activity)`.
        if (tabSysConfig != null) {
            when (tabSysConfig.ui_theme_type) {
                1 -> {
                    StatusBarUtil.darkMode(activity)
                }

                2 -> {
                    StatusBarUtil.darkMode(activity, false)
                }

                else -> {
                    StatusBarUtil.darkMode(activity)
                }
            }
        }
    }


    /**
     * Uses `page_personal_center_url` instead of `head_general_url`, and applies no
     * `ui_theme_type` handling. A null config sets only `headBgView`, so `iv_back` keeps whatever
     * image it already had.
     */
    fun initTabPersonalBgBackground(
        packageContext: Context,
        headBgView: ImageView,
        iv_back: ImageView
    ) {
        val tabSysConfig: MainTabBgBean? = CommonUtil.getInstance().tabSysConfig
        if (tabSysConfig == null) {
            headBgView.setImageDrawable(
                ContextCompat.getDrawable(
                    packageContext,
                    R.drawable.tk_personal_bg_default
                )
            )
        } else {
            // The same URL is loaded into both views, but each view gets its own placeholder
            // drawable.
            GlideUtil.loadCenterCrop(
                packageContext,
                tabSysConfig.page_personal_center_url,
                headBgView,
                R.drawable.tk_personal_bg_default
            )
            // 设置中心点裁剪图
            GlideUtil.loadCenterCrop(
                packageContext,
                tabSysConfig.page_personal_center_url,
                iv_back,
                R.drawable.tk_personal_header_bg_shape
            )
        }

    }

    /**
     * This reads the same personal-center URL as `initTabPersonalBgBackground`, but uses
     * `social_home_shape_bg_default` as both the fallback and the placeholder, and it sets a
     * single view.
     */
    fun initTabPersonalToolbarBackground(
        packageContext: Context,
        headBgView: ImageView
    ) {
        val tabSysConfig: MainTabBgBean? = CommonUtil.getInstance().tabSysConfig
        if (tabSysConfig == null) {
            headBgView.setImageDrawable(
                ContextCompat.getDrawable(
                    packageContext,
                    R.drawable.social_home_shape_bg_default
                )
            )
        } else {
            GlideUtil.loadCenterCrop(
                packageContext,
                tabSysConfig.page_personal_center_url,
                headBgView,
                R.drawable.social_home_shape_bg_default
            )
        }
    }


}

/*
 * Builds view pieces for the main screens: badge views, the bottom-tab fragments and tab items,
 * and tinted or rounded drawables. initBottomFragment and initBottomItem each read the menu list
 * from CommonUtil's main-bottom config and walk it in order, one producing fragments and the other
 * producing tab items. getBottomItem builds a single tab from the tab system config instead. Every
 * tab item shares the one image engine held by the object. The remaining helpers are independent
 * and only change the drawables and views passed to them.
 */
package com.vallevel.platform.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.home.HomeCustomWebFragment
import com.vallevel.platform.home.HomeMainFragment
import com.vallevel.platform.module.main.category.CategoryFragment
import com.vallevel.platform.module.main.message.HomeMsgCenterFragment
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment
import com.vallevel.platform.v2.ui.videolive.VideoLiveFragment

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * As a Kotlin object this is a process-wide singleton, so its single field is created once, on
 * first access, and is then reused by every caller.
 */
object TKViewHelper {
    /**
     * One engine instance is attached to every BottomNavigationItem this object builds, so remote
     * icons preloaded in initBottomItem go to the same engine the items later use.
     */
    private val mBottomImageEngine : BottomImageGlide = BottomImageGlide()

    /**
     * The badge sits at the top-end corner, has a white fill, and uses the caller's color resource
     * for both its outline and its text; colorRes must be a color resource id, because it is
     * resolved through ContextCompat.getColor.
     */
    fun createQBadgeView(context: Context, colorRes: Int): Badge {
        return QBadgeView(context)
            .setBadgeGravity(Gravity.END or Gravity.TOP)
            .setBadgeTextSize(10f, true)
            .setShowShadow(false)
            .setBadgePadding(2f, true)
            .stroke(
                ContextCompat.getColor(
                    context,
                    colorRes
                ), 1f, false
            )
            .setBadgeBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_white
                )
            )
            .setBadgeTextColor(
                ContextCompat.getColor(
                    context,
                    colorRes
                )
            )
    }

    /**
     * Uses the inverse look to createQBadgeView: the fill and the outline both take badge_color,
     * so the outline blends into the fill, and the text is white; no color can be passed in.
     */
    fun createPersonalQBadgeView(context: Context): Badge {
        return  QBadgeView(context)
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .setBadgeTextSize(10f, true)
                .setShowShadow(false)
                .setBadgePadding(2f, true)
                .stroke(
                    ContextCompat.getColor(context, R.color.badge_color),
                    1f,
                    false
                )
                .setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.badge_color))
                .setBadgeTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Its builder chain is identical to createQBadgeView: white fill, with the outline and text in
     * the caller's color resource.
     */
    fun createHomeQBadgeView(context: Context, colorRes: Int): Badge {
        return QBadgeView(context)
            .setBadgeGravity(Gravity.END or Gravity.TOP)
            .setBadgeTextSize(10f, true)
            .setShowShadow(false)
            .setBadgePadding(2f, true)
            .stroke(
                ContextCompat.getColor(
                    context,
                    colorRes
                ), 1f, false
            )
            .setBadgeBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_white
                )
            )
            .setBadgeTextColor(
                ContextCompat.getColor(
                    context,
                    colorRes
                )
            )
    }

    /**
     * Each call creates new fragment instances, one for each menu entry whose menuCode matches one
     * of the seven cases, in config order. If the config or its menuList is null, the list is
     * empty. An entry with any other code gets no fragment, and a duplicated code yields two
     * fragments.
     */
    fun initBottomFragment(): List<Fragment> {
        val wrapper = CommonUtil.getInstance()
        val main_bottom_config = wrapper.getMainBottomConfig()
        val fragmentList : MutableList<Fragment> = mutableListOf()
        main_bottom_config?.menuList?.forEach {
            when(it.menuCode) {
                "home" -> {
                    fragmentList.add(HomeMainFragment.newInstance())
                }
                "classify" -> {
                    fragmentList.add(CategoryFragment.newInstance())
                }
                "message" -> {
                    fragmentList.add(HomeMsgCenterFragment.newInstance())
                }
                "my" -> {
                    fragmentList.add(PersonalFragmentKt.newInstance())
                }
                "live" -> {
                    fragmentList.add(VideoLiveFragment.newInstance())
                }
                "custom" -> {
                    // Only this case reads the entry's linkUrl; it is handed to the web fragment
                    // as the page to show.
                    fragmentList.add(HomeCustomWebFragment.newInstance(it.linkUrl))
                }
                "cart" -> {
                    fragmentList.add(ShoppingCartFragment.newInstance(false))
                }
            }
        }
        return fragmentList
    }

    /**
     * Builds one tab item for every menu entry, in config order, including entries with unknown
     * codes. Each item carries both a local drawable pair and the entry's remote icon addresses. A
     * null config or menuList gives an empty list.
     */
    fun initBottomItem(): List<BottomNavigationItem> {
        val wrapper = CommonUtil.getInstance()
        val main_bottom_config = wrapper.getMainBottomConfig()
        val bottomNavigationItems : MutableList<BottomNavigationItem> = mutableListOf()
        main_bottom_config?.menuList?.forEach {
            val selectResId : Int
            val unSelectResId : Int
            // An empty color string from the config is replaced by the fixed default, so a partly
            // filled entry still gets valid active and inactive colors.
            val selectColor : String = if (it.selectMenuColor.isEmpty()) "#FFFF4E00" else it.selectMenuColor
            val unSelectColor : String = if (it.menuColor.isEmpty()) "#FF444444" else it.menuColor
            when(it.menuCode) {
                "home" -> {
                    selectResId = R.drawable.tk_main_tab_home_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_home_icon_normal_h
                }
                "classify" -> {
                    selectResId = R.drawable.tk_main_tab_category_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_category_icon_normal_h
                }
                "cart" -> {
                    selectResId = R.drawable.tk_main_tab_cart_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_cart_icon_normal_h
                }
                "message" -> {
                    selectResId = R.drawable.tk_main_tab_message_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_message_icon_normal_h
                }
                "my" -> {
                    selectResId = R.drawable.tk_main_tab_personal_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_personal_icon_normal_h
                }
                "live" -> {
                    selectResId = R.drawable.tk_main_tab_video_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_video_icon_normal_h
                }
                else -> {
                    selectResId = R.drawable.tk_main_tab_message_icon_selected_h
                    unSelectResId = R.drawable.tk_main_tab_message_icon_normal_h
                }
            }

            // Both remote icon addresses go to the shared engine before the item that references
            // them is created.
            mBottomImageEngine.preLoad(it.selectMenuIcon)
            mBottomImageEngine.preLoad(it.menuIcon)
            // The selected drawable is the item's main icon and the normal drawable is set as its
            // inactive icon; the engine and the remote addresses are attached so the library can
            // use the remote images.
            val tmpItem = BottomNavigationItem(selectResId, it.menuName)
                .setInactiveIconResource(unSelectResId)
                .setActiveColor(selectColor)
                .setInActiveColor(unSelectColor)
                .setBottomImageEngine(mBottomImageEngine)
                .setActiveHttpIcon(it.selectMenuIcon)
                .setInActiveHttpIcon(it.menuIcon)
            bottomNavigationItems.add(tmpItem)
        }
        return bottomNavigationItems
    }

    /**
     * The title is the tab label and also selects which pair of addresses to read. For example,
     * "分类" with a non-null config sets the inactive address to bottom_class_url and the active one
     * to bottom_class_check_url. Colors start at the fixed defaults and are overridden only by
     * non-empty config values.
     */
    fun getBottomItem(title : String, mIconResource : Int, mInactiveIconRes : Int) : BottomNavigationItem{
        var selectColor = "#FFFF4E00"
        var unSelectColor = "#FF444444"
        var selectUrl = ""
        var unSelectUrl = ""
        val wrapper = CommonUtil.getInstance()
        val tabSysConfig = wrapper.getTabSysConfig()
        // With a null config, both colors keep their defaults and both addresses stay empty
        // strings, whatever the title.
        if (tabSysConfig != null){
            if (tabSysConfig.words_check.isNotEmpty()) selectColor = tabSysConfig.words_check
            if (tabSysConfig.words.isNotEmpty()) unSelectColor = tabSysConfig.words
        }

        // A title matching none of the cases leaves both addresses empty, so only the local
        // resources passed in describe the icons.
        when (title){
            "首页" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_index_url
                    selectUrl = tabSysConfig.bottom_index_check_url
                }
            }

            "采购单" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_purchase_url
                    selectUrl = tabSysConfig.bottom_purchase_check_url
                }
            }

            "分类" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_class_url
                    selectUrl = tabSysConfig.bottom_class_check_url
                }
            }

            "直播" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_msg_url
                    selectUrl = tabSysConfig.bottom_msg_check_url
                }
            }

            "消息" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_msg_url
                    selectUrl = tabSysConfig.bottom_msg_check_url
                }
            }

            "我的" -> {
                if (tabSysConfig != null) {
                    unSelectUrl = tabSysConfig.bottom_my_url
                    selectUrl = tabSysConfig.bottom_my_check_url
                }
            }
        }

        // mIconResource becomes the active icon and mInactiveIconRes the inactive one, alongside
        // the remote addresses chosen above.
        return BottomNavigationItem(mIconResource, title)
            .setActiveColor(selectColor)
            .setInActiveColor(unSelectColor)
            .setInActiveHttpIcon(unSelectUrl)
            .setBottomImageEngine(mBottomImageEngine)
            .setActiveHttpIcon(selectUrl)
            .setInactiveIconResource(mInactiveIconRes)
    }

    /**
     * id is a color resource id, not a color int. SRC_ATOP paints the color over the arrow's
     * opaque pixels only. The tint is applied to the drawable passed in, even when
     * supportActionBar is null and nothing gets installed.
     */
    fun createToolbarNavigationIconColor(context: Context, upArrow: Drawable?, supportActionBar: ActionBar?, id : Int){
        upArrow?.setColorFilter(
            ContextCompat.getColor(
                context,
                id
            ), PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    /**
     * color is a resolved ARGB int, not a resource id. The radius is in pixels and is applied to
     * all four corners of the default rectangle shape.
     */
    fun createGradientDrawableShape(color: Int, radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable();
        gradientDrawable.setColor(color)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    fun createGradientDrawableStrokeShape(color: Int, strokeColor: Int, radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable();
        gradientDrawable.setColor(color)
        // The 0.5 dp stroke is converted to whole pixels for the current screen density, so its
        // width in pixels varies by device, while radius is used as raw pixels.
        gradientDrawable.setStroke(ConvertUtils.dp2px(0.5f), strokeColor)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    /**
     * Unlike the GradientDrawable helpers, color here is a color resource id, resolved against the
     * application context. The view must already have a drawable.
     */
    fun setImageViewColor(imageView: ImageView, color: Int) {
        // Mutating first gives this view its own drawable state, so the tint does not spread to
        // other views loaded from the same resource.
        val mdrawable: Drawable = imageView.getDrawable().mutate()
        val drawable = DrawableCompat.wrap(mdrawable)
        val colorStateList = ColorStateList.valueOf(
            ContextCompat.getColor(
                AppApplication.getInstance(),
                color
            )
        )
        DrawableCompat.setTintList(drawable, colorStateList)
        imageView.setImageDrawable(drawable)
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 1 is the top drawable;
     * when there is none, nothing happens.
     */
    fun setTextViewDrawableTopColor(textView: TextView, color: Int) {
        val drawableTop :Drawable? = textView.getCompoundDrawables()[1]
        if (drawableTop != null){
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to
            // the intrinsic size first; without this, a drawable with empty bounds would not show.
            drawableTop.setBounds(0, 0, drawableTop.intrinsicWidth, drawableTop.intrinsicHeight)
            val mdrawable: Drawable = drawableTop.mutate()
            val drawable = DrawableCompat.wrap(mdrawable)
            val colorStateList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        AppApplication.getInstance(),
                        color
                    )
                )
            DrawableCompat.setTintList(drawable, colorStateList)
            // Passing null for the other three sides clears any left, right or bottom drawable the
            // view had.
            textView.setCompoundDrawables(null, drawableTop, null, null)
        }
    }

    fun setTextViewDrawableEndColor(textView: TextView, color: Int) {
        // Index 2 is the right-hand drawable, because getCompoundDrawables reports physical sides,
        // so in a right-to-left layout this is not the end side.
        val drawableTop :Drawable? = textView.getCompoundDrawables()[2]
        if (drawableTop != null){
            drawableTop.setBounds(0, 0, drawableTop.intrinsicWidth, drawableTop.intrinsicHeight)
            val mDrawable: Drawable = drawableTop.mutate()
            val drawable = DrawableCompat.wrap(mDrawable)
            val colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    AppApplication.getInstance(),
                    color
                )
            )
            DrawableCompat.setTintList(drawable, colorStateList)
            // Only the right-hand drawable is kept; any left, top or bottom drawable is cleared by
            // the nulls passed here.
            textView.setCompoundDrawables(null, null, drawableTop, null)
        }
    }
}

/*
 * Opens a screen that hosts SupplementFragment under a styled toolbar titled 快速补单; it has no
 * presenter and loads no data itself.
 */
package com.vallevel.platform.module.main.home

import android.content.Context
import android.content.Intent

import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.module.main.home.view.SupplementFragment
import com.vallevel.platform.utils.StatusBarUtil

/**
 * 快速补单
 */
class SupplementActivity : BaseActivity<BaseContract.Presenter>() {

    override fun attachLayoutRes() = R.layout.tk_activity_supplement

    override fun createPresenter(): BaseContract.Presenter? = null

    override fun initViews() {
        // The status bar, title, theme color and background are all set on the same toolbar before
        // the fragment is added.
        StatusBarUtil.darkModeToolbar(this, toolbar, false)
        initToolBar(toolbar, true, "快速补单")
        setToolbarCustomTheme(toolbar, R.color.white)
        toolbar?.setBackgroundResource(R.drawable.tk_supplement_bg_shape)

        // replace swaps out whatever the frame already holds, so repeated initViews calls leave a
        // single fragment in it.
        supportFragmentManager.beginTransaction()
            .replace(com.vallevel.components.R.id.frame, SupplementFragment.newInstance())
            .commit()
    }

    override fun getData() {

    }

    companion object{
        @JvmStatic
        fun lunch(context: Context){
            context.startActivity(Intent(context, SupplementActivity::class.java))
        }
    }

}

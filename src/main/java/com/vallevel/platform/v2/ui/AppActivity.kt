/*
 * Base activity that reports every resume and pause to two analytics agents and wraps the base
 * context through MyContextWrapper. Both onCreate overloads lock the screen to portrait before
 * super.onCreate runs, except on API 26.
 */
package com.vallevel.platform.v2.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

import com.vallevel.platform.module.base.MyContextWrapper
import com.vallevel.platform.utils.applog.TkLogAgent
import com.umeng.analytics.MobclickAgent

/**
 * 基类 Activity，统一接入统计SDK。
 */
abstract class AppActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        // Analytics resume is reported after the framework resume, and pause is reported before
        // the framework pause, so both calls fall inside the foreground period.
        MobclickAgent.onResume(this)
        TkLogAgent.onResume(this)
    }

    override fun onPause() {
        MobclickAgent.onPause(this)
        TkLogAgent.onPause(this)
        super.onPause()
    }
    override fun attachBaseContext(newBase: Context?) {
        // The !! throws if the system passes a null context, so the wrapper always gets a non-null
        // one.
        super.attachBaseContext(MyContextWrapper.wrap(newBase!!))
    }
    /**
     * 除 API 26 外固定为竖屏。
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // The orientation is requested before super.onCreate so it is already in place when the
        // activity is created. API 26 (O) is the only level left with its default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

}

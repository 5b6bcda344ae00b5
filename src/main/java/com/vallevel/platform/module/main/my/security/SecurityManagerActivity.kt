package com.vallevel.platform.module.main.my.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.module.login.LosePwdActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.AppActivity

/**
 * 账号安全: the signed-in user's mobile number (middle digits hidden) and the way to set a new login
 * password (by a code sent to that number).
 */
class SecurityManagerActivity : AppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_manager)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.me_security_title)
        toolbar.setNavigationOnClickListener { finish() }
        val mobile = CommonUtil.getInstance().userInfo?.user_manage_mobilephone ?: ""
        findViewById<TextView>(R.id.tv_security_mobile).text = getString(R.string.me_security_mobile, maskMobile(mobile))
        findViewById<TextView>(R.id.tv_security_login_pwd).setOnClickListener { LosePwdActivity.lunch(this) }
    }

    companion object {
        @JvmStatic
        fun lunch(context: Context) {
            context.startActivity(Intent(context, SecurityManagerActivity::class.java))
        }

        /** 13812345678 -> 138****5678; a shorter number is shown as it is. */
        fun maskMobile(mobile: String): String {
            if (mobile.length != 11) {
                return mobile
            }
            return mobile.substring(0, 3) + "****" + mobile.substring(7)
        }
    }
}

/*
 * Screen where the user sets a login name and password, opened with an optional phone number in
 * the extras. The confirm button passes both fields to the presenter built in createPresenter.
 * When the presenter reports success through updateSuccess, the activity opens
 * RegisterInfoSubmitActivity with the phone and the accepted credentials, then finishes. Leaving
 * by the back key or the toolbar arrow instead opens MainActivity on tab index 4.
 */
package com.vallevel.platform.module.login.v2.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.module.login.v2.presenter.LoginSettingPresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.dialog.TKCommonDialog
import kotlinx.android.synthetic.main.activity_login_setting.*

/**
 * 设置帐号密码
 */
class LoginSettingActivity : BaseActivity<LoginSettingContract.Presenter>(),
        LoginSettingContract.View {

    // Filled from the "phone" extra in initViews; it stays empty when the screen was opened
    // through the lunch overload that takes no phone.
    private var phone: String = ""

    // Both the system back key and the toolbar arrow come here, so either path runs the default
    // back handling and then opens MainActivity with tab index 4.
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        MainActivity.lunchTabFragment(this, 4, true)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_setting
    }

    override fun initViews() {
        StatusBarUtil.setPaddingSmart(this, toolbar)
        StatusBarUtil.darkMode(this)
        initToolBar(toolbar, true, "")

        val bundle = intent.extras
        if (bundle != null) {
            phone = bundle.getString("phone")
        }

        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }
        // The text of both fields is read when the button is clicked and passed on unchecked, so
        // any validation happens in the presenter.
        btnConfirm.setOnClickListener { mPresenter.updateUserInfo(edtUserLogin.text.toString(), edtUserPwdLogin.text.toString()) }

        chkShowPwd.setOnClickListener(View.OnClickListener {
            if (chkShowPwd.isChecked) {
                edtUserPwdLogin.transformationMethod = HideReturnsTransformationMethod.getInstance()// 显示密码
            } else {
                edtUserPwdLogin.transformationMethod = PasswordTransformationMethod.getInstance()// 隐藏密码
            }
            // Puts the cursor back at the end of the password after the transformation method is
            // swapped.
            edtUserPwdLogin.setSelection(edtUserPwdLogin.length())
        })
    }

    override fun onPause() {
        // Hides the soft keyboard whenever the screen is paused, for example when updateSuccess
        // starts the next activity.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun createPresenter(): LoginSettingContract.Presenter {
        return LoginSettingPresenterImpl(this)
    }

    override fun getData() {

    }

    override fun updateSuccess(login_name: String, user_pwd: String) {
        // Forwards the phone kept from the extras together with the values the presenter reports,
        // then finish removes this screen from the back stack.
        RegisterInfoSubmitActivity.lunch(this, phone, login_name, user_pwd)
        finish()
    }

    private fun showReturnSettingDialog() {
        // The negative button, labelled as the confirming action, calls updateSuccess with an
        // empty name and password, so the next screen receives only the phone.
        TKCommonDialog.Builder(this)
                .setTitleIcon(R.drawable.tkui_ic_tk_exclamation_mask_black)
                .setTitle("系统消息")
                .setContent("之后您可在\"个人中心>账号安全\"中设置密码")
                .setNegativeButton("确定") { dialog, _ ->
                    updateSuccess("", "")
                    dialog.dismiss()
                }
                .setPositiveText("取消").create().show()
    }

    companion object {
        fun lunch(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginSettingActivity::class.java)
            context.startActivity(intent)
        }

        fun lunch(context: Context, phone: String) {
            val intent = Intent()
            intent.setClass(context, LoginSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putString("phone", phone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}

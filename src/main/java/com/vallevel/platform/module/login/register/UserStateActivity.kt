/*
 * Shows the account review status screen. getData asks the presenter for the check state, and the
 * answer is expected back through loadUserState. That callback stores the bean and sets the icon,
 * title, message and button for the numeric state. The submit click handler reads the stored bean
 * later, so its action depends on loadUserState having run first. A customer-service number is
 * shown, and tapping it requests the call permission before dialing.
 */
package com.vallevel.platform.module.login.register

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.authentication.SpeedCertificationActivity
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.contract.UserStateContract
import com.vallevel.platform.module.login.register.presenter.UserStatePresenterImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.permission.RomUtils
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

import kotlinx.android.synthetic.main.activity_user_state.*

class UserStateActivity: BaseActivity<UserStateContract.Presenter>(), UserStateContract.View {

    companion object {
        /**
         * Starts the screen with a plain intent and no extras, because the screen fetches the
         * state itself instead of receiving it.
         */
        fun lunch(context: Context) {
            val intent = Intent(context, UserStateActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Last state received, shared with the submit click handler; it stays null until loadUserState
    // runs.
    private var mUserStateBean: UserStateBean? = null
    // Number both displayed and dialed; initViews always leaves it non-null.
    private var telephoneNumber: String? = null


    override fun loadUserState(userStateBean: UserStateBean) {
        mUserStateBean = userStateBean
        // Only states 3, 1 and 0 change the views. Any other value, such as 4, leaves the layout
        // defaults, even though the click handler still reacts to 4.
        when (userStateBean.user_state) {
            3 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_error)
                tvStateTitle.text = "审核未通过"
                // The rejection text comes straight from the bean and may be null.
                tvStateMsg.text = mUserStateBean?.rejected_reason
                btnSubmit.text = "重新提交申请"
                btnSubmit.isEnabled = true
            }
            1 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_success)
                tvStateTitle.text = "审核通过"
                tvStateMsg.text = "您的账号已审核通过，请重新登录账号，查看拿货价。"
                btnSubmit.visibility = View.GONE
                // The success dialog can only be closed with its button, because outside touches
                // are disabled just below.
                val dialog = TKCommonDialog.Builder(this)
                        .setTitle("审核通过提示")
                        .setContent("您的账号已审核通过，请重新登录账号，查看拿货价。")
                        .setNegativeButton("确定", TKDialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                        .create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

            }
            0 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_loading)
                tvStateTitle.text = "审核中"
                tvStateMsg.text = "您也可使用极速认证快速完成审核"
                btnSubmit.text = getString(R.string.go_speed_certification)
                btnSubmit.isEnabled = true

            }


        }

    }

    override fun initViews() {
        initToolBar(toolbar, true, "加入示例平台")
        StatusBarUtil.darkModeToolbar(this,toolbar)
        val customerServiceNumber = CommonUtil.getInstance().customerServiceNumber
        telephoneNumber = customerServiceNumber
        // fall back to the default hotline when no number is configured
        if (telephoneNumber == null) {
            telephoneNumber = "400-000-0000"
        } else if (telephoneNumber!!.isEmpty()) {
            telephoneNumber = "400-000-0000"
        }

        tvUserStateCall.text = telephoneNumber
        tvUserStateCall.setOnClickListener {
            callMobilePhone()
        }
        btnSubmit.setOnClickListener {
            // A null bean, meaning the state is not loaded yet, matches no branch, so clicks do
            // nothing.
            when (mUserStateBean?.user_state) {
                0, 4 ->{
                    SpeedCertificationActivity.lunch(this)
                }
                // Rejected users resubmit through speed certification and this screen closes. In
                // states 0 and 4 the screen stays on the back stack instead.
                3 ->{
                    SpeedCertificationActivity.lunch(this)
                    finish()
                }
                1 -> {
                    tvStateTitle.text = "审核通过"
                    tvStateMsg.text = ""
                }
            }
        }

    }

    private fun callMobilePhone() {
        // The permission result arrives asynchronously. If granted, the number is dialed directly
        // with ACTION_CALL; if denied, a hint is shown and the settings helper is called; errors
        // are only printed.
        RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(
                        { granted ->
                            if (granted) {
                                val intent = Intent(Intent.ACTION_CALL)
                                // Builds the tel URI from telephoneNumber, so this must not run
                                // before initViews has set it.
                                val data = Uri.parse("tel:$telephoneNumber")
                                intent.data = data
                                startActivity(intent)
                            } else {
                                //去设置界面
                                showMessage("请到设置页面开启拨打电话权限")
                                RomUtils.getAppDetailSettingIntent(this)
                            }
                        }, { it.printStackTrace() })
    }


    override fun getData() {
        mPresenter.getUserCheckState()
    }

    override fun createPresenter(): UserStateContract.Presenter {
        return UserStatePresenterImpl(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_state
    }


}

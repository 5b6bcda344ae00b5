/*
 * First step of the quick certification flow: the user picks one working group from a horizontal
 * list, enters a business license number and, if not already bound, an invitation code, then
 * submits. getData asks the presenter for the groups and for the submission limits, which come
 * back through loadManagerState and getIdentifyBaseInfoSuccess. The submission also goes through
 * the presenter. A non-null RegisterResponseMessage in getUserIdentifySuccess opens
 * AuthenticationCodeActivity for the code step. mList carries the selection flags that both the
 * item click handler and the submit handler read.
 */
package com.vallevel.platform.module.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.register.RegisterAdapter
import com.vallevel.platform.bean.register.WorkingGroupBean
import com.vallevel.platform.module.authentication.bean.IdentifyBaseInfo
import com.vallevel.platform.module.authentication.bean.RegisterResponseMessage
import com.vallevel.platform.module.authentication.contract.SpeedCertificationContract
import com.vallevel.platform.module.authentication.presenter.SpeedCertificationPresenterImpl
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.dialog.TKBottomDialog
import kotlinx.android.synthetic.main.activity_speed_certification.*
import java.util.concurrent.TimeUnit

class SpeedCertificationActivity : BaseActivity<SpeedCertificationContract.Presenter>(), SpeedCertificationContract.View {


    /**
     * Must stay declared before mAdapter, which is built from this list during initialization.
     */
    private var mList: MutableList<WorkingGroupBean> = ArrayList()
    private var mAdapter: RegisterAdapter = RegisterAdapter(mList)

    companion object {
        fun lunch(context: Context) {
            context.startActivity(Intent(context, SpeedCertificationActivity::class.java))
        }
    }

    override fun createPresenter(): SpeedCertificationContract.Presenter = SpeedCertificationPresenterImpl(this)

    override fun initViews() {
        initToolBar(toolbar, true, "极速认证")
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }
        StatusBarUtil.darkMode(this@SpeedCertificationActivity)
        StatusBarUtil.setPaddingSmart(this@SpeedCertificationActivity, toolbar)

        recyclerView.layoutManager = LinearLayoutManager(this@SpeedCertificationActivity, RecyclerView.HORIZONTAL, false)
        mAdapter.bindToRecyclerView(recyclerView)

        // A user_state of 0 hides llOrdinary; a null token or any other state leaves it visible.
        if (CommonUtil.getInstance().getTokens()?.user_state == 0) {
            llOrdinary.visibility = View.GONE
        }
        if (CommonUtil.getInstance().isBindInvitees(this@SpeedCertificationActivity))
            llSpeedInvitationCode.visibility = View.GONE
        else
            llSpeedInvitationCode.visibility = View.VISIBLE

        // Keeps a single selection: the tapped index is set, every other item is cleared, and the
        // whole list is redrawn.
        mAdapter.setOnItemClickListener { _, _, index ->
            for (i in 0 until mList.size) {
                mList[i].isSelect = i == index
            }
            mAdapter.notifyDataSetChanged()
        }
        tv_ordinary_btn.setOnClickListener {
            RegisterInfoSubmitActivity.lunch(this@SpeedCertificationActivity)
        }
        tvSeeCase.setOnClickListener {
            showBusinessLicenseDialog()

        }
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // and bindToLife ties the subscription to this activity's lifecycle.
        RxView.clicks(btnSpeedCertificationSumbit).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLife()).subscribe {
            if (etBusinessLicenseNo.getText().toString().isEmpty()) {
                FlexibleToast.showCustomToast(this@SpeedCertificationActivity, "请填写营业执照号")
            } else {

                // Takes the first selected group. With type_ids [3, 7] and the second selected, it
                // sends 7. With none selected it falls back to 3. With an empty list it sends -1.
                var typeId = -1
                for (bean in mList) {
                    if (bean.isSelect) {
                        typeId = bean.type_id
                        break
                    }
                }
                if (typeId == -1 && mList.isNotEmpty()) {
                    typeId = mList[0].type_id
                }
                // The invitation code is sent as typed, which is an empty string if the user left
                // it blank.
                val refId = etSpeedInvitationCode.getText().toString()
                val businessLicenseStr = etBusinessLicenseNo.getText().toString()
                mPresenter.submitUserIdentify(businessLicenseStr, typeId, refId)
            }
        }
    }

    override fun getData() {
        mPresenter.getUserWorkingGroup()

        mPresenter.getIdentifyBaseInfo()

    }

    @SuppressLint("SetTextI18n")
    override fun getIdentifyBaseInfoSuccess(baseInfo: IdentifyBaseInfo) {
        // Both counts come straight from the presenter's IdentifyBaseInfo and are shown without
        // checks.
        tvIdentifyLimitCount.text = "总共可提交" + baseInfo.total_identify_limit_count + "次,一天最多" + baseInfo.today_identify_limit_count + "次"
    }

    /**
     * mList receives the same bean objects passed to setNewData, so flagging beans[0] and later
     * isSelect changes made through mList change the beans the adapter was given. The first group
     * starts selected.
     */
    override fun loadManagerState(beans: List<WorkingGroupBean>) {
        mList.clear()
        mList.addAll(beans)
        if (beans.isNotEmpty()) {
            beans[0].isSelect = true
        }
        mAdapter.setNewData(beans)
    }

    /**
     * A null response does nothing, so the user stays on this screen.
     */
    override fun getUserIdentifySuccess(registerResponseMessage: RegisterResponseMessage?) {
        registerResponseMessage?.let {
            AuthenticationCodeActivity.lunch(this@SpeedCertificationActivity, registerResponseMessage)
        }
    }


    private var mProtocolDialog: TKBottomDialog? = null

    /**
     * The dialog is built once, on the first tap, and reused afterwards. Its height is three
     * fifths of the screen, using integer division: 2340 / 5 = 468, and 468 * 3 = 1404 px.
     */
    private fun showBusinessLicenseDialog() {
        if (mProtocolDialog == null) {
            val contentView = LayoutInflater.from(this@SpeedCertificationActivity).inflate(R.layout.dialog_business_license, null)
            val height = ScreenUtils.getScreenHeight() / 5 * 3
            mProtocolDialog = TKBottomDialog.Builder(this@SpeedCertificationActivity)
                    .setTitle("统一信用代码位置").setView(contentView).setHeight(height).create()
        }
        mProtocolDialog?.show()
    }

    /**
     * Dismisses the cached dialog, if one was built, and drops the reference before the activity
     * is torn down.
     */
    override fun onDestroy() {
        mProtocolDialog?.dismiss()
        mProtocolDialog = null
        super.onDestroy()
    }


    override fun attachLayoutRes(): Int = R.layout.activity_speed_certification

}

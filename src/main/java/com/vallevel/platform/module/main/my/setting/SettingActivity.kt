/*
 * Builds the settings screen, which shows the avatar, nickname, login name, WeChat binding, cache
 * size and update status, and hands user actions to the presenter made in createPresenter. The
 * presenter reports back through the LoginOutView callbacks. These redraw rows, re-enable the
 * logout button or post a LoginEvent on RxBus. Update checking runs on its own path: onCreate
 * starts a check in CheckUpdateViewModel with the installed versionName, and handleUpdateInfo
 * stores the result that the check row later opens in UpdateDialog. WeChat binding comes back
 * through EventBus as a WxBindSuccessEvent, which this activity receives only while registered,
 * from onStart until onDestroy.
 */
package com.vallevel.platform.module.main.my.setting

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UpdateBean
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.contract.SettingContract
import com.vallevel.platform.module.main.my.setting.presenter.SettingPresenterImpl
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.DataCleanManager
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.WxBindSuccessEvent
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel
import com.vallevel.platform.v2.ui.common.UpdateDialog
import com.vallevel.platform.widgets.CircleImageView
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.platform.wxapi.WxUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.widgets.TableTextLineView

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseActivity<SettingContract.Presenter>(), SettingContract.LoginOutView, HeadSettingFragment.OnHeadClickListener {
    private lateinit var checkUpdateViewModel: CheckUpdateViewModel
    /**
     * Stays null until handleUpdateInfo receives updateType 1 or 2. While it is null, taps on the
     * check-update row do nothing. This class never resets it.
     */
    private var updateInfo: Common.UpdateInfo? = null

    /**
     * Passes each value emitted by the view model's LiveData to handleUpdateInfo. It is registered
     * in onCreate with this activity as lifecycle owner, so it only gets values while the activity
     * is active.
     */
    private val updateObserver = object : Observer<Common.UpdateInfo> {
        override fun onChanged(t: Common.UpdateInfo?) {
            handleUpdateInfo(t!!)
        }
    }

    override fun createPresenter(): SettingContract.Presenter {
        return SettingPresenterImpl(this)
    }

    override fun initViews() {
        // All setup shares one try block, so an exception in any step is logged and every later
        // step is skipped, leaving those rows without listeners.
        try {
            initToolBar(toolbar, true, "设置")
            findViewById<TableTextLineView>(R.id.tableLineVersion).setSubtitleName(getString(R.string.setting_ver_name_code, AppUtils.getAppVersionName()))
            /**
             * 移除任何条件下刷新
             */
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
            updateUserInfo()
            val tokens = CommonUtil.getInstance().getTokens()
            val lineTextViewUserName = findViewById<TableTextLineView>(R.id.lineTextViewUserName)
            if (CommonUtil.getInstance().isLogin()) {
                if (tokens != null) {
                    lineTextViewUserName.setSubtitleName(if (!StringUtils.isEmpty(tokens.login_name)) tokens.login_name else "")
                } else {
                    lineTextViewUserName.setSubtitleName("")
                }
                // When tokens is null the safe call yields null, which is not "1", so the row
                // falls into the editable branch.
                if (tokens?.is_update_login == "1") {
                    //不可再重新修改
                    lineTextViewUserName.setSubtitleIconDrawable(null)
                    // An empty listener replaces the one set earlier, so taps on a locked login
                    // name do nothing.
                    lineTextViewUserName.setOnClickListener { }
                } else {
                    //可修改
                    lineTextViewUserName.setSubtitleIconDrawable(ContextCompat.getDrawable(this, R.drawable.tkui_ic_tk_back_right_light))
                    lineTextViewUserName.setOnClickListener { initUpdateLoginName() }
                }
            } else {
                //点击之后登录
                lineTextViewUserName.setOnClickListener { CommonUtil.getInstance().checkLogin(this) }
            }
            openUserSecurity()

            // updateUserInfo has already called bindWechat with the tokens object; this second
            // call redraws the WeChat row from userInfo.
            if (CommonUtil.getInstance().isLogin) {
                bindWechat(CommonUtil.getInstance().userInfo)
            }

            findViewById<TableTextLineView>(R.id.tableLineCleanCache).setSubtitleName(DataCleanManager.getTotalCacheSize(this))
            // The dialog puts the cancel label in the positive slot, and only the negative "确认"
            // button runs presenter.getLoginOut.
            findViewById<TextView>(R.id.tvLoginOut).setOnClickListener { v ->
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return@setOnClickListener
                }
                TKCommonDialog.Builder(this).setTitle("系统消息").setContent("确认退出登录？").setPositiveText("取消").setNegativeButton(
                        "确认") { dialog, which -> mPresenter.getLoginOut() }.create().show()
            }

            StatusBarUtil.darkMode(this)
            StatusBarUtil.setPaddingSmart(this, findViewById(R.id.linearRoot))

            // throttleFirst lets through only the first tap in each 2-second window, and
            // bindToLife ties the stream to the activity lifecycle. The disposable is also handed
            // to the presenter.
            mPresenter.addDisposable(RxView.clicks(findViewById<TableTextLineView>(R.id.tableLineCleanCache))
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .compose(bindToLife<Any>())
                    .subscribe {
                        TKCommonDialog.Builder(this).setTitle("系统消息").setContent("确定要清除缓存吗？").setPositiveText("取消").setNegativeButton(
                                "确认") { dialog, which -> cleanCache() }.create().show()
                    })


            // The row acts only after a check has stored an update of type 1 or 2.
            findViewById<RelativeLayout>(R.id.rlCheckLayout).setOnClickListener {
                if (updateInfo != null) {
                    tryInstallApp()
                }
            }

            findViewById<RelativeLayout>(R.id.rlHeadSetting).setOnClickListener {
                // The fragment reports the chosen picture back through onHeadUrlBack, because this
                // activity is set as its listener.
                if (CommonUtil.getInstance().checkLogin(this)) {
                    HeadSettingFragment.newInstance().also { it -> it.mOnHeadClickListener = this }.show(supportFragmentManager, "head")
                }
            }

            // Opens the user agreement page in CustomBarWebActivity.
            findViewById<TableTextLineView>(R.id.line_protocol).setOnClickListener { CustomBarWebActivity.lunch(this, "https://m.shop.example/Publicx/agreement", null) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Visibility is recomputed on every resume, so the logout button appears after the user
        // returns from logging in.
        if (CommonUtil.getInstance().isLogin) {
            findViewById<TextView>(R.id.tvLoginOut).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvLoginOut).visibility = View.GONE
        }
    }

    private fun tryInstallApp() {
        UpdateDialog.Builder().setUpdateInfo(updateInfo).build().show(supportFragmentManager, "")
    }

    private fun initUpdateLoginName() {
        // The view is inflated without a parent because the dialog hosts it through setCustomView.
        val root = LayoutInflater.from(this).inflate(R.layout.tk_setting_update_login_name_dialog_layout, null)
        val etUser = root.findViewById<EditText>(R.id.etSettingUpdateLoginName)
        val builder: TKCommonDialog.Builder = TKCommonDialog.Builder(this).setTitleIcon(0)
        // The confirm button does not save directly. createUpdateLoginName first checks for empty
        // input and then shows a second, one-time-change warning.
        val create: AppCompatDialog = builder.setCustomView(root).setTitle("修改用户名").setPositiveText("取消").setNegativeButton(
                "确定") { dialog, which -> createUpdateLoginName(etUser.text.toString()) }.create()
        create.show()
    }

    private fun initUpdateNikeName() {
        val root = LayoutInflater.from(this).inflate(R.layout.tk_setting_update_nike_name_dialog_layout, null)
        val etUser = root.findViewById<EditText>(R.id.etSettingUpdateNikeName)
        val builder: TKCommonDialog.Builder = TKCommonDialog.Builder(this).setTitleIcon(0)
        val create: AppCompatDialog = builder.setCustomView(root).setTitle("设置昵称").setPositiveText("取消").setNegativeButton(
                "确定") { dialog, which ->
            if (etUser.text.isNotEmpty()) {
                updateNikeName(etUser.text.toString())
            } else {
                FlexibleToast.showCustomToast(this, "昵称至少4位")
            }
        }.create()
        create.show()
    }

    private fun updateNikeName(nikeName: String) {
        mPresenter.updateNikeName(nikeName)
    }

    private fun createUpdateLoginName(text: String) {
        // Empty input stops here with a message, before the confirmation dialog is built.
        if (text.isEmpty()) {
            showMessage("请输入用户名")
            return
        }
        val create = TKCommonDialog.Builder(this).setTitle("提示").setContent("用户名只能被修改一次，是否确认修改").setPositiveText("取消").setNegativeButton(
                "确定") { dialog: AppCompatDialog?, which: Int -> mPresenter.updateLoginName(text) }.create()
        //点击外部不可取消
        create.setCanceledOnTouchOutside(false)
        create.show()
    }

    /**
     * Clears the WebView cache, the file caches and the repository data in that order, then
     * recomputes the size so the row shows the new total. An exception at any step is logged and
     * skips the remaining steps, including the size refresh.
     */
    internal fun cleanCache() {
        try {
            WebViewHelper.clearWebViewCache(this)
            DataCleanManager.clearAllCache(this)
            AppDataRepository.get().clean()
            showMessage("清除缓存成功")
            findViewById<TableTextLineView>(R.id.tableLineCleanCache).setSubtitleName(DataCleanManager.getTotalCacheSize(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun startLoginOut() {
        // Disabling the button blocks repeat logout requests. Only onCancelProgress and
        // loginOutFaild enable it again, so after a successful logout it stays disabled.
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = false
    }

    override fun onCancelProgress() {
        super.onCancelProgress()
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = true
    }

    override fun loginOutSuccess() {
        // Broadcasts a LoginEvent with code 0 on RxBus. This method does not change any view
        // itself.
        RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
    }

    override fun loginOutFaild() {
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = true
    }

    /**
     * Both branches call loadHead, so the avatar view is always reloaded, whether or not a URL
     * exists. When tokens is null, the nickname and WeChat rows are left as they are.
     */
    override fun updateUserInfo() {
        val userInfo = CommonUtil.getInstance().tokens
        if (userInfo != null && !StringUtils.isEmpty(userInfo.user_head_imgurl)) {
            GlideUtil.loadHead(this, userInfo.user_head_imgurl, findViewById<CircleImageView>(R.id.circleImageView))
        } else {
            GlideUtil.loadHead(this, "", findViewById<CircleImageView>(R.id.circleImageView))
        }
        if (userInfo != null) {
            findViewById<TableTextLineView>(R.id.lineTextViewNikeName).setSubtitleName(if (!StringUtils.isEmpty(userInfo.nick_name)) userInfo.nick_name else "")
            findViewById<TableTextLineView>(R.id.lineTextViewNikeName).setOnClickListener {
                initUpdateNikeName()
            }
            bindWechat(userInfo)
        }
    }

    override fun bindWechatSuccess() {
        // Asks the presenter to reload user info instead of editing the WeChat row here.
        // unBindWechatSuccess does the same.
        mPresenter.updateUserInfo()
    }

    override fun unBindWechatSuccess() {
        mPresenter.updateUserInfo()
    }

    override fun updateLoginNameSuccess() {
        //用户名内容保存完毕后,退出登录状态
        RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
    }

    override fun updateLoginNameError() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes. observe ties delivery to the activity lifecycle.
        checkUpdateViewModel = ViewModelProviders.of(this).get(CheckUpdateViewModel::class.java)
        checkUpdateViewModel.updateInfo().observe(this, updateObserver)


        try {
            // If the package lookup throws, the error is logged and no check starts, so the row
            // keeps its layout text.
            var packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            checkUpdateViewModel.checkUpdateInfo(versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun needUpdate(isChecked: Boolean, updateBean: UpdateBean) {

    }

    private fun handleUpdateInfo(updateInfo: Common.UpdateInfo) {
        Log.d("SettingActivity", "handleUpdateInfo:$updateInfo")
        // For example, updateType 2L shows the highlighted HTML string and stores the info, so a
        // tap opens UpdateDialog. A value of 0L shows the plain string and keeps whatever was
        // stored before.
        when (updateInfo.updateType) {
            2L, 1L -> {
                findViewById<TextView>(R.id.checkVerNameTv).text = Html.fromHtml(getString(R.string.new_version_need_check))
                this.updateInfo = updateInfo
            }
            else -> {
                findViewById<TextView>(R.id.checkVerNameTv).text = getString(R.string.new_version_check)
            }
        }
    }

    override fun notUpdate(isChecked: Boolean) {
        // The toast appears only when isChecked is true. The row text is reset in both cases.
        if (isChecked) {
            showMessage("您使用的版本已是最新的了哦！")
        }
        findViewById<TextView>(R.id.checkVerNameTv).text = getString(R.string.new_version_check)
    }


    private fun openUserSecurity() {
        val user = findViewById<TableTextLineView>(R.id.tableViewSecurity)
        // Taps are throttled to one per 2 seconds. SecurityManagerActivity opens only when
        // checkLogin returns true.
        mPresenter.addDisposable(RxView.clicks(user)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    if (CommonUtil.getInstance().checkLogin(this)) {
                        SecurityManagerActivity.lunch(this)
                    }
                }
        )
    }

    /**
     * When is_bind_wechat is 1, the name row shows, for example, "已绑定(abc)", or just "已绑定" without
     * a nickname, and the action reads "解绑". Any other value hides the name and shows "未绑定".
     */
    private fun bindWechat(userBean: UserBean) {
        val tvWechatName = findViewById<TextView>(R.id.tvWechatName)
        val rlWechat = findViewById<RelativeLayout>(R.id.rlWechat)
        val tvWeChatBindStatus = findViewById<TextView>(R.id.tvWeChatBindStatus)

        userBean?.let {
            rlWechat.visibility = View.VISIBLE
            if (userBean.is_bind_wechat == 1) {
                tvWechatName.visibility = View.VISIBLE
                val wechatNickname = userBean.wechat_nickname
                if (wechatNickname.isNullOrEmpty() || TextUtils.isEmpty(wechatNickname)) {
                    tvWechatName.text = "已绑定"
                } else {
                    tvWechatName.text = "已绑定(${userBean.wechat_nickname})"
                }
                tvWeChatBindStatus.text = "解绑"
            } else {
                tvWechatName.visibility = View.GONE
                tvWeChatBindStatus.text = "未绑定"
            }
        } ?: run {
            rlWechat.visibility = View.GONE
        }


        // The click handler reads the userBean passed to this call. Each call to bindWechat
        // subscribes another click stream on rlWechat.
        mPresenter.addDisposable(
                RxView.clicks(rlWechat).throttleFirst(2, TimeUnit.SECONDS).subscribe {
                    if (userBean.is_bind_wechat == 1) {
                        mPresenter.unBindWechat()
                    } else {
                        // The "wxBind" login returns its code through a WxBindSuccessEvent, which
                        // postWxLoginSuccess forwards to the presenter.
                        WxUtil.getInstance().wxLogin("wxBind")
                    }

                })
    }


    /**
     * Runs on the main thread and passes the WeChat authorization code to presenter.bindWechat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postWxLoginSuccess(wxBindSuccessEvent: WxBindSuccessEvent) {
        mPresenter.bindWechat(wxBindSuccessEvent.code)
    }

    override fun onHeadUrlBack(headUrl: String) {
        // The URL comes from HeadSettingFragment, and the presenter saves it as the new avatar.
        mPresenter.updateUserHead(headUrl)
    }


    override fun onStart() {
        super.onStart()
        // onStart runs every time the activity comes back to the foreground, and EventBus throws
        // if a subscriber registers twice, hence the check. Unregistering happens only in
        // onDestroy, so events still arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches the activity after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_setting
    }

    override fun getData() {
    }

}

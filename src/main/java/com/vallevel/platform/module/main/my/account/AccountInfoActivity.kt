/*
 * Shows the signed-in user's account details and verification status. onCreate gets the
 * AccountInfoViewModel and registers observers. onResume asks it to fetch data unless the cached
 * result already has state 3. Each AuthAccountInfoData it emits goes through bindAuthInfo, which
 * fills the table rows and shows one status label for the state. The tv_auth_go click passes the
 * last loaded name and ID card values to NavHelper.navToAuthAccount, and lunch starts this screen
 * from any Context.
 */
package com.vallevel.platform.module.main.my.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.auth.AuthAccountInfoData
import com.vallevel.platform.utils.IdCardEntryPtionUtils
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.ui.widgets.TableTextLineView

class AccountInfoActivity : TkAppActivity() {
    private lateinit var mAccountInfoViewModel: AccountInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)
        setupActionBar()

        // ViewModelProvider(this) returns the same view model after a configuration change, so
        // authLiveData keeps its last value and onResume can skip the reload.
        mAccountInfoViewModel = ViewModelProvider(this).get(AccountInfoViewModel::class.java)
        findViewById<TextView>(R.id.tv_auth_go).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The values are read when the button is clicked, not when the listener is
                // created, so they reflect the latest load; each may be null if nothing has loaded
                // yet.
                NavHelper.navToAuthAccount(this@AccountInfoActivity,
                    mAccountInfoViewModel.authLiveData.value?.user_real_name,
                    mAccountInfoViewModel.authLiveData.value?.user_manage_cardid,
                    mAccountInfoViewModel.authLiveData.value?.user_manage_cardid_img)
            }
        })
        // Sends the view model's loading flag to the base activity's mBaseLoadingState observer.
        mAccountInfoViewModel.loadingState.observe(this, mBaseLoadingState)
        mAccountInfoViewModel.authLiveData.observe(this, object : Observer<AuthAccountInfoData> {
            override fun onChanged(data: AuthAccountInfoData) {
                bindAuthInfo(data)
            }

        })

    }

    /**
     * This runs after onCreate and again each time the screen returns, so a status changed on the
     * auth screen is picked up; a null value means no load has finished yet.
     */
    override fun onResume() {
        super.onResume()
        // state 3 means the account is already verified, no reload needed
        if (mAccountInfoViewModel.authLiveData.value == null || mAccountInfoViewModel.authLiveData.value?.state != 3) {
            mAccountInfoViewModel.getData()
        }
    }
    private fun setupActionBar(){
        // The toolbar id comes from another module's R class; if the view is not a Toolbar, the
        // whole action bar setup is skipped.
        val toolbar = findViewById<View>(com.vallevel.live.R.id.toolbar)
        if (toolbar is Toolbar) {
            setSupportActionBar(toolbar)

            StatusBarUtil.darkModeToolbar(this,toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Clearing the default title leaves only the custom tv_title text visible in the
            // toolbar.
            title = ""
            val textView = toolbar.findViewById<TextView?>(com.vallevel.library.R.id.tv_title)
            textView?.text = "账号信息"
            toolbar.setNavigationOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    onBackPressed()
                }
            })
        }
    }

    private fun bindAuthInfo(authInfo : AuthAccountInfoData) {
        findViewById<TableTextLineView>(R.id.table_user)
            .setSubtitleName(authInfo.login_name)
        findViewById<TableTextLineView>(R.id.table_user_name)
            .setSubtitleName(authInfo.user_real_name)
        findViewById<TableTextLineView>(R.id.table_user_phone)
            .setSubtitleName(authInfo.user_manage_mobilephone)
        // The ID number is masked with hideId before display; when it is null, the row keeps
        // whatever it showed before.
        if (authInfo.user_manage_cardid != null) {
            findViewById<TableTextLineView>(R.id.table_user_id_card)
                .setSubtitleName(IdCardEntryPtionUtils.hideId(authInfo.user_manage_cardid!!))
        }
        findViewById<TableTextLineView>(R.id.table_company_name)
            .setSubtitleName(authInfo.companyName)
        findViewById<TableTextLineView>(R.id.table_company_address)
            .setSubtitleName(authInfo.province_name + authInfo.city_name + authInfo.county_name)
        findViewById<TableTextLineView>(R.id.table_company_detail)
            .setSubtitleName(authInfo.addressDetail)
        // A company type of "0" leaves the row unchanged instead of showing the raw value.
        if (authInfo.user_company_type != "0") {
            findViewById<TableTextLineView>(R.id.table_company_type)
                .setSubtitleName(authInfo.user_company_type)
        }
        // Every status view is hidden first, so a rebind never leaves an old label showing. For
        // example, moving from state 2 to 3 hides the process label, and an unlisted state shows
        // no label at all.
        findViewById<TextView>(R.id.tv_auth_state_init).visibility = View.GONE
        findViewById<TextView>(R.id.tv_auth_state_error).visibility = View.GONE
        findViewById<TextView>(R.id.tv_auth_state_process).visibility = View.GONE
        findViewById<TextView>(R.id.tv_auth_state_success).visibility = View.GONE
        findViewById<TextView>(R.id.tv_auth_go).visibility = View.GONE
        when(authInfo.state) {
            // States 1 and 4 also show tv_auth_go, so the user can start or retry authentication.
            1 -> {
                findViewById<TextView>(R.id.tv_auth_state_init).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_auth_go).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<TextView>(R.id.tv_auth_state_process).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<TextView>(R.id.tv_auth_state_success).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<TextView>(R.id.tv_auth_state_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_auth_go).visibility = View.VISIBLE
            }
        }
        // The info container is only made visible once the data has been bound.
        findViewById<LinearLayout>(R.id.ll_auth_state_info_init).visibility = View.VISIBLE
    }

    companion object {
        fun lunch(context: Context) {
            val intent = Intent(context, AccountInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

}

/*
 * Routes taps on personal-center tool cards and items to the matching screen, dialog or action.
 * Both public entry points copy the same four fields from their bean and pass them to one private
 * dispatcher, so a card and an item with equal link data behave the same. The dispatcher first
 * applies a login gate, then picks one branch by comparing the numeric link type against each
 * SkipLinkType entry in turn. Some branches add their own user-state or login check before
 * launching. Every branch resolves the fragment's context at call time, so calls need the fragment
 * attached.
 */
package com.vallevel.platform.module.main.my.v2

import android.app.Activity

import androidx.fragment.app.Fragment

import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.PersonalToolsItem
import com.vallevel.platform.bean.main.my.SkipLinkType
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.home.SupplementActivity
import com.vallevel.platform.module.main.my.account.AccountInfoActivity
import com.vallevel.platform.module.main.my.feedback.FeedbackListActivity
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.AddressActivity
import com.vallevel.platform.module.pay.recharge.RechargeActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog
import com.vallevel.platform.v2.ui.orderanalysis.OrderAnalysisMainFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.share.TkShareHelper

class PersonalToolMenuHelper {

    companion object {

        /**
         * Entry point for a card bean: it takes the login flag, link type, URL and parameters and
         * delegates, so routing changes belong in skipFunc rather than here.
         */
        fun personalCardSkip(context: Fragment, itemInfo: PersonalToolsCard) {
            val isNeedLogin = itemInfo.isNeedLogin
            val linkType = itemInfo.linkType
            val linkUrl = itemInfo.linkUrl
            val linkParams = itemInfo.linkParams
            skipFunc(context, isNeedLogin, linkType, linkUrl, linkParams)
        }

        /**
         * Does the same delegation as personalCardSkip, but for an item bean; the two stay
         * consistent only while both beans expose these four fields with the same meaning.
         */
        fun personalItemSkip(context: Fragment, itemInfo: PersonalToolsItem) {
            val isNeedLogin = itemInfo.isNeedLogin
            val linkType = itemInfo.linkType
            val linkUrl = itemInfo.linkUrl
            val linkParams = itemInfo.linkParams
            skipFunc(context, isNeedLogin, linkType, linkUrl, linkParams)
        }

        /**
         * Performs at most one navigation per call. Link types are matched in the order written
         * and the first equal entry wins; a type that matches none of them does nothing and raises
         * no error. requireContext throws IllegalStateException when the fragment is detached.
         */
        private fun skipFunc(fragment: Fragment, isNeedLogin: Boolean, linkType: Int, linkUrl: String?, linkParams: LinkParams?) {
            // When the entry requires login and the user is not logged in, the login screen opens
            // and the requested target is dropped rather than queued, so the user must tap again
            // after signing in.
            if (isNeedLogin) {
                if (!(CommonUtil.getInstance().isLogin)) {
                    IntentUtil.lunchLogin(fragment.requireContext(), null)
                    return
                }
            }
            if (linkType == SkipLinkType.H5.linkType) {
                // A null URL becomes an empty string here, so the web screen is still launched.
                CustomBarWebActivity.lunch(fragment.requireContext(), linkUrl.orEmpty(), linkParams)
            }
            // 我的会员购未发商品统计
            else if (linkType == SkipLinkType.Undelivered.linkType) {
                UnContentActivity.intentFor(fragment.requireContext(), UndeliveredFragment::class.java, null, "未发商品统计")
            }
            // 订单统计分析表
            else if (linkType == SkipLinkType.Analysis.linkType) {
                NavHelper.navToFragmentDestination(fragment.requireContext(), OrderAnalysisMainFragment::class.java)
            }
            //余额充值链接
            else if (linkType == SkipLinkType.AccountRecharge.linkType) {
                // This is a second gate on top of the login flag: if checkUserState returns false,
                // nothing opens.
                if (!CommonUtil.getInstance().checkUserState(fragment.requireContext())) {
                    return
                }
                RechargeActivity.lunch(fragment.requireContext(), 0)
            }
            //个人信息链接
            else if (linkType == SkipLinkType.AccountInfo.linkType) {
                if (!CommonUtil.getInstance().checkUserState(fragment.requireContext())) {
                    return
                }
                AccountInfoActivity.lunch(fragment.requireContext())
            }
            // 账号安全链接
            else if (linkType == SkipLinkType.AccountSecurity.linkType) {
                SecurityManagerActivity.lunch(fragment.requireContext())
            }
            // 地址管理链接
            else if (linkType == SkipLinkType.Address.linkType) {
                if (!CommonUtil.getInstance().checkUserState(fragment.requireContext())) {
                    return
                }
                // The context is cast to Activity, so this branch needs the fragment's context to
                // be an Activity; otherwise the cast throws ClassCastException.
                AddressActivity.lunch(fragment.requireContext() as Activity, false, 0);
            }
            //体验反馈
            else if (linkType == SkipLinkType.FeedBack.linkType) {
                // Unlike the branches that use checkUserState, this branch and fund management
                // gate on checkLogin, whatever the item's own login flag says.
                if (!CommonUtil.getInstance().checkLogin(fragment.requireContext())) {
                    return
                }
                FeedbackListActivity.lunch(fragment.requireContext())
            }
            // 咨询客服
            else if (linkType == SkipLinkType.ConsultService.linkType) {
                TelePhoneMessageDialog.lunch(fragment.requireContext())
            }
            // 补货进度
            else if (linkType == SkipLinkType.Supplement.linkType) {
                SupplementActivity.lunch(fragment.requireContext())
            }
            //我的足迹
            else if (linkType == SkipLinkType.MyTracks.linkType) {
                FootMarkActivity.lunch(fragment.requireContext())
            }
            // 资金管理
            else if (linkType == SkipLinkType.FUNDMANAGEMENT.linkType) {
                if (!CommonUtil.getInstance().checkLogin(fragment.requireContext())) {
                    return
                }
                FundManagerActivity.lunch(fragment.requireContext())
            }

            // 测试入口：上报日志并分享商品图片
            else if (linkType == SkipLinkType.TestType.linkType) {
                TkLogAgent.send()
                // This uses requireActivity rather than requireContext, so this branch needs the
                // fragment to be attached to an activity.
                TkShareHelper.shareProductImage(fragment.requireActivity(),"12589")
            }
        }

    }
}

/*
 * Supplies the live-streaming module with host-app data: user id, session, app version, device
 * ids, instant-messaging credentials, user name and server base URL. Each method reads its value
 * only when it is called, from the shared CommonUtil singleton or a utility library, so it
 * reflects the current login state. Most methods fall back to an empty string, or 0 for the app
 * id, when the value is missing.
 */
package com.vallevel.platform.v2.utils

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.vallevel.live.inject.HostInjection
import com.vallevel.platform.utils.CommonUtil

/**
 * 提供给直播模块的宿主信息
 */
internal class LiveHostModuleCallbacks : HostInjection.HostModuleCallbacks {
    override fun userId(): String {
        return CommonUtil.getInstance().userID ?: ""
    }

    override fun session(): String {
        return CommonUtil.getInstance().session
    }

    override fun appVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    override fun deviceId(): String {
        return DeviceUtils.getAndroidID()
    }

    override fun aliyunDeviceId(): String {
        return PushServiceFactory.getCloudPushService().deviceId ?: ""
    }

    override fun userState(): String {
        // With no tokens loaded this returns an empty string. Otherwise the template renders
        // whatever type user_state holds as its text form.
        if (CommonUtil.getInstance().tokens != null) {
            return "${CommonUtil.getInstance().tokens.user_state}"
        }
        return ""
    }

    override fun imUserIdSign(): String {
        return CommonUtil.getInstance().userInfo?.userSig ?: ""
    }

    override fun imAppId(): Int {
        // Returns 0 when no user info is loaded.
        return CommonUtil.getInstance().userInfo?.sdkAppId ?: 0
    }

    override fun imIdentifier(): String {
        return CommonUtil.getInstance().userInfo?.identifier ?: ""
    }

    override fun username(): String {
        return CommonUtil.getInstance().userInfo?.user_manage_name ?: ""
    }

    override fun baseUrl(): String {
        return "https://esb-appserver.shop.example"
    }
}

// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no Maven registry here serves.
// There is no push channel here: the service never gets a device id, so binding or unbinding an
// account is reported to the callback as failed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {

    private static final String ERROR_NOT_REGISTERED = "-1";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_NOT_REGISTERED, "device is not registered with the push channel");
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_NOT_REGISTERED, "device is not registered with the push channel");
            }
        }
    };

    private static Context sContext;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        if (sContext == null) {
            throw new IllegalStateException("PushServiceFactory.init must be called first");
        }
        return SERVICE;
    }
}

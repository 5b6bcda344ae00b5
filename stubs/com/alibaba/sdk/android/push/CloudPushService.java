// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no Maven registry here serves.
// Only the members the app calls: the device id the push channel gave this install, and binding an
// account to it.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    /** The id the push channel registered this device under, null while it has none. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}

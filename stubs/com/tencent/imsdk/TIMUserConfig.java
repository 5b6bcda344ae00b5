/* Stand-in for Tencent IM's user settings (com.tencent.imsdk.TIMUserConfig): the listeners for a login. */
package com.tencent.imsdk;

public class TIMUserConfig {

    TIMUserStatusListener userStatusListener;
    TIMConnListener connectionListener;
    TIMGroupEventListener groupEventListener;
    boolean storage = true;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }

    /** Keep no user data on the device. */
    public TIMUserConfig disableStorage() {
        storage = false;
        return this;
    }
}

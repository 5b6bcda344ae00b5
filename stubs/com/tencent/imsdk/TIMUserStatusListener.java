/* Stand-in for Tencent IM's user status listener (com.tencent.imsdk.TIMUserStatusListener). */
package com.tencent.imsdk;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}

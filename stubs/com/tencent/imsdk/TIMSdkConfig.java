/* Stand-in for Tencent IM's SDK settings (com.tencent.imsdk.TIMSdkConfig): the app's SDKAppId. */
package com.tencent.imsdk;

public class TIMSdkConfig {

    final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}

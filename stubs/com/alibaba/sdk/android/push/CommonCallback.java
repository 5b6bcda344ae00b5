// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push), which no Maven registry here serves.
// The callback a push-service call reports to.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

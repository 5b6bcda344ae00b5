/* Stand-in for Tencent IM's callback (com.tencent.imsdk.TIMCallBack): the outcome of a call without a value. */
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}

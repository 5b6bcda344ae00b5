/*
 * Stand-in for the ShanYan one-key login SDK (Chuanglan, com.chuanglan.shanyan_sdk), not served by any
 * registry: the outcome of opening the carrier's sign-in page (code 1000 = opened; result is JSON).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}

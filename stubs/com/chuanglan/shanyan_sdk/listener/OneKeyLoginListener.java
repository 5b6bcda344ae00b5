/*
 * Stand-in for the ShanYan one-key login SDK (Chuanglan, com.chuanglan.shanyan_sdk), not served by any
 * registry: the outcome of the user's one-key sign-in (code 1000 = signed in, result JSON with "token").
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}

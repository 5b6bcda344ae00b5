/*
 * Stand-in for Tencent IM's entry point (com.tencent.imsdk.TIMManager), a host service: no IM server
 * can be reached here. Only the members the app calls. Init keeps the settings; login fails with
 * ERR_NETWORK, so nobody is ever logged in; logout of nobody succeeds. Callbacks arrive on the main
 * thread, as the SDK's do.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

    /** No IM server can be reached. */
    public static final int ERR_NETWORK = 6010;
    /** The call needs a logged-in user. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** The SDK has not been initialised. */
    public static final int ERR_NOT_INITIALIZED = 6013;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            post(() -> callback.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
        } else {
            post(() -> callback.onError(ERR_NETWORK, "no IM server can be reached"));
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        post(callback::onSuccess);
    }

    /** The logged-in user's identifier, or null. */
    String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void post(Runnable r) {
        handler.post(r);
    }
}

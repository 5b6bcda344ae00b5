/*
 * Stand-in for Tencent IM's entry point (com.tencent.imsdk.TIMManager), talking to the IM service
 * stand-in in this process (ImService). Only the members the app calls. Init keeps the settings; a
 * login needs init and the identifier's signature from the app's server (another one is refused),
 * and logs out whoever was logged in; the logged-in user's new messages go to the message
 * listeners. Callbacks arrive on the main thread, as the SDK's do.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {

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

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            post(() -> callback.onError(ERR_NOT_INITIALIZED, "sdk not initialized"));
        } else if (!ImService.canLogIn(identifier, userSig)) {
            loginUser = null;
            post(() -> callback.onError(ImService.ERR_SIG, "userSig is not valid for " + identifier));
        } else {
            loginUser = identifier;
            post(callback::onSuccess);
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

    /** A new message for the logged-in user, handed to the listeners (on the main thread). */
    void receive(TIMMessage message) {
        post(() -> {
            List<TIMMessage> list = new ArrayList<>();
            list.add(message);
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                if (listener.onNewMessages(list)) {
                    break;
                }
            }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void post(Runnable r) {
        handler.post(r);
    }
}

/*
 * Stand-in for Tencent IM's conversation (com.tencent.imsdk.TIMConversation): messages to one peer or
 * group. Sending needs a logged-in user and an IM server; neither can be had here, so a send fails.
 */
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
        } else {
            manager.post(() -> callback.onError(TIMManager.ERR_NETWORK, "no IM server can be reached"));
        }
    }
}

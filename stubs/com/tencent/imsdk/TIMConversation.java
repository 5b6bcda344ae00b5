/*
 * Stand-in for Tencent IM's conversation (com.tencent.imsdk.TIMConversation): messages to one group,
 * sent through the IM service stand-in (ImService) by the logged-in user, who must be in the group.
 */
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        int code = user == null ? TIMManager.ERR_NOT_LOGGED_IN : ImService.get().send(user, peer, msg);
        if (code == 0) {
            manager.post(() -> callback.onSuccess(msg));
        } else {
            manager.post(() -> callback.onError(code, "message not sent"));
        }
    }
}

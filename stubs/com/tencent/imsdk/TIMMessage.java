/*
 * Stand-in for Tencent IM's message (com.tencent.imsdk.TIMMessage): a list of elements and who sent
 * it. A message made here has no sender until the IM service (ImService) takes it; then its sender
 * profile is the sender's account (identifier, nick name), and its conversation is the group's.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private TIMConversation conversation;

    /** Returns 0 when the element is added, 1 for no element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i < 0 || i >= elements.size() ? null : elements.get(i);
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** The conversation the message was sent in, or null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callback) {
        if (sender.isEmpty()) {
            TIMManager.getInstance().post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "message has no sender"));
        } else {
            TIMManager.getInstance().post(() -> callback.onSuccess(new TIMUserProfile(sender, ImService.get().nickName(sender))));
        }
    }
}

package com.vallevel.platform.bean.feedback;

/**
 * One piece of feedback the user sent (/feedback/list, /feedback/detail): what was written, when,
 * whether it has been answered (reply_state 1) and the answer.
 */
public class FeedbackListBean {
    private String id;
    private String content;
    private String create_time;
    private int reply_state;
    private String reply;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getReply_state() {
        return reply_state;
    }

    public String getReply() {
        return reply;
    }
}

package com.vallevel.platform.bean.register;

/**
 * The user agreement (/common/protocol): its text as HTML.
 */
public class ProtocolBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Maps a reply whose result object carries one message's title, sender, time and body. It has
 * getters only.
 */
package com.garrizo.component_lvc_person.bean;

/**
 * One of the member's messages in full (/br/site/message/selectOne).
 */
public class MessageDetails {

    /**
     * Null when the reply has no result, so check getResult() before reading its fields.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        private String sendName;
        private String createTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getSendName() {
            return sendName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}

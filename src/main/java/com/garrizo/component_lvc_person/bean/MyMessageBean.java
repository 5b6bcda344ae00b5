/*
 * Maps a reply whose result is a flat list of messages, each with an id, text and creation time.
 */
package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * The member's own messages (/br/site/message/selectAll): result[].
 */
public class MyMessageBean {

    /**
     * Null when the key is missing. Nothing defaults it to an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String content;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

/*
 * Maps a paged reply nested two levels deep: result holds data, and data is a list of rows with an
 * id, text and time.
 */
package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * A page of system notices (/br/site/notice/noticeList): result.data[]. Its row type also holds
 * the member's own messages in the message centre's list.
 */
public class NoticeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Null when the page has no data key, so callers check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike most of these beans, these rows have setters. They can be built and filled in
         * code, not only parsed.
         */
        public static class DataBean {

            private int id;
            private String content;
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}

package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * Product reviews (/br/site/evaluation/selectByRegisterId, selectByProductId): result[].
 */
public class MyCommentsBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One review: the reviewer's avatar and name, when, the text, the seller's reply (null when
     * there is none) and the review's pictures.
     */
    public static class ResultBean {

        private String registerImage;
        private String registerName;
        private String time;
        private String content;
        private Object reply;
        private List<String> imageList;

        public String getRegisterImage() {
            return registerImage;
        }

        public String getRegisterName() {
            return registerName;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public Object getReply() {
            return reply;
        }

        public List<String> getImageList() {
            return imageList;
        }
    }
}

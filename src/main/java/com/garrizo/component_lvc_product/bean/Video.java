package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.util.List;

/**
 * Reply of the video zone: one page of videos with their names and addresses.
 */
public class Video extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String videoName;
            private String videoPath;

            public String getVideoName() {
                return videoName;
            }

            public String getVideoPath() {
                return videoPath;
            }
        }
    }
}

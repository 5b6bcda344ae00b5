package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.io.Serializable;

/**
 * Reply of saving a live: the live's id (also its chat room's group id), the push address
 * (tuiliuUrl), its title and the seller's image.
 */
public class CameraLiveBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private int id;
        private String tuiliuUrl;
        private String sellerImage;
        private String title;

        public int getId() {
            return id;
        }

        public String getTuiliuUrl() {
            return tuiliuUrl;
        }

        public String getSellerImage() {
            return sellerImage;
        }

        public String getTitle() {
            return title;
        }
    }
}

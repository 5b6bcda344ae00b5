package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.util.List;

/**
 * Reply of an ad zone: its ads in order. viceName is "key=value" with the product id as value;
 * liveStatus is the requesting user's live permission.
 */
public class BannerBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String image;
        private String viceName;
        private int liveStatus;

        public String getImage() {
            return image;
        }

        public String getViceName() {
            return viceName;
        }

        public int getLiveStatus() {
            return liveStatus;
        }
    }
}

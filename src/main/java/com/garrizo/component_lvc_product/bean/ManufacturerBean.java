package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.util.List;

/**
 * Reply of the recommended shops: their id, logo and name.
 */
public class ManufacturerBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String logo;
        private String userName;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getUserName() {
            return userName;
        }
    }
}

package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of a seller's own products; the live screens also carry the products chosen for a live
 * (select) in a ResultBean.
 */
public class SellerProductBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private int id;
            private String name;
            private BigDecimal basePrice;
            private String image;
            private boolean select;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getBasePrice() {
                return basePrice;
            }

            public String getImage() {
                return image;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

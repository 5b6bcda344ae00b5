package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of the off-shelf log: one page of products taken off the shelves, with their shop and the
 * time (upTime) they went off.
 */
public class LogShelvesBean extends BaseBean {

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

            private String image;
            private String brandName;
            private String orderNumber;
            private String name;
            private BigDecimal price;
            private String upTime;

            public String getImage() {
                return image;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public String getUpTime() {
                return upTime;
            }
        }
    }
}

package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of the home page's product strips and lists: {code, message, result: {data: [...]}}.
 */
public class ProductBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A product of the strip; pinPrice is set for group-buy rows. */
        public static class DataBean {

            private int id;
            private String image;
            private String name;
            private BigDecimal basePrice;
            private BigDecimal pinPrice;
            private int salesNum;
            private int commentNum;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getBasePrice() {
                return basePrice;
            }

            public BigDecimal getPinPrice() {
                return pinPrice;
            }

            public int getSalesNum() {
                return salesNum;
            }

            public int getCommentNum() {
                return commentNum;
            }
        }
    }
}

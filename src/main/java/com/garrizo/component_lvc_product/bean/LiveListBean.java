/*
 * Maps a reply listing lives and replays. Each row carries its seller, state code, cover image,
 * two play addresses and product thumbnails. It has getters only.
 */
package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the live list: lives (status 1, played from playUrl) and replays (played from url),
 * each with its seller and the products it shows.
 */
public class LiveListBean extends BaseBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Rows and their products are Serializable, so a whole row can be placed in an Intent or
     * Bundle. The outer reply type is not.
     */
    public static class ResultBean implements Serializable {

        private int id;
        private String sellerName;
        private String sellerImage;
        /**
         * A plain int code, and nothing here checks its range.
         */
        private int status;
        private String image;
        private String playUrl;
        private String url;
        /**
         * Null when the reply leaves the key out. Nothing defaults it to an empty list.
         */
        private List<ProductsBean> products;

        public int getId() {
            return id;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerImage() {
            return sellerImage;
        }

        public int getStatus() {
            return status;
        }

        public String getImage() {
            return image;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getUrl() {
            return url;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Only each product's image is kept. Other keys in a product entry are ignored.
         */
        public static class ProductsBean implements Serializable {

            private String productImage;

            public String getProductImage() {
                return productImage;
            }
        }
    }
}

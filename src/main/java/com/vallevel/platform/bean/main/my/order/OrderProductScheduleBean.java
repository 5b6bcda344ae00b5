/*
 * Holds a delivery schedule for an order: a delivery mode, a remark and a list of ordered
 * products, each with its own list of SKU rows that carry ordered, sent and returned counts. All
 * three classes implement Serializable, and the two nested classes are inner (non-static), so each
 * OrderProduct and ProductSkuList instance keeps a hidden reference to an enclosing
 * OrderProductScheduleBean. The classes only store values and compute nothing.
 */
package com.vallevel.platform.bean.main.my.order;

import java.io.Serializable;
import java.util.List;

public class OrderProductScheduleBean implements Serializable {
    private String delivery_mode;
    private String schedule_remark;

    public String getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(String delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getSchedule_remark() {
        return schedule_remark;
    }

    public void setSchedule_remark(String schedule_remark) {
        this.schedule_remark = schedule_remark;
    }

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it change
     * this bean.
     */
    private List<OrderProduct> order_product;

    public List<OrderProduct> getOrder_product() {
        return order_product;
    }

    public void setOrder_product(List<OrderProduct> order_product) {
        this.order_product = order_product;
    }

    /**
     * As an inner class, an OrderProduct can only be created through an outer instance (outer.new
     * OrderProduct()), and Java serialization of it also writes that enclosing bean.
     */
    public class OrderProduct implements Serializable {
        private String product_itemnumber;
        private String product_img_url;
        private String product_name;
        /**
         * A long, so ids beyond the int range are kept whole. ProductSkuList carries its own
         * sale_product_id, and nothing here checks that the two agree.
         */
        private long sale_product_id;
        private int order_count;
        /**
         * Independent of order_count; nothing keeps on_send_count at or below it.
         */
        private int on_send_count;
        private List<ProductSkuList> product_sku_list;
        /**
         * Defaults to false and is exposed as isOpen() and setOpen(), whose parameter open is
         * copied into this field.
         */
        private boolean isOpen;

        public long getSale_product_id() {
            return sale_product_id;
        }

        public void setSale_product_id(long sale_product_id) {
            this.sale_product_id = sale_product_id;
        }

        public String getProduct_itemnumber() {
            return product_itemnumber;
        }

        public void setProduct_itemnumber(String product_itemnumber) {
            this.product_itemnumber = product_itemnumber;
        }

        public String getProduct_img_url() {
            return product_img_url;
        }

        public void setProduct_img_url(String product_img_url) {
            this.product_img_url = product_img_url;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getOn_send_count() {
            return on_send_count;
        }

        public void setOn_send_count(int on_send_count) {
            this.on_send_count = on_send_count;
        }

        public List<ProductSkuList> getProduct_sku_list() {
            return product_sku_list;
        }

        public void setProduct_sku_list(List<ProductSkuList> product_sku_list) {
            this.product_sku_list = product_sku_list;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }

    /**
     * Also an inner class tied to an outer OrderProductScheduleBean. Instances are held in
     * OrderProduct.product_sku_list but keep no reference back to their OrderProduct.
     */
    public class ProductSkuList implements Serializable {
        private long sale_product_id;
        private long sale_product_sku;
        private String product_color;
        private String product_size;
        /**
         * order_count, total_send_count and return_count default to 0 and are stored
         * independently. No method derives a remainder from them, so with 10 ordered and 6 sent
         * the bean does not hold the 4 still to send.
         */
        private int order_count;
        private int total_send_count;
        private int return_count;
        private String remark;

        public long getSale_product_id() {
            return sale_product_id;
        }

        public void setSale_product_id(long sale_product_id) {
            this.sale_product_id = sale_product_id;
        }

        public long getSale_product_sku() {
            return sale_product_sku;
        }

        public void setSale_product_sku(long sale_product_sku) {
            this.sale_product_sku = sale_product_sku;
        }

        public String getProduct_color() {
            return product_color;
        }

        public void setProduct_color(String product_color) {
            this.product_color = product_color;
        }

        public String getProduct_size() {
            return product_size;
        }

        public void setProduct_size(String product_size) {
            this.product_size = product_size;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getTotal_send_count() {
            return total_send_count;
        }

        public void setTotal_send_count(int total_send_count) {
            this.total_send_count = total_send_count;
        }

        public int getReturn_count() {
            return return_count;
        }

        public void setReturn_count(int return_count) {
            this.return_count = return_count;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

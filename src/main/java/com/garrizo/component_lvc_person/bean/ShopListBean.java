/*
 * Maps a paged reply of followed shops: result holds data, and data is a list of shop rows. Each
 * row keeps its address as four separate parts, which a caller joins for display. All types here
 * have getters only, so values come only from parsing.
 */
package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * A page of the shops the member follows (/br/site/member/getSellerList): result.data[].
 */
public class ShopListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One shop: its id (the brand id of its page), logo, name, goods in stock, main business,
         * phone, address and the time of its latest new goods.
         */
        public static class DataBean {

            /**
             * The shop's id, 0 when the reply omits it.
             */
            private int id;
            private String logo;
            /**
             * userName holds the shop's display name.
             */
            private String userName;
            /**
             * The goods count as an int, 0 when absent.
             */
            private int num;
            /**
             * companyName holds the main-business text.
             */
            private String companyName;
            private String mobile;
            /**
             * This and the next three fields are the address parts, in order from province to
             * detail. Any part may be null if the reply leaves it out, so guard against null when
             * joining them.
             */
            private String provinceName;
            private String cityName;
            private String districtName;
            private String detailAddress;
            /**
             * The time text from the server, not parsed here.
             */
            private String upTime;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getUserName() {
                return userName;
            }

            public int getNum() {
                return num;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getUpTime() {
                return upTime;
            }
        }
    }
}

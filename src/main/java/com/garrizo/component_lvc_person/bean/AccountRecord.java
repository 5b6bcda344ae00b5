package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * A page of wallet records (/br/site/walletRecord/selectRecordByTime): result.data[].
 */
public class AccountRecord {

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
         * One record: its kind (recharge, consumption, withdrawal ...), when, and the amount as
         * the server formats it.
         */
        public static class DataBean {

            private String kind;
            private String dateTime;
            private String amount;

            public String getKind() {
                return kind;
            }

            public String getDateTime() {
                return dateTime;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}

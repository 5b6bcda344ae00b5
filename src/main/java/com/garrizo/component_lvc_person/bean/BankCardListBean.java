package com.garrizo.component_lvc_person.bean;

import java.util.List;

/**
 * The member's bank cards (/br/site/bankCard/getBankCard): result[].
 */
public class BankCardListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One card: its id, the bank, the last digits of the card number and the holder's name.
     */
    public static class ResultBean {

        private int id;
        private String bankName;
        private String cardEnd;
        private String name;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardEnd() {
            return cardEnd;
        }

        public String getName() {
            return name;
        }
    }
}

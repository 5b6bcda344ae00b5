package com.vallevel.platform.bean.main.shoppingcart;

/**
 * A ladder step of a spec's price: from min_count pieces on, each costs prize.
 */
public class ReservePriceRuleBean {

    private int min_count;
    private String prize;

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

}

package com.garrizo.component_lvc_trade.bean;

/**
 * One reason in the refund/return reason popup; select marks the one ticked.
 */
public class ApplyRefundReason {

    private String reason;
    private boolean select;

    public ApplyRefundReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

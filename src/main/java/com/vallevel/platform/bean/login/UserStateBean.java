package com.vallevel.platform.bean.login;

/**
 * The review state of the signed-in account (/user_info/state_info): user_state 0 under review,
 * 1 approved, 3 rejected (with the reason), 4 and 6 not yet submitted.
 */
public class UserStateBean {
    private int user_state;
    private String rejected_reason;

    public int getUser_state() {
        return user_state;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }
}

package com.vallevel.platform.bean.login;

/**
 * The older version check ("/version"): function_state 2 means this version must use the web pages
 * of a feature (for the cart: the H5 cart), other values the native screens.
 */
public class UpdateBean {
    private int function_state;

    public int getFunction_state() {
        return function_state;
    }
}

package com.vallevel.platform.bean.main.shoppingcart;

/**
 * Posted when a cart finished loading; code: which cart (0 normal, 1 booking).
 */
public class UpdateTabBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}

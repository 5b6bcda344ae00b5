package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of the IM sign request: the user signature the chat SDK logs in with.
 */
public class ImSignBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}

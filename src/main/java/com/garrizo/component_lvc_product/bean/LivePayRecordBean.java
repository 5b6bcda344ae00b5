package com.garrizo.component_lvc_product.bean;

import com.zhy.http.okhttp.BaseBean;

/**
 * Reply of creating a live slot's payment record: the record ids (comma separated) to pay.
 */
public class LivePayRecordBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }
}

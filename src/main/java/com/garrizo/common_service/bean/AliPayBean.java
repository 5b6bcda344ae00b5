package com.garrizo.common_service.bean;

import com.zhy.http.okhttp.BaseBean;

import java.io.Serializable;

/**
 * The OkHttp reply that starts an app payment: the envelope with the pay data under result
 * (the Alipay order string, or the WeChat PayReq fields), the same fields as PrePayInfo.
 */
public class AliPayBean extends BaseBean implements Serializable {

    private PrePayInfo result;

    public PrePayInfo getResult() {
        return result;
    }

    public void setResult(PrePayInfo result) {
        this.result = result;
    }
}

package com.vallevel.platform.bean.main.my.exchange;

/**
 * A carrier the user may send a returned parcel with (return_logistics of the after-sales detail).
 */
public class ReturnLogistics {
    private String code;//快递公司编码
    private String name;//快递公司名称

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

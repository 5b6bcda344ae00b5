package com.vallevel.platform.bean;

import com.vallevel.wigets.CityInterface;

/**
 * A region of /personal_user_address/region: its administrative code and name.
 */
public class CityBean implements CityInterface {
    private String cityCode;
    private String cityName;

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }
}

package com.vallevel.wigets;

/**
 * One region the AddressSelector lists: its name and its code.
 */
public interface CityInterface {
    String getCityName();

    String getCityCode();
}

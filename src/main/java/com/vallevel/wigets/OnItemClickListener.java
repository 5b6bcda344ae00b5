package com.vallevel.wigets;

/**
 * Told which region was picked and on which level (tab) of the selector.
 */
public interface OnItemClickListener {
    void itemClick(AddressSelector selector, CityInterface city, int tabPosition);
}

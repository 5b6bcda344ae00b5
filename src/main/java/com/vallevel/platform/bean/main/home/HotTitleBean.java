package com.vallevel.platform.bean.main.home;

/**
 * The title row of the hot search words.
 */
public class HotTitleBean implements BaseSearch {
    @Override
    public int getItemType() {
        return TYPE_HOT_TITLE;
    }
}

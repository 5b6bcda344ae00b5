package com.vallevel.platform.bean.main.home;

/**
 * The title row of the search history, with its "clear" button.
 */
public class SearchTitleBean implements BaseSearch {
    @Override
    public int getItemType() {
        return TYPE_HISTORY_TITLE;
    }
}

package com.vallevel.platform.bean.main.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the search pages' word list (SearchActivity, OrderSearchActivity): its item type picks the
 * row layout: 1 history title, 2 history word (SearchBean), 3 hot title, 4 hot word.
 */
public interface BaseSearch extends MultiItemEntity {
    int TYPE_HISTORY_TITLE = 1;
    int TYPE_HISTORY = 2;
    int TYPE_HOT_TITLE = 3;
    int TYPE_HOT = 4;
}

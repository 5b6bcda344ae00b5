package com.vallevel.platform.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of fixed fragments with their tab titles, for the newer generation's tabbed screens
 * (orders, coupons, addresses). The paging itself is the shared adapter of the framework.
 */
public class BaseFragmentAdapter extends com.zentetro.common.adpter.BaseFragmentAdapter {

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

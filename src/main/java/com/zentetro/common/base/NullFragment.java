package com.zentetro.common.base;

import com.zentetro.common.R;
import com.zentetro.common.di.AppComponent;

/**
 * An empty page, standing in for a page whose route gives no fragment.
 */
public class NullFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_null;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
    }

    @Override
    protected void initData() {
    }
}

/*
 * Fragment routed at "/mine/msg" that only supplies the fragment_index_custom_service layout. Its
 * component setup, first-visible hook and initData are empty, so it injects nothing and loads no
 * data.
 */
package com.garrizo.component_lvc_person.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;

@Route(path="/mine/msg")
public class MainIndexCustomServiceFragment extends BaseFragment {

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_custom_service;
    }


}

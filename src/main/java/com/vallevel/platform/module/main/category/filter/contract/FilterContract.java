package com.vallevel.platform.module.main.category.filter.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.category.ProductFilterBean;

import java.util.List;
import java.util.Map;

/**
 * The product list's filter drawer (FilterFragment): the filter groups come from the server.
 */
public interface FilterContract {
    interface FilterView extends IBaseView {
        /** The groups in server order, and the same groups by their query key. */
        void loadFilterList(List<ProductFilterBean> list, Map<String, ProductFilterBean> paramsMap);
    }

    interface FilterPresenter extends IBasePresenter<FilterView> {
        void getFilterList();
    }
}

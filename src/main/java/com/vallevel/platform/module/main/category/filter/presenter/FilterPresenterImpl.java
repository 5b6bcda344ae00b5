/*
 * Requests the product filter groups with the base request map and unwraps them as a list of
 * ProductFilterBean. The groups go to the view both in server order and keyed by each group's key.
 * The subscription is bound to the view's lifecycle and passed to addDisposable when it starts. On
 * success the view is switched to content before it gets the data; on failure it shows the error
 * state with the exception's message.
 */
package com.vallevel.platform.module.main.category.filter.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.platform.module.main.category.filter.contract.FilterContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the filter groups of the product list (/product/params) for the drawer; a failure shows the
 * drawer's error page, whose retry loads them again.
 */
public class FilterPresenterImpl extends BasePresenter<FilterContract.FilterView> implements FilterContract.FilterPresenter {

    public FilterPresenterImpl(FilterContract.FilterView view) {
        super(view);
    }

    @Override
    public void getFilterList() {
        RetrofitUtil.getDefault()
                .getProductParams(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.handleBaseListResult(ProductFilterBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<List<ProductFilterBean>>() {
                    @Override
                    public void _onNext(List<ProductFilterBean> list) {
                        // LinkedHashMap keeps the server order in the keyed form too. If two
                        // groups share a key, only the later one stays in the map, while the list
                        // keeps both. Example: keys [brand, price, brand] give a map of brand to
                        // the third group and price to the second.
                        Map<String, ProductFilterBean> byKey = new LinkedHashMap<>();
                        for (ProductFilterBean bean : list) {
                            byKey.put(bean.getKey(), bean);
                        }
                        getView().showContent();
                        getView().loadFilterList(list, byKey);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                    }
                });
    }
}

/*
 * Loads product pages for the view through ProductModelImpl. getData restarts from page 1,
 * getMoreData appends the next page, and getTotalPageCount fetches the page total. pageIndex is
 * the shared cursor: it advances only after a page arrives, so after a success it names the next
 * page to request. Each subscription is registered with addDisposable and tied to the view's
 * lifecycle through bindToLife.
 */
package com.vallevel.platform.module.main.category.presenter;

import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.module.main.category.model.ProductModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class ProductPresenterImpl extends BaseRxBusPresenter<ProductListContract.View> implements ProductListContract.Presenter {

    private ProductModelImpl mProductModelImpl;
    /**
     * Next page to request; getTotalPageCount also sends this value. Before any getData call it is
     * 0.
     */
    public int pageIndex;

    public ProductPresenterImpl(ProductListContract.View view) {
        super(view);
        mProductModelImpl = new ProductModelImpl();
    }

    @Override
    public void getData(boolean isRefresh,
                        String filter,
                        String searchKey,
                        Map<String, Object> params,
                        boolean isSearch) {
        // Reset before the request, so a refresh always starts over at page 1, even if an earlier
        // load stopped partway.
        pageIndex = 1;
        mProductModelImpl.getProductList(pageIndex, filter, searchKey, params, isSearch)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        addDisposable(d);
                        // Progress is shown only for non-refresh loads, but doFinally hides it on
                        // both paths, success or error.
                        if (!isRefresh) {
                            getView().showProgress();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<List<ProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().loadListDataError();
                        // These three codes switch the view to its no-network state, and any other
                        // code shows the error message instead. loadListDataError runs in both
                        // cases.
                        if (e.code == 1002 || e.code == 1006 || e.code == 1003) {
                            getView().showNoNetwork();
                        } else {
                            getView().showMessage(e.message);
                        }
                    }

                    @Override
                    public void _onNext(List<ProductBean> products) {
                        getView().loadDataList(products);
                        // An empty first page shows the empty state, yet pageIndex still advances
                        // to 2 below.
                        if (products.size() == 0) {
                            getView().showEmpty("");
                        } else {
                            getView().showContent();
                        }
                        // Example: after page 1 arrives, pageIndex becomes 2, which is the page
                        // getMoreData then requests.
                        pageIndex++;
                    }
                });
    }

    @Override
    public void getMoreData(String filter,
                            String searchKey,
                            Map<String, Object> params,
                            boolean isSearch) {
        // Uses the current pageIndex without resetting it, so it relies on getData having loaded
        // page 1 first.
        mProductModelImpl.getProductList(pageIndex, filter, searchKey, params ,isSearch)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        addDisposable(d);
                    }
                })
                .subscribe(new MySubscriber<List<ProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // pageIndex is left unchanged on failure, so the next attempt asks for the
                        // same page again.
                        getView().loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<ProductBean> productBeans) {
                        pageIndex++;
                        getView().loadMoreDataList(productBeans);
                    }
                });
    }

    @Override
    public void getTotalPageCount(boolean isShowProgress,
                                  String filter,
                                  String searchKey,
                                  Map<String, Object> params,
                                  boolean isSearch) {
        // Sends the current pageIndex, so the value passed depends on how many pages have loaded
        // so far. No progress view is shown for this request.
        mProductModelImpl.getTotalPageCount(pageIndex, filter, searchKey, params,isSearch)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        addDisposable(d);
                    }
                })
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    public void _onNext(Integer totalPageCount) {
                        getView().setTotalPageCount(totalPageCount);
                    }

                    // Errors are dropped here, and the view keeps whatever total it already had.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}

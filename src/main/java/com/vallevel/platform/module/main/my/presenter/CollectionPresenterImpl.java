/*
 * Presenter for the product collection list: it fetches pages from CollectionModelImpl, passes
 * results to the view and cancels a collected product. Paging state lives in index. A refresh
 * resets it to 1, and each successful page load, whether the first page or a later one, advances
 * it, so getMoreCollectionList asks for the page after the last one received. Every request is
 * bound to the view's lifecycle through bindToLife, and its disposable is registered with
 * addDisposable from BasePresenter.
 */
package com.vallevel.platform.module.main.my.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.model.main.my.CollectionModelImpl;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

/**
 * 商品收藏
 */

public class CollectionPresenterImpl extends BasePresenter<CollectionContract.View> implements  CollectionContract.Presenter{
    /**
     * Next page number to request; it starts at 1 and only grows on success, so a failed load-more
     * retries the same page.
     */
    private int index = 1;
    private CollectionContract.Model model;
    public CollectionPresenterImpl(CollectionContract.View view) {
        super(view);
        model = new CollectionModelImpl();
    }

    @Override
    public void getCollectionList(boolean isRefresh) {
        // Reset before the request, so if the refresh fails index stays 1 and a following
        // load-more fetches page 1 again.
        index = 1;
        model.getCollectionList(index)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // Only a non-refresh load switches the view to its loading state; with
                    // isRefresh true, showLoading is skipped.
                    if (!isRefresh) {
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<List<CollectionBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                        getView().refreshError();
                    }

                    @Override
                    public void _onNext(List<CollectionBean> bean) {
                        getView().loadCollectionList(bean);
                        // After the first page succeeds, index becomes 2, which is the page the
                        // next load-more requests.
                        index++;
                    }
                });
    }

    @Override
    public void getMoreCollectionList() {
        // Uses index as it stands without resetting it, so calling this before any successful load
        // requests page 1.
        model.getCollectionList(index)
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<List<CollectionBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().loadMoreError();
                    }

                    @Override
                    public void _onNext(List<CollectionBean> bean) {
                        getView().loadMoreCollectionList(bean);
                        index++;
                    }
                });
    }

    @Override
    public void cancelCollection(String productID) {
        model.cancelCollection(productID)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> getView().hideProgress())
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }

                    @Override
                    public void _onNext(Object bean) {
                        // The view is only told the cancel succeeded; the list is neither reloaded
                        // nor edited here.
                        getView().cancelSuccess();
                    }
                });
    }
}

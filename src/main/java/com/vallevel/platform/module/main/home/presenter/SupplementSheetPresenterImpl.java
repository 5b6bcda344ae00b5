/*
 * Loads a sheet's restock products page by page, deletes products from a sheet and cancels
 * collections, passing each result to the view. Every request is tied to the view's lifecycle and
 * its Disposable is registered with the base presenter. getData resets paging to the first page
 * and getMoreData continues from the page counter, which advances only after a successful load.
 * Delete and cancel both report success through the same deleteProductSuccess callback.
 */
package com.vallevel.platform.module.main.home.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.model.main.my.CollectionModelImpl;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.module.main.home.model.SupplementSheetModelImpl;
import com.vallevel.platform.module.main.my.contract.CollectionContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SupplementSheetPresenterImpl extends BasePresenter<SupplementSheetContract.View>
        implements SupplementSheetContract.Presenter {

    /**
     * Next page to request, starting at 1: getData fetches page 1 and moves it to 2, getMoreData
     * fetches 2 and moves it to 3, and a failed fetch leaves it unchanged so a retry asks for the
     * same page.
     */
    private int pageIndex = 1;
    private SupplementSheetContract.SupplementModel model = new SupplementSheetModelImpl();
    private CollectionContract.Model collectionModel = new CollectionModelImpl();

    public SupplementSheetPresenterImpl(SupplementSheetContract.View view) {
        super(view);
    }

    @Override
    public void getData(int sheetId, boolean isRefresh) {
        // Reset before the request so a refresh always starts from the first page, however far
        // earlier loads moved the counter.
        pageIndex = 1;
        model.getSupplementProductList(sheetId, pageIndex)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!isRefresh)//非刷新操作时显示加载
                            getView().showLoading();
                        addDisposable(disposable);
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally hides progress on success, error or disposal, so the loading shown
                // above never stays up.
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<List<SupplementProductBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                // Error code 1002 shows the no-network state; any other failure shows the list
                // error state.
                if (throwable.code == 1002)
                    getView().showNoNetwork();
                else
                    getView().loadListDataError();
            }

            @Override
            public void _onNext(List<SupplementProductBean> list) {
                // Success hands the list to the view, moves the counter past the fetched page and
                // switches to content.
                getView().loadDataList(list);
                pageIndex++;
                getView().showContent();
            }

        });

    }

    @Override
    public void getMoreData(int sheetId) {
        // Uses the counter as it stands, without resetting it or showing loading, and has no
        // doFinally, so nothing is hidden afterwards.
        model.getSupplementProductList(sheetId, pageIndex)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<List<SupplementProductBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().loadMoreDataError();
            }

            @Override
            public void _onNext(List<SupplementProductBean> list) {
                getView().loadMoreDataList(list);
                pageIndex++;
            }
        });
    }

    @Override
    public void deleteProduct(int sheetId, String productIds) {
        model.deleteSupplementProduct(sheetId, productIds)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<Object>() {
            @Override
            public void _onNext(Object o) {
                getView().showMessage("删除成功");
                getView().deleteProductSuccess();
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage("删除失败");
            }
        });
    }

    @Override
    public void cancelColl(String collectionIds) {
        collectionModel.cancelCollection(collectionIds)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).subscribe(new MySubscriber<Object>() {
            @Override
            public void _onNext(Object o) {
                getView().showMessage("取消收藏成功");
                // Shares the delete callback, so the view reacts to a cancelled collection as it
                // does to a deleted product.
                getView().deleteProductSuccess();
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage("取消收藏失败");
            }
        });
    }

}

/*
 * Loads bill records page by page and the classification filter options into the view. getData
 * restarts at page 1, and getMoreData requests the next page and appends it through
 * loadMoreDataList. pageIndex is the only state kept between calls, so callers must pass
 * getMoreData the same recordType and transClassify they used for getData.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.main.my.fund.contract.MyBillContract;
import com.vallevel.platform.module.main.my.fund.model.MyBillModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyBillPresenterImpl extends BasePresenter<MyBillContract.View> implements MyBillContract.Presenter {

    private MyBillContract.RecordModel recordModel;

    /**
     * This is the last page requested, stepped back when a getMoreData request fails. getData
     * resets it to 1, and each getMoreData call advances it first.
     */
    private int pageIndex;


    public MyBillPresenterImpl(MyBillContract.View view) {
        super(view);
        recordModel = new MyBillModelImpl();
    }

    @Override
    public void getData(String recordType,String transClassify, boolean isRefresh) {
        // The page is reset before the request starts, so a following getMoreData asks for page 2
        // even while this load is still pending.
        pageIndex = 1;
        recordModel.getRecordDataList(1, recordType,transClassify)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // A pull-to-refresh (isRefresh true) skips the full loading view.
                        if (!isRefresh) {
                            getView().showLoading();
                        }
                        addDisposable(disposable);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().showContent();
                    }
                })
                .subscribe(new MySubscriber<List<RecordBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<RecordBean> list) {
                        getView().loadDataList(list);
                    }
                });
    }

    @Override
    public void getMoreData(String recordType,String transClassify) {
        // Pre-increment: right after getData, the first call requests page 2.
        recordModel.getRecordDataList(++pageIndex,recordType,transClassify)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<List<RecordBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Stepping back keeps the next attempt on the same page; for example, if
                        // page 4 fails, pageIndex returns to 3 and the next call asks for 4 again.
                        pageIndex--;
                        getView().loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<RecordBean> list) {
                        getView().loadMoreDataList(list);
                    }
                });
    }

    @Override
    public void getMyTransClassify() {
        recordModel.getTransClassify()
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<String>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(List<String> list) {
                        getView().loadTransClassify(list);
                    }
                });
    }
}

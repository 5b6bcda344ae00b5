/*
 * Loads an address list a page at a time, deletes an address or makes one the default, and reports
 * each result to the view with the row position it came from. getAddress restarts paging at page
 * 1, and getMoreAddress continues from index, which only a successful page advances. Every request
 * is passed through the view's bindToLife transformer, and its subscription is handed to
 * addDisposable. Delete and default requests also show the progress dialog for as long as they
 * run.
 */
package com.vallevel.platform.module.main.my.setting.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.model.AddressModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

/**
 * Pages through one address list (first page 1) and deletes or makes default an address.
 */
public class AddressPresenterImpl extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {
    private final AddressContract.Model model = new AddressModelImpl();
    /** The page the next load-more asks for. */
    private int index = 1;

    public AddressPresenterImpl(AddressContract.View view) {
        super(view);
    }

    @Override
    public void getAddress(int addressType, boolean showLoading) {
        // Starts over from page 1. The first success moves index to 2, so after getAddress and two
        // successful load-mores pages 1, 2 and 3 have been asked for and index is 4.
        index = 1;
        model.getAddressList(addressType, index, null)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // With showLoading false, the view's loading state is left as it is and only
                    // the list itself is updated on the result.
                    if (showLoading) {
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<List<AddressBean>>() {
                    @Override
                    public void _onNext(List<AddressBean> list) {
                        getView().showContent();
                        getView().loadDataList(list);
                        // Advanced only on success, so a failed first load leaves index where it
                        // was.
                        index++;
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showError(e.message);
                        getView().loadListDataError();
                    }
                });
    }

    @Override
    public void getMoreAddress(int addressType) {
        // Asks for the page index points at. A failure does not advance it, so the next load-more
        // asks for the same page again.
        model.getAddressList(addressType, index, null)
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<List<AddressBean>>() {
                    @Override
                    public void _onNext(List<AddressBean> list) {
                        getView().loadMoreDataList(list);
                        index++;
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().loadMoreDataError();
                    }
                });
    }

    @Override
    public void deleteAddress(int id, int position) {
        model.deleteAddress(id)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    // The request may end after the view is gone, so the progress dialog is hidden
                    // only while a view is still attached.
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        // position is handed back so the view can act on the row that was tapped;
                        // the list is not reloaded here.
                        getView().deleteAddressSuccess(position);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().deleteAddressError(position);
                    }
                });
    }

    @Override
    public void editDefaultAddress(int id, int position) {
        model.editDefaultAddress(id)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        getView().editDefaultSuccess(position);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // Unlike a failed delete, a failed default change also shows the server's
                        // message before the view is told which row failed.
                        getView().showMessage(e.message);
                        getView().editDefaultError(position);
                    }
                });
    }
}

/*
 * Loads the saved address list and deletes addresses by id, both through the injected model. Each
 * request is piped through RxUtils.rxSchedulerHelper, subscribed with a CommonSubscriber bound to
 * the view and registered with addSubscribe.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Address;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;

import java.util.List;

import javax.inject.Inject;

public class AddrListPresenter extends BasePresenter<AddressListContract.Model, AddressListContract.View> {

    @Inject
    public AddrListPresenter(AddressListContract.Model model, AddressListContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Success hands the whole list to the view. Failure calls onGetAddrListFailed first and then
     * CommonSubscriber's own error handling.
     */
    public void getAddrList(){
        addSubscribe(mModel.getAddrList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Address>>(mView, true) {
                    @Override
                    public void onNext(List<Address> list) {
                        mView.onGetAddrListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onGetAddrListFailed();
                        super.onError(e);
                    }
                }));
    }

    /**
     * No list is returned on success, so any updated list must come from a further getAddrList
     * call or from the view's own copy.
     */
    public void delAddr(int id){
        addSubscribe(mModel.delAddr(id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onDelAddrSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete reports through the same view callback as a failed list
                        // load.
                        mView.onGetAddrListFailed();
                        super.onError(e);
                    }
                }));
    }
}

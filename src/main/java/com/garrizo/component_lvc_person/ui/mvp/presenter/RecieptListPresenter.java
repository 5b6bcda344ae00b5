/*
 * Loads the receipt list and deletes receipts by id through the injected model. Each request is
 * piped through RxUtils.rxSchedulerHelper, subscribed with a CommonSubscriber tied to the view and
 * registered with addSubscribe.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;

import java.util.List;

import javax.inject.Inject;

public class RecieptListPresenter extends BasePresenter<RecieptListContract.Model, RecieptListContract.View> {

    @Inject
    public RecieptListPresenter(RecieptListContract.Model model, RecieptListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Success passes the full list to the view. On failure the view is told first through
     * onGetRecieptListFailed, and then CommonSubscriber handles the error.
     */
    public void getRecieptList(){
        addSubscribe(mModel.getRecieptList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Reciept>>(mView, true) {
                    @Override
                    public void onNext(List<Reciept> list) {
                        mView.onGetRecieptListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onGetRecieptListFailed();
                        super.onError(e);
                    }
                }));
    }

    /**
     * Success carries no data to the view. A failed delete calls no view callback of its own,
     * which leaves the outcome to CommonSubscriber.
     */
    public void delReciept(int id){
        addSubscribe(mModel.delReciept(id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onDelRecieptSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}

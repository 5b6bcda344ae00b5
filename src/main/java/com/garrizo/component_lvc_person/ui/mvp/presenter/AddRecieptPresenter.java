/*
 * Submits a new receipt entry to the injected model and reports the outcome to the view. The
 * model's stream goes through RxUtils.rxSchedulerHelper, is subscribed with a CommonSubscriber
 * tied to the view and is registered with addSubscribe.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class AddRecieptPresenter extends BasePresenter<AddRecieptContract.Model, AddRecieptContract.View> {

    @Inject
    public AddRecieptPresenter(AddRecieptContract.Model model, AddRecieptContract.View rootView) {
        super(model, rootView);
    }

    public void addReciept(TreeMap<String, Object> params){
        addSubscribe(mModel.addReciept(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onAddRecieptSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view's failure callback runs first, and CommonSubscriber's shared
                        // error handling runs after it.
                        mView.onAddRecieptFailed();
                        super.onError(e);
                    }
                }));
    }
}

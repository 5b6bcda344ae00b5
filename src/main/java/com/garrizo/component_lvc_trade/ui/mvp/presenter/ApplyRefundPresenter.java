/*
 * Relays refund requests, return-of-goods requests and multi-image uploads from the view to the
 * model, and sends each result back to the view. Each public method takes the Observable the model
 * returns and passes it through RxUtils.rxSchedulerHelper(). It then subscribes a CommonSubscriber
 * bound to mView and hands the subscription to addSubscribe from BasePresenter. The refund and
 * return requests share one pair of view callbacks, so the view cannot tell from the callback
 * which of the two succeeded or failed.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ApplyRefundPresenter extends BasePresenter<ApplyRefundContract.Model, ApplyRefundContract.View> {

    @Inject
    public ApplyRefundPresenter(ApplyRefundContract.Model model, ApplyRefundContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The params map reaches the model untouched; because it is a TreeMap, iterating over it
     * follows sorted key order.
     */
    public void applyRefund(TreeMap<String, Object> params) {
        addSubscribe(mModel.applyRefund(params).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onApplyRefundSuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                // The view is told of the failure before super.onError runs, so the view reacts
                // ahead of the base subscriber's own error handling.
                mView.onApplyRefundFailed();
                super.onError(t);
            }
        }));
    }

    public void applyReturnGoods(TreeMap<String, Object> params) {
        addSubscribe(mModel.applyReturnGoods(params).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<Object>(mView, true) {
            @Override
            public void onNext(Object object) {
                mView.onApplyRefundSuccess(object);
            }

            @Override
            public void onError(Throwable t) {
                mView.onApplyRefundFailed();
                super.onError(t);
            }
        }));
    }

    public void uploadMultiImgs(List<String> photoFiles) {
        // Unlike the two request methods, a failed upload reaches only super.onError and the view
        // gets no failure callback, so onUploadMultiImgSuccess is the only upload callback the
        // view receives.
        addSubscribe(mModel.uploadMultiImgs(photoFiles).compose(RxUtils.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<List<UploadFile>>(mView, true) {
            @Override
            public void onNext(List<UploadFile> list) {
                mView.onUploadMultiImgSuccess(list);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

}

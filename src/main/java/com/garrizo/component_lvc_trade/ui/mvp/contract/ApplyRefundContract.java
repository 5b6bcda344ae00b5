/*
 * Ties a refund screen's callbacks to its data calls, built on the image-upload contract so the
 * same view and model also carry the upload operations it declares.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.garrizo.common_service.mvp.UploadImgContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface ApplyRefundContract {
    interface View extends UploadImgContract.View {
        void onApplyRefundSuccess(Object data);

        void onApplyRefundFailed();
    }

    interface Model extends UploadImgContract.Model {
        /**
         * Refund and return-goods requests both take a TreeMap of parameters, whose keys stay in
         * sorted order, and both yield a plain Object result.
         */
        Flowable<Object> applyRefund(TreeMap<String, Object> params);

        Flowable<Object> applyReturnGoods(TreeMap<String, Object> params);
    }
}

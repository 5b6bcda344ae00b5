package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;

import java.util.List;

/**
 * Refund only, first step (RefundApplyActivity): the order's products and sizes that may be
 * refunded.
 */
public interface RefundApplyContract {

    interface View extends IBaseView {
        void loadRefundData(List<RefundInfoBean> refundData);

        void loadRefundError();
    }

    interface Presenter extends IBasePresenter<View> {
        void getRefundApplydata(String orderNumber);
    }
}

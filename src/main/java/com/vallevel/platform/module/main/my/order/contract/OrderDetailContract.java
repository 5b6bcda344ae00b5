package com.vallevel.platform.module.main.my.order.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;

/**
 * The legacy order detail screen (OrderDetailActivity): the order, its latest tracking step, and
 * confirm receipt, cancel and the check before paying.
 */
public interface OrderDetailContract {

    interface View extends IBaseView {
        void loadOrderData(OrderDetailBean detailBean);

        void loadLastExpress(LastExpressBean bean);

        void confirmReceiptSuccess();

        void cancelSuccess(RefundResult result);

        void cancelError();

        void checkPayReturn(CheckOrderPayStatBack pay);
    }

    interface Presenter extends IBasePresenter<View> {
        void getData(String orderNumber);

        void getLastExpress(String orderNumber);

        void confirmReceipt(String orderNumber);

        /** Cancels with the reason and remark picked in the dialog; orderState is the order's state. */
        void cancelOrder(String orderNumber, String reason, String remark, int orderState);

        void checkPayOrderInfo(String orderNumber);
    }
}

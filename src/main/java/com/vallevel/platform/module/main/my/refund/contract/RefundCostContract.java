package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;

import java.util.List;

/**
 * Refund only, second step (RefundCostActivity): the shipping, drop-ship and service money that
 * may be refunded with the chosen sizes, and the application itself.
 */
public interface RefundCostContract {

    interface View extends IBaseView {
        /** The most shipping and drop-ship money that may be refunded, and the service money refunded. */
        void loadcostInfo(String return_logistics_money, String technicanServiceMoney, String return_df_money);

        void loadCostError();

        void loadRefundApplyInfo(String order, String refund_money);
    }

    interface Presenter extends IBasePresenter<View> {
        void getOtherCost(String orderNumber, List<RefundCostBean> list);

        void applyRefund(String orderNumber, String totalMoney, String logisticsMoney, String dfMoney,
                         String remark, List<RefundCostBean> list);
    }
}

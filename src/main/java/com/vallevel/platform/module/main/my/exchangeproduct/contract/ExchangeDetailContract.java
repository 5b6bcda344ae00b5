package com.vallevel.platform.module.main.my.exchangeproduct.contract;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * After-sales (return) detail (ExchangeDetailActivity): the application, the reasons a size may be
 * returned for, the parcels sent back with their waybill photos, revoking the application.
 */
public interface ExchangeDetailContract {

    interface View extends IBaseView {
        void loadDetailInfo(ExchangeDetailBean bean);

        void loadDetailInfoFaild();

        void loadReasonInfo(List<ReturnReasonBean> list);

        void loadExpress(ExpressBean item);

        /** The shop's customer service: its phone and its chat page. */
        void loadCustomServiceParams(String telePhone, String url);

        /** A waybill photo was uploaded; imageUrl is where it now is. */
        void loadExpressImageList(String imageUrl);

        void loadRevokeSuccess();

        void addLogisticSuccess();
    }

    interface Presenter extends IRxBusPresenter<View> {
        void getDetailInfo(String returnNumber);

        void getReturnReason(String returnNumber, String productSku);

        /** The tracking of one parcel sent back, by its tracking number. */
        void getLogisticsExpress(String logisticsNumber);

        void revokeReturnApply(String returnNumber);

        /**
         * Sends the parcels sent back: the carrier chosen, the tracking-number rows on screen
         * (conditions, by row), the remark and the waybill photos.
         */
        void addLogistics(String returnNumber, String logisticsCompany, HashMap<Integer, RelativeLayout> conditions,
                          String remark, List<MultiItemEntity> waybillImages);

        void uploadImage(List<LocalMedia> selectMedia);
    }
}

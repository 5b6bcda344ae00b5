/*
 * Implements the refund contract by sending refund and return-goods requests through TradeService,
 * while the upload calls come from UploadImgModel. Each method obtains the service from the
 * inherited repository manager and composes its stream with RxUtils.handleResult.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.mvp.UploadImgModel;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

import javax.inject.Inject;

public class ApplyRefundModel extends UploadImgModel implements ApplyRefundContract.Model {

    @Inject
    public ApplyRefundModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<Object> applyRefund(TreeMap<String, Object> params) {
        // Returns the composed Flowable without subscribing to it, so the caller decides when and
        // on which threads it runs.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .applyRefund(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> applyReturnGoods(TreeMap<String, Object> params) {
        // The params map is forwarded as given; no keys are added or checked here.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .applyReturnGoods(params)
                .compose(RxUtils.handleResult());
    }
}

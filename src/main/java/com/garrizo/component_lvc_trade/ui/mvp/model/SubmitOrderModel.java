/*
 * Backs the checkout screen: it reads the address list from CommonService and everything else,
 * meaning fee configuration, shipping fees, order creation and payment, from TradeService,
 * composing each stream with RxUtils.handleResult. It extends BaseModel rather than
 * OrderOperationModel, so appPrePay and walletPay repeat the same service calls found there, and a
 * change to either payment path has to be made in both classes. No state is kept between calls, so
 * any ordering of steps is left to the caller.
 */
package com.garrizo.component_lvc_trade.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.mvp.BaseModel;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.api.TradeService;
import com.garrizo.component_lvc_trade.bean.MultiOrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderSubmit;
import com.garrizo.component_lvc_trade.bean.SellerFeeConfig;
import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class SubmitOrderModel extends BaseModel implements SubmitOrderContract.Model {

    @Inject
    public SubmitOrderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Flowable<List<Address>> getAddrList() {
        // This is the only method here that uses CommonService instead of TradeService.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .getAddrList()
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<SellerFeeConfig> getSellerFeeConfig(int sellerId) {
        // sellerId is an int sent to the service as given.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getSellerFeeConfig(sellerId)
                .compose(RxUtils.handleResult());
    }

    /**
     * Sends the spec ids, counts and address id as given. The multi-address variant below
     * takes the provinces and cities of the addresses instead.
     */
    @Override
    public Flowable<BigDecimal> getSendFee(String speIds, String nums, int addressId) {
        // speIds and nums are separate strings that this method forwards without pairing or
        // parsing them.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getSendFee(speIds, nums, addressId)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<BigDecimal> getMultiSendFee(String speIds, String nums, String provinceIds, String cityIds) {
        // Province and city ids go to the service as unparsed strings, in the same way as speIds
        // and nums.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .getMultiSendFee(speIds, nums, provinceIds, cityIds)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<OrderSubmit> creatOrder(TreeMap<String, Object> params) {
        // The contract spells this creatOrder while the service method is createOrder; renaming
        // either side means updating the interface and all its callers.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .createOrder(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<OrderSubmit> createCollageOrder(TreeMap<String, Object> params) {
        // Forwards the map to the collage endpoint; the result type matches that of creatOrder.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .createCollageOrder(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<MultiOrderSubmit> createMultiOrder(TreeMap<String, Object> params) {
        // Yields a MultiOrderSubmit instead of an OrderSubmit, so callers handle a different
        // result type.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .createMultiOrder(params)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<PrePayInfo> appPrePay(String orderIds, int payWay, int payType) {
        // Makes the same service call as OrderOperationModel.appPrePay.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .appPrePay(orderIds, payWay, payType)
                .compose(RxUtils.handleResult());
    }

    @Override
    public Flowable<Object> walletPay(String orderId, String payPwd) {
        // Makes the same service call as OrderOperationModel.walletPay; the password string is
        // forwarded unchanged.
        return mRepositoryManager.obtainRetrofitService(TradeService.class)
                .walletPay(orderId, payPwd)
                .compose(RxUtils.handleResult());
    }
}

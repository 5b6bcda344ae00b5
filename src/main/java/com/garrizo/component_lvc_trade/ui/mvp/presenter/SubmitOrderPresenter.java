/*
 * Sends the submit-order screen's requests and returns each result to the view. Every public
 * method takes an observable from the model, applies RxUtils.rxSchedulerHelper, subscribes with a
 * CommonSubscriber built from the view and true, and registers the subscription through
 * addSubscribe. Each success goes to its own View callback. Only getAddrList and walletPay also
 * give the view a failure callback; the other methods leave errors to CommonSubscriber. The
 * presenter keeps no state of its own beyond the model and view it hands to BasePresenter.
 */
package com.garrizo.component_lvc_trade.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.bean.MultiOrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderSubmit;
import com.garrizo.component_lvc_trade.bean.SellerFeeConfig;
import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.Model, SubmitOrderContract.View> {

    @Inject
    public SubmitOrderPresenter(SubmitOrderContract.Model model, SubmitOrderContract.View rootView) {
        // The base class keeps these as mModel and mView, which every request method below reads.
        super(model, rootView);
    }


    public void getAddrList() {
        // An empty list still goes to onGetAddrListSuccess.
        addSubscribe(mModel.getAddrList().compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Address>>(mView, true) {
                    @Override
                    public void onNext(List<Address> addresses) {
                        mView.onGetAddrListSuccess(addresses);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The view is told of the failure before the base handler runs, so the
                        // screen can leave its loading state whatever the base handling does.
                        mView.onGetAddrListFailed();
                        super.onError(t);
                    }
                }));
    }


    /**
     * The type is passed to the model unchanged, and the result goes straight to
     * onGetSellerFeeConfigSuccess.
     */
    public void getSellerFeeConfig(int type) {
        addSubscribe(mModel.getSellerFeeConfig(type).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<SellerFeeConfig>(mView, true) {
                    @Override
                    public void onNext(SellerFeeConfig data) {
                        mView.onGetSellerFeeConfigSuccess(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the base handling runs here, so the view gets no seller-fee failure
                        // callback and must not wait for one.
                        super.onError(t);
                    }
                }));
    }

    /**
     * addressId is passed through as an int, with no range check here.
     */
    public void getSendFee(String speIds, String nums, int addressId) {
        addSubscribe(mModel.getSendFee(speIds, nums, addressId).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<BigDecimal>(mView, true) {
                    @Override
                    public void onNext(BigDecimal money) {
                        // The fee reaches the view exactly as the model returned it, with no
                        // rounding or scaling here.
                        mView.onGetSendFeeSuccess(money);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * Each argument is a single string, so the caller must pack several specs or addresses into
     * it. The presenter neither splits nor checks them.
     */
    public void getMultiSendFee(String speIds, String nums, String provinceIds, String cityIds) {
        addSubscribe(mModel.getMultiSendFee(speIds, nums, provinceIds,cityIds).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<BigDecimal>(mView, true) {
                    @Override
                    public void onNext(BigDecimal money) {
                        mView.onGetMultiSendFeeSuccess(money);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * The map goes to the model unchanged; because it is a TreeMap, its keys iterate in sorted
     * order whatever order the caller put them in.
     */
    public void creatOrder(TreeMap<String, Object> map){
        addSubscribe(mModel.creatOrder(map).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<OrderSubmit>(mView, true) {
                    @Override
                    public void onNext(OrderSubmit orderSubmit) {
                        mView.onCreateOrderSuccess(orderSubmit);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * This method follows the same flow as creatOrder but calls the model's collage endpoint and
     * reports to onCreateCollageOrderSuccess.
     */
    public void createCollageOrder(TreeMap<String, Object> map){
        addSubscribe(mModel.createCollageOrder(map).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<OrderSubmit>(mView, true) {
                    @Override
                    public void onNext(OrderSubmit orderSubmit) {
                        mView.onCreateCollageOrderSuccess(orderSubmit);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * The result type here is MultiOrderSubmit, not OrderSubmit, so the view's multi-order
     * callback has to handle a different bean.
     */
    public void createMultiOrder(TreeMap<String, Object> map){
        addSubscribe(mModel.createMultiOrder(map).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<MultiOrderSubmit>(mView, true) {
                    @Override
                    public void onNext(MultiOrderSubmit orderSubmit) {
                        mView.onCreateMultiOrderSuccess(orderSubmit);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * payWay and payType are passed on as given, with no range check here.
     */
    public void appPrePay(String orderCode,int payWay,int payType) {
        addSubscribe(mModel.appPrePay(orderCode,payWay,payType).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<PrePayInfo>(mView, true) {
                    @Override
                    public void onNext(PrePayInfo prePayInfo) {
                        mView.onAppPrePaySuccess(prePayInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    /**
     * The password is forwarded as a plain String to the model, and no format check is made here.
     */
    public void walletPay(String orderCode, String payPassWord) {
        addSubscribe(mModel.walletPay(orderCode,payPassWord).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        mView.onWalletPaySuccess(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in getAddrList, the view's failure callback runs before the base
                        // error handling.
                        mView.onWalletPayFailed();
                        super.onError(t);
                    }
                }));
    }


}

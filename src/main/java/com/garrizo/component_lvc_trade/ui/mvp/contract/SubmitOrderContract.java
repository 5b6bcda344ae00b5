/*
 * Covers checkout: loading the address list, a seller's fee configuration and shipping fees,
 * creating a normal, collage or multi order, then paying through app prepay or the wallet. It
 * repeats the prepay and wallet-pay signatures of OrderOperationContract instead of extending it,
 * so a checkout view does not have to implement the cancel, remind or confirm callbacks. Among the
 * view callbacks, only the address list and wallet payment have failure callbacks.
 */
package com.garrizo.component_lvc_trade.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.component_lvc_trade.bean.MultiOrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderSubmit;
import com.garrizo.component_lvc_trade.bean.SellerFeeConfig;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

public interface SubmitOrderContract {
    interface View extends IView {
        void onGetAddrListSuccess(List<Address> addrs);

        void onGetAddrListFailed();

        void onGetSellerFeeConfigSuccess(SellerFeeConfig data);

        /**
         * Both fee callbacks receive BigDecimal, which holds decimal amounts exactly rather than
         * as binary floating point.
         */
        void onGetSendFeeSuccess(BigDecimal data);

        void onGetMultiSendFeeSuccess(BigDecimal data);

        void onCreateOrderSuccess(OrderSubmit data);

        void onCreateCollageOrderSuccess(OrderSubmit data);

        void onCreateMultiOrderSuccess(MultiOrderSubmit data);

        void onAppPrePaySuccess(PrePayInfo data);

        void onWalletPaySuccess(Object data);

        void onWalletPayFailed();
    }

    interface Model extends IModel {
        Flowable<List<Address>> getAddrList();

        Flowable<SellerFeeConfig> getSellerFeeConfig(int sellerId);

        /**
         * getSendFee prices against one address id; getMultiSendFee takes province and city ids as
         * strings instead of an address.
         */
        Flowable<BigDecimal> getSendFee(String speIds, String nums, int addressId);

        Flowable<BigDecimal> getMultiSendFee(String speIds, String nums, String provinceIds, String cityIds);

        /**
         * All three create methods take a TreeMap of parameters; the first two yield an
         * OrderSubmit, the multi variant a MultiOrderSubmit.
         */
        Flowable<OrderSubmit> creatOrder(TreeMap<String, Object> params);

        Flowable<OrderSubmit> createCollageOrder(TreeMap<String, Object> params);

        Flowable<MultiOrderSubmit> createMultiOrder(TreeMap<String, Object> params);

        Flowable<PrePayInfo> appPrePay(String orderIds, int payWay, int payType);

        Flowable<Object> walletPay(String orderId, String payPwd);
    }
}

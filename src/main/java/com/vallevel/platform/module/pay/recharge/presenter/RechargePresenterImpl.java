/*
 * Runs the two server calls of a recharge flow for a view: getPayCharge validates the amount, asks
 * the model to set up a charge order and hands the order bean to the view, and
 * getPersonalChargeCheck asks the model whether a trade was paid and reports success or failure.
 * Both chains are bound to the view's lifecycle, register their subscription with the base
 * presenter and show progress on subscribe, then hide it in both the success and the error
 * callback.
 */
package com.vallevel.platform.module.pay.recharge.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract;
import com.vallevel.platform.module.pay.recharge.model.RechargeModelImpl;
import com.vallevel.platform.utils.http.BaseException;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RechargePresenterImpl extends BasePresenter<RechargeContract.View> implements RechargeContract.Presenter {
    private String order_number = "";
    private RechargeContract.RechargeModel rechargeModel = new RechargeModelImpl();
    private Map<String, Object> objectMap = new HashMap<>();

    public RechargePresenterImpl(RechargeContract.View view) {
        super(view);
    }

    @Override
    public void getPayCharge(int payType, int payWay, String amount, String memo) {
        // amount must be a numeric string; compareTo returns -1, 0 or 1, so the < 1 test rejects
        // zero and negatives, e.g. "0" gives 0 and "-5" gives -1, while "0.01" gives 1 and goes on
        // to the request.
        BigDecimal b = new BigDecimal(amount);
        if (b.compareTo(BigDecimal.ZERO) < 1) {
            getView().showMessage("请输入正确的充值金额");
            return;
        }
        objectMap.clear();
        order_number = "";
        rechargeModel.getChargeInit(payType, payWay, amount, memo)
                .flatMap(result -> {
                    // state "1": order created, "2": already paid
                    ChargeInitBean bean = result.getObj();
                    // Only state "1" lets the bean reach _onNext; the BaseException thrown in the
                    // other branches ends the stream, so MySubscriber's _onError shows its message
                    // instead.
                    if (bean.getState().equals("1")) {
                        return Observable.just(bean);
                    } else if (bean.getState().equals("2")) {
                        throw new BaseException("验款通过 （已支付）!");
                    } else {
                        throw new BaseException(result.getMessage());
                    }
                })
                .compose(getView().bindToLife())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // Progress is shown here, so each callback below must hide it or the indicator
                    // stays up.
                    addDisposable(disposable);
                    getView().showProgress();
                }).subscribe(new MySubscriber<ChargeInitBean>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                LogUtils.e(e);
                getView().showMessage(e.message);
                getView().hideProgress();
            }

            @Override
            public void _onNext(ChargeInitBean chargeInitBean) {
                getView().hideProgress();
                LogUtils.d(chargeInitBean);
                getView().onChargeOrderInit(chargeInitBean);
            }
        });
    }


    @Override
    public void getPersonalChargeCheck(String trade_id) {
        rechargeModel.getPersonalChargeCheck(trade_id).compose(getView().bindToLife())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                }).subscribe(new MySubscriber<Integer>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                LogUtils.d(e);
                getView().showMessage(e.message);
                getView().hideProgress();
            }

            @Override
            public void _onNext(Integer integer) {
                // A result of 1 means the check passed; every other value is reported as a payment
                // failure, and progress is hidden in both cases.
                if (integer == 1) {
                    getView().loadPaySuccess();
                } else {
                    getView().showMessage("支付失败");
                }
                getView().hideProgress();
            }
        });
    }
}

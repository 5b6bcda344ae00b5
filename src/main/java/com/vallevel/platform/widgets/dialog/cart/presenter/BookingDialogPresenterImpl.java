/*
 * The presenter behind the deposit dialog. getSubmitOrder posts the order fields to
 * submitEarnestOrder, and each subscription goes into a CompositeDisposable so detachView can drop
 * it. On success it posts shared-data and cart-count events through RxBus, then hands the order
 * number to the view if one is still attached. On error it shows a toast only when the view is a
 * Fragment with a context. detachView clears the subscriptions and nulls the view.
 */
package com.vallevel.platform.widgets.dialog.cart.presenter;

import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Places a booking deposit order (/pre_order/add) for a deposit dialog; the booked lines leave
 * the booking cart, so the carts reload.
 */
public class BookingDialogPresenterImpl implements ReserveContract.Presenter {

    private ReserveContract.View view;
    private final BaseModel model = new BaseModel();
    /**
     * Holds each request's subscription. clear() in unDisposable disposes them but leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BookingDialogPresenterImpl(ReserveContract.View view) {
        this.view = view;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getSubmitOrder(String submitSkuId, String sbSubmitCount, long activityId, String money,
                               String moneyOriginal, int cardCode, String deleteSkuIds) {
        Map<String, Object> params = new HashMap<>();
        // Keys are the request's field names, and values go in as given. Example: submitSkuId
        // "12,15" with sbSubmitCount "1,2" books one of SKU 12 and two of SKU 15.
        params.put("order_sku_ids", submitSkuId);
        params.put("order_sku_counts", sbSubmitCount);
        params.put("activity_id", activityId);
        params.put("money", money);
        params.put("money_original", moneyOriginal);
        params.put("mbr_card", cardCode);
        params.put("delete_sku_ids", deleteSkuIds);
        RetrofitUtil.getDefault().submitEarnestOrder(model.getParams(params))
                .compose(RxResultCompat.handleBaseResult(PayEarnestMoneyBean.class))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<PayEarnestMoneyBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // The check fails for a null view after detachView and for a fragment no
                        // longer attached, whose context is null; no toast is shown then.
                        if (view instanceof Fragment && ((Fragment) view).getContext() != null) {
                            FlexibleToast.Companion.showCustomToast(((Fragment) view).getContext(), responseThrowable.message);
                        }
                    }

                    @Override
                    public void _onNext(PayEarnestMoneyBean bean) {
                        // Both events are posted before the view check, so the cart screens
                        // refresh even when the dialog has gone.
                        RxBus.getIntanceBus().post(new UpdateCommonDataEvent());
                        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                        if (view != null) {
                            view.submitOrderSuccess(bean.getOrder_number());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Subscriptions are disposed first, then the view reference is dropped.
        unDisposable();
        view = null;
    }

    @Override
    public void unDisposable() {
        disposables.clear();
    }
}

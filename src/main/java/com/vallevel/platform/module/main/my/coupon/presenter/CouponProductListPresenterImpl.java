/*
 * Loads pages of products that a coupon applies to, optionally sorted, and fetches the cart count
 * for the same screen. getData restarts at page 1 and drives the progress, empty, content and
 * error states; getMoreData reuses pageIndex to fetch the following page. Both go through the
 * model, which already applies the io_main transformer. getCartCount calls the cart count endpoint
 * directly and is independent of paging.
 */
package com.vallevel.platform.module.main.my.coupon.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.bean.main.my.coupon.CouponProductListBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.coupon.contract.CouponProductListContract;
import com.vallevel.platform.module.main.my.coupon.model.CouponProductListModelImpl;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CouponProductListPresenterImpl extends BaseRxBusPresenter<CouponProductListContract.View> implements CouponProductListContract.Presenter {
    private CouponProductListModelImpl mCouponProductListModelImpl;
    /**
     * Next page to request; getData sets it to 1 and each successful page advances it, so both
     * loaders share it.
     */
    private int pageIndex;

    public CouponProductListPresenterImpl(CouponProductListContract.View view) {
        super(view);
        mCouponProductListModelImpl =new CouponProductListModelImpl();
    }

    @Override
    public void getData(final boolean isRefresh, String sortBy,String couponId) {
        pageIndex=1;
        mCouponProductListModelImpl
                .getCouponProductList(pageIndex,sortBy,couponId)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // On a refresh no progress indicator is shown, but doFinally still calls
                        // hideProgress when the request ends, fails or is disposed.
                        if(!isRefresh) {
                            getView().showProgress();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<CouponProductListBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // loadDataError runs for every failure before the specific state: codes
                        // 1002, 1006 and 1003 get the no-network screen, and any other code shows
                        // the message carried by the throwable.
                        getView().loadDataError();

                        if (throwable.code == 1002
                                || throwable.code == 1006 ||
                                throwable.code == 1003) {
                            getView().showNoNetwork();
                        } else {
                            getView().showMessage(throwable.message);
                        }
                    }

                    @Override
                    public void _onNext(CouponProductListBean couponProductListBean) {
                        getView().loadCouponData(couponProductListBean);
                        // An empty product list shows the empty state; the bean has already gone
                        // to loadCouponData either way.
                        if (couponProductListBean.getProductList().size() == 0) {
                            getView().showEmpty("");
                        }else {
                            getView().showContent();
                        }
                        // After the first page arrives pageIndex is 2, the page getMoreData asks
                        // for next.
                        pageIndex ++;
                    }
                });

    }

    @Override
    public void getMoreData(String sortBy,String couponId) {
        // sortBy and couponId are not stored, so the caller passes them again; pageIndex continues
        // from the last successful page.
        mCouponProductListModelImpl
                .getCouponProductList(pageIndex,sortBy,couponId)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<CouponProductListBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // A load-more failure reports through the same loadDataError as a
                        // first-page failure and leaves pageIndex unchanged, so the next call
                        // retries that page.
                        getView().loadDataError();
                    }

                    @Override
                    public void _onNext(CouponProductListBean couponProductListBean) {
                        pageIndex ++;
                        getView().loadMoreCouponData(couponProductListBean);
                    }
                });

    }

    @Override
    public void getCartCount() {
        // Uses the base request map rather than the model's paramsMap, and applies io_main here
        // because this request does not go through the model.
        RetrofitUtil.getDefault().getUserCartCount(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        // Failures are only logged; the view gets no callback, so the count it
                        // shows stays as it was.
                        LogUtils.e(throwable.message);
                    }

                    @Override
                    public void _onNext(String count) {
                        getView().loadCartCount(count);
                    }
                });
    }
}

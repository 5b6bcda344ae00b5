/*
 * Loads the user's coupon list one page at a time for a single coupon type and feeds it to the
 * list view. getData restarts at page 1 and drives the loading, empty, content and error states,
 * while getMoreData appends the next page. Both share pageIndex, which only moves forward after a
 * page arrives.
 */
package com.vallevel.platform.module.main.my.coupon.presenter;

import com.vallevel.platform.bean.main.my.coupon.CouponListBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.coupon.contract.CouponInnerContract;
import com.vallevel.platform.module.main.my.coupon.model.CouponModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CouponPresenterImpl extends BaseRxBusPresenter<CouponInnerContract.View> implements CouponInnerContract.Presenter {
    private CouponInnerContract.CouponModel couponModel;
    /**
     * Next page to request; it stays at Java's default 0 until getData sets it to 1.
     */
    private int pageIndex;
    public CouponPresenterImpl(CouponInnerContract.View view) {
        super(view);
        couponModel=new CouponModelImpl();
    }

    @Override
    public void getData(int pageSize,final boolean showHud) {
       pageIndex=1;
        // pageSize is passed as the model's second argument, the coupon type, not as a page
        // length.
        couponModel.getCouponList(pageIndex, pageSize)
                .doOnSubscribe(disposable -> {
                    if (!showHud) {
                        getView().showLoading();
                    }
                    addDisposable(disposable);
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                }).map(couponBean -> couponBean.getDataList())
                .subscribe(new MySubscriber<List<CouponListBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        if (throwable.code==1002){
                            getView().showNoNetwork();
                        }else{
                            getView().loadListDataError();
                        }
                    }

                    @Override
                    public void _onNext(List<CouponListBean> couponListBeans) {
                       // The list is passed to the view even when empty; the size check then picks
                       // showEmpty or showContent.
                       getView().loadDataList(couponListBeans);
                        if (couponListBeans.size() == 0) {
                            getView().showEmpty("");
                        }else {
                            getView().showContent();
                        }
                        // Advances only on success: after getData, pageIndex is 2, so the first
                        // getMoreData asks for page 2.
                        pageIndex ++;
                    }
                });
    }

    @Override
    public void getMoreData(int pageSize) {
        // Requests pageIndex as it stands; no loading indicator is shown or hidden for load-more.
        couponModel.getCouponList(pageIndex, pageSize)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).map(couponBean -> couponBean.getDataList())
                .subscribe(new MySubscriber<List<CouponListBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<CouponListBean> couponListBeans) {
                        // Incremented only on success, before the view call; a failed load-more
                        // leaves pageIndex unchanged, so if page 3 fails the retry asks for page 3
                        // again.
                        pageIndex ++;
                        getView().loadMoreDataList(couponListBeans);
                    }
                });
    }
}

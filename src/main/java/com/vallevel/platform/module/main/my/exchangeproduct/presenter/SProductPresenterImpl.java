/*
 * Loads data for the search-a-product-to-return screen: a keyword search over returnable products,
 * and one product's returnable sizes. Both methods put return_type in a parameter map, wrap it
 * with BaseModel.getParams and run the same Rx chain. That chain unwraps the result, switches
 * threads with io_main, applies the view's bindToLife, shows progress on subscribe and hides it in
 * doFinally. Results go to loadProductInfo or returnProductDetail, and a failure in either request
 * only shows its message.
 */
package com.vallevel.platform.module.main.my.exchangeproduct.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.SProductContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product search for a return (/return_refunds/apply_product) and the returnable sizes of one
 * product (/return_refunds/apply_product_sku).
 */
public class SProductPresenterImpl extends BasePresenter<SProductContract.View> implements SProductContract.Presenter {
    /**
     * Used only for getParams, which wraps each parameter map before it is sent.
     */
    private final BaseModel model = new BaseModel();

    public SProductPresenterImpl(SProductContract.View view) {
        super(view);
    }

    @Override
    public void getReturnProduct(int returnType, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_type", returnType);
        // The keyword is sent as given; an empty or null keyword is not filtered out here.
        params.put("keyword", keyword);
        // handleBaseListResult unwraps a list of ProductBean. Progress is hidden in doFinally, so
        // it goes away on success, error or disposal, and only if the view is still there.
        RetrofitUtil.getDefault().return_apply_product(model.getParams(params))
                .compose(RxResultCompat.handleBaseListResult(ProductBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<List<ProductBean>>() {
                    @Override
                    public void _onNext(List<ProductBean> list) {
                        getView().loadProductInfo(list);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void getProductDetail(int returnType, String saleProductId) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_type", returnType);
        // saleProductId is sent as given. A single ReturnProductBean comes back, unwrapped with
        // handleBaseResult.
        params.put("sale_product_id", saleProductId);
        RetrofitUtil.getDefault().return_apply_product_sku(model.getParams(params))
                .compose(RxResultCompat.handleBaseResult(ReturnProductBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<ReturnProductBean>() {
                    @Override
                    public void _onNext(ReturnProductBean bean) {
                        getView().returnProductDetail(bean);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        // No view method other than showMessage is called on failure, so the
                        // screen keeps its previous state.
                        getView().showMessage(e.message);
                    }
                });
    }
}

/*
 * Presenter for a screen that shows product categories together with brand details. Each of its
 * four public methods starts one model request, applies RxUtils.rxSchedulerHelper, registers its
 * CommonSubscriber through addSubscribe and reports success to a matching view callback.
 * getCloudSendInfo and getBrandInfo both deliver a Brand, but to different callbacks, so the view
 * can tell the no-argument info load apart from a lookup by id. The methods share no state and may
 * be called in any order.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.mvp.contract.CloudSendProductContract;

import java.util.List;

import javax.inject.Inject;

public class CloudSendProductPresenter extends BasePresenter<CloudSendProductContract.Model, CloudSendProductContract.View> {

    @Inject
    public CloudSendProductPresenter(CloudSendProductContract.Model model, CloudSendProductContract.View rootView) {
        super(model, rootView);
    }

    public void getProductCategoryList() {
        addSubscribe(mModel.getProductCategoryList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<ProductCategory>>(mView) {
                    @Override
                    public void onNext(List<ProductCategory> list) {
                        mView.onGetCategoryListSuccess(list);
                    }
                }));
    }

    public void getCloudSendInfo() {
        addSubscribe(mModel.getCloudSendInfo()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Brand>(mView) {
                    @Override
                    public void onNext(Brand brand) {
                        mView.onGetCloudSendInfoSuccess(brand);
                    }
                }));
    }

    /**
     * brandId goes to the model unchanged, and the result reaches onGetBrandInfoSuccess rather
     * than the callback used by getCloudSendInfo.
     */
    public void getBrandInfo(int brandId) {
        addSubscribe(mModel.getBrandInfo(brandId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Brand>(mView) {
                    @Override
                    public void onNext(Brand brand) {
                        mView.onGetBrandInfoSuccess(brand);
                    }
                }));
    }

    /**
     * The model's result is dropped, and onSetBrandCollectionSuccess takes no argument, so the
     * view learns only that the call succeeded, not the new status.
     */
    public void setBrandCollection(int brandId,int status){
        addSubscribe(mModel.setBrandCollection(brandId,status)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView) {
                    @Override
                    public void onNext(Object result) {
                        mView.onSetBrandCollectionSuccess();
                    }
                }));
    }
}

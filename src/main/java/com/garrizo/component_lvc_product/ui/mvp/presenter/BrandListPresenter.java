/*
 * Presenter for a brand list screen with two independent requests. getBrandList sends the caller's
 * parameter map to the model and hands the resulting CommonDataList of Brand to the view.
 * uploadSingleImg sends a local file path to the model and hands the UploadFile result back to the
 * view. Both apply RxUtils.rxSchedulerHelper and register their CommonSubscriber through
 * addSubscribe, and nothing here cancels an earlier request, so several can be in flight at once.
 */
package com.garrizo.component_lvc_product.ui.mvp.presenter;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;

import java.util.TreeMap;

import javax.inject.Inject;

public class BrandListPresenter extends BasePresenter<BrandListContract.Model, BrandListContract.View> {

    @Inject
    public BrandListPresenter(BrandListContract.Model model, BrandListContract.View rootView) {
        super(model, rootView);
    }

    public void getBrandList(TreeMap<String, Object> params) {
        // The params map is passed through untouched; paging or filter keys are entirely the
        // caller's choice.
        addSubscribe(mModel.getBrandList(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonDataList<Brand>>(mView) {
                    @Override
                    public void onNext(CommonDataList<Brand> result) {
                        mView.onGetBrandListSuccess(result);
                    }
                }));
    }

    public void uploadSingleImg(String filePath) {
        addSubscribe(mModel.uploadSingleImg(filePath)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UploadFile>(mView,true) {
                    @Override
                    public void onNext(UploadFile result) {
                        mView.onUploadSingleImgSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}

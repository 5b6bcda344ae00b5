/*
 * Drives an address form through the injected model: it saves an address, loads three levels of
 * region lists and uploads single images. Every method follows the same path: it takes the model's
 * stream, applies RxUtils.rxSchedulerHelper, subscribes with a CommonSubscriber tied to the view
 * and registers the result with addSubscribe. Only the address save reports failure to the view
 * itself; the other requests leave errors to CommonSubscriber.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.common_service.bean.Province;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class AddAddrPresenter extends BasePresenter<AddAddrContract.Model, AddAddrContract.View> {

    @Inject
    public AddAddrPresenter(AddAddrContract.Model model, AddAddrContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The TreeMap is passed straight to the model, so its entries reach it in sorted key order.
     * Success hands the model's untyped result object to the view unchanged.
     */
    public void addAddress(TreeMap<String, Object> params) {
        addSubscribe(mModel.addAddress(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object obj) {
                        mView.onAddAddrSuccess(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told of the failure first, and only then does
                        // CommonSubscriber's shared error handling run.
                        mView.onAddAddrFailed();
                        super.onError(e);
                    }
                }));
    }


    /**
     * All three region lookups use the Province bean for every level and differ only in the model
     * call, the argument and the view callback. Nothing is cached here, so each call goes to the
     * model again.
     */
    public void getProvinceList() {
        addSubscribe(mModel.getProvinceList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Province>>(mView, true) {
                    @Override
                    public void onNext(List<Province> list) {
                        mView.onGetProvinceListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * provinceId goes to the model unchanged, and the cities come back as Province objects through
     * onGetCityListSuccess.
     */
    public void getCityList(int provinceId) {
        addSubscribe(mModel.getCityList(provinceId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Province>>(mView, true) {
                    @Override
                    public void onNext(List<Province> list) {
                        mView.onGetCityListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Same pattern one level down: cityId is passed through, and the districts reach the view
     * through onGetDistrictListSuccess, whose spelling differs from this method's name.
     */
    public void getDistricList(int cityId) {
        addSubscribe(mModel.getDistricList(cityId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<Province>>(mView, true) {
                    @Override
                    public void onNext(List<Province> list) {
                        mView.onGetDistrictListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * imgPath is passed on unchanged, and the result comes back as an UploadFile with the slot
     * type the upload was started for.
     */
    public void uploadSingleImg(String imgPath, int type){
        addSubscribe(mModel.uploadSingleImg(imgPath)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UploadFile>(mView, true) {
                    @Override
                    public void onNext(UploadFile uploadFile) {
                        // type is captured by the anonymous subscriber, so when several uploads
                        // overlap, each result is delivered with the value its own call received.
                        mView.onUploadSingleImgSuccess(uploadFile, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}

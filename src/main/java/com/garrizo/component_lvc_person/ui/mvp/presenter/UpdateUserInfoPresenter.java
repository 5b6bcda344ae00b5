/*
 * Backs the profile-editing screen with three requests: saving profile fields, uploading one image
 * and uploading several. Each request is composed with RxUtils.rxSchedulerHelper, subscribed with
 * a CommonSubscriber tied to the view and registered with addSubscribe. Each onError override only
 * calls super.
 */
package com.garrizo.component_lvc_person.ui.mvp.presenter;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.CommonSubscriber;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.RxUtils;
import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoContract.Model, UpdateUserInfoContract.View> {

    @Inject
    public UpdateUserInfoPresenter(UpdateUserInfoContract.Model model, UpdateUserInfoContract.View view) {
        super(model, view);
    }

    /**
     * The fields travel as a TreeMap, so the keys reach the model in sorted order; for example, a
     * key "age" comes before "name".
     */
    public void updateUserInfo(TreeMap<String, Object> params) {
        addSubscribe(mModel.updateUserInfo(params)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<Object>(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        mView.onUpdateUserInfoSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Takes one file string and reports the UploadFile that the model emits to
     * onUploadSingleImgSuccess.
     */
    public void uploadSingleImg(String file) {
        addSubscribe(mModel.uploadSingleImg(file)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<UploadFile>(mView, true) {
                    @Override
                    public void onNext(UploadFile o) {
                        mView.onUploadSingleImgSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Each emission is a whole List of UploadFile, passed as one list to onUploadMultiImgSuccess.
     */
    public void uploadMultiImgs(List<String> files) {
        addSubscribe(mModel.uploadMultiImgs(files)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<List<UploadFile>>(mView, true) {
                    @Override
                    public void onNext(List<UploadFile> o) {
                        mView.onUploadMultiImgSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}

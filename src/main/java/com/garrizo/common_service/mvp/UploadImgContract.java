/*
 * Declares single and multiple image upload: the model takes local file paths and returns
 * Flowables of UploadFile results, and the view gets one success callback for each kind.
 */
package com.garrizo.common_service.mvp;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;

import io.reactivex.Flowable;

import java.util.List;

public interface UploadImgContract {
    interface View extends IView {
        void onUploadSingleImgSuccess(UploadFile uploadFile);
        void onUploadMultiImgSuccess(List<UploadFile> uploadFiles);
    }
    interface Model extends IModel {
        Flowable<UploadFile> uploadSingleImg(String filePath);
        Flowable<List<UploadFile>> uploadMultiImgs(List<String> filesPath);
    }
}

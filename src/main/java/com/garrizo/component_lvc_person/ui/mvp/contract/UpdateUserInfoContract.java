/*
 * Combines the image-upload contract with a profile update. The model submits a TreeMap of fields,
 * and the view receives the reply.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.garrizo.common_service.mvp.UploadImgContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface UpdateUserInfoContract {

    interface View extends UploadImgContract.View {
        void onUpdateUserInfoSuccess(Object data);
    }

    interface Model extends UploadImgContract.Model {
        Flowable<Object> updateUserInfo(TreeMap<String, Object> params);
    }
}

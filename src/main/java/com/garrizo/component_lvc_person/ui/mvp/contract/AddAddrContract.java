/*
 * Declares the address editor's view and model, both built on the image-upload contract. The model
 * loads provinces, then cities and districts by an int parent id, and submits the address as a
 * parameter map. The view receives each list and the success or failure of the submit.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.garrizo.common_service.bean.Province;
import com.garrizo.common_service.mvp.UploadImgContract;
import com.zentetro.common.appcommon.entity.UploadFile;

import io.reactivex.Flowable;

import java.util.List;
import java.util.TreeMap;

public interface AddAddrContract {

    interface View extends UploadImgContract.View {
        void onGetProvinceListSuccess(List<Province> data);

        void onGetCityListSuccess(List<Province> data);

        void onGetDistrictListSuccess(List<Province> data);

        void onAddAddrSuccess(Object data);

        void onAddAddrFailed();

        /**
         * The upload started for the picture of slot type is done; a screen without slots takes
         * it as the plain callback.
         */
        default void onUploadSingleImgSuccess(UploadFile uploadFile, int type) {
            onUploadSingleImgSuccess(uploadFile);
        }
    }

    interface Model extends UploadImgContract.Model {
        Flowable<List<Province>> getProvinceList();

        Flowable<List<Province>> getCityList(int parentId);

        Flowable<List<Province>> getDistricList(int parentId);

        /**
         * Using a TreeMap keeps the submitted parameters ordered by key.
         */
        Flowable<Object> addAddress(TreeMap<String, Object> params);
    }

}

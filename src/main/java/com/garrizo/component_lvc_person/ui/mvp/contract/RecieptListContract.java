/*
 * Mirrors the address list contract for Reciept items. The model fetches the list and deletes one
 * by int id, and the view hears list success, list failure or delete success.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.Reciept;

import io.reactivex.Flowable;

import java.util.List;

public interface RecieptListContract {

    interface View extends IView {
        void onGetRecieptListSuccess(List<Reciept> data);

        void onGetRecieptListFailed();

        void onDelRecieptSuccess();
    }

    interface Model extends IModel {
        Flowable<List<Reciept>> getRecieptList();

        Flowable<Object> delReciept(int id);
    }

}

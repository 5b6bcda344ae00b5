/*
 * Declares adding a Reciept. The model posts a TreeMap of parameters as a Flowable, and the view
 * gets the raw reply on success or a bare failure call.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface AddRecieptContract {

    interface View extends IView {
        void onAddRecieptSuccess(Object data);

        void onAddRecieptFailed();
    }

    interface Model extends IModel {
        Flowable<Object> addReciept(TreeMap<String, Object> params);
    }

}

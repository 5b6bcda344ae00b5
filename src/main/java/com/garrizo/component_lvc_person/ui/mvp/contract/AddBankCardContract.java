/*
 * Extends the send-code contract with adding a bank card. The model submits a key-ordered TreeMap,
 * and the view hears success with the reply or a bare failure.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.garrizo.common_service.mvp.SendCodeContract;

import io.reactivex.Flowable;

import java.util.TreeMap;

public interface AddBankCardContract {

    interface View extends SendCodeContract.View {
        void onAddBankCardSuccess(Object data);

        void onAddBankCardFailed();
    }

    interface Model extends SendCodeContract.Model {
        Flowable<Object> addBankCard(TreeMap<String, Object> params);
    }
}

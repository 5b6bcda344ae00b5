/*
 * Connects AddressListActivity to its presenter. The model fetches the address list and deletes by
 * id, and the view hears list success, list failure and delete success.
 */
package com.garrizo.component_lvc_person.ui.mvp.contract;

import com.zentetro.common.mvp.IModel;
import com.zentetro.common.mvp.IView;
import com.garrizo.common_service.bean.Address;

import io.reactivex.Flowable;

import java.util.List;

public interface AddressListContract {

    interface View extends IView {
        void onGetAddrListSuccess(List<Address> data);

        void onGetAddrListFailed();

        /**
         * This callback carries no data, so the view must keep its own record of which row it
         * deleted.
         */
        void onDelAddrSuccess();
    }

    interface Model extends IModel {
        Flowable<List<Address>> getAddrList();

        Flowable<Object> delAddr(int id);
    }
}

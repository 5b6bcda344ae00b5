package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.my.NewAddressBean;

import io.reactivex.Observable;

/**
 * Add or edit one address (NewAddressActivity): save, delete, the stored region of an address,
 * and parsing a pasted address text into its parts.
 */
public interface NewAddressContract {

    interface Model {
        Observable<Object> addNewAddress(int addressType, String name, int provinceId, int cityId, int countyId,
                                         String details, String phone, String postcode, int isDefault);

        Observable<Object> updateAddressInfo(int id, int addressType, String name, int provinceId, int cityId, int countyId,
                                             String details, String phone, String postcode, int isDefault);

        Observable<Object> deleteAddress(int id);

        Observable<AddressBean> getAddress(int id);

        Observable<NewAddressBean> analysisAddress(String text, String type);
    }

    interface View extends IBaseView {
        void analysisAddressSuccess(NewAddressBean addressBean);

        void loadReceivingData(String pro, String city, String county);

        void updateAddressSuccess();

        void addAddressSuccess();

        void deleteAddressSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void addNewAddress(int addressType, String name, int provinceId, int cityId, int countyId,
                           String details, String phone, String postcode, int isDefault);

        void updateAddressInfo(int id, int addressType, String name, int provinceId, int cityId, int countyId,
                               String details, String phone, String postcode, int isDefault);

        void deleteAddress(int id);

        /** Loads the stored address to show its region names. */
        void getReceivingData(int id);

        /** Parses pasted text; type names the platform the text was copied from. */
        void analysisAddressText(String text, String type);
    }
}

package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.AddressBean;

import java.util.List;

import io.reactivex.Observable;

/**
 * One list of the address book (AddressFragment): receiving (type 1) or drop-ship (type 2)
 * addresses, ten a page; delete one, make one the default.
 */
public interface AddressContract {

    interface Model {
        Observable<List<AddressBean>> getAddressList(int addressType, int page, String keyword);

        Observable<Object> deleteAddress(int id);

        Observable<Object> editDefaultAddress(int id);
    }

    interface View extends IBaseView {
        void loadDataList(List<AddressBean> list);

        /** A null list means the page failed. */
        void loadMoreDataList(List<AddressBean> list);

        void loadListDataError();

        void loadMoreDataError();

        void editDefaultError(int oldPositon);

        void editDefaultSuccess(int position);

        void deleteAddressSuccess(int position);

        void deleteAddressError(int position);
    }

    interface Presenter extends IBasePresenter<View> {
        /** The first page; showLoading asks for the loading page (first load, not pull-to-refresh). */
        void getAddress(int addressType, boolean showLoading);

        void getMoreAddress(int addressType);

        void deleteAddress(int id, int position);

        void editDefaultAddress(int id, int position);
    }
}

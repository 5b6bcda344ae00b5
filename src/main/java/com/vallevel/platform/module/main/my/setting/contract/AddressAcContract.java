package com.vallevel.platform.module.main.my.setting.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

/**
 * The address book's host screen (AddressActivity): it only listens on the bus for the address the
 * user picks in one of its lists.
 */
public interface AddressAcContract {

    interface Presenter extends IRxBusPresenter<IBaseView> {
    }
}

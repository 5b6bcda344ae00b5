/*
 * Contract for the main screen: the view only receives a cart count string, and the presenter
 * exposes data, cart count, phone number and config loads.
 */
package com.vallevel.platform.module.main;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

public interface MainContract {

    interface View extends IBaseView {
        void loadCartCount(String count);

    }

    interface Presenter extends IRxBusPresenter<View> {
        void getData();

        void getCartCount();

        void getPhoneNumber();

        void getConfigData();
    }
}

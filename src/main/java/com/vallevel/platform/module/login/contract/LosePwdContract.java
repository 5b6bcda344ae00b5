package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Forgotten password, first step: send a code to the account's mobile number.
 */
public interface LosePwdContract {

    interface View extends IBaseView {
        /** The code went out to this number. */
        void loadSendSMS(String phone);
    }

    interface Presenter extends IRxBusPresenter<View> {
        /** Asks the server to send the reset code to this number. */
        void getSMS(String phone);

        void addDisposable(Disposable disposable);
    }
}

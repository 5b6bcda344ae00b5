package com.vallevel.platform.module.login.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * First login of an account: the server sent a code to its mobile number; the code confirms the
 * login.
 */
public interface VerifyContract {

    interface View extends IBaseView {
        /** The code was right: the user is signed in and stored. */
        void checkSuccess();

        /** A new code could not be sent (the resend button comes back). */
        void resetCodeError();

        /** A new code was sent (the countdown starts again). */
        void resetCodeSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        /** Sends a new code to the account's mobile number. */
        void resetVerify(String loginUser);

        /** Checks the code; on success the session and the user are stored. */
        void checkVerify(String loginUser, String verifyCode);
    }
}

package com.vallevel.platform.module.login.register.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * The registration's map step: a view, its presenter and their model, none with requests of
 * their own yet.
 */
public interface RegisterMapContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {
    }

    interface Model {
    }
}

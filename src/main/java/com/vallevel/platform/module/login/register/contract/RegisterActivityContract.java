package com.vallevel.platform.module.login.register.contract;

import com.vallevel.platform.module.base.IBaseModel;

/**
 * The sign-up's model side kept by RegisterFinishPresenterImpl beside RegisterFinishContract's; it
 * has no request of its own.
 */
public interface RegisterActivityContract {

    interface Model extends IBaseModel {
    }
}

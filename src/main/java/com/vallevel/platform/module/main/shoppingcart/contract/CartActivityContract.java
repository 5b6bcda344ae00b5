package com.vallevel.platform.module.main.shoppingcart.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UpdateBean;

/**
 * The cart screen: which cart to show depends on the app version's record on the server.
 */
public interface CartActivityContract {

    interface View extends IBaseView {
        void loadUpdateInfo(UpdateBean updateBean);
    }

    interface Presenter extends IBasePresenter<View> {
        void checkVersion(String version, String system);
    }
}

/*
 * Presenter for the registration map view that holds a RegisterMapModelImpl. It declares nothing
 * beyond its constructor, so all its behavior comes from BasePresenter.
 */
package com.vallevel.platform.module.login.register.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.login.register.contract.RegisterMapContract;
import com.vallevel.platform.module.login.register.model.RegisterMapModelImpl;

public class RegisterMapPresenterImpl extends BasePresenter<RegisterMapContract.View>
        implements RegisterMapContract.Presenter {

    private RegisterMapContract.Model model = new RegisterMapModelImpl();

    public RegisterMapPresenterImpl(RegisterMapContract.View view) {
        super(view);
    }

}

/*
 * Supplies the view and model bindings for the login and register screens. Each instance is built
 * through exactly one constructor, so only the matching view provider returns non-null.
 */
package com.garrizo.lvchengmall.di;

import com.garrizo.lvchengmall.ui.mvp.contract.LoginContract;
import com.garrizo.lvchengmall.ui.mvp.contract.RegisterContract;
import com.garrizo.lvchengmall.ui.mvp.model.LoginModel;
import com.garrizo.lvchengmall.ui.mvp.model.RegisterModel;

import dagger.Module;
import dagger.Provides;

/**
 * ActivityModule
 *
 */
@Module
public class ActivityModule {

    /**
     * Stays null when the module is built with a RegisterContract.View.
     */
    private LoginContract.View loginView;
    /**
     * Stays null when the module is built with a LoginContract.View.
     */
    private RegisterContract.View registerView;

    public ActivityModule(LoginContract.View loginView) {
        this.loginView = loginView;
    }

    public ActivityModule(RegisterContract.View registerView) {
        this.registerView = registerView;
    }

    @Provides
    LoginContract.View providerLoginView() {
        return this.loginView;
    }

    @Provides
    RegisterContract.View providerRegisterView() {
        return this.registerView;
    }

    /**
     * Binds the contract interface to the concrete LoginModel that Dagger constructs.
     */
    @Provides
    LoginContract.Model providerLoginModel(LoginModel model) {
        return model;
    }

    @Provides
    RegisterContract.Model providerRegisterModel(RegisterModel model) {
        return model;
    }

}

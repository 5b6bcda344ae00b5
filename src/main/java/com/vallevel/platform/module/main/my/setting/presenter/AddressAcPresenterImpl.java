package com.vallevel.platform.module.main.my.setting.presenter;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.setting.contract.AddressAcContract;

/**
 * AddressActivity's presenter: its bus subscriptions (the chosen address) end with the screen.
 */
public class AddressAcPresenterImpl extends BaseRxBusPresenter<IBaseView> implements AddressAcContract.Presenter {

    public AddressAcPresenterImpl(IBaseView view) {
        super(view);
    }
}

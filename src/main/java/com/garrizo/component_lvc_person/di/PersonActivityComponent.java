/*
 * Declares the Dagger component that injects presenters into the person module's twelve
 * activities, with one inject overload per activity type. Its objects come from
 * PersonActivityModule plus what AppComponent exposes. The generated DaggerPersonActivityComponent
 * implements each overload by building a presenter chain and storing it on the activity.
 */
package com.garrizo.component_lvc_person.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.ActivityScope;
import com.garrizo.component_lvc_person.ui.AddBankCardActivity;
import com.garrizo.component_lvc_person.ui.ForgetPwdActivity;
import com.garrizo.component_lvc_person.ui.ManufacturerActivity;
import com.garrizo.component_lvc_person.ui.MyAccountActivity;
import com.garrizo.component_lvc_person.ui.ResetMobileActivity;
import com.garrizo.component_lvc_person.ui.ResetPwdActivity;
import com.garrizo.component_lvc_person.ui.SetTradePwdActivity;
import com.garrizo.component_lvc_person.ui.UserInfoActivity;
import com.garrizo.component_lvc_person.ui.address.AddAddressActivity;
import com.garrizo.component_lvc_person.ui.address.AddressListActivity;
import com.garrizo.component_lvc_person.ui.reciept.AddRecieptActivity;
import com.garrizo.component_lvc_person.ui.reciept.RecieptListActivity;

import dagger.Component;

@ActivityScope
@Component(modules = PersonActivityModule.class, dependencies = AppComponent.class)
public interface PersonActivityComponent {
    /**
     * Overloads are chosen by static type, so a caller must pass the concrete activity class; a
     * reference typed as a base class picks no matching overload and fails to compile.
     */
    void inject(AddAddressActivity addAddressActivity);

    void inject(AddressListActivity addressListActivity);

    void inject(RecieptListActivity recieptListActivity);

    void inject(AddRecieptActivity addRecieptActivity);

    void inject(UserInfoActivity userInfoActivity);

    void inject(SetTradePwdActivity setTradePwdActivity);

    void inject(ResetPwdActivity resetPwdActivity);

    void inject(ForgetPwdActivity forgetPwdActivity);

    void inject(ResetMobileActivity resetMobileActivity);

    void inject(MyAccountActivity myAccountActivity);

    void inject(AddBankCardActivity addBankCardActivity);

    void inject(ManufacturerActivity manufacturerActivity);
}

/*
 * Supplies Dagger bindings for the person screens: every View contract is taken from the object
 * handed to this module's constructor, and every Model contract is bound to its concrete model
 * class. A caller builds one module by passing its view to the constructor overload that matches
 * that view's contract, which fills only the matching field. The matching @Provides view method
 * then hands that object to whatever the component injects. The model methods take the concrete
 * model as an argument and return it unchanged, so the component constructs the model and only the
 * declared type changes.
 */
package com.garrizo.component_lvc_person.di;

import com.garrizo.component_lvc_person.ui.mvp.contract.AccountBalanceContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddBankCardContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddRecieptContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.ForgetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetLoginPwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetMobileContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.SetTradePwdContract;
import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;
import com.garrizo.component_lvc_person.ui.mvp.model.AccountBalanceModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddAddrModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddBankCardModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddRecieptModel;
import com.garrizo.component_lvc_person.ui.mvp.model.AddrListModel;
import com.garrizo.component_lvc_person.ui.mvp.model.ForgetLoginPwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.RecieptListModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetLoginPwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetMobileModel;
import com.garrizo.component_lvc_person.ui.mvp.model.SetTradePwdModel;
import com.garrizo.component_lvc_person.ui.mvp.model.UpdateUserInfoModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PersonActivityModule {

    /**
     * Each instance holds at most one non-null view, because each constructor assigns exactly one
     * of these fields and no other shown code writes them; all the others stay null.
     */
    private AddressListContract.View addrListView;
    private AddAddrContract.View addAddrView;
    private RecieptListContract.View recieptListView;
    private AddRecieptContract.View addRecieptView;
    private UpdateUserInfoContract.View updateUserView;
    private SetTradePwdContract.View setTradePwdView;
    private SetLoginPwdContract.View setLoginPwdView;
    private ForgetLoginPwdContract.View forgetLoginPwdView;
    private SetMobileContract.View setMobileView;
    private AccountBalanceContract.View accountBalanceView;
    private AddBankCardContract.View addBankCardView;



    /**
     * The compiler picks an overload by the argument's static type, so new
     * PersonActivityModule(addrListView) sets only addrListView. An object that implements two of
     * these View contracts makes the call ambiguous unless it is cast to one of them.
     */
    public PersonActivityModule(AddressListContract.View view){
        this.addrListView = view;
    }

    public PersonActivityModule(AddAddrContract.View view){
        this.addAddrView = view;
    }

    public PersonActivityModule(RecieptListContract.View view){
        this.recieptListView = view;
    }

    public PersonActivityModule(AddRecieptContract.View view){
        this.addRecieptView = view;
    }

    public PersonActivityModule(UpdateUserInfoContract.View view){
        this.updateUserView = view;
    }

    public PersonActivityModule(SetTradePwdContract.View view){
        this.setTradePwdView = view;
    }

    public PersonActivityModule(SetLoginPwdContract.View view){this.setLoginPwdView = view;}

    public PersonActivityModule(ForgetLoginPwdContract.View view){this.forgetLoginPwdView = view;}

    public PersonActivityModule(SetMobileContract.View view){this.setMobileView = view;}

    public PersonActivityModule(AccountBalanceContract.View view){this.accountBalanceView = view;}

    public PersonActivityModule(AddBankCardContract.View view){this.addBankCardView = view;}

    /**
     * Returns the stored view, or null when the module was built through a different constructor.
     * The factory wrapping this method passes the result to Preconditions.checkNotNull, which
     * throws NullPointerException on null, so a component should request only the view its module
     * was built with.
     */
    @Provides
    AddressListContract.View providerAddrListView(){
        return addrListView;
    }


    @Provides
    AddAddrContract.View providerAddAddrView(){
        return addAddrView;
    }

    @Provides
    RecieptListContract.View providerRecieptListView(){
        return recieptListView;
    }

    @Provides
    AddRecieptContract.View providerAddRecieptView(){
        return addRecieptView;
    }

    @Provides
    UpdateUserInfoContract.View providerUpdateUserView(){
        return updateUserView;
    }

    @Provides
    SetTradePwdContract.View providerSetTradePwdView() {
        return setTradePwdView;
    }


    @Provides
    SetLoginPwdContract.View providerSetPwdView() {
        return setLoginPwdView;
    }


    @Provides
    ForgetLoginPwdContract.View providerforgetLoginPwdView() {
        return forgetLoginPwdView;
    }

    @Provides
    SetMobileContract.View providersetMobileView() {
        return setMobileView;
    }

    @Provides
    AccountBalanceContract.View providerAccountBalanceView() {
        return accountBalanceView;
    }

    @Provides
    AddBankCardContract.View providerAddBankCardView() {
        return addBankCardView;
    }

    /**
     * Binds AccountBalanceContract.Model to AccountBalanceModel. The component supplies the
     * concrete instance as the argument, and this method only widens its declared type to the
     * contract interface.
     */
    @Provides
    AccountBalanceContract.Model providerAccountBalanceModel(AccountBalanceModel model) {
        return model;
    }

    @Provides
    AddAddrContract.Model providerAddAddrModel(AddAddrModel model) {
        return model;
    }

    @Provides
    AddBankCardContract.Model providerAddBankCardModel(AddBankCardModel model) {
        return model;
    }


    @Provides
    AddRecieptContract.Model providerAddRecieptModel(AddRecieptModel model) {
        return model;
    }

    @Provides
    AddressListContract.Model providerAddrListModel(AddrListModel model) {
        return model;
    }

    @Provides
    RecieptListContract.Model providerRecieptListModel(RecieptListModel model) {
        return model;
    }

    @Provides
    SetMobileContract.Model providerSetMobileModel(SetMobileModel model) {
        return model;
    }

    @Provides
    SetLoginPwdContract.Model providerSetPwdModel(SetLoginPwdModel model) {
        return model;
    }

    @Provides
    SetTradePwdContract.Model providerSetTradePwdModel(SetTradePwdModel model) {
        return model;
    }

    @Provides
    UpdateUserInfoContract.Model providerUpdateUserModel(UpdateUserInfoModel model) {
        return model;
    }

    /**
     * Uses the same pass-through pattern as the other model bindings. A new screen needs a view
     * field, a constructor, a view provider and a model method like this one.
     */
    @Provides
    ForgetLoginPwdContract.Model providerforgetLoginPwdModel(ForgetLoginPwdModel model){
        return model;
    }


}

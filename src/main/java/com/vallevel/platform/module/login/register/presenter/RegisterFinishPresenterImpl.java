/*
 * Connects the register-finish view to RegisterFinishModelImpl and drives the view's loading,
 * progress and error states. Registration hashes the password before it reaches the model.
 * Clearing search history is the only local effect of a successful registration.
 * getUserRegisterInfo chains two requests, so register info is requested only after the working
 * groups have loaded and been passed to the view. Each request is bound to the view's lifecycle,
 * and the two that show progress or loading also register their subscription with the presenter
 * through addDisposable.
 */
package com.vallevel.platform.module.login.register.presenter;

import com.blankj.utilcode.util.EncryptUtils;
import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.login.register.contract.RegisterActivityContract;
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract;
import com.vallevel.platform.module.login.register.model.RegisterActivityModelIml;
import com.vallevel.platform.module.login.register.model.RegisterFinishModelImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;

public class RegisterFinishPresenterImpl extends BaseRxBusPresenter<RegisterFinishContract.View>
        implements RegisterFinishContract.Presenter {

    /**
     * Model used by all three requests in this presenter.
     */
    private RegisterFinishContract.Model model = new RegisterFinishModelImpl();
    private RegisterActivityContract.Model registerModel = new RegisterActivityModelIml();
    public RegisterFinishPresenterImpl(RegisterFinishContract.View view) {
        super(view);
    }

    @Override
    public void getUserWorkingGroup() {
        // Loads the working groups with no progress indicator; a failure only shows a short
        // message.
        model.getManagerState()
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<WorkingGroupBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(List<WorkingGroupBean> bean) {
                        getView().loadManagerState(bean);
                    }
                });

    }

    @Override
    public void getUserRegister(String userMobile, String loginName, String userPwd, String userManageName, String userManageSex, String userManageQq, String province, String city, String county, String address, int companyType) {
        // The password is MD5-hashed and lowercased to a hex string, so the model and server
        // receive only the hash and never the plain text.
        model.getRegister(userMobile, loginName, EncryptUtils.encryptMD5ToString(userPwd).toLowerCase(Locale.getDefault()), userManageName, userManageSex, userManageQq, province, city, county, address, companyType)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<UserBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(UserBean userBean) {
                        // Stored search history is cleared before the view receives the new user.
                        CommonUtil.getInstance().cleanSearchHistoryData();
                        getView().loadRegisterSuccess(userBean);
                    }
                });

    }

    @Override
    public void getUserRegisterInfo() {
        // Working groups are fetched first; flatMap then requests register info, so a failure in
        // either stage reaches the same _onError and the second request never runs if the first
        // fails.
        model.getManagerState()
                .flatMap(new Function<List<WorkingGroupBean>, ObservableSource<RegisterInfoBean>>() {
                    @Override
                    public ObservableSource<RegisterInfoBean> apply(List<WorkingGroupBean> workingGroupBeans) throws Exception {
                        // Passes the groups to the view as a side effect inside flatMap, before
                        // register info arrives; io_main makes this run on the main thread.
                        getView().loadManagerState(workingGroupBeans);
                        return model.getUserRegisterInfo();
                    }
                })
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        // Unlike registration, this flow uses the full-page loading state rather
                        // than a progress dialog.
                        getView().showLoading();
                    }
                })
                .subscribe(new MySubscriber<RegisterInfoBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Shows the error page with responseMessage, whereas the other handlers
                        // show a short message with message.
                        getView().showError(responseThrowable.responseMessage);
                    }

                    @Override
                    public void _onNext(RegisterInfoBean registerInfoBean) {
                        getView().loadRegisterInfo(registerInfoBean);
                        // Replaces the loading state from doOnSubscribe once the info has been
                        // handed to the view.
                        getView().showContent();
                    }
                });
    }
}

/*
 * Connects the speed certification view to two models: RegisterFinishModelImpl supplies the
 * working group list, and SpeedCertificationActivityModelImpl submits certification and fetches
 * the quota info. Every request is composed with the view's bindToLife transformer, so it ends
 * with the view's lifecycle. Each is subscribed with a MySubscriber: _onError passes the
 * ResponseThrowable message to showMessage, and _onNext forwards the payload to the matching View
 * callback. Only submission shows the progress dialog and registers its Disposable with
 * addDisposable, so only submission can be cancelled from the dialog.
 */
package com.vallevel.platform.module.authentication.presenter;

import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.authentication.bean.IdentifyBaseInfo;
import com.vallevel.platform.module.authentication.bean.RegisterResponseMessage;
import com.vallevel.platform.module.authentication.contract.SpeedCertificationContract;
import com.vallevel.platform.module.authentication.model.SpeedCertificationActivityModelImpl;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract;
import com.vallevel.platform.module.login.register.model.RegisterFinishModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SpeedCertificationPresenterImpl extends BaseRxBusPresenter<SpeedCertificationContract.View> implements SpeedCertificationContract.Presenter {

    /**
     * Model from the registration flow, used here only for getManagerState.
     */
    private RegisterFinishContract.Model model = new RegisterFinishModelImpl();
    private SpeedCertificationContract.Model submitModel = new SpeedCertificationActivityModelImpl();

    public SpeedCertificationPresenterImpl(SpeedCertificationContract.View view) {
        super(view);
    }

    @Override
    public void getUserWorkingGroup() {
        model.getManagerState().compose(getView().<List<WorkingGroupBean>>bindToLife()).subscribe(new MySubscriber<List<WorkingGroupBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage(throwable.message);

            }

            @Override
            public void _onNext(List<WorkingGroupBean> workingGroupBeans) {
                getView().loadManagerState(workingGroupBeans);
            }
        });
    }


    @Override
    public void submitUserIdentify(String credit_code, int user_company_type, String invitation_code){
        // The order matters. doOnSubscribe runs as the subscription starts and registers the
        // Disposable, so BaseActivity.onCancelProgress can dispose it through unDisposable when
        // the loading dialog is cancelled. doFinally hides the dialog whether the call succeeds,
        // fails or is disposed.
        submitModel.submitRegister(credit_code,user_company_type,invitation_code).compose(getView()
                .<RegisterResponseMessage>bindToLife()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
                getView().showProgress();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideProgress();
            }
        }) .subscribe(new MySubscriber<RegisterResponseMessage>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(RegisterResponseMessage responseMessage) {
                getView().getUserIdentifySuccess(responseMessage);
            }
        });
    }

	@Override
    public void getIdentifyBaseInfo() {
        // No progress dialog is shown here; the call ends on its own or through the lifecycle
        // binding.
        submitModel.getIdentifyBaseInfo().compose(getView().<IdentifyBaseInfo>bindToLife()).subscribe(new MySubscriber<IdentifyBaseInfo>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(IdentifyBaseInfo identifyBaseInfo) {
                getView().getIdentifyBaseInfoSuccess(identifyBaseInfo);
            }
        });
    }
}

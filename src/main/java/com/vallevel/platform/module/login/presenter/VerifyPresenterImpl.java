/*
 * Handles the first-login code. resetVerify asks for a new code and tells the view through
 * resetCodeSuccess or resetCodeError. checkVerify sends the code and, on success, stores the
 * returned user before calling checkSuccess. Both requests are keyed by the same login_user value,
 * and each subscription is added to the presenter's disposables when it starts. Only checkVerify
 * shows progress.
 */
package com.vallevel.platform.module.login.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.contract.VerifyContract;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.Map;

public class VerifyPresenterImpl extends BasePresenter<VerifyContract.View> implements VerifyContract.Presenter {

    private final BaseModel model = new BaseModel();

    public VerifyPresenterImpl(VerifyContract.View view) {
        super(view);
    }

    @Override
    public void resetVerify(String loginUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("login_user", loginUser);
        // No progress is shown for a resend; the view learns the outcome only through the two
        // callbacks.
        RetrofitUtil.getDefault().resetVerify(model.getParams(params))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        getView().showMessage("验证码发送成功");
                        getView().resetCodeSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.responseMessage);
                        // Called after the message, so the view can give the resend button back.
                        getView().resetCodeError();
                    }
                });
    }

    @Override
    public void checkVerify(String loginUser, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("login_user", loginUser);
        params.put("verify_code", verifyCode);
        // a sign-in answer: the transformer keeps the session it brings
        RetrofitUtil.getDefault().checkVerify(model.getParams(params))
                .compose(RxResultCompat.handleLoginResult(UserBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    // The view may already be detached when the stream ends, hence the null check
                    // before hiding the progress.
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<UserBean>() {
                    @Override
                    public void _onNext(UserBean user) {
                        // The user is saved before checkSuccess, so anything the view does next
                        // already finds the stored user.
                        CommonUtil.getInstance().saveUserInfo(user);
                        getView().checkSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A wrong code only shows the server's message; the view gets no other
                        // callback and can retry.
                        getView().showMessage(responseThrowable.responseMessage);
                    }
                });
    }
}

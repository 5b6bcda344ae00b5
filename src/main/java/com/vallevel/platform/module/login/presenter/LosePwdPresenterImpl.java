/*
 * Sends the forgotten-password code to a mobile number and reports to the view. It shows a message
 * either way, and on success it calls loadSendSMS with the number that was used.
 */
package com.vallevel.platform.module.login.presenter;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.login.contract.LosePwdContract;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import java.util.HashMap;
import java.util.Map;

public class LosePwdPresenterImpl extends BaseRxBusPresenter<LosePwdContract.View>
        implements LosePwdContract.Presenter {

    private final BaseModel model = new BaseModel();

    public LosePwdPresenterImpl(LosePwdContract.View view) {
        super(view);
    }

    @Override
    public void getSMS(final String phone) {
        // A null or empty number stops here with a prompt and no request; any other format is left
        // to the server.
        if (phone == null || phone.isEmpty()) {
            getView().showMessage("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile_phone", phone);
        RetrofitUtil.getDefault().forgetPwdSendCode(model.getParams(params))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        getView().showMessage("验证码发送成功");
                        // The number passed on is the one checked above, not one read again from
                        // the view.
                        getView().loadSendSMS(phone);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.responseMessage);
                    }
                });
    }
}

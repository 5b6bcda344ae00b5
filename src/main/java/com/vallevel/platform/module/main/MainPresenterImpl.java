/*
 * Loads data for the main screen. Tab and bottom-bar configuration and the customer service phone
 * number are fetched and saved through CommonUtil. Only the cart count is pushed to the view.
 * Phone number and cart count requests are bound to the view's lifecycle and added to the
 * presenter's disposables. The config requests are not.
 */
package com.vallevel.platform.module.main;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.bean.feedback.PhoneNumberBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.MyModelImpl;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * describe:主页Presenter
 */
public class MainPresenterImpl extends BaseRxBusPresenter<MainContract.View>
        implements MainContract.Presenter {


    private MyContract.MyModel myModel = new MyModelImpl();

    public MainPresenterImpl(MainContract.View view) {
        super(view);
    }


    @Override
    public void getConfigData() {
        // The two config requests run independently, so one failing does not stop the other; they
        // are neither bound to the view nor added to disposables, and errors are only logged.
        myModel.getMainSysTabData()
                .subscribe(new MySubscriber<MainTabBgBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(MainTabBgBean mainTabBgBean) {
                        CommonUtil.getInstance().saveTabSysConfig(mainTabBgBean);
                    }
                });

        myModel.getMainBottomData()
                .subscribe(new MySubscriber<MainBottomConfig>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(MainBottomConfig mainBottomConfig) {
                        CommonUtil.getInstance().saveMainBottomConfig(mainBottomConfig);
                    }
                });
    }

    @Override
    public void getData() {

    }

    @Override
    public void getCartCount() {
        // Requests the cart count with the base parameters and unwraps it as a String; the view
        // gets it unchanged, and failures are only logged.
        RetrofitUtil.getDefault().getUserCartCount(
                ParamsUtil.getBaseMapRequest()
        )
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(String cartCount) {
                        getView().loadCartCount(cartCount);
                    }
                });
    }

    @Override
    public void getPhoneNumber() {
        RetrofitUtil.getDefault().getPhoneNumber(ParamsUtil.getBaseMapRequest())
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String s) {
                        try {
                            PhoneNumberBean bean = GsonUtil.getInstance().fromJson(s, PhoneNumberBean.class);
                            // Saves the number only when parsing gives a bean whose code is 200; a
                            // null bean or any other code leaves nothing saved.
                            if (bean != null && 200 == bean.getCode()) {
                                PhoneNumberBean.ObjBean obj = bean.getObj();
                                // If obj is null, the NullPointerException is caught by the catch
                                // below and logged like any parse failure.
                                CommonUtil.getInstance().saveCustomerServiceNumber(obj.getFeedback_phone());
                            }

                        } catch (Exception e) {
                            LogUtils.e("获取客服电话异常..", e.toString());
                        }
                    }

                    // A failed request does nothing, so no number is saved and nothing is shown to
                    // the user.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {


                    }
                });
    }

}

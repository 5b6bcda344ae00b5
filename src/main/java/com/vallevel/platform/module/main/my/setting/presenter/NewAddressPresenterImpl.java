/*
 * Backs the add/edit address screen. It checks the required fields locally before saving a new or
 * edited address. It also deletes an address, fetches one address's region names and sends pasted
 * text to be parsed into address fields. Every request goes through run, which ties it to the
 * view, registers its subscription and brackets it with the progress dialog. Save requests never
 * reach the model when checkAddress fails.
 */
package com.vallevel.platform.module.main.my.setting.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.my.NewAddressBean;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.module.main.my.setting.model.AddressModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;

/**
 * Saves, deletes and loads one address for the add/edit screen, and parses a pasted address.
 * Each request shows the progress dialog while it runs; failures show the server's message.
 */
public class NewAddressPresenterImpl extends BasePresenter<NewAddressContract.View> implements NewAddressContract.Presenter {
    /**
     * The same AddressModelImpl class the list screen uses, seen here through the add/edit
     * contract.
     */
    private final NewAddressContract.Model model = new AddressModelImpl();

    public NewAddressPresenterImpl(NewAddressContract.View view) {
        super(view);
    }

    @Override
    public void addNewAddress(int addressType, String name, int provinceId, int cityId, int countyId,
                              String details, String phone, String postcode, int isDefault) {
        // A failed check has already shown its message, so the method just returns and no request
        // or progress dialog is started.
        if (!checkAddress(name, phone, provinceId, details)) {
            return;
        }
        // cityId, countyId, postcode and isDefault go to the model as given. Only the four fields
        // checkAddress tests are required locally.
        run(model.addNewAddress(addressType, name, provinceId, cityId, countyId, details, phone, postcode, isDefault),
                new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        getView().addAddressSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void updateAddressInfo(int id, int addressType, String name, int provinceId, int cityId, int countyId,
                                  String details, String phone, String postcode, int isDefault) {
        if (!checkAddress(name, phone, provinceId, details)) {
            return;
        }
        // Same checks as for a new address; id picks the address that is rewritten.
        run(model.updateAddressInfo(id, addressType, name, provinceId, cityId, countyId, details, phone, postcode, isDefault),
                new MySubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        getView().updateAddressSuccess();
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showMessage(e.message);
                    }
                });
    }

    @Override
    public void deleteAddress(int id) {
        run(model.deleteAddress(id), new MySubscriber<Object>() {
            @Override
            public void _onNext(Object o) {
                getView().deleteAddressSuccess();
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
            }
        });
    }

    @Override
    public void getReceivingData(int id) {
        run(model.getAddress(id), new MySubscriber<AddressBean>() {
            @Override
            public void _onNext(AddressBean bean) {
                // Only the province, city and county names reach the view; the rest of the loaded
                // address is not used here.
                getView().loadReceivingData(bean.getProvince_name(), bean.getCity_name(), bean.getCounty_name());
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
            }
        });
    }

    @Override
    public void analysisAddressText(String text, String type) {
        // text and type go to the model unchanged, and a successful parse hands the whole
        // NewAddressBean to the view.
        run(model.analysisAddress(text, type), new MySubscriber<NewAddressBean>() {
            @Override
            public void _onNext(NewAddressBean bean) {
                getView().analysisAddressSuccess(bean);
            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable e) {
                getView().showMessage(e.message);
            }
        });
    }

    /** The fields the server needs: a receiver, a phone, a region and the street details. */
    private boolean checkAddress(String name, String phone, int provinceId, String details) {
        // Checks run in a fixed order and only the first missing field is reported, so with both
        // name and phone blank only the name prompt is shown. Blank means null, empty or
        // whitespace only, since each text is trimmed. A provinceId of 0 counts as no region
        // chosen.
        String message = null;
        if (name == null || name.trim().isEmpty()) {
            message = "请输入收货人姓名";
        } else if (phone == null || phone.trim().isEmpty()) {
            message = "请输入手机号码";
        } else if (provinceId == 0) {
            message = "请选择所在地区";
        } else if (details == null || details.trim().isEmpty()) {
            message = "请输入详细地址";
        }
        if (message != null) {
            getView().showMessage(message);
            return false;
        }
        return true;
    }

    /**
     * Generic over the response type so each caller keeps a typed subscriber. The view's
     * bindToLife transformer is applied first. On subscription the disposable is registered
     * through addDisposable and the progress dialog is shown.
     */
    private <T> void run(Observable<T> request, MySubscriber<T> subscriber) {
        request.compose(getView().<T>bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showProgress();
                })
                .doFinally(() -> {
                    // doFinally runs on success, error or disposal alike, and the view may be gone
                    // by then, so the dialog is hidden only while a view is still attached.
                    if (getView() != null) {
                        getView().hideProgress();
                    }
                })
                .subscribe(subscriber);
    }
}

package com.zentetro.common.base;

import android.text.TextUtils;

import com.zentetro.common.R;
import com.zentetro.common.mvp.IView;
import com.zhy.http.okhttp.Constant;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber for the presenters' requests; it is a Disposable, so it goes straight into
 * addSubscribe. Subclasses handle onNext; errors are shown on the view here (a subclass that
 * overrides onError calls super to keep that).
 *
 * @param <T> the unwrapped result
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private IView mView;
    /**
     * True shows the view's loading dialog from the start of the request until it ends.
     */
    private boolean isShowLoading;

    public CommonSubscriber(IView view) {
        this(view, false);
    }

    public CommonSubscriber(IView view, boolean isShowLoading) {
        this.mView = view;
        this.isShowLoading = isShowLoading;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isShowLoading && mView != null) {
            mView.showLoading(null);
        }
    }

    @Override
    public void onComplete() {
        if (isShowLoading && mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * Server refusals show the server's message; an expired session (code 403) asks the user to
     * log in again; HTTP and network failures show a generic message.
     */
    @Override
    public void onError(Throwable e) {
        if (mView == null) {
            return;
        }
        if (isShowLoading) {
            mView.hideLoading();
        }
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getCode() == Constant.OVERDUE_CODE) {
                mView.showReloginDialog(R.string.zentetro_relogin_tips);
            } else if (!TextUtils.isEmpty(apiException.getMessage())) {
                mView.showError(apiException.getMessage());
            } else {
                mView.showError(apiException.getCode());
            }
        } else if (e instanceof HttpException) {
            mView.showError(((HttpException) e).code());
        } else if (e instanceof IOException) {
            mView.showMsg(R.string.string9001);
        } else {
            mView.showMsg(R.string.zentetro_unknown_error);
        }
    }
}

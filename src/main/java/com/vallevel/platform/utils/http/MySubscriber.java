package com.vallevel.platform.utils.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: values go to {@link #_onNext}, any error is mapped by
 * {@link ExceptionHandle#handleException} and goes to {@link #_onError}.
 */
public abstract class MySubscriber<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    /** Stops listening to the request. */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void _onNext(T t);

    public abstract void _onError(ExceptionHandle.ResponseThrowable responseThrowable);
}

package com.vallevel.platform.utils.http;

import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.platform.repository.AppDataRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: values go to {@link #_onNext}, any error is mapped by
 * {@link ExceptionHandle#handleException} and goes to {@link #_onError}; a 403 or 405 of a session the
 * server no longer takes first goes to the repository's exception handlers (RepositoryInitializer: sign-out and the sign-in).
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
        ExceptionHandle.ResponseThrowable error = ExceptionHandle.handleException(e);
        // a dead session: signed out and sent to the sign-in, as on the repository path (a guest has none to end)
        String session = SessionManager.Companion.get().getCurrent();
        if ((error.code == ExceptionHandle.ERROR.NOT_LOGGED || error.code == ExceptionHandle.ERROR.LOGGED_EXPIRE)
                && session != null && !session.isEmpty()) {
            AppDataRepository.Companion.get().handleException(error.code, error);
        }
        _onError(error);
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

package com.vallevel.library.base.presenter;

import com.vallevel.library.base.view.IBaseView;

import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to one screen until the screen goes.
 */
public interface IBasePresenter<V extends IBaseView> {
    /** The screen is gone: requests stop and the screen is no longer called. */
    void detachView();

    /** A request running for the screen, stopped with it (unDisposable, detachView). */
    void addDisposable(Disposable disposable);

    /** Stops the requests running for the screen (for example when its progress is cancelled). */
    void unDisposable();
}

package com.vallevel.library.base.presenter;

import com.vallevel.library.base.view.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the screen and the subscriptions of its requests, so they can be stopped together.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    private V view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /** Keeps a request's subscription until {@link #unDisposable()} or {@link #detachView()}. */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void unDisposable() {
        compositeDisposable.clear();
    }

    @Override
    public void detachView() {
        unDisposable();
        view = null;
    }
}

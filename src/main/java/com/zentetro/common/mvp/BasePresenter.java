/*
 * Holds a presenter's model and view and collects its RxJava subscriptions in a
 * CompositeDisposable created on first use. onDestroy clears the subscriptions, destroys the model
 * and drops every reference, so the presenter cannot be used afterwards.
 */
package com.zentetro.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters. Requests started through addSubscribe are cancelled in onDestroy, so no
 * result reaches a view that is gone.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    protected M mModel;
    protected V mView;
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initializers.
        onStart();
    }

    @Override
    public void onStart() {
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear disposes every subscription but keeps the container usable for further adds.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        unSubscribe();
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mView = null;
        this.mCompositeDisposable = null;
    }
}

/*
 * Collects every bus subscription in one CompositeDisposable so that all of them can end together.
 * detachView clears the container before the base detach, so the handlers stop with the screen's
 * view.
 */
package com.vallevel.platform.module.base;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.utils.LogUtil;
import com.vallevel.platform.utils.rx.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * A presenter whose bus subscriptions end with {@link #unregisterRxBus()} or with its screen.
 */
public abstract class BaseRxBusPresenter<V extends IBaseView> extends BasePresenter<V> implements IRxBusPresenter<V> {
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    public BaseRxBusPresenter(V view) {
        super(view);
    }

    @Override
    public <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        // An error in a subscription is only logged, under the event type's simple name. It is not
        // rethrown.
        busDisposables.add(RxBus.getIntanceBus().doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e("RxBus " + eventType.getSimpleName() + ": " + throwable);
            }
        }));
    }

    @Override
    public void unregisterRxBus() {
        // clear, unlike dispose, leaves the container usable, so the presenter can register again
        // afterwards.
        busDisposables.clear();
    }

    @Override
    public void detachView() {
        unregisterRxBus();
        super.detachView();
    }
}

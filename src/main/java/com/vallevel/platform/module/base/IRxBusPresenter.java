package com.vallevel.platform.module.base;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import io.reactivex.functions.Consumer;

/**
 * A presenter that listens to bus events for its screen.
 */
public interface IRxBusPresenter<V extends IBaseView> extends IBasePresenter<V> {
    <T> void registerRxBus(Class<T> eventType, Consumer<T> action);

    void unregisterRxBus();
}

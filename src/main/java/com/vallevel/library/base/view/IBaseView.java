package com.vallevel.library.base.view;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * What a presenter may ask of its screen: progress, page states, messages, and binding requests to
 * the screen's lifecycle.
 */
public interface IBaseView {
    void showProgress();

    void hideProgress();

    /** Ends the stream when the screen reaches the matching closing event. */
    <X> LifecycleTransformer<X> bindToLife();

    <X> LifecycleTransformer<X> bindToUntilFragmentEvent(FragmentEvent event);

    <X> LifecycleTransformer<X> bindToUntilActivityEvent(ActivityEvent event);

    void showContent();

    void showLoading();

    void showEmpty(String message);

    void showError(String message);

    void showNoNetwork();

    void showMessage(String message);
}

/*
 * Turns the fragment's lifecycle callbacks into FragmentEvent values on one BehaviorSubject, which
 * bindToLife and bindToUntilFragmentEvent pass to RxLifecycle so that a request stops at the
 * matching later event. onViewCreated creates the loading dialog, the presenter, the ButterKnife
 * bindings and the optional status view before it calls initViews and getData, so both can use
 * them. onDestroyView undoes the presenter link and the bindings. The status and progress methods
 * each check for a missing status view or dialog, so layouts without one still work. Visibility
 * combines the resumed state with the hidden flag in dispatchSupportVisible, which fires a
 * callback only when the value actually changes.
 */
package com.vallevel.platform.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.library.wigets.LoadingDialog;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.live.R;
import com.vallevel.platform.utils.FlexibleToast;

import java.util.UUID;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the MVP fragments, the fragment side of BaseActivity: layout, presenter, view binding and
 * status view set up in order, then initViews and getData. It publishes its lifecycle for the
 * requests (bindToLife), and tells subclasses when it becomes visible to the user or stops being
 * so (onSupportVisible / onSupportInvisible: resumed and not hidden), with a new page token each time.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment
        implements IBaseView, ProgressCancelListener {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a request bound after
     * onResume still learns the current state and ends at the matching teardown event.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected View mRootView;
    /** The activity this fragment is attached to (both names are used by the screens). */
    protected FragmentActivity _mActivity;
    protected Activity mActivity;
    public P mPresenter;
    protected MultipleStatusView multipleStatusView;
    protected LoadingDialog mLoadingDialog;
    private Unbinder unbinder;
    /**
     * Stays null until the fragment first becomes visible, so getPage_token returns null before
     * that.
     */
    private String page_token;
    /**
     * The last visibility delivered to subclasses. It starts false, so the first resume while not
     * hidden counts as a change.
     */
    private boolean supportVisible = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both activity fields point at the same host from here on. Later callbacks rely on them
        // being set.
        _mActivity = requireActivity();
        mActivity = _mActivity;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The dialog gets this fragment as its ProgressCancelListener, which is how
        // onCancelProgress is reached.
        mLoadingDialog = new LoadingDialog(requireContext(), true, this);
        // The presenter exists before binding and initViews, as in BaseActivity.
        mPresenter = createPresenter();
        unbinder = ButterKnife.bind(this, view);
        // findViewById returns null when the layout has no status view, and every status method
        // below checks for that.
        multipleStatusView = view.findViewById(R.id.multipleStatusView);
        if (multipleStatusView != null) {
            // Retry calls the same getData as the first load, so getData must cope with being
            // called more than once.
            multipleStatusView.setOnRetryClickListener(v -> getData());
        }
        initViews();
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // A fragment that is resumed while hidden is not reported as visible. onHiddenChanged
        // reports it once it is shown.
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        // Reported before super.onPause. dispatchSupportVisible drops the call if the fragment was
        // already invisible, for example when it was hidden before pausing.
        dispatchSupportVisible(false);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes count only while the fragment is resumed. A paused fragment that
        // becomes shown waits for onResume to report it.
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // A loading dialog that is still showing is dismissed together with the view, so it does
        // not stay up after the view is gone.
        hideProgress();
        if (mPresenter != null) {
            // The presenter is detached but kept. The next onViewCreated replaces it with a fresh
            // createPresenter result.
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    private void dispatchSupportVisible(boolean visible) {
        // Repeated calls with the same value return here, so onSupportVisible and
        // onSupportInvisible strictly alternate. For example, onResume followed by
        // onHiddenChanged(false) delivers only one visible call.
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            // A fresh UUID is made for each visible period. It is set before onSupportVisible
            // runs, so the callback already reads the new token.
            page_token = UUID.randomUUID().toString();
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    /** The fragment became visible to the user (resumed and not hidden). */
    public void onSupportVisible() {
    }

    /** The fragment stopped being visible to the user. */
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** A token of the current visible period (new each time the fragment becomes visible). */
    public String getPage_token() {
        return page_token;
    }

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void getData();

    @Override
    public void onCancelProgress() {
        if (mPresenter != null) {
            mPresenter.unDisposable();
        }
    }

    @Override
    public void showProgress() {
        // The isShowing checks mean repeated showProgress or hideProgress calls neither show the
        // dialog twice nor dismiss it twice.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilFragmentEvent(FragmentEvent event) {
        // Unlike bindToLife, this ends at the event the caller names, whatever state the fragment
        // is in when the request is bound.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Always throws: fragments bind with bindToLife or bindToUntilFragmentEvent (the activity's
     * counterpart refuses fragment events the same way).
     */
    @Override
    public <X> LifecycleTransformer<X> bindToUntilActivityEvent(ActivityEvent event) {
        throw new NullPointerException("请不要在Fragment中使用Activity的BindEvent");
    }

    @Override
    public void showContent() {
        if (multipleStatusView != null) {
            multipleStatusView.showContent();
        }
    }

    @Override
    public void showLoading() {
        if (multipleStatusView != null) {
            multipleStatusView.showLoading();
        }
    }

    @Override
    public void showEmpty(String message) {
        if (multipleStatusView != null) {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void showError(String message) {
        if (multipleStatusView != null) {
            multipleStatusView.showError();
            // The message goes into error_view_tv inside the status view when the error layout has
            // that view. Otherwise only the error page is shown.
            TextView textView = multipleStatusView.findViewById(com.vallevel.platform.R.id.error_view_tv);
            if (textView != null) {
                textView.setText(message);
            }
        }
    }

    @Override
    public void showNoNetwork() {
        if (multipleStatusView != null) {
            multipleStatusView.showNoNetwork();
        }
    }

    @Override
    public void showMessage(String message) {
        // getContext is null once the fragment is detached, so messages that arrive after that are
        // dropped.
        if (getContext() != null) {
            FlexibleToast.Companion.showCustomToast(getContext(), message);
        }
    }
}

package com.vallevel.platform.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.vallevel.library.base.presenter.IBasePresenter;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the MVP dialogs: layout, presenter and view binding set up in order, then initViews,
 * refreshView (with the state saved by an earlier instance, or null) and getData. Requests end with
 * the dialog's view (bindToLife).
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected View mRootView;
    protected P mPresenter;
    private Unbinder unbinder;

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
        mPresenter = createPresenter();
        unbinder = ButterKnife.bind(this, view);
        initViews();
        refreshView(savedInstanceState);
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
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** Ends a request when this dialog's view goes. */
    public <X> LifecycleTransformer<X> bindToLife() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void getData();

    /** Shows again what an earlier instance of this dialog saved (savedInstanceState may be null). */
    protected abstract void refreshView(Bundle savedInstanceState);
}

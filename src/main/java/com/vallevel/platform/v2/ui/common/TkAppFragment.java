package com.vallevel.platform.v2.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.classic.common.MultipleStatusView;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.MultipleLoadState;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.v2.utils.ProgressUtil;

/**
 * Base of the view-model fragments (the fragment side of TkAppActivity): the subclass names its
 * layout ({@link #getLayoutId()}) and sets up the inflated view in {@link #onCreateView(View)}.
 * It finds the layout's MultipleStatusView (id multipleStatusView) and offers the observers a
 * subclass hands to its BaseViewModel's live data: the page state, the error message, toasts and
 * the progress dialog.
 * <p>
 * Written in Java so that subclasses may take the inflated view as View or View?.
 */
public abstract class TkAppFragment extends Fragment implements ProgressCancelListener {

    /** The inflated layout, set before {@link #onCreateView(View)} (mainView) runs. */
    public View mRootView;

    /** The layout's status pages (content, loading, empty, error, no network); null when it has none. */
    protected MultipleStatusView multipleStatusView;

    /** The message of the last failed load, shown on the error page. */
    private String mMultipleErrorMessage;

    /** Shows the page the view model asks for on {@link #multipleStatusView}. */
    protected final Observer<MultipleLoadState> multipleStatusObserver = state -> {
        if (multipleStatusView == null || state == null) {
            return;
        }
        switch (state) {
            case STATUS_LOADING:
                multipleStatusView.showLoading();
                break;
            case STATUS_EMPTY:
                multipleStatusView.showEmpty();
                break;
            case STATUS_ERROR:
                multipleStatusView.showError();
                showMultipleErrorMessage();
                break;
            case STATUS_NO_NETWORK:
                multipleStatusView.showNoNetwork();
                break;
            default:
                multipleStatusView.showContent();
                break;
        }
    };

    /**
     * Keeps the failure message (it arrives before the error page) and writes it into the error
     * page's text when that page exists.
     */
    protected final Observer<String> multipleErrorView = message -> {
        mMultipleErrorMessage = message;
        showMultipleErrorMessage();
    };

    /** Shows the view model's messages while the fragment is in front. */
    protected final Observer<String> toastMessageObserver = message -> {
        if (getContext() != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            FlexibleToast.Companion.showCustomToast(requireContext(), message);
        }
    };

    /** Shows the progress dialog while the view model loads (cancelling it calls onCancelProgress). */
    protected final Observer<Boolean> mFragmentLoadingState = loading -> {
        if (loading != null && loading) {
            if (getContext() != null) {
                ProgressUtil.showProgressDialog(requireContext(), this, this);
            }
        } else {
            ProgressUtil.hideProgress(this);
        }
    };

    public abstract int getLayoutId();

    /** The layout was inflated: set up its views. */
    public abstract void onCreateView(View mainView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(getLayoutId(), container, false);
        mRootView = mainView;
        multipleStatusView = mainView.findViewById(R.id.multipleStatusView);
        onCreateView(mainView);
        return mainView;
    }

    public Observer<MultipleLoadState> getMultipleStatusObserver() {
        return multipleStatusObserver;
    }

    public Observer<String> getMultipleErrorView() {
        return multipleErrorView;
    }

    public Observer<String> getToastMessageObserver() {
        return toastMessageObserver;
    }

    public Observer<Boolean> getMFragmentLoadingState() {
        return mFragmentLoadingState;
    }

    private void showMultipleErrorMessage() {
        if (multipleStatusView == null || TextUtils.isEmpty(mMultipleErrorMessage)) {
            return;
        }
        TextView errorText = multipleStatusView.findViewById(R.id.error_view_tv);
        if (errorText != null) {
            errorText.setText(mMultipleErrorMessage);
        }
    }

    /** The user cancelled the progress dialog; fragments with work to stop override this. */
    @Override
    public void onCancelProgress() {
    }
}

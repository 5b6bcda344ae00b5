package com.zentetro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentetro.common.R;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.mvp.IView;
import com.zentetro.common.view.ProcessDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Root of this generation's fragments. onCreateView inflates getLayoutId() into mView and binds
 * the ButterKnife views; once the host activity is created (after onViewCreated, where BaseFragment
 * injects the presenter) initUi() and initData() run.
 * <p>
 * Loading is lazy: onFirstUserVisible() runs the first time the fragment is seen by the user (its
 * page selected in a ViewPager and the fragment resumed), onUserVisible() each later time, and
 * onUserInvisible() when it is left.
 */
public abstract class SimpleFragment extends Fragment implements IView {

    protected View mView;
    protected Activity mContext;
    private Unbinder mUnBinder;
    private PageStateLayout mPageState;
    private ProcessDialog mProcessDialog;

    /** initUi/initData have run for the current view. */
    private boolean isPrepared;
    /** onFirstUserVisible has run. */
    private boolean isFirstVisibleDone;
    /** The user sees the fragment now. */
    private boolean isUserVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        mUnBinder = ButterKnife.bind(this, mView);
        View root = mView;
        if (useLoadSir()) {
            mPageState = PageStateLayout.wrap(registerTarget(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPageRetry(v);
                }
            });
            if (mPageState.getParent() == null) {
                // The target was the layout's root: the pages wrap the whole view.
                root = mPageState;
            }
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUi();
        initData();
        isPrepared = true;
        updateUserVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUserVisible();
    }

    /**
     * Calls the visibility hooks when what the user sees of this fragment changes.
     */
    private void updateUserVisible() {
        boolean visible = isPrepared && isResumed() && getUserVisibleHint() && !isHidden();
        if (visible == isUserVisible) {
            return;
        }
        isUserVisible = visible;
        if (visible) {
            if (!isFirstVisibleDone) {
                isFirstVisibleDone = true;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        isPrepared = false;
        isUserVisible = false;
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        mPageState = null;
        super.onDestroyView();
    }

    public AppComponent getAppComponent() {
        return CommonApplicationLike.get(requireContext()).getAppComponent();
    }

    protected abstract int getLayoutId();

    protected abstract void initUi();

    protected abstract void initData();

    /**
     * The first time the user sees the fragment; the place for its first load.
     */
    protected void onFirstUserVisible() {
    }

    /**
     * Each later time the user sees the fragment again.
     */
    public void onUserVisible() {
    }

    /**
     * The user no longer sees the fragment.
     */
    public void onUserInvisible() {
    }

    /**
     * True puts the view returned by registerTarget() under load-state pages (loading, empty,
     * error with retry), switched by the showPage* methods.
     */
    protected boolean useLoadSir() {
        return false;
    }

    /**
     * The view that the load-state pages cover; by default the whole layout.
     */
    protected Object registerTarget() {
        return mView;
    }

    /**
     * A tap on the error page. It shows the loading page; subclasses then load again.
     */
    protected void onPageRetry(View v) {
        showPageLoading();
    }

    public void launch(Class<? extends Activity> cls) {
        launch(cls, null);
    }

    public void launch(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (mProcessDialog == null) {
            mProcessDialog = new ProcessDialog(mContext);
        }
        mProcessDialog.setLoadingText(msg);
        if (!mProcessDialog.isShowing()) {
            mProcessDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProcessDialog != null) {
            mProcessDialog.close();
        }
    }

    @Override
    public void showPageLoading() {
        if (mPageState != null) {
            mPageState.showLoading();
        }
    }

    @Override
    public void showPageError() {
        if (mPageState != null) {
            mPageState.showError();
        }
    }

    @Override
    public void showPageContent() {
        if (mPageState != null) {
            mPageState.showContent();
        }
    }

    @Override
    public void showPageEmpty() {
        if (mPageState != null) {
            mPageState.showEmpty();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMsg(int msgId) {
        if (mContext != null) {
            showMsg(mContext.getString(msgId));
        }
    }

    @Override
    public void showError(String errorMsg) {
        showMsg(errorMsg);
    }

    /**
     * A failure known only by its code (an HTTP status or a server code without message).
     */
    @Override
    public void showError(int code) {
        if (mContext != null) {
            showMsg(mContext.getString(R.string.zentetro_request_failed, code));
        }
    }
}

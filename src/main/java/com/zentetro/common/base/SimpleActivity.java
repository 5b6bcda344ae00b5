package com.zentetro.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetro.common.R;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.mvp.IView;
import com.zentetro.common.view.ProcessDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

/**
 * Root of this generation's activities. onCreate starts the framework (CommonApplicationLike) if
 * no screen has yet, takes the AppComponent from it, sets the layout, binds the ButterKnife views
 * and then calls, in this order, onViewCreated(), initUI() and initData().
 */
public abstract class SimpleActivity extends AppCompatActivity implements IView {

    protected Activity mContext;
    protected AppComponent mAppComponent;
    private Unbinder mUnBinder;
    private PageStateLayout mPageState;
    private ProcessDialog mProcessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate, so the framework's activity tracking sees this activity
        // created too.
        mAppComponent = CommonApplicationLike.get(this).getAppComponent();
        super.onCreate(savedInstanceState);
        mContext = this;
        if (useDefaultStatusBar()) {
            setDefaultStatusBar();
        }
        setContentView(getLayoutId());
        mUnBinder = ButterKnife.bind(this);
        if (useLoadSir()) {
            mPageState = PageStateLayout.wrap(registerTarget(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPageRetry(v);
                        }
                    });
        }
        onViewCreated();
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * Runs after the views are bound and before initUI.
     */
    protected void onViewCreated() {
    }

    protected abstract void initUI();

    protected abstract void initData();

    /**
     * True (the default) gives the screen a white status bar with dark icons.
     */
    protected boolean useDefaultStatusBar() {
        return true;
    }

    private void setDefaultStatusBar() {
        StateAppBar.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
    }

    /**
     * True puts the view returned by registerTarget() under load-state pages (loading, empty,
     * error with retry), switched by the showPage* methods.
     */
    protected boolean useLoadSir() {
        return false;
    }

    /**
     * The view that the load-state pages cover; by default the whole content.
     */
    protected Object registerTarget() {
        return findViewById(android.R.id.content);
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
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProcessDialog == null) {
            mProcessDialog = new ProcessDialog(this);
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
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMsg(int msgId) {
        showMsg(getString(msgId));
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
        showMsg(getString(R.string.zentetro_request_failed, code));
    }
}

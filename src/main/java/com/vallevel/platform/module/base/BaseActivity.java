/*
 * Serves as the base of the app's activities. onCreate forces portrait orientation (except on API
 * 26), sets the layout, and creates the loading dialog and presenter. It then binds ButterKnife
 * fields, looks up the optional status view, title and toolbar, and calls initViews and then
 * getData. The class implements IBaseView with the dialog, the MultipleStatusView states and
 * toasts, and supplies RxLifecycle transformers. onResume and onPause report to MobclickAgent and
 * TkLogAgent; onResume also renews the page token and start time read by getPage_token and
 * getTimeOnPage.
 */
package com.vallevel.platform.module.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.classic.common.MultipleStatusView;
import com.vallevel.library.base.activity.RxBaseActivity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.library.utils.IMMLeaks;
import com.vallevel.library.wigets.LoadingDialog;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.live.R;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

public abstract class BaseActivity<P extends IBasePresenter> extends RxBaseActivity
        implements IBaseView, ProgressCancelListener {

    /**
     * Created in onCreate with this activity, a ProgressCancelListener, as the third argument.
     * showProgress uses it without a null check, so showProgress must not run before onCreate.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * May be null, since BaseH5Activity returns no presenter, so each use below checks it.
     */
    public P mPresenter;
    protected MultipleStatusView multipleStatusView;
    private long onResumeTime;
    public static final String COMMON_PAGE = "common_page";
    private String page_token;
    /**
     * Retry on the status view reruns getData, the same loader onCreate calls.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    protected TextView titleTv;
    protected Toolbar toolbar;
    private boolean isResumed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API level 26 the orientation request is skipped; every other level is forced to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Any exception from inflation, binding, initViews or getData is rethrown as a
        // RuntimeException, so a setup failure crashes the activity rather than leaving a
        // half-built screen.
        try {
            // A subclass returning -1 gets no content view here, and the lookups below then leave
            // their fields null.
            if (attachLayoutRes() != -1) {
                setContentView(attachLayoutRes());
            }
            // The dialog and presenter exist before initViews and getData run, because those may
            // start requests that show progress or use mPresenter.
            mLoadingDialog = new LoadingDialog(this, true, this);
            mPresenter = createPresenter();
            // Bound after setContentView so @BindView fields resolve against the inflated layout.
            ButterKnife.bind(this);
            multipleStatusView = findViewById(R.id.multipleStatusView);
            if (multipleStatusView != null) {
                multipleStatusView.setOnRetryClickListener(mRetryClickListener);
            }
            titleTv = findViewById(com.vallevel.library.R.id.tv_title);
            toolbar = findViewById(R.id.toolbar);

            initViews();
            getData();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume gets a fresh random UUID, so getPage_token returns null until the first
        // onResume.
        resetPageToken();
        isResumed = true;
        onResumeTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);
        TkLogAgent.onResume(this);
    }

    public void resetPageToken() {
        this.page_token = UUID.randomUUID().toString();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        MobclickAgent.onPause(this);
        TkLogAgent.onPause(this);
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        hideProgress();
        IMMLeaks.fixFocusedViewLeak(getApplication());
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void showProgress() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * RxLifecycle's bindToLifecycle ends the stream at the event opposite the current one. For
     * example, a request bound while the activity is resumed is ended at onPause, and one bound
     * during onCreate is ended at onDestroy.
     */
    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return bindToLifecycle();
    }

    /**
     * 绑定Fragment生命周期
     *
     * @return LifecycleTransformer<X>
     * @throws NullPointerException
     */
    @Override
    public <X> LifecycleTransformer<X> bindToUntilFragmentEvent(FragmentEvent event) {
        throw new NullPointerException("请不要在activity中使用Fragment的BindEvent");
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilActivityEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    /**
     * 解析布局在页面实例化之前，请勿在其中写业务代码
     *
     * @return 布局layout的id
     */
    protected abstract int attachLayoutRes();

    /**
     * 创建Presenter
     */
    protected abstract P createPresenter();

    /**
     * Activity初始化，调用时机在onCreat方法中
     */
    protected abstract void initViews();

    /**
     * 获取Model数据
     */
    protected abstract void getData();

    /**
     * Called when the loading dialog is cancelled; unDisposable is the counterpart of the
     * addDisposable calls that presenters make, as submitUserIdentify does.
     */
    @Override
    public void onCancelProgress() {
        if (mPresenter != null) {
            mPresenter.unDisposable();
        }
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


    /**
     * The message argument is not displayed; only the empty layout is shown.
     */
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
            TextView textView = multipleStatusView.findViewById(com.vallevel.platform.R.id.error_view_tv);
            if (textView != null) {
                // Messages over 30 characters are cut to their first 30 unless they contain
                // "Code". A 45-character error shows only its first 30 characters, while "Code 500
                // ..." of any length is kept whole.
                if (message != null && !message.contains("Code") && message.length() > 30) {
                    message = message.substring(0, 30);
                }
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
        FlexibleToast.Companion.showCustomToast(this, message);
    }

    /**
     * The cast applies to the millisecond difference before dividing, so 95,500 ms gives 95 s.
     * Before the first onResume, onResumeTime is 0, and the full epoch time overflows the int
     * cast.
     */
    public int getTimeOnPage() {
        return (int) (System.currentTimeMillis() - onResumeTime) / 1000;

    }

    public String getPage_token() {
        return page_token;
    }

    protected void setToolbarTitle(String stringTitle) {
        if (titleTv != null) {
            // Posting through runOnUiThread lets the title be set from any thread; on the UI
            // thread the update runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(stringTitle);
                }
            });
        }
    }

    protected void setToolbarCustomTheme(Toolbar toolbar, int backColor) {
        if (toolbar != null) {
            // backColor is a color resource id. The icon is tinted only if the toolbar has one and
            // an action bar is set, so call this after initToolBar.
            final Drawable upArrow = toolbar.getNavigationIcon();
            if (upArrow != null && getSupportActionBar() != null) {
                upArrow.setColorFilter(ContextCompat.getColor(this, backColor), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }

        }
        if (titleTv != null) {
            titleTv.setTextColor(ContextCompat.getColor(this, backColor));
        }
    }

    protected void initToolBar(Toolbar toolbar, boolean needHome, String titleString) {
        if (toolbar != null) {
            setToolbarTitle(titleString);
            // The toolbar's built-in title is emptied so that only titleTv shows text.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(needHome);
                if(needHome){
                    // Navigating up reports RESULT_OK to the caller and then finishes. On Lollipop
                    // and later it uses finishAfterTransition so exit transitions can play.
                    toolbar.setNavigationOnClickListener(view -> {
                        setResult(RESULT_OK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAfterTransition();
                        } else {
                            finish();
                        }
                    });
                }
            }
        } else {
            throw new NullPointerException("please init toolbar");
        }
    }


}

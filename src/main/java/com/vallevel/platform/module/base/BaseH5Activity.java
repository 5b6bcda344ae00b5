/*
 * Base for web page screens. It forwards resume and pause to the bound WebView, tears the WebView
 * down on destroy, and has no presenter.
 */
package com.vallevel.platform.module.base;

import android.webkit.WebView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.live.R;

public abstract class BaseH5Activity<P extends IBasePresenter> extends BaseActivity<P> {

    @BindView(R.id.web_view)
    protected WebView mWebView;


    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause and resumed after it, so the two
        // orders mirror each other.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            // Errors from destroy are ignored, and the field is then nulled so later callbacks
            // skip it.
            try {
                mWebView.destroy();
            } catch (Throwable ignored) {
            }
            mWebView = null;
        }
        super.onDestroy();
    }

    @androidx.annotation.Nullable
    @Override
    protected P createPresenter() {
        return null;
    }


}

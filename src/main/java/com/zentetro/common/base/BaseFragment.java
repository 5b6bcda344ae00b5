/*
 * Fragment counterpart of BaseActivity. Once the view exists, it injects the presenter through
 * setupFragmentComponent and registers with the EventBus, and onDestroyView undoes both. Presenter
 * and bus registration therefore follow the view's lifetime rather than the fragment's. initUi
 * looks up the toolbar inside the fragment's root view and routes its clicks to overridable hooks,
 * all empty by default. Relogin prompts go to the host activity, while the loading dialog, phone
 * dialing and the status bar height helper are handled here.
 */
package com.zentetro.common.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.common.R;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.mvp.BasePresenter;
import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.zhy.http.okhttp.inter.BasicsActivityInter;

import java.util.Objects;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment<T extends BasePresenter> extends SimpleFragment  implements BasicsActivityInter{

    //    当前标题
    public TextView mCurrentTtile;
    /**
     * Each stays null when the layout lacks its id or has no toolbar; the setters below check for
     * null.
     */
    public ImageView mBarLeftImageView;
    public ImageView mBarRightImageView;
    public TextView mBarRightTextView;
    public ImageView mBarRightLeftImageView;
    public TextView mBarLeftTextView;
    protected RelativeLayout toolbar;

    /**
     * Injected by setupFragmentComponent in onViewCreated and destroyed with the view in
     * onDestroyView.
     */
    @Inject
    protected T mPresenter;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes after super.onViewCreated and bus registration after injection;
        // onDestroyView reverses both, so a fragment whose view is recreated registers once per
        // view.
        setupFragmentComponent(getAppComponent());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化Toobar
     */
    @Override
    protected void initUi() {
        // Searches mView, so mView must be set before this runs; subclasses that override initUi
        // call super first, as BaseListFragment does.
        toolbar = mView.findViewById(R.id.toolbar);
        if (toolbar != null)
            initToolbar();
    }

    private void initToolbar() {
        mBarLeftImageView = toolbar.findViewById(R.id.iv_left_image);
        mCurrentTtile = toolbar.findViewById(R.id.title);
        mBarRightImageView = toolbar.findViewById(R.id.iv_toolbar_right);
        mBarRightTextView = toolbar.findViewById(R.id.tv_toolbar_right);
        mBarRightLeftImageView = toolbar.findViewById(R.id.iv_toolbar_right_left);
        mBarLeftTextView = toolbar.findViewById(R.id.tv_toolbar_left);
        // Unlike in the activity, the left icon's default hook does nothing here, and the left
        // text has its own hook, onLeftTextViewClicked.
        if (mBarLeftTextView != null) {
            mBarLeftTextView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onLeftTextViewClicked(v);
                                                    }
                                                }
            );
        }
        if (mBarLeftImageView != null) {
            mBarLeftImageView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         onLeftViewClicked(v);
                                                     }
                                                 }
            );
        }
        if (mBarRightImageView != null) {
            mBarRightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightImgClicked(v);
                }
            });
        }
        if (mBarRightLeftImageView != null) {
            mBarRightLeftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightLeftImgClicked(v);
                }
            });
        }
        if (mBarRightTextView != null) {
            mBarRightTextView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         onRightTxtClicked(v);
                                                     }
                                                 }
            );
        }
    }


       public void showAndSetBarLeftText(@StringRes int resId) {
        showAndSetBarLeftText(getString(resId));
    }

    /**
     * Showing the left text hides the left icon, but showAndSetBarLeftIcon does not hide the text
     * in return, so switching back means hiding the text by hand.
     */
    public void showAndSetBarLeftText(String text) {
        if (mBarLeftTextView != null) {
            mBarLeftTextView.setText(text);
            mBarLeftTextView.setVisibility(View.VISIBLE);
            if(mBarLeftImageView != null){
                mBarLeftImageView.setVisibility(View.GONE);
            }
        }
    }

    public void showAndSetBarLeftIcon(@DrawableRes int resId) {
        if (mBarLeftImageView != null) {
            mBarLeftImageView.setImageResource(resId);
            mBarLeftImageView.setVisibility(View.VISIBLE);
        }
    }



    public void showAndSetBarRightIcon(@DrawableRes int resId) {
        if (mBarRightImageView != null) {
            mBarRightImageView.setImageResource(resId);
            mBarRightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void showAndSetBarRightLeftIcon(@DrawableRes int resId) {
        if (mBarRightLeftImageView != null) {
            mBarRightLeftImageView.setImageResource(resId);
            mBarRightLeftImageView.setVisibility(View.VISIBLE);
        }
    }

    public void showAndSetBarRightText(@StringRes int resId) {
        showAndSetBarRightText(getString(resId));
    }

    public void showAndSetBarRightText(String text) {
        if (mBarRightTextView != null) {
            mBarRightTextView.setText(text);
            mBarRightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentTitle(@StringRes int resId) {
        if (mCurrentTtile != null) {
            mCurrentTtile.setText(getString(resId));
        }
    }

    public void setCurrentTitle(String title) {
        if (mCurrentTtile != null) {
            mCurrentTtile.setText(title);
        }
    }

    /**
     * Sets only the end-side drawable and clears start, top and bottom; a resId of 0 removes the
     * end drawable too.
     */
    public void setTitleDrawableRight(int resId) {
        if (mCurrentTtile != null) {
            mCurrentTtile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void onLeftTextViewClicked(View view) {

    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed; startActivity throws ActivityNotFoundException when no app
        // handles it.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * The left icon does nothing by default here, whereas BaseActivity finishes.
     */
    public void onLeftViewClicked(View view) {

    }


    public void onRightImgClicked(View view) {

    }

    public void onRightLeftImgClicked(View view) {

    }

    public void onRightTxtClicked(View view) {

    }

    @Override
    public void outAccAction() {

    }

    @Override
    public void showAffirmMessage(String title) {

    }

    /**
     * Needs an attached host that is a BaseActivity: on a detached fragment requireNonNull throws
     * NullPointerException, and any other host fails the cast.
     */
    @Override
    public void showReloginDialog(int tipsRes) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showReloginDialog(tipsRes);
    }


    @Override
    public void onDestroyView() {
        // Presenter and bus are released before super.onDestroyView; the field itself is not
        // nulled, unlike in BaseActivity.
        if (mPresenter != null) mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Reads the platform dimension named status_bar_height, and a null activity gives 0. If the
     * name is not found, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Activity activity) {
        int barHeight = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return barHeight;
    }

    protected abstract void setupFragmentComponent(AppComponent appComponent);

    /**
     * Built on mContext on first show and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Does nothing; only the no-argument overload shows the dialog.
     */
    @Override
    public void showLoadingMessage(boolean isOutCancel) {

    }

    @Override
    public void showLoadingMessage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void closeLoadingMessage() {
        // No-op when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

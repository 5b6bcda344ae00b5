/*
 * Base activity that injects a presenter, drives an optional toolbar, reacts to login events and
 * hides the soft keyboard on outside taps. onViewCreated registers with the EventBus and looks up
 * the view with id toolbar. It wires that view's children's clicks to overridable hooks and then
 * calls setupActivityComponent, so mPresenter is usable only after that point. Login, logout and
 * other-device-login events all arrive as BaseEvent and are told apart by code. onDestroy closes
 * the loading dialog, destroys and clears the presenter, and unregisters from the bus.
 */
package com.zentetro.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.common.R;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.mvp.BasePresenter;
import com.zentetro.common.utils.ClipboardUtil;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.router.RouterUtils;
import com.yanzhenjie.loading.dialog.LoadingDialog;
import com.zhy.http.okhttp.inter.BasicsActivityInter;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity<P extends BasePresenter> extends SimpleActivity implements BasicsActivityInter {

    //    当前标题
    public TextView mCurrentTtile;
    /**
     * Each toolbar view stays null when the layout lacks its id or has no toolbar, which is why
     * every setter below checks for null.
     */
    public ImageView mBarLeftImageView;
    public ImageView mBarRightImageView;
    public TextView mBarRightTextView;
    public TextView mBarLeftTextView;
    public ImageView mBarRightLeftImageView;
    protected RelativeLayout toolbar;

    /**
     * When true, taps outside a focused EditText leave the keyboard open.
     */
    private boolean NeedHandleEditSelf = false;


    /**
     * Set by the injection in setupActivityComponent; it is null before that call and again after
     * onDestroy.
     */
    @Inject
    protected P mPresenter;

    @Override
    protected void onViewCreated() {
        // Matched by the unregister in onDestroy; while registered, every posted BaseEvent reaches
        // all three subscribers.
        EventBus.getDefault().register(this);
        toolbar = findViewById(R.id.toolbar);
        ClipboardUtil.init(mContext);
        if (toolbar != null) {
            initToolbar();
        }
        // Called after the toolbar lookup, so toolbar fields are already set when it runs.
        setupActivityComponent(mAppComponent);
    }

    private void initToolbar() {
        mBarLeftImageView = toolbar.findViewById(R.id.iv_left_image);
        mCurrentTtile = toolbar.findViewById(R.id.title);
        mBarRightImageView = toolbar.findViewById(R.id.iv_toolbar_right);
        mBarRightTextView = toolbar.findViewById(R.id.tv_toolbar_right);
        mBarRightLeftImageView = toolbar.findViewById(R.id.iv_toolbar_right_left);
        mBarLeftTextView = toolbar.findViewById(R.id.tv_toolbar_left);


        // A listener is attached only to views that exist in this layout.
        if (mBarLeftImageView != null) {
            mBarLeftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftViewClicked(v);
                }
            });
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
            });
        }
        if (mBarLeftTextView != null) {
            mBarLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTxtClicked(v);
                }
            });
        }
    }

    protected abstract void setupActivityComponent(AppComponent component);


    /**
     * Default back behaviour: the left icon closes the activity, while the other hooks below do
     * nothing until overridden.
     */
    public void onLeftViewClicked(View view) {

        finish();
    }

    public void onLeftTxtClicked(View view) {

    }


    public void onRightImgClicked(View view) {

    }

    public void onRightLeftImgClicked(View view) {

    }

    public void onRightTxtClicked(View view) {

    }

    public void showAndSetBarRightIcon(@DrawableRes int resId) {
        if (mBarRightImageView != null) {
            mBarRightImageView.setImageResource(resId);
            mBarRightImageView.setVisibility(View.VISIBLE);
        }
    }
    public void showAndSetBarRightIcon(Drawable drawable) {
        if (mBarRightImageView != null) {
            mBarRightImageView.setImageDrawable(drawable);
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
        // Resolves the resource first; the text overload then does the null check.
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
     * All three subscribers take BaseEvent, so each one sees every event and the code check is
     * what separates them.
     */
    @Subscriber
    public void onUserLoginIn(BaseEvent event) {
        if (event.getCode() == BaseEvent.EventCode.LOGIN_IN) {
            onLoginIn(event);
        }
    }

    public void onLoginIn(BaseEvent event) {
//        登陆成功之后的操作
        CommonUtil.loginInSuccess(event);
    }

    @Subscriber
    public void onLoginOut(BaseEvent event) {
        if (event.getCode() == BaseEvent.EventCode.LOGIN_OUT) {
//            登出操作
            CommonUtil.signOutSuccess();
        }
    }

    @Subscriber
    public void onOtherLogin(BaseEvent event) {
        // Signs out first, then shows a dialog that back presses cannot dismiss. Its only button
        // routes to /app/login but, unlike showReloginDialog, leaves this activity open.
        if (event.getCode() == BaseEvent.EventCode.OTHER_DEVICE_LOGIN) {
//            登出操作

            CommonUtil.signOutSuccess();

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("登陆缓存失效\n点击确定重新登陆")
                    .setCancelable(false)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                        }
                    });
            builder.create();
            builder.show();
        }
    }
    /**
     * Left empty; subclasses override these interface callbacks to act on them.
     */
    @Override
    public void outAccAction() {

    }

    @Override
    public void showAffirmMessage(String msg) {

    }

    @Override
    public void showReloginDialog(int tipsRes){
        // Non-cancelable prompt; confirming signs out, opens the login route and finishes this
        // activity, in that order.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(tipsRes))
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CommonUtil.signOutSuccess();
                        RouterUtils.getInstance().build("/app/login").navigation(mContext);
                        finish();
                    }
                });
        builder.create();
        builder.show();
    }


    @Override
    public void showLoadingMessage(boolean isOutCancel) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing loading dialog before the activity is torn down.
        closeLoadingMessage();
        super.onDestroy();
        // Destroyed and then cleared, so any later code sees null rather than a destroyed
        // presenter.
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each tap is judged once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // With no focused view v is null; isShouldHideKeyboard then returns false, so v is
            // never dereferenced.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still gets it whether or not the
        // keyboard closed.
        return super.dispatchTouchEvent(ev);
    }

    public void setNeedHandleEditSelf(boolean isNeed) {
        NeedHandleEditSelf = isNeed;
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are strict. An EditText at window position (100, 200) sized 300 by 50 spans x
            // 100 to 400 and y 200 to 250. A tap at (150, 220) keeps the keyboard, and one at
            // (150, 300) hides it unless NeedHandleEditSelf is set; a tap exactly on an edge
            // counts as outside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                if (NeedHandleEditSelf) return false;
                return true;
            }

        }
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token, as a detached view returns, skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created on first show and reused for the rest of the activity's life.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void showLoadingMessage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void closeLoadingMessage() {
        // Does nothing when the dialog was never created or is already hidden, which lets
        // onDestroy call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

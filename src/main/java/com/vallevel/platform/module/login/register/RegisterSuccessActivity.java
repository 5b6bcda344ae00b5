/*
 * Shows the registration-complete screen with no presenter. It sets up a dark status bar and a
 * toolbar whose back arrow behaves like the system back key. Tapping the "visited" text opens
 * MainActivity on tab 0 and closes this screen. Going back opens MainActivity on tab 4 instead.
 */
package com.vallevel.platform.module.login.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.StatusBarUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_visited)
    TextView visitedTv;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * Starts this screen and stores the given id as the "user_id" intent extra.
     */
    public static void lunch(Context context, String userId) {
        Intent intent = new Intent(context, RegisterSuccessActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created for this screen, so nothing here calls one.
        return null;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "加入侣橙");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        // Routes the toolbar arrow through onBackPressedSupport, so it lands on the same tab as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        initData();

        // throttleFirst handles only the first tap in each one-second window, so a fast double tap
        // opens MainActivity once; bindToLife ties the subscription to this activity's lifecycle.
        RxView.clicks(visitedTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MainActivity.lunchTabFragment(RegisterSuccessActivity.this, 0,true);
                        finish();
                    }
                });

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // After the base back handling, opens tab 4, not the tab 0 used by the "visited" tap.
        MainActivity.lunchTabFragment(this, 4, true);
        finish();
    }


    private void initData() {
    }


    @Override
    protected void getData() {

    }
}

/*
 * A simple screen with a toolbar and one tappable text. It has no presenter and loads no data.
 * Each of its two exits opens MainActivity and then finishes this activity: the text opens tab 0,
 * while back navigation, from the toolbar arrow or the system back action, opens tab 4.
 */
package com.vallevel.platform.module.authentication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

public class SpeedIdentifySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_visited)
    TextView visitedTv;

    /**
     * Starts the activity with a plain intent that carries no extras or flags.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, SpeedIdentifySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_speed_identify_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "\u9884\u5ba1\u901a\u8fc7");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same back path, so it also opens tab 4 and
                // finishes.
                onBackPressedSupport();
            }
        });

        // throttleFirst lets through one tap per second and drops the rest, so quick repeated taps
        // cannot open MainActivity twice. bindToLife ties the subscription to the activity's
        // lifecycle.
        RxView.clicks(visitedTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MainActivity.lunchTabFragment(SpeedIdentifySuccessActivity.this, 0, true);
                        finish();
                    }
                });

    }

    @Override
    public void onBackPressedSupport() {
        // The superclass back handling runs first; only then is tab 4 opened and this activity
        // finished.
        super.onBackPressedSupport();
        MainActivity.lunchTabFragment(this, 4, true);
        finish();
    }
}

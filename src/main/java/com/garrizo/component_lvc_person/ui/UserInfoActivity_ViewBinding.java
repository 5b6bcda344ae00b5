/*
 * Butter Knife binding for UserInfoActivity. The constructor finds each annotated view in the
 * source tree, assigns it to the activity field, and attaches debouncing click listeners that call
 * the activity's @OnClick methods. The logo, shop ID and shop name rows get only a listener and no
 * field. unbind reverses all of this and may run once; a second call throws.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what lets unbind detect a second call.
     */
    private UserInfoActivity target;

    /**
     * Every clickable view is kept, including those with no activity field, so unbind can detach
     * its listener.
     */
    private View rlUserNameView;
    private View rlSexView;
    private View rlBirthView;
    private View rlMobileView;
    private View rlEmailView;
    private View rlLogoView;
    private View rlShopIdView;
    private View rlShopNameView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type; the
        // description string names the field in that error.
        target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // A single lookup serves both the field and the click handler, and the description names
        // both so a failure points at each.
        view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName' and method 'onSkip2Edit'");
        target.rlUserName = Utils.castView(view, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
        rlUserNameView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open
        // two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onSkip2Edit can branch on its id.
                target.onSkip2Edit(p0);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'selectSex'");
        target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSex();
            }
        });
        target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'selectBirth'");
        target.rlBirth = Utils.castView(view, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
        rlBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBirth();
            }
        });
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'updateMobile'");
        target.rlMobile = Utils.castView(view, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
        rlMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateMobile();
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onSkip2Edit'");
        target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip2Edit(p0);
            }
        });
        // The logo row has no field on the activity; it is looked up only to attach the avatar
        // picker handler.
        view = Utils.findRequiredView(source, R.id.rl_logo, "method 'selectLogo'");
        rlLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectLogo();
            }
        });
        // The shop ID and shop name rows share onSkip2Edit with the name and email rows, which
        // tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_shop_id, "method 'onSkip2Edit'");
        rlShopIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip2Edit(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shop_name, "method 'onSkip2Edit'");
        rlShopNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkip2Edit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later call fail at the null check above.
        this.target = null;

        // The fields are nulled so the activity keeps no reference to views after unbinding.
        target.ivUserLogo = null;
        target.tvUserName = null;
        target.rlUserName = null;
        target.tvSex = null;
        target.rlSex = null;
        target.tvBirth = null;
        target.rlBirth = null;
        target.tvShop = null;
        target.tvShopName = null;
        target.tvMobile = null;
        target.rlMobile = null;
        target.tvEmail = null;
        target.rlEmail = null;

        // The listeners are removed because each anonymous listener holds the target activity.
        rlUserNameView.setOnClickListener(null);
        rlUserNameView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlBirthView.setOnClickListener(null);
        rlBirthView = null;
        rlMobileView.setOnClickListener(null);
        rlMobileView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        rlLogoView.setOnClickListener(null);
        rlLogoView = null;
        rlShopIdView.setOnClickListener(null);
        rlShopIdView = null;
        rlShopNameView.setOnClickListener(null);
        rlShopNameView = null;
    }
}

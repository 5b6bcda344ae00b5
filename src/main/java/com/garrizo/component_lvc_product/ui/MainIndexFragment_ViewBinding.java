/*
 * Binds the fragment's views from an inflated root into its fields and wires the message icon's
 * click to onClick, and unbind undoes this. The constructor needs the layout already inflated, and
 * unbind can run only once, because a second call throws.
 */
package com.garrizo.component_lvc_product.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrizo.component_lvc_product.R;

public class MainIndexFragment_ViewBinding implements Unbinder {
    private MainIndexFragment target;

    /**
     * Kept so that unbind can detach the listener set on the message icon.
     */
    private View view2131493107;

    @UiThread
    public MainIndexFragment_ViewBinding(final MainIndexFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, and the quoted text names
        // the field in that error.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onClick'");
        target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        view2131493107 = view;
        // The debouncing listener drops a click that arrives too soon after one it has already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainIndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind fail at the check above.
        this.target = null;

        target.statusBarView = null;
        target.ivLogo = null;
        target.ivMsg = null;
        target.tabLayout = null;
        target.viewPager = null;

        view2131493107.setOnClickListener(null);
        view2131493107 = null;
    }
}

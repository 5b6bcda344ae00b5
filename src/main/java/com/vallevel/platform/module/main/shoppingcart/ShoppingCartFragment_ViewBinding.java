/*
 * Binds the cart header's edit, fold and back views onto the fragment's fields and sends their
 * clicks to the fragment's onViewClicked. Each view is found once, cast into its field, kept in
 * this binding and then given a debouncing listener. unbind nulls the fragment's fields and
 * removes the listeners, and a second call throws.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ShoppingCartFragment target;

    private View tvRedactView;

    private View tvFoldView;

    private View ivBackView;

    public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
        this.target = target;
        View view;
        // The description string is used in the error message thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_redact, "field 'tvRedact' and method 'onViewClicked'");
        // castView throws if the view is not a TextView, so a layout change of type fails here
        // rather than later in the fragment.
        target.tvRedact = Utils.castView(view, R.id.tv_redact, "field 'tvRedact'", TextView.class);
        tvRedactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fold, "field 'tvFold' and method 'onViewClicked'");
        target.tvFold = Utils.castView(view, R.id.tv_fold, "field 'tvFold'", TextView.class);
        tvFoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // Must be an ImageButton; the fragment calls getDrawable on it to tint the back icon.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // Fails fast on a second unbind instead of nulling fields on a stale fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRedact = null;
        target.tvFold = null;
        target.ivBack = null;

        // Removes the listeners, which hold the fragment, before the references held by this
        // binding are dropped.
        tvRedactView.setOnClickListener(null);
        tvRedactView = null;
        tvFoldView.setOnClickListener(null);
        tvFoldView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

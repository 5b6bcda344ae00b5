/*
 * Connects SearchReturnProductActivity's views and click handlers by id. The one-argument
 * constructor binds against the activity window's decor view. The two-argument constructor finds
 * captureEdt and rv as required typed views, and wires iv_base_back to onBack and tv_search to
 * searchMethod through debouncing listeners, which drop rapid repeat clicks. The two clicked views
 * are kept so that unbind can detach their listeners.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.CaptureEditView;

public class SearchReturnProductActivity_ViewBinding implements Unbinder {
    private SearchReturnProductActivity target;

    /**
     * Held only so that unbind can remove the listener it set.
     */
    private View backView;
    private View searchView;

    public SearchReturnProductActivity_ViewBinding(SearchReturnProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchReturnProductActivity_ViewBinding(final SearchReturnProductActivity target, View source) {
        this.target = target;

        target.captureEdt = Utils.findRequiredViewAsType(source, R.id.captureEdt, "field 'captureEdt'", CaptureEditView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_base_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchMethod'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchMethod();
            }
        });
    }

    @Override
    public void unbind() {
        SearchReturnProductActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captureEdt = null;
        target.mRv = null;

        // Removing the listeners stops the views from holding a reference to the activity after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}

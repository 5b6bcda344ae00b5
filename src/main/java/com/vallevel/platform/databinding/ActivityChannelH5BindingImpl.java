/*
 * Concrete data binding for a layout whose root is a RelativeLayout. It wires eight views that
 * have ids (two icons, a toolbar, a title, a tab strip, a frame, a top view and a ScrollViewPager)
 * into the fields of ActivityChannelH5Binding. mapBindings finds the views in one pass, using the
 * id-to-slot table built in the static block, and the constructor casts them and passes them to
 * the superclass. The layout declares no variables, so binding only clears a dirty flag.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.vallevel.home.R;

public class ActivityChannelH5BindingImpl extends ActivityChannelH5Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to one slot in the bindings array and slot 0 is the root, so eight ids plus
        // the root give the 9 passed to mapBindings. The ids are drawn from the R classes of
        // several modules.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRefreshFlag, 1);
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(com.vallevel.live.R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivQuestion, 4);
        sViewsWithIds.put(com.vallevel.library.R.id.tv_title, 5);
        sViewsWithIds.put(com.vallevel.platform.R.id.tabFrame, 6);
        sViewsWithIds.put(R.id.tlTab, 7);
        sViewsWithIds.put(R.id.vp, 8);
    }
    /**
     * Starts at -1, with all bits set, so the binding counts as pending until invalidateAll
     * narrows it to 0x1, the only flag used.
     */
    private long mDirtyFlags = -1L;

    public ActivityChannelH5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChannelH5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Each cast must match the type of the view
        // that mapBindings put in that slot, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (com.flyco.tablayout.SlidingTabImgLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.vallevel.widgets.ScrollViewPager) bindings[8]
            );
        // Clears the tag that the inflated root carried, and setRootTag then links this binding to
        // root.
        this.rlRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout has no variables, so every id is accepted and true is returned without
            // anything being stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No data is bound here. Clearing the flag only marks the pending rebind as done, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}

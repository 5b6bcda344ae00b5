/*
 * Concrete binding for fragment_channel_trans. mapBindings finds the five views with ids, plus the
 * root RelativeLayout, in one pass; the constructor casts them and passes them to
 * FragmentChannelTransBinding. The layout declares no variables or observable fields, so the dirty
 * flag only records whether a rebind is pending, and executeBindings simply clears it.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class FragmentChannelTransBindingImpl extends FragmentChannelTransBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // One slot per id. The 5 ids plus the root at slot 0 give the 6 passed to mapBindings.
        // multipleStatusView's id comes from com.vallevel.live.R, the rest from this module's R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImageBg, 1);
        sViewsWithIds.put(R.id.smartRefresh, 2);
        sViewsWithIds.put(com.vallevel.live.R.id.multipleStatusView, 3);
        sViewsWithIds.put(R.id.wv, 4);
        sViewsWithIds.put(R.id.wb_progressbar, 5);
    }
    /**
     * Starts at -1 so the binding stays dirty until the constructor's invalidateAll narrows it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentChannelTransBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChannelTransBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes rlBackgroundColor, so the root itself is exposed as a public
        // field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.classic.common.MultipleStatusView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.tencent.smtt.sdk.WebView) bindings[4]
            );
        // Clears the root's inflation tag before setRootTag links this binding to root.
        rlBackgroundColor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty flag, and requestRebind then asks the framework to
                // schedule executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so it sees their
        // latest write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and true is returned, though nothing is stored because the layout
        // has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds ReturnCannotFragment's RecyclerView by the rv id and releases it again. The constructor
 * throws if the view is missing or has another type. unbind clears the field and drops the target.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ReturnCannotFragment_ViewBinding implements Unbinder {
    private ReturnCannotFragment target;

    public ReturnCannotFragment_ViewBinding(ReturnCannotFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReturnCannotFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}

/*
 * Binds the fragment's RecyclerView field to the inflated view after the base list bindings are
 * set, and unbind clears it again. unbind sets target to null first, so a second call throws. It
 * clears this class's field before super.unbind clears the base fields.
 */
package com.vallevel.platform.module.main.my.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.vallevel.imagesearch.R;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;

public class CouponInnerFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private CouponInnerFragment target;

    public CouponInnerFragment_ViewBinding(CouponInnerFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponInnerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRv = null;

        super.unbind();
    }
}

/*
 * Binds the normal cart fragment's list, totals bar, select-all box, settlement button and bottom
 * layout from the inflated layout onto the fragment's fields, and sends clicks on the clean-up and
 * delete views to its onViewClicked. The superclass constructor runs first and binds the base-list
 * views. unbind then clears this class's bindings before handing over to the superclass, and a
 * second unbind throws.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;

public class NormalShoppingCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
    public NormalShoppingCartFragment_ViewBinding(NormalShoppingCartFragment target, View source) {
        super(target, source);
        // Kept here so unbind can null the fragment's fields; setting it to null in unbind marks
        // the bindings as cleared.
        this.target = target;

        // Each findRequiredViewAsType call throws during construction if the id is missing from
        // the layout or the view is of another type, so renaming or retyping these views in the
        // layout breaks binding at once.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'mRecyclerView'", RecyclerView.class);
        // Bound as a plain View, so any view type in the layout is accepted for this id.
        target.cartTotalInfoView = Utils.findRequiredView(source, R.id.viewCartTotalInfo, "field 'cartTotalInfoView'");
        target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
        target.mAllChk = Utils.findRequiredViewAsType(source, R.id.chk_normal_cart, "field 'mAllChk'", CheckBox.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotalMoney'", TextView.class);
        target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.tvCartTotalCount, "field 'totalCountTv'", TextView.class);
        target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btnSettlement, "field 'btnSettlement'", Button.class);
        target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", RelativeLayout.class);
        View view;
        // The clean-up and delete views are held only by this binding, not by the fragment, so
        // that unbind can detach their listeners; both call the same onViewClicked, which must
        // tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_clean_up, "method 'onViewClicked'");
        tvCleanUp = view;
        // DebouncingOnClickListener drops repeat clicks until the main looper runs again, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        NormalShoppingCartFragment target = this.target;
        // Calling unbind twice, or after the target was cleared, fails here instead of nulling
        // fields on a stale fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.cartTotalInfoView = null;
        target.llClean = null;
        target.mAllChk = null;
        target.tvTotalMoney = null;
        target.totalCountTv = null;
        target.btnSettlement = null;
        target.ll_bottom_layout = null;

        // Removing the listeners stops the anonymous classes, which hold the fragment, from
        // keeping it reachable through the views.
        tvCleanUp.setOnClickListener(null);
        tvCleanUp = null;
        tvDelete.setOnClickListener(null);
        tvDelete = null;

        // Runs last, so the base-list bindings are cleared after this class's own bindings.
        super.unbind();
    }

    private NormalShoppingCartFragment target;

    private View tvCleanUp;
    private View tvDelete;
}

/*
 * Connects BookingShoppingCartFragment's fields to views in its layout and routes clicks on the
 * delete and clear-invalid buttons to its onViewClicked. The constructor first lets
 * BaseListFragment_ViewBinding bind the base class's fields, then looks up each view by id. unbind
 * reverses this, clearing this class's fields and listeners before the base bindings. It can be
 * unbound only once.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;

public class BookingShoppingCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private BookingShoppingCartFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view_btnDeleted;

    private View view_btnCleanInValid;

    public BookingShoppingCartFragment_ViewBinding(final BookingShoppingCartFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, naming the field in the message. A layout change therefore fails at once
        // instead of leaving a null field.
        target.mAllChk = Utils.findRequiredViewAsType(source, R.id.chk_normal_cart, "field 'mAllChk'", CheckBox.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'mRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.btnSubmitPreOrder = Utils.findRequiredViewAsType(source, R.id.btnSubmitPreOrder, "field 'btnSubmitPreOrder'", Button.class);
        target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
        target.ll_background = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'll_background'", RelativeLayout.class);
        target.rlReserveTotal = Utils.findRequiredViewAsType(source, R.id.rl_reserve_amount_total, "field 'rlReserveTotal'", ConstraintLayout.class);
        target.tvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'tvTotalText'", TextView.class);
        target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnDeleted, "method 'onViewClicked'");
        view_btnDeleted = view;
        // The debouncing listener drops a second click that comes before the first has been
        // handled. The clicked view is passed on so one handler serves both buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCleanInValid, "method 'onViewClicked'");
        view_btnCleanInValid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookingShoppingCartFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        target.mAllChk = null;
        target.mRecyclerView = null;
        target.smartRefreshLayout = null;
        target.btnSubmitPreOrder = null;
        target.llClean = null;
        target.ll_background = null;
        target.rlReserveTotal = null;
        target.tvTotalText = null;
        target.tvDepositAmount = null;

        // Removing the listeners stops the buttons from referring to the fragment.
        view_btnDeleted.setOnClickListener(null);
        view_btnDeleted = null;
        view_btnCleanInValid.setOnClickListener(null);
        view_btnCleanInValid = null;

        // The base class's fields are released last, after this class's own.
        super.unbind();
    }
}

/*
 * Shows one return/refund order on a card item: return number, state name, a formatted return
 * count, creation date, and whether three labels are visible. setOrderBean stores the bean, marks
 * bit 0 dirty and asks for a rebind. invalidateAll marks bit 1 instead. executeBindings later
 * takes a snapshot of the dirty flags under the lock, reads the bean's fields without failing on
 * null, and writes every text and visibility in a single pass. The views in slots 7 and 8 are
 * handed to the superclass but never written here.
 */
package com.vallevel.platform.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallevel.platform.R;
import com.vallevel.platform.v2.api.ReturnRefundApi;

import java.util.List;

public class TkRecycleReturnProcessItemLayoutBindingImpl extends TkRecycleReturnProcessItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expression are found by id through this map, into slots 7 and
        // 8 of the bindings array. Slots 0 to 6 come from the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerReturnImg, 7);
        sViewsWithIds.put(R.id.btnReturnRefundRecycleDetail, 8);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    // bit 0: orderBean changed, bit 1: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TkRecycleReturnProcessItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array using the slot
        // numbers from sIncludes, sViewsWithIds and the view tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TkRecycleReturnProcessItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange can always
        // return false. The other arguments pass the views in slots 8, 7, 4, 6 and 1, in the order
        // the superclass constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Each bound view's tag is cleared after mapBindings has used it to place the view in its
        // slot.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCheckMoreProduct.setTag(null);
        this.tvReturnRefundRecycleDate.setTag(null);
        this.tvState.setTag(null);
        setRootTag(root);
        // Schedules the first full binding, so the views are written once even if setOrderBean is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed. After construction, the all-ones start value
                // becomes 0x2, which is still nonzero, so hasPendingBindings stays true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // 7 is the id of the orderBean variable, the same id used in notifyPropertyChanged. Any
        // other id returns false, so the caller knows the variable does not belong to this layout.
        if (7 == variableId) {
            setOrderBean((com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderBean(@Nullable ReturnRefundApi.ReturnRefundOrderInfo OrderBean) {
        this.mOrderBean = OrderBean;
        synchronized(this) {
            // Only bit 0 is set here; executeBindings treats it the same as invalidateAll's bit 1.
            mDirtyFlags |= 0x1L;
        }
        // requestRebind only schedules executeBindings, so several calls to the setter before the
        // next frame end in one pass.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step. A setOrderBean that arrives during
        // this pass sets a new bit and causes another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderBeanReturnCount = null;
        int orderBeanProductListSize = 0;
        java.lang.String orderBeanReturnNumber = null;
        java.lang.String returnCountText = null;
        java.lang.String orderBeanReturnTypeName = null;
        List<ReturnRefundApi.ReturnRefundProductInfo> orderBeanProductList = null;
        java.lang.String orderBeanStateName = null;
        int orderBeanStateNameLength = 0;
        int orderBeanReturnTypeNameLength = 0;
        int mboundView3Visibility = 0;
        int tvCheckMoreProductVisibility = 0;
        int tvStateVisibility = 0;
        java.lang.String orderBeanCreateDate = null;
        boolean orderBeanStateNameLengthGreaterThan0 = false;
        boolean orderBeanProductListSizeGreaterThan4 = false;
        boolean orderBeanReturnTypeNameLengthGreaterThan0 = false;

        // The bean is read into a local once, so the whole pass uses the same object even if a
        // setter runs in the meantime.
        ReturnRefundApi.ReturnRefundOrderInfo orderBean = mOrderBean;

        // 0x3 covers bit 0 (bean changed) and bit 1 (invalidate all). Either one causes every
        // value to be computed again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean, every string stays null and every length and size stays 0. All
                // three conditional views then become GONE, and the texts are set to null.
                if (orderBean != null) {
                    // read orderBean.state_name
                    orderBeanStateName = orderBean.getState_name();
                    // read orderBean.product_list
                    orderBeanProductList = orderBean.getProduct_list();
                    // read orderBean.create_date
                    orderBeanCreateDate = orderBean.getCreate_date();
                    // read orderBean.return_count
                    orderBeanReturnCount = orderBean.getReturn_count();
                    // read orderBean.return_type_name
                    orderBeanReturnTypeName = orderBean.getReturn_type_name();
                    // read orderBean.return_number
                    orderBeanReturnNumber = orderBean.getReturn_number();
                }

                // read orderBean.state_name.length()
                orderBeanStateNameLength = ((orderBeanStateName) != null) ? (orderBeanStateName.length()) : (0);
                // read orderBean.product_list.size()
                orderBeanProductListSize = ((orderBeanProductList) != null) ? (orderBeanProductList.size()) : (0);
                // read mboundView5.getResources().getString(R.string.return_refund_recycle_process_return_count, orderBean.return_count)
                Resources mboundView5Resources = mboundView5.getResources();
                // The return count is passed as the format argument even when it is null.
                returnCountText = mboundView5Resources.getString(R.string.return_refund_recycle_process_return_count, orderBeanReturnCount);
                // read orderBean.return_type_name.length()
                orderBeanReturnTypeNameLength = ((orderBeanReturnTypeName) != null) ? (orderBeanReturnTypeName.length()) : (0);

                // read (orderBean.state_name.length()) > (0)
                orderBeanStateNameLengthGreaterThan0 = (orderBeanStateNameLength) > (0);
                // read (orderBean.product_list.size()) > (4)
                orderBeanProductListSizeGreaterThan4 = (orderBeanProductListSize) > (4);
                // read (orderBean.return_type_name.length()) > (0)
                orderBeanReturnTypeNameLengthGreaterThan0 = (orderBeanReturnTypeNameLength) > (0);

                // Only the local copy gets these bits, recording which branch each condition took:
                // 0x20 or 0x10 for a non-empty or empty state name, 0x8 or 0x4 for more or not
                // more than four products, and 0x80 or 0x40 for a non-empty or empty return type
                // name. For example, a product list of size 5 sets 0x8 and makes
                // tvCheckMoreProduct VISIBLE; size 4 sets 0x4 and makes it GONE.
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderBeanStateNameLengthGreaterThan0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderBeanProductListSizeGreaterThan4) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(orderBeanReturnTypeNameLengthGreaterThan0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read (orderBean.state_name.length()) > (0) ? View.VISIBLE : View.GONE
                mboundView3Visibility = ((orderBeanStateNameLengthGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (orderBean.product_list.size()) > (4) ? View.VISIBLE : View.GONE
                tvCheckMoreProductVisibility = ((orderBeanProductListSizeGreaterThan4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (orderBean.return_type_name.length()) > (0) ? View.VISIBLE : View.GONE
                tvStateVisibility = ((orderBeanReturnTypeNameLengthGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only when bit 0 or bit 1 was set. A pass with clear flags changes
        // nothing on screen.
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView2 shows the return number, mboundView3 the state name, mboundView5 the
            // formatted return count, and tvReturnRefundRecycleDate the creation date.
            TextViewBindingAdapter.setText(this.mboundView2, orderBeanReturnNumber);
            TextViewBindingAdapter.setText(this.mboundView3, orderBeanStateName);
            this.mboundView3.setVisibility(mboundView3Visibility);
            TextViewBindingAdapter.setText(this.mboundView5, returnCountText);
            this.tvCheckMoreProduct.setVisibility(tvCheckMoreProductVisibility);
            TextViewBindingAdapter.setText(this.tvReturnRefundRecycleDate, orderBeanCreateDate);
            // tvState's visibility follows the length of return_type_name, not the state name. Its
            // text is not set in this method.
            this.tvState.setVisibility(tvStateVisibility);
        }
    }
}

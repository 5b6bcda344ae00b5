/*
 * Binds a flat logistics list that mixes four kinds of row: a per-parcel header
 * (ExpressProductBean), tracking steps (LastExpressBean), a product heading (ListProductBean) and
 * SKU lines (ListSkuBean). The constructor maps each item type code to a layout, and convert
 * dispatches on the holder's view type to the matching bind method. The header's arrow checkbox
 * writes its state back to the bean. It then collapses or expands the rows under that header
 * through the base adapter's expandable-item support, so the bean holds the open or closed state
 * across view recycling.
 */
package com.vallevel.platform.adapter.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ExpressProductBean;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.utils.ClipboardManagerUtil;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Type codes here must match the item type each bean reports. Code 5 gets a layout, but
     * convert has no binding branch for it, so that layout shows as inflated.
     */
    public LogisticsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_logistics_layout);
        addItemType(1, R.layout.item_logistics_detail_layout);
        addItemType(2, R.layout.item_log_product_title);
        addItemType(3, R.layout.item_log_product_list);
        addItemType(5, R.layout.item_log_product_bottom);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch goes by view type. bindProductSku, bindExproessView and bindProductTitle also
        // check the bean class and do nothing on a mismatch, while bindTitleView casts directly.
        if (helper.getItemViewType() == 0) bindTitleView(helper, item);
        else if (helper.getItemViewType() == 1) bindExproessView(helper, item);
        else if (helper.getItemViewType() == 2) bindProductTitle(helper, item);
        else if (helper.getItemViewType() == 3) bindProductSku(helper, item);
    }

    private void bindProductSku(@NonNull BaseViewHolder helper, MultiItemEntity multiItem) {
        if (multiItem instanceof com.vallevel.platform.bean.main.my.order.ListSkuBean) {
            ListSkuBean item = (ListSkuBean) multiItem;
            helper.setText(R.id.tv_item_sku_color, item.getProduct_color()).setText(R.id.tv_item_sku_size, item.getCodenumber()).setText(R.id.tv_item_sku_count, item.getSku_count());
        }
    }

    private void bindTitleView(@NonNull BaseViewHolder helper, MultiItemEntity multiItem) {
        TextView copyView = helper.getView(R.id.btn_order_detail_copy);
        ExpressProductBean item = (ExpressProductBean) multiItem;
        // Pads the parcel index to two digits, so 3 becomes "03" while 12 stays "12".
        String str = String.valueOf(item.getExpressPosition());
        if (item.getExpressPosition() < 10) {
            str = "0" + item.getExpressPosition();
        }
        // Company name and tracking number share one TextView, separated by four spaces.
        helper.setText(R.id.tv_logistics_title, mContext.getString(R.string.item_logistics_title, String.valueOf(str))).setText(R.id.tv_item_company_logistics_number, item.getLogistics_company_name() + "    " + item.getLogistics_number());
        copyView.setOnClickListener(new View.OnClickListener() {
            /**
             * 复制  物流单号
             *
             * @param v
             */
            @Override
            public void onClick(View v) {
                ClipboardManagerUtil.INSTANCE.clipboard(item.getLogistics_number());
            }
        });
        CheckBox arrowCheckBox = helper.getView(R.id.chk_logistics_arrow_product);
        // Restores the arrow from the bean, because this holder may have shown another parcel
        // before.
        arrowCheckBox.setChecked(item.isChecked());
        arrowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    // Stores the new state on the bean first, so a later rebind of this row shows
                    // the same arrow.
                    item.setChecked(checkBox.isChecked());
                    // A checked arrow collapses the rows grouped under this header at its current
                    // layout position, and unchecking expands them again.
                    if (checkBox.isChecked()) {
                        collapse(helper.getLayoutPosition());
                    } else {
                        expand(helper.getLayoutPosition());
                    }
                }
            }
        });
    }

    private void bindExproessView(@NonNull BaseViewHolder helper, MultiItemEntity multiItem) {
        if (multiItem instanceof LastExpressBean) {
            LastExpressBean item = (LastExpressBean) multiItem;
            helper.setText(R.id.tv_item_logistics_state, item.getStatus()).setText(R.id.tvLogisticsTime, item.getTime());
            // Here setGone(id, true) shows a view and false hides it. Position 0 gets the coloured
            // logo and black status text. Both -1 and null switch to the grey logo and the lighter
            // colour, but -1 also hides the connecting line while null keeps it.
            if (item.getItemPosition() != null) {
                if (item.getItemPosition() == 0) {
                    helper.setGone(R.id.iv_logistics_logo_gray, false).setGone(R.id.iv_logistics_logo, true).setGone(R.id.line, true).setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.black));
                } else if (item.getItemPosition() == -1) {
                    helper.setGone(R.id.iv_logistics_logo_gray, true);
                    helper.setGone(R.id.iv_logistics_logo, false).setGone(R.id.line, false).setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.color_aaa));
                }
            } else {
                helper.setGone(R.id.iv_logistics_logo_gray, true);
                helper.setGone(R.id.iv_logistics_logo, false).setGone(R.id.line, true).setTextColor(R.id.tv_item_logistics_state, ContextCompat.getColor(mContext, R.color.color_aaa));
            }
        }
    }

    private void bindProductTitle(@NonNull BaseViewHolder helper, MultiItemEntity multiItem) {
        // The image view is looked up before the type check. Glide loads the product picture into
        // it, and the item number is formatted through a string resource.
        ImageView productImag = helper.getView(R.id.iv_item_order_logo);
        if (multiItem instanceof ListProductBean) {
            ListProductBean item = (ListProductBean) multiItem;
            GlideUtil.load(mContext, item.getProduct_img_url(), productImag);
            helper.setText(R.id.tv_item_order_itemnumber, mContext.getString(R.string.item_order_itemnumber, item.getItemNumber())).setText(R.id.tv_item_order_itemname, item.getProduct_name());
        }
    }
}

/*
 * Binds each restock product to one row and registers the remove button as a child click. Removing
 * a row is left to whoever handles the adapter's child clicks; the adapter never changes its own
 * data.
 */
package com.vallevel.platform.adapter.main.supplement;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The rows of a restock sheet: picture, name, item number, price and the remove button (a child
 * click on R.id.tv_supplement_delete).
 */
public class SupplementProductAdapter extends BaseQuickAdapter<SupplementProductBean, BaseViewHolder> {

    public SupplementProductAdapter(List<SupplementProductBean> data) {
        super(R.layout.tk_recycle_item_supplement_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplementProductBean item) {
        GlideUtil.load(mContext, item.getProduct_img_url(), helper.getView(R.id.iv_supplement_product));
        helper.setText(R.id.tv_supplement_name, item.getProduct_name());
        helper.setText(R.id.tv_supplement_item_number,
                mContext.getString(R.string.supplement_item_number, item.getItemNumber() == null ? "" : item.getItemNumber()));
        helper.setText(R.id.tv_supplement_price,
                mContext.getString(R.string.money_string, item.getProduct_price() == null ? "0.00" : item.getProduct_price()));
        // Registered on each bind; the tap reaches the adapter's child-click listener rather than
        // any handler set here.
        helper.addOnClickListener(R.id.tv_supplement_delete);
    }
}

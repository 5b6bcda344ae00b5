/*
 * Binds each chosen return product into a row showing its image, item-number label, name and the
 * total quantity picked across all of its colors and SKUs. The delete icon is registered as a
 * child click, so the hosting screen's item-child click listener receives taps on it.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnColorBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class NewExchangeAdapter extends BaseQuickAdapter<ReturnProductBean, BaseViewHolder> {
    public NewExchangeAdapter(List<ReturnProductBean> data) {
        super(R.layout.item_new_exchange_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnProductBean item) {
        ImageView ivOrderLogo = helper.getView(R.id.iv_return_product_logo);
        GlideUtil.load(mContext, item.getProduct_img_url(), ivOrderLogo);
        helper.setText(R.id.tv_item_return_order_number, mContext.getString(R.string.item_order_itemnumber, item.getItemNumber()))
                .setText(R.id.tv_return_product_name, item.getProduct_name());
        // Sum of the selected counts over every SKU of every color. For example, one color with
        // SKUs counting 2 and 3 plus another with 1 gives 6, and an empty color list leaves 0.
        int defValue = 0;
        List<ReturnColorBean> skus = item.getColor_list();
        for (ReturnColorBean color : skus){
            for (ReturnSkuBean sku : color.getSku_list()){
                defValue += sku.getSelectedCount();
            }
        }

        helper.addOnClickListener(R.id.iv_item_delete);
        helper.setText(R.id.tv_item_product_count, mContext.getString(R.string.multiplication_number, String.valueOf(defValue)));
    }
}

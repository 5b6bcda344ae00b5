/*
 * Binds each ProductBean found by a search to a row of the return search layout: a center-cropped
 * picture and three formatted texts.
 */
package com.vallevel.platform.adapter.main.exchange;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The products found when searching for one to return or exchange: picture, name, item number
 * and price.
 */
public class SProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public SProductAdapter(List<ProductBean> data) {
        super(R.layout.tk_recycle_item_return_search_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        GlideUtil.loadCenterCrop(mContext, item.getProduct_img_url(), helper.getView(R.id.iv_return_product));
        // A null item number fills the template with an empty string, and a null sale price is
        // formatted as "0.00", so neither text shows "null".
        helper.setText(R.id.tv_return_product_name, item.getProduct_name())
                .setText(R.id.tv_return_product_number, mContext.getString(R.string.supplement_item_number,
                        item.getItemNumber() == null ? "" : item.getItemNumber()))
                .setText(R.id.tv_return_product_price, mContext.getString(R.string.money_string,
                        item.getSale_price() == null ? "0.00" : item.getSale_price()));
    }
}

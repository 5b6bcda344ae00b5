/*
 * A two-type list where product headers and size rows are flat entries, and the constructor maps
 * each type to its layout. convert chooses the binding by the entry's class. A product row reuses
 * the detail layout but hides that layout's nested size list, because sizes follow as rows of
 * their own. Each size row registers its operation button as a child click for the screen to
 * handle.
 */
package com.vallevel.platform.adapter.main.exchange;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The products that can't be returned as they are, each with its sizes under it; a size's
 * operation button (a child click on R.id.tv_item_return_operation) asks why.
 */
public class ReturnCannotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ReturnCannotAdapter(List<MultiItemEntity> data) {
        super(data);
        // The item type each entry reports selects its layout from these two keys.
        addItemType(ReturnProductBean.TYPE, R.layout.tk_recycle_item_return_detail_product);
        addItemType(ReturnSkuBean.TYPE, R.layout.tk_recycle_item_return_cannot_sku);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof ReturnProductBean) {
            ReturnProductBean product = (ReturnProductBean) item;
            GlideUtil.loadCenterCrop(mContext, product.getProduct_img_url(), helper.getView(R.id.iv_return_product));
            // The nested size list in the detail layout is hidden, because this adapter shows
            // sizes as separate rows. A null item number fills the template with an empty string.
            helper.setText(R.id.tv_return_product_name, product.getProduct_name())
                    .setText(R.id.tv_return_product_number, mContext.getString(R.string.supplement_item_number,
                            product.getItemNumber() == null ? "" : product.getItemNumber()))
                    .setGone(R.id.rv_return_product_sku, false);
        } else if (item instanceof ReturnSkuBean) {
            ReturnSkuBean sku = (ReturnSkuBean) item;
            // Colour and count joined by two spaces, so colour "Red" with count 2 gives "Red  2件";
            // a null colour leaves "  2件".
            helper.setText(R.id.tv_item_return_sku, (sku.getProduct_color() == null ? "" : sku.getProduct_color())
                    + "  " + sku.getCount() + "件")
                    .addOnClickListener(R.id.tv_item_return_operation);
        }
    }
}

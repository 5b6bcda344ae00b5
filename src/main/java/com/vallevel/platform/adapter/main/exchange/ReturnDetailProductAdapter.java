/*
 * Binds each returned product to a row and builds a nested list of its sizes inside that row. Each
 * time a row is bound, the product fields are filled first. The row's inner RecyclerView then gets
 * a fresh linear layout manager and a new ReturnRefundDetailSkuAdapter over that product's size
 * list.
 */
package com.vallevel.platform.adapter.main.exchange;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a return's detail: picture, name and item number, and under each its returned
 * sizes (count, refund and deduction) through {@link ReturnRefundDetailSkuAdapter}.
 */
public class ReturnDetailProductAdapter extends BaseQuickAdapter<ReturnProductBean, BaseViewHolder> {

    public ReturnDetailProductAdapter(List<ReturnProductBean> data) {
        super(R.layout.tk_recycle_item_return_detail_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnProductBean item) {
        GlideUtil.loadCenterCrop(mContext, item.getProduct_img_url(), helper.getView(R.id.iv_return_product));
        helper.setText(R.id.tv_return_product_name, item.getProduct_name())
                .setText(R.id.tv_return_product_number, mContext.getString(R.string.supplement_item_number,
                        item.getItemNumber() == null ? "" : item.getItemNumber()));
        RecyclerView skuRv = helper.getView(R.id.rv_return_product_sku);
        // Set on every bind, even when a recycled row already has one, so the inner list is
        // rebuilt for each product.
        skuRv.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        skuRv.setNestedScrollingEnabled(false);
        // A null size list becomes an empty one, so the product row still shows, with no sizes
        // under it.
        List<ReturnSkuBean> skus = item.getSku_list() == null ? new ArrayList<>() : item.getSku_list();
        skuRv.setAdapter(new ReturnRefundDetailSkuAdapter(skus));
    }
}

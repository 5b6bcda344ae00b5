package com.vallevel.platform.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The products of an order on the (older) order detail screen: picture, item number and name, and
 * below them its sizes (colour, size, count), folded away while the product's arrow is checked.
 * Taps on the product row and on the arrow are reported as child clicks.
 */
public class OrderDetailAdapter extends BaseQuickAdapter<ListProductBean, BaseViewHolder> {

    public OrderDetailAdapter(List<ListProductBean> data) {
        super(R.layout.item_order_detail_product, data);
    }

    /** The side of a product's picture in pixels (the same thumbnail size as the order list). */
    public int getProductImageSize() {
        return OrderProductAdapter.getProductImageSize();
    }

    @Override
    protected void convert(BaseViewHolder helper, ListProductBean item) {
        ImageView logo = helper.getView(R.id.iv_item_order_logo);
        ViewGroup.LayoutParams params = logo.getLayoutParams();
        params.width = getProductImageSize();
        params.height = getProductImageSize();
        logo.setLayoutParams(params);
        GlideUtil.load(mContext, item.getProduct_img_url(), logo);
        helper.setText(R.id.tv_item_order_itemnumber, mContext.getString(R.string.item_order_itemnumber, item.getItemNumber()))
                .setText(R.id.tv_item_order_itemname, item.getProduct_name())
                .addOnClickListener(R.id.rl_item_product_item, R.id.chk_arrow_product);

        CheckBox arrow = helper.getView(R.id.chk_arrow_product);
        arrow.setChecked(item.isChecked());
        LinearLayout skuArea = helper.getView(R.id.ll_item_sku_list);
        skuArea.removeAllViews();
        List<ListSkuBean> skuList = item.getList_sku();
        if (skuList == null || skuList.isEmpty()) {
            arrow.setVisibility(View.GONE);
            skuArea.setVisibility(View.GONE);
            return;
        }
        arrow.setVisibility(View.VISIBLE);
        skuArea.setVisibility(item.isChecked() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ListSkuBean sku : skuList) {
            View row = inflater.inflate(R.layout.item_log_product_list, skuArea, false);
            ((TextView) row.findViewById(R.id.tv_item_sku_color)).setText(sku.getProduct_color());
            ((TextView) row.findViewById(R.id.tv_item_sku_size)).setText(sku.getCodenumber());
            ((TextView) row.findViewById(R.id.tv_item_sku_count)).setText(sku.getSku_count());
            skuArea.addView(row);
        }
    }
}

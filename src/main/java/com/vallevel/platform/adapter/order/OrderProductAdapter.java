/*
 * Shows up to four product thumbnails of an order, switching to a detailed single-product layout
 * when exactly one row is shown. getItemCount caps the visible rows, and getItemViewType picks the
 * layout from that capped count. convert then sizes the thumbnail, its container and, in single
 * mode, the price block to one edge length derived from the screen width.
 */
package com.vallevel.platform.adapter.order;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderProductBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.TKViewHelper;

import java.util.List;

public class OrderProductAdapter extends BaseMultiItemQuickAdapter<OrderProductBean, BaseViewHolder> {

    /**
     * Edge length in pixels shared by the thumbnail, its container and the single-row price block.
     */
    private int imageSize;

    public OrderProductAdapter(List<OrderProductBean> productList) {
        super(productList);
        this.imageSize = getProductImageSize();
        addItemType(0, R.layout.item_order_product);
        addItemType(1, R.layout.item_order_single_product);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderProductBean bean) {
        ImageView imageView = helper.getView(R.id.iv_item_order_product_logo);
        ViewGroup parentView = helper.getView(R.id.img_parent_view);
        // Container sizing runs only when the inflated layout contains img_parent_view.
        if (parentView != null) {
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            parentView.setLayoutParams(layoutParams);
        }
        GlideUtil.loadRectImage(mContext, bean.getProduct_img_url(), imageView, imageSize);

        helper.setText(R.id.tv_product_count, String.format("×%s", String.valueOf(bean.getCount())));
        // 单个产品的展示样式
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_product_itemnumebr, bean.getItemNumber())
                    .setText(R.id.tv_product_name, bean.getProduct_name());
            // An absent or empty group state hides the tag and clears its text, so a recycled row
            // shows nothing stale. Otherwise the tag gets a rounded background in
            // group_state_color, which Color.parseColor must accept or it throws
            // IllegalArgumentException.
            if (bean.getGroup_state_name() == null || bean.getGroup_state_name().isEmpty()) {
                helper.setText(R.id.tvOrderGroupState, "")
                        .setGone(R.id.tvOrderGroupState, false);
            } else {
                helper.setText(R.id.tvOrderGroupState, bean.getGroup_state_name())
                        .setGone(R.id.tvOrderGroupState, true);
                helper.getView(R.id.tvOrderGroupState).setBackground(TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(bean.getGroup_state_color()), ConvertUtils.dp2px(2f)));
            }
            // The price area takes the image height so the text block lines up with the thumbnail.
            ViewGroup includeTvPrice = helper.getView(R.id.parentPreView);
            ViewGroup.LayoutParams layoutParams = includeTvPrice.getLayoutParams();
            layoutParams.height = imageSize;
            includeTvPrice.setLayoutParams(layoutParams);
        }
        // Only the string "1" marks a return. Calling equals on the literal also treats null as
        // false.
        helper.setVisible(R.id.tvReturnFlag, "1".equals(bean.getIs_return()));
    }

    /**
     * Subtracts 150dp of margins and spacing from the screen width and splits the rest across 3.5
     * thumbnails. On a 1080px screen at density 3 that is (1080 − 450) / 3.5 = 180px.
     */
    public static int getProductImageSize() {
        return (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10f) - ConvertUtils.dp2px(10f) - ConvertUtils.dp2px(10f) * 4 - ConvertUtils.dp2px(90f)) / 3.5);
    }


    /**
     * Each bean's own item type is ignored, and only the row count matters. Because the count is
     * capped at 4, a single bean gives type 1 and any longer list gives type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 只展示一项的时候 改变展示样式
        if (getItemCount() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Lists of four or more beans show only the first four, and shorter lists show all of them.
     */
    @Override
    public int getItemCount() {
        // 最多展示N个产品缩略图
        if (super.getItemCount() >= 4) {
            return 4;
        } else {
            return super.getItemCount();
        }
    }
}

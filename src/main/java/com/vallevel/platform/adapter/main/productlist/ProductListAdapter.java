/*
 * Shows paged product results as list rows, grid cells or an empty placeholder. Which one is used
 * depends on whether the data is empty and whether the attached RecyclerView uses a
 * GridLayoutManager. Each row sizes and loads the product image for its layout and fills in
 * number, name, sales count and price. For non-visitors only, it also shows the custom badge, the
 * activity tag (image or colored label) and a new/hot corner icon. Because views are recycled,
 * each branch explicitly resets what an earlier product may have set.
 */
package com.vallevel.platform.adapter.main.productlist;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

/**
 * 商品分页列表adapter
 */
public class ProductListAdapter extends BaseMultiItemQuickAdapter<ProductBean, BaseViewHolder> {


    /**
     * Side of a grid-cell image in pixels: half the screen width after 28dp of spacing is removed.
     * For example, 1080px at density 3 gives (1080-84)/2 = 498.
     */
    private int mImageSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px( 28)) / 2;

    /**
     * Type numbers match getItemViewType: 0 for list, 1 for grid, 2 for the empty placeholder.
     */
    public ProductListAdapter(List<ProductBean> data) {
        super(data);
        addItemType(0, R.layout.item_product_layout);
        addItemType(1, R.layout.item_product_grid_layout);
        addItemType(2, R.layout.empty_no_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        if (item != null) {
            ImageView iv = helper.getView(R.id.iv_item_activity_logo);
            //避免图片错乱
            iv.setImageDrawable(null);

            ImageView ivImg = helper.getView(R.id.iv_item_img);
            // The product id is stored on the image view under the imageloader_uri tag before
            // loading.
            ivImg.setTag(R.id.imageloader_uri, item.getProduct_id());
            if (helper.getItemViewType() == 0){
                // List rows use a fixed 120dp square thumbnail inside a root layout 20dp taller.
                // The image URL is resized to that width before loading.
                int imageSize = ConvertUtils.dp2px(120);
                CardView cardViewThumb = helper.getView(R.id.card_view_thumb);
                RelativeLayout rlRootLayout = helper.getView(R.id.rl_root_layout);
                ViewGroup.LayoutParams cardLp = cardViewThumb.getLayoutParams();
                ViewGroup.LayoutParams rootLp = rlRootLayout.getLayoutParams();
                rootLp.height = imageSize + ConvertUtils.dp2px(20);
                cardLp.height = imageSize;
                cardLp.width = imageSize;
                cardViewThumb.setLayoutParams(cardLp);
                GlideUtil.load(mContext, GlideUtil.getImageGifResizeW(item.getProduct_img_url(), imageSize), ivImg);
            }else {
                // Grid cells use the screen-derived square size and center-crop the image.
                ViewGroup.LayoutParams lp = ivImg.getLayoutParams();
                lp.width = mImageSize;
                lp.height = mImageSize;
                ivImg.setLayoutParams(lp);
                GlideUtil.loadCenterCrop(this.mContext, GlideUtil.getImageGifResizeW(item.getProduct_img_url(), mImageSize), ivImg);
            }

            TextView tvItemIsCustom = helper.getView(R.id.tv_item_is_custom);
            TextView tvItemIsTestOut = helper.getView(R.id.tv_item_product_rep);
            TextView tvItemProductSales = helper.getView(R.id.tv_item_product_sales);
            // The label's original text colors and background are captured once, on the view's
            // first bind, so later rows without a tag color can restore them.
            if (tvItemProductSales.getTag() == null) {
                tvItemProductSales.setTag(new Object[]{tvItemProductSales.getTextColors(), tvItemProductSales.getBackground()});
            }
            helper.setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name()))
                    .setText(R.id.tv_item_sealnumber, mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));

            // Visitors see only name, price and sales count; the tag row and every badge are
            // hidden.
            if (CommonUtil.getInstance().isVisitor()){
                helper.setGone( R.id.ll_tag_layout,false);
                helper.setText(R.id.tv_product_item_price, new SpannableString(mContext.getString(R.string.product_item_price, " " + PriceFormatter.INSTANCE.subZeroAndDot(item.getSale_price()))));
                helper.setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name()));
                tvItemIsCustom.setVisibility(View.GONE);
                tvItemIsTestOut.setVisibility(View.GONE);
                tvItemProductSales.setVisibility(View.GONE);
                helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));
            }else {
                helper.setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name())).setText(R.id.tv_item_sealnumber, mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));
                helper.setGone( R.id.ll_tag_layout,true);
                helper.setText(R.id.tv_product_item_price, new SpannableString(mContext.getString(R.string.product_item_price, " " + PriceFormatter.INSTANCE.subZeroAndDot(item.getSale_price()))));

                if (item.getIs_outstock() == 1) {
                    tvItemIsTestOut.setVisibility(View.GONE);
                } else {
                    tvItemIsTestOut.setVisibility(View.GONE);
                }

                if (item.getIs_custom() == 1) {
                    tvItemIsCustom.setVisibility(View.VISIBLE);
                } else {
                    tvItemIsCustom.setVisibility(View.GONE);
                }

                // Level 0 hides the text tag, and level 1 loads the tag image into the activity
                // logo view. Level 2 shows the text tag, styled from activity_tag_color when
                // present (white fill, 1px stroke, 1dp corners) or restored to the captured
                // defaults otherwise. Any other level hides it.
                if (item.getActivity_tag_level() == 0) {
                    tvItemProductSales.setVisibility(View.GONE);
                } else {
                    if (item.getActivity_tag_level() == 1) {
                        iv.setTag(R.id.acimageloader_uri, item.getProduct_id());
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlideUtil.load(mContext, item.getActivity_tag_img(), iv);
                        tvItemProductSales.setVisibility(View.GONE);
                    } else if (item.getActivity_tag_level() == 2){
                        tvItemProductSales.setVisibility(View.VISIBLE);
                        tvItemProductSales.setText(item.getActivity_tag_name());
                        if (!StringUtils.isEmpty(item.getActivity_tag_color())){
                            tvItemProductSales.setTextColor(Color.parseColor(item.getActivity_tag_color()));
                            tvItemProductSales.setBackground(getDrawable(Color.parseColor("#ffffff"), Color.parseColor(item.getActivity_tag_color()), 1, ConvertUtils.dp2px(1)));
                        } else {
                            Object[] defaults = (Object[]) tvItemProductSales.getTag();
                            tvItemProductSales.setTextColor((ColorStateList) defaults[0]);
                            tvItemProductSales.setBackground((Drawable) defaults[1]);
                        }
                    }else {
                        tvItemProductSales.setVisibility(View.GONE);
                    }

                    // Checked after the level choice, so an empty tag name hides the text tag at
                    // every level.
                    if (StringUtils.isEmpty(item.getActivity_tag_name())){
                        tvItemProductSales.setVisibility(View.GONE);
                    }
                }

                ImageView ivLeftTag = helper.getView(R.id.iv_left_tag);
                // The new flag takes priority over hot. Both are nullable and checked for null
                // first, and when neither is 1 the icon is cleared.
                if (item.getIs_new() != null && item.getIs_new() == 1) {
                    ivLeftTag.setImageResource(R.drawable.ic_product_new);
                } else if (item.getIs_hot() != null && item.getIs_hot() == 1) {
                    ivLeftTag.setImageResource(R.drawable.ic_product_hot);
                }else {
                    ivLeftTag.setImageDrawable(null);
                }
            }

            // The live marker is shown only when liveState is 1, for visitors and members alike.
            helper.setGone(R.id.rlLiveState,item.getLiveState() == 1);
        }
    }

    @NonNull
    public static GradientDrawable getDrawable(int solidColor, int strokeColor, int strokeWidth, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position and depends only on data size and the layout manager, so all
        // rows share one type; empty data yields 2. It reads the attached RecyclerView, so the
        // adapter must be attached before types are requested.
        return this.getData().size() > 0 ? (this.getRecyclerView().getLayoutManager() instanceof GridLayoutManager ? 1 : 0) : 2;
    }

    /**
     * Returns the grid image side computed when the adapter was created.
     */
    public int getImageSize() {
        return mImageSize;
    }


}

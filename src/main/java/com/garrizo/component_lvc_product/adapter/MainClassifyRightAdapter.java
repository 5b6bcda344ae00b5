/*
 * Two-level category display. Each outer row is a category with a title and a nested four-column
 * grid of its children. The outer row passes its parentId to the nested adapter as topId. Tapping
 * a child opens ThirdCategoryProductListActivity with the child's name, id, parentId and that
 * topId.
 */
package com.garrizo.component_lvc_product.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ProductCategory;
import com.garrizo.component_lvc_product.ui.ThirdCategoryProductListActivity;

import java.util.List;

public class MainClassifyRightAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {


    public MainClassifyRightAdapter(@Nullable List<ProductCategory> data) {
        super(R.layout.layout_main_category_right_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCategory item) {
        helper.setText(R.id.tv_categort_name, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and a new nested adapter are created on every bind. A recycled row
        // therefore always shows the current item's children, and no grid state carries over from
        // a previous item.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        CategoryProductListAdapter categoryProductListAdapter = new CategoryProductListAdapter(item.getChildren());
        // The outer item's parentId becomes the topId that every child cell in this grid sends on
        // tap. It is set before setAdapter, so it is in place before any cell can be clicked.
        categoryProductListAdapter.setTopId(item.getParentId());
        recyclerView.setAdapter(categoryProductListAdapter);
    }

    /**
     * Grid-cell adapter for the children of one outer category. Each instance keeps its own topId
     * and image loader, so grids in different rows do not share these values.
     */
    class CategoryProductListAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {


        /**
         * 一级类目id
         */
        private int topId;

        private ImageLoader mImageLoader;

        public CategoryProductListAdapter(@Nullable List<ProductCategory> list) {
            super(R.layout.layout_main_classify_right_category_item, list);
            mImageLoader = Utils.getAppComponent().imageLoader();
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductCategory item) {
            mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                    .url(item.getImage())
                    .errorPic(R.mipmap.ic_default)
                    .imagerView((ImageView) helper.getView(R.id.iv_grand_child_category))
                    .build());
            helper.setText(R.id.tv_grand_child_name, item.getName());

            // The click handler reads topId when the tap happens, not at bind time, so it sees
            // whatever setTopId last stored.
            helper.getView(R.id.ll_grand_child).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ThirdCategoryProductListActivity.class);
                    intent.putExtra("categoryName", item.getName());
                    intent.putExtra("categoryId", item.getId());
                    // Four extras are sent: the child's own name and id, its parentId, and the
                    // topId taken from the outer row.
                    intent.putExtra("topId", topId);
                    intent.putExtra("parentId", item.getParentId());
                    mContext.startActivity(intent);
                }
            });
        }
        public void setTopId(int topId) {
            this.topId = topId;
        }
    }
}

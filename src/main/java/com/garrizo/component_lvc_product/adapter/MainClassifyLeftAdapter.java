/*
 * Left column of category names. The row at selectIndex gets the highlight colours and every other
 * row the plain ones. Row taps go to an externally supplied listener, which reads the tapped
 * position from the view's tag. setSelectIndex only stores the index, so the caller must refresh
 * the list for the highlight to move.
 */
package com.garrizo.component_lvc_product.adapter;

import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ProductCategory;

import java.util.List;

/**
 * 商品分类左侧分类
 */
public class MainClassifyLeftAdapter extends BaseQuickAdapter<ProductCategory, BaseViewHolder> {

    /**
     * Supplied by the caller and shared by every row. If it is never set, null is attached and
     * taps on names do nothing.
     */
    private View.OnClickListener onClickListener;

    /**
     * 当前选中索引
     */
    private int selectIndex = 0;

    public MainClassifyLeftAdapter(@Nullable List<ProductCategory> data) {
        super(R.layout.layout_main_category_left_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductCategory item) {

        helper.setText(R.id.tv_name, item.getName());

        // Both branches set background and text colour, so a recycled row never keeps an earlier
        // highlight.
        if (helper.getAdapterPosition() == selectIndex) {
            helper.setBackgroundColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color._f7f7f7));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color._FF5C1F));
        } else {
            helper.setBackgroundColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color._333333));
        }

        helper.getView(R.id.tv_name).setOnClickListener(onClickListener);
        // The tag holds the Integer adapter position that the external listener uses to know which
        // category was tapped.
        helper.getView(R.id.tv_name).setTag(helper.getAdapterPosition());


    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only stores the index; nothing is redrawn until the adapter is notified.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}

/*
 * Adapter for a list of brand cards, where each card shows a brand logo, name, a recent-update
 * count and a nested horizontal strip of that brand's products. The list passed to the constructor
 * is held directly, and setImagesData appends to that same list before refreshing everything. Each
 * bind builds a fresh inner adapter for the strip and adds a trailing footer item only when a
 * brand has more than three products.
 */
package com.vallevel.components.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.vallevel.components.R;
import com.vallevel.components.adapter.BrandsHoriProductComponentAdapter;
import com.vallevel.components.model.ProductBrandFootComponentData;
import com.vallevel.components.model.ProductRecommendComponentData;
import com.vallevel.components.view.CircleImageView;

import java.util.List;

public class SelectBrandsProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list itself, so items appended by setImagesData also appear in the
     * caller's list.
     */
    private List<ProductRecommendComponentData> mData;

    /**
     * Appends rather than replaces, so calling this twice with the same list shows those brands
     * twice; the full refresh rebinds every visible card.
     */
    public void setImagesData(List<ProductRecommendComponentData> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public SelectBrandsProductAdapter(Context mContext, List<ProductRecommendComponentData> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.selected_brands_product_component, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        //设置logo
        Glide.with(mContext).load(mData.get(position).getBrandLogo()).into(myViewHolder.iv_logo);
        myViewHolder.tv_name.setText(mData.get(position).getBrandName());
        // A count of zero or less clears the text, so a recycled card never keeps the previous
        // brand's count.
        if (mData.get(position).getUpdateCount() > 0) {
            myViewHolder.tv_update_count.setText("最近上新" + mData.get(position).getUpdateCount() + "款");
        } else {
            myViewHolder.tv_update_count.setText("");
        }
        //商品
        if (mData.get(position).getList().size() > 0) {
            myViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and inner adapter are created on every bind, so the strip shows
            // only the current brand's products.
            myViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            BrandsHoriProductComponentAdapter brandsHoriProductAdapter = new BrandsHoriProductComponentAdapter();
            myViewHolder.mRecyclerView.setAdapter(brandsHoriProductAdapter);
            ProductBrandFootComponentData productBrandFootComponentData = null;
            if (mData != null) {
                // The footer carrying the brand's app link is created only beyond three products:
                // with 4 products it is added, but with exactly 3 a null footer is passed.
                if (mData.get(position).getList().size() > 3) {
                    productBrandFootComponentData = new ProductBrandFootComponentData(mData.get(position).getAppLink());
                }
            }
            brandsHoriProductAdapter.setNewData(mData.get(position).getList(), productBrandFootComponentData);
        } else {
            myViewHolder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void SelectBrandsProductAdapter() {
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_logo;
        TextView tv_name, tv_update_count;
        RecyclerView mRecyclerView;

        public MyViewHolder(View view) {
            super(view);
            mRecyclerView = view.findViewById(R.id.recycler);
            iv_logo = view.findViewById(R.id.iv_logo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_update_count = view.findViewById(R.id.tv_update_count);
            // The decoration is added once, when the holder is created, so rebinding a recycled
            // holder does not stack spacing. It puts 10dp to the right of every product in the
            // strip.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = ConvertUtils.dp2px(10);
                }
            });
        }
    }
}

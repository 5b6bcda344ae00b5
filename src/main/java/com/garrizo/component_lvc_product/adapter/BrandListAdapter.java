/*
 * Binds Brand records to brand rows in a RecyclerView. Consecutive brands that share a brandNo
 * form a group, and only the first row of each group shows the brandNo header. getScrollPosition
 * finds the first row of a group. The list must therefore keep equal brandNo values next to each
 * other, or the headers and the jump target will not line up. Tapping a row opens
 * CloudDirectSendActivity for that brand's id.
 */
package com.garrizo.component_lvc_product.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.SpannalbeStringUtils;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.ui.CloudDirectSendActivity;

import java.util.List;

public class BrandListAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {

    /**
     * Image loader taken from the app component once per adapter and reused for every row's logo.
     */
    ImageLoader imageLoader;

    public BrandListAdapter(@Nullable List<Brand> data) {
        super(R.layout.layout_brand_item, data);

        imageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, Brand item) {
        // The adapter position is used directly as an index into mData, so the previous row's data
        // is mData.get(last - 1).
        int last = helper.getAdapterPosition();

        // The header shows on position 0 and on any row whose brandNo differs from the previous
        // row's. For example, brandNo values A, A, B show headers at positions 0 and 2 only. Every
        // branch sets visibility explicitly because a recycled view keeps its last state.
        if(last > 0) {
            if(mData.get(last - 1).getBrandNo().equals(item.getBrandNo())) {
                helper.getView(R.id.tv_brand_index_name).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_brand_index_name).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.tv_brand_index_name).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_brand_index_name, item.getBrandNo());
        imageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(item.getLogo())
                .errorPic(R.mipmap.ic_default)
                .imagerView((ImageView) helper.getView(R.id.iv_logo))
                .build());
        helper.setText(R.id.tv_brand_name, item.getUserName());
        helper.setText(R.id.tv_brand_content, "主营：" + item.getMainInfo());
        helper.setText(R.id.tv_mobile, item.getMobile());
        // Province, city, district and detail address are joined with no separator between them.
        helper.setText(R.id.tv_addr, item.getProvinceName() + item.getCityName() + item.getDistrictName() + item.getDetailAddress());
        helper.setText(R.id.tv_update_time, "最新上市：" + item.getUpTime());
        TextView tvProductNum = helper.getView(R.id.tv_product_num);
        tvProductNum.setText("目前有货:");
        // Only the count and its unit get the highlight colour; they are appended after the plain
        // label that setText has just reset.
        tvProductNum.append(SpannalbeStringUtils.setTextColor(item.getNum() + "款", ContextCompat.getColor(mContext, R.color._FF5C1F)));

        // The listener is replaced on every bind, so a recycled row opens the brand it currently
        // shows.
        helper.getView(R.id.rl_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CloudDirectSendActivity.class);
                intent.putExtra("brandId", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Linear scan that returns the index of the first row whose brandNo equals str, or -1 when
     * nothing matches or the list is empty. With brandNo values A, A, B, passing "B" returns 2.
     */
    public int getScrollPosition(String str) {

        for(int i =0 ; i < mData.size() ; i++) {
            if(mData.get(i).getBrandNo().equals(str)) {
                return i;
            }
        }
        return -1;
    }
}

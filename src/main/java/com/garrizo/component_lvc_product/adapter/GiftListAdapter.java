/*
 * Shows gifts with image, name, price and a selected quantity that the user changes with add and
 * subtract buttons. One shared click listener serves every row. Each button carries its Gift as a
 * tag, and the listener edits that Gift's selectNum in place, then redraws the whole list. The
 * selection therefore lives in the Gift objects of the data list.
 */
package com.garrizo.component_lvc_product.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.component_lvc_product.R;

import java.math.RoundingMode;
import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    ImageLoader mImageLoader;

    public GiftListAdapter(@Nullable List<Gift> data) {
        super(R.layout.layout_gift_list_item, data);
        mImageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(item.getGiftImage())
                .errorPic(R.mipmap.ic_default)
                .imagerView((ImageView) helper.getView(R.id.iv_product))
                .build());
        helper.setText(R.id.tv_product_name, item.getGiftName());
        // Price is cut to two decimals without rounding up; for example, 12.349 shows as ¥12.34.
        // toPlainString keeps exponent notation out of the text.
        helper.setText(R.id.tv_product_price, "¥" + item.getGiftPrice().setScale(2, RoundingMode.DOWN).toPlainString());
        helper.setText(R.id.tv_buy_num, item.getSelectNum() + "");
        helper.getView(R.id.iv_sub).setOnClickListener(onClickListener);
        helper.getView(R.id.iv_add).setOnClickListener(onClickListener);

        // Tags are set on every bind so a recycled row's buttons point at the Gift it currently
        // shows.
        helper.getView(R.id.iv_add).setTag(item);
        helper.getView(R.id.iv_sub).setTag(item);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Gift gift = (Gift)view.getTag();
            int selectNum = gift.getSelectNum();
            // Add has no upper limit, while subtract only acts above zero, so a count of 0 stays
            // 0.
            if (view.getId() == R.id.iv_add) {
                selectNum = selectNum + 1;
                gift.setSelectNum(selectNum);
            } else if (view.getId() == R.id.iv_sub) {
                if (selectNum > 0) {
                    selectNum = selectNum - 1;
                    gift.setSelectNum(selectNum);
                }
            }
            // A full refresh rebinds every row so the changed count appears.
            notifyDataSetChanged();
        }
    };

}

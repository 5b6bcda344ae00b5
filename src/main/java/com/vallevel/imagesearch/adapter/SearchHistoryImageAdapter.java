/*
 * Shows one history image per cell, sizing each cell's height so that three fit across the screen,
 * and loads the image through Glide with a rounded transform.
 */
package com.vallevel.imagesearch.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.imagesearch.R;
import com.vallevel.imagesearch.utils.ImageSearchGlideRoundTransform;

import java.util.List;

public class SearchHistoryImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Stays 0 until the first non-null item is bound, and then becomes 105dp in pixels. It is
     * exposed only through getImageSize and is not used for the cell height.
     */
    private int mImageSize = 0;

    SearchHistoryImageAdapter(Context mContext, List<String> data) {
        super(R.layout.tk_recycle_item_searchhistory_image, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item != null) {
            ImageView mHeaderIv = helper.getView(R.id.ivImage);
            if (mImageSize == 0) {
                mImageSize = (ConvertUtils.dp2px(105));
            }
            // Height is a third of the screen width after taking 60dp off. For example, a 1080px
            // screen at density 3 gives (1080 − 180) / 3 = 300px. Only the height is set.
            int size = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(60))/3;
            // The cast requires the image's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderIv.getLayoutParams();
            layoutParams.height = size;
            Glide.with(mContext).load(item).transform(new ImageSearchGlideRoundTransform()).into(mHeaderIv);
        }
    }

    public int getImageSize() {
        return mImageSize;
    }
}

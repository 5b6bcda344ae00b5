/*
 * Binds one row per search-history day, showing a formatted day label and a three-column grid of
 * the images searched that day. Tapping an image ends the hosting history screen and hands the
 * chosen image path back to whatever screen opened it.
 */
package com.vallevel.imagesearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.imagesearch.ImageSearchHistoryActivity;
import com.vallevel.imagesearch.R;
import com.vallevel.imagesearch.model.ImageSerchDataBean;
import com.vallevel.imagesearch.utils.ImageSearchRecyclerViewDivider;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ImageSearchHistoryContentAdapter extends BaseQuickAdapter<ImageSerchDataBean, BaseViewHolder> {

    private List<ImageSerchDataBean> mData;
    private Context mContext;

    public ImageSearchHistoryContentAdapter(Context mContext, List<ImageSerchDataBean> mData) {
        super(R.layout.tk_recycle_item_image_search_history_content, mData);
        this.mContext = mContext;
        this.mData = mData;

    }
    @Override
    protected void convert(BaseViewHolder helper, ImageSerchDataBean item) {
        try {
            // Parses the stored yyyyMMdd text and rewrites it as month and day with Chinese unit
            // characters. If any step throws, the raw stored string is shown instead.
            helper.setText(R.id.tvSingleTime, TimeUtils.date2String(TimeUtils.string2Date(item.getSearch_date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())), new SimpleDateFormat("MM月dd日", Locale.getDefault())));
        } catch (Exception e) {
            helper.setText(R.id.tvSingleTime, item.getSearch_date());
        }
        final List<String> product_list = item.getSearch_image_list();
        if (product_list != null && product_list.size() > 0) {
            RecyclerView mRecyclerView = helper.getView(R.id.mGoodsRecyclerView);
            // Row views are reused, so the two dividers are attached only when none exist yet;
            // otherwise each rebind would add another pair.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                mRecyclerView.addItemDecoration(new ImageSearchRecyclerViewDivider(
                        1, ConvertUtils.dp2px(14)));
                mRecyclerView.addItemDecoration(new ImageSearchRecyclerViewDivider(
                        2, ConvertUtils.dp2px(14)));
            }
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.setNestedScrollingEnabled(true);
            // Each bind builds a new image adapter over this day's list. This is why the click
            // handler can index product_list directly with the clicked position.
            final SearchHistoryImageAdapter mImgAdapter = new SearchHistoryImageAdapter(mContext, product_list);
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mImgAdapter);
            mImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String imgPath = product_list.get(position);
                    // The cast requires this adapter to be constructed with an
                    // ImageSearchHistoryActivity as its context; any other context throws
                    // ClassCastException on the first tap.
                    ImageSearchHistoryActivity activit = (ImageSearchHistoryActivity) mContext;
                    Intent intent = new Intent();
                    //将数据传递给上一个Activity,键值对应即可
                    intent.putExtra("imagePath", imgPath);
                    //设置返回码和返回携带的数据
                    activit.setResult(Activity.RESULT_OK, intent);
                    //销毁当前的Activity
                    activit.finish();
                }
            });
        }
    }
}

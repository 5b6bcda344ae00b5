/*
 * Draws bill-category filter chips: the chip whose text equals the stored selection gets the
 * selected background and accent text color, and all others are drawn as unselected.
 */
package com.vallevel.platform.adapter.main.fund;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;

import java.util.List;

public class BillClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectPosition;

    /**
     * Stores the selected label, not an index, and redraws every row; null or a label not in the
     * list leaves all chips unselected.
     */
    public void setSelectPosition(String selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public BillClassifyAdapter(List<String> data) {
        super(R.layout.list_item_filter_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        // Matching is by string value, so duplicate labels would all highlight together.
        if (item.equals(selectPosition)){
            helper.setBackgroundRes(R.id.ll_item, R.drawable.shape_classify_select);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#FF4E00"));
        }else {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.shape_classify_unselect);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#666666"));
        }
    }

}

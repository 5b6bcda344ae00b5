/*
 * Shows service options as a single-choice list. selectPosition holds the highlighted row, and
 * each bind styles its row as selected or not. Tapping a row toggles it through
 * setCurrentPosition, which redraws the whole list; -1 means nothing is selected.
 */
package com.vallevel.platform.adapter.main.confirmorder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean;

import java.math.BigDecimal;
import java.util.List;

public class ServiceDetailItemAdapter extends BaseQuickAdapter<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The value starts at 0, so the first option is highlighted before any tap.
     */
    private int selectPosition = 0;

    public ServiceDetailItemAdapter(Context context, List<NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean> data) {
        super(R.layout.item_service_detail, data);
        mContext = context;
    }

    /**
     * Any int is accepted, including -1 for no selection. notifyDataSetChanged rebinds every row,
     * so both the old and the new row restyle.
     */
    public void setCurrentPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean item) {
        RelativeLayout rlContent = helper.getView(R.id.ll_content);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPrice = helper.getView(R.id.tv_price);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        tvName.setText(item.getService_name());
        // compareTo treats 0 and 0.00 alike as free, which equals would not.
        if (item.getService_fee().compareTo(new BigDecimal(0)) == 0) {
            tvPrice.setText("免费");
        } else {
            // The fee's plain BigDecimal text follows ¥ with no extra formatting, so 12.50 shows
            // as "¥12.50".
            tvPrice.setText("¥" + item.getService_fee());
        }
        // The layout position is compared, so the selection follows the row index rather than the
        // item.
        if (selectPosition == helper.getLayoutPosition()) {
            rlContent.setBackgroundResource(R.drawable.bg_shape_ff4e00_radius_2);
            tvName.setTextColor(Color.parseColor("#000000"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.orange_ff4e00));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            rlContent.setBackgroundResource(R.drawable.bg_shape_f7f7f7_radius_2);
            tvName.setTextColor(Color.parseColor("#444444"));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.black_000000));
            ivTag.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and reads the holder's position at click time.
        // Tapping the selected row sets -1 and clears the highlight; tapping another row moves the
        // highlight there.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPosition == helper.getLayoutPosition()) {
                    setCurrentPosition(-1);
                } else {
                    setCurrentPosition(helper.getLayoutPosition());
                }
            }
        });
    }
}

package com.vallevel.platform.adapter.main.refund;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;

import java.util.List;

/**
 * The state line of an after-sales application, laid out in a row: each node's dot, its name and
 * the date it was reached; the current node (state 1) is highlighted, and the line joins the dots.
 */
public class TimeLineAdapter extends BaseQuickAdapter<TimeLineBean, BaseViewHolder> {

    private static final int CURRENT_COLOR = Color.parseColor("#FF4E00");
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");

    public TimeLineAdapter(List<TimeLineBean> data) {
        super(R.layout.tk_recycle_item_time_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {
        boolean current = item.getState() == 1;
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_time_line_name, item.getStateName() == null ? "" : item.getStateName())
                .setText(R.id.tv_time_line_date, item.getDate() == null ? "" : item.getDate())
                .setTextColor(R.id.tv_time_line_name, current ? CURRENT_COLOR : Color.parseColor("#666666"));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(current ? CURRENT_COLOR : NORMAL_COLOR);
        helper.getView(R.id.view_time_line_dot).setBackground(dot);
        // No line before the first node or after the last.
        helper.getView(R.id.view_time_line_left).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        helper.getView(R.id.view_time_line_right).setVisibility(position == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
        TextView describe = helper.getView(R.id.tv_time_line_describe);
        String text = item.getText_describe();
        describe.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        describe.setText(text);
    }
}

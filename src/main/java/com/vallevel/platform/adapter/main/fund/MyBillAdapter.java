/*
 * Binds transaction records into rows showing type, date, a formatted signed amount and an
 * optional status label. The income/expense flag picks the amount's sign and color. The
 * transaction state decides whether the localized state text is shown and in which color.
 */
package com.vallevel.platform.adapter.main.fund;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

/**
 * 我的记录列表
 */

public class MyBillAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
    public MyBillAdapter(List<RecordBean> list) {
        super(R.layout.item_mybill_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        helper.setText(R.id.tv_item_record_type, item.getTrans_type())
                .setText(R.id.tv_item_record_date, item.getCreate_date());

        // The raw amount is formatted once here; the switch below only adds a sign and picks a
        // color.
        String money = PriceFormatter.INSTANCE.forDecimal(item.getMoney());

        // 1 means income, shown as "+amount"; 2 means expense, shown as "-amount"; any other value
        // shows the amount unsigned in the neutral color.
        switch (item.getIncome_expenses()) {
            case 1:
                helper.setTextColor(R.id.tv_item_record_money, mContext.getResources().getColor(R.color.money_color));
                helper.setText(R.id.tv_item_record_money, "+" + money);
                break;
            case 2:
                helper.setTextColor(R.id.tv_item_record_money, mContext.getResources().getColor(R.color.black_000000));
                helper.setText(R.id.tv_item_record_money, "-" + money);
                break;
            default:
                helper.setTextColor(R.id.tv_item_record_money, mContext.getResources().getColor(R.color.color333));
                helper.setText(R.id.tv_item_record_money, money);
                break;
        }
        TextView tvState = helper.itemView.findViewById(R.id.tv_item_record_state);
        // Hidden first so a recycled row never keeps the previous record's state label. Only
        // states 2 and 3 with non-empty text make it visible again.
        tvState.setVisibility(View.GONE);
        switch (item.getTrans_state()) {
            case 1:
                tvState.setVisibility(View.GONE);
                break;
            case 2:
                // States 2 and 3 follow the same steps and differ only in the text color.
                helper.setTextColor(R.id.tv_item_record_state, mContext.getResources().getColor(R.color.money_color));
                if (!TextUtils.isEmpty(item.getTran_state_zh())){
                    tvState.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_item_record_state, item.getTran_state_zh());
                }
                break;
            case 3:
                helper.setTextColor(R.id.tv_item_record_state, mContext.getResources().getColor(R.color.activity_count_down_end_color));
                if (!TextUtils.isEmpty(item.getTran_state_zh())){
                    tvState.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_item_record_state, item.getTran_state_zh());
                }
                break;
            default:
                tvState.setVisibility(View.GONE);
                break;
        }
    }
}

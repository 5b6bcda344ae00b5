/*
 * Binds product spec options as selectable chips. The chip at selectIndex is highlighted, and
 * chips with zero stock are disabled and drawn with the unavailable background. type chooses which
 * stock field is checked: getSpeStoreNum when type is 1, and getStoreNum otherwise. Clicks go to
 * an external listener that reads the position from the tag.
 */
package com.garrizo.component_lvc_product.adapter;

import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.SpeDtos;

import java.util.List;

public class SpecAdapter extends BaseQuickAdapter<SpeDtos, BaseViewHolder> {

    private View.OnClickListener onClickListener;

    private int type;
    private int buyType;
    private int selectIndex = 0;
    public SpecAdapter(@Nullable List<SpeDtos> data, int type, int buyType) {
        super(R.layout.layout_spec_item, data);
        this.type = type;
        this.buyType = buyType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeDtos item) {

        LinearLayout linearLayout = helper.getView(R.id.ll_spec);
        helper.setText(R.id.tv_spec_name, item.getSpeName());

        // A chip is disabled when the stock field chosen by type is zero. For example, with type 1
        // and speStoreNum 0, the chip is disabled even if storeNum is 5.
        if (type ==1) {
            helper.getView(R.id.ll_spec).setEnabled(!(item.getSpeStoreNum() == 0));
        } else {
            helper.getView(R.id.ll_spec).setEnabled(!(item.getStoreNum() == 0));
        }

        // The selected chip always gets the selected style, even at zero stock, because the stock
        // background check runs only in the else branch.
        if (selectIndex == helper.getAdapterPosition()) {
            linearLayout.setBackgroundResource(R.drawable.shape_spec_selected);
            helper.setTextColor(R.id.tv_spec_name, ContextCompat.getColor(mContext, R.color._FF5C1F));
        } else {
            helper.setTextColor(R.id.tv_spec_name, ContextCompat.getColor(mContext, R.color._333333));
            // The default background is set first and then replaced by the unavailable shape when
            // stock is zero. This order matters because a recycled chip may still carry the
            // selected shape.
            linearLayout.setBackgroundResource(R.color._f7f6fb);

            if (type == 1) {
                if (item.getSpeStoreNum() == 0) {
                    linearLayout.setBackgroundResource(R.drawable.shape_spec_unable_select);
                }
            } else {
                if (item.getStoreNum() == 0) {
                    linearLayout.setBackgroundResource(R.drawable.shape_spec_unable_select);
                }
            }


        }
        // The tag holds the Integer position for the shared listener. A view disabled above does
        // not deliver clicks, so out-of-stock chips never reach the listener.
        linearLayout.setOnClickListener(onClickListener);
        linearLayout.setTag(helper.getAdapterPosition());
    }

    /**
     * Only stores the index; the caller must refresh the adapter to repaint the chips.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

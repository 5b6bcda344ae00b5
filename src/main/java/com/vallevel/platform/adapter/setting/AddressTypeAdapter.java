/*
 * Binds address type names as selectable chips, styling each from the item's isSelect flag:
 * selected chips get the ff6900 stroke background and matching text color, others a gray stroke
 * and color666 text. Selection lives in the beans, so the caller changes the flags and refreshes.
 */
package com.vallevel.platform.adapter.setting;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.AddAddressTypeBean;

import java.util.List;

public class AddressTypeAdapter extends BaseQuickAdapter<AddAddressTypeBean, BaseViewHolder> {
    public AddressTypeAdapter(List<AddAddressTypeBean> data) {
        super(R.layout.item_address_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddAddressTypeBean item) {
        if (item != null) {
            TextView tvtext = helper.getView(R.id.tv_text);
            tvtext.setText(item.getName());
            if (item.isSelect()) {
                tvtext.setBackgroundResource(R.drawable.bg_radius_stroke_ff6900_2);
                tvtext.setTextColor(mContext.getResources().getColor(R.color.color_FF6900));
            } else {
                tvtext.setBackgroundResource(R.drawable.bg_radius_storke_dddddd_2);
                tvtext.setTextColor(mContext.getResources().getColor(R.color.color666));
            }
            // Taps reach the adapter's child click listener, not the item click listener.
            helper.addOnClickListener(R.id.tv_text);
        }
    }
}

/*
 * Lists delivery addresses, each with a per-address count (helpSendNum) changed by plus and minus
 * buttons. One shared click listener reads the tapped Address from the button tag, changes its
 * count in place, calls the registered OnNumChangedListener and redraws the whole list.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.common_service.bean.Address;
import com.garrizo.component_lvc_trade.R;

import java.util.List;

public class OrderMultiSendAddrAdapter extends BaseQuickAdapter<Address,BaseViewHolder> {
    private OnNumChangedListener onNumChangedListener;
    public OrderMultiSendAddrAdapter(@Nullable List<Address> data) {
        super(R.layout.layout_multi_send_addr_item, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        // The parts are joined with no separator; in Java a null part appears as the text null.
        helper.setText(R.id.tv_addr,item.getProvinceName()+
                item.getCityName()+
                item.getDistrictName()+
                item.getDetailAddress());

        helper.setText(R.id.tv_user_name_phone,item.getConsignee()+" "+item.getMobile());

        // Appending "" passes text; an int alone would go to the setText overload that takes a
        // string resource id.
        helper.setText(R.id.tv_multi_buy_num,item.getHelpSendNum() + "");

        // Both buttons share one listener and carry the bound Address as their tag, so a click
        // needs no position lookup.
        helper.getView(R.id.iv_sub).setOnClickListener(onClickListener);
        helper.getView(R.id.iv_add).setOnClickListener(onClickListener);
        helper.getView(R.id.iv_add).setTag(item);
        helper.getView(R.id.iv_sub).setTag(item);
    }

    /**
     * Minus stops at 1: taps go 3 → 2 → 1 → 1, while plus has no upper bound.
     */
    View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Address address = (Address) v.getTag();
            int num = address.getHelpSendNum();
            if(v.getId() == R.id.iv_add){
                num += 1;
                address.setHelpSendNum(num);
            }else if(v.getId() == R.id.iv_sub){
                if(num > 1){
                    num -= 1;
                    address.setHelpSendNum(num);
                }
            }

            // The callback and the redraw run even when minus changed nothing, so the listener can
            // be called with counts unchanged.
            if(onNumChangedListener != null){
                onNumChangedListener.onNumChanged();
            }
            notifyDataSetChanged();
        }
    };

    public OnNumChangedListener getOnNumChangedListener() {
        return onNumChangedListener;
    }

    public void setOnNumChangedListener(OnNumChangedListener onNumChangedListener) {
        this.onNumChangedListener = onNumChangedListener;
    }

    /**
     * Carries no data; the receiver has to read the new counts from the Address list.
     */
    public interface OnNumChangedListener{
        void onNumChanged();
    }
}

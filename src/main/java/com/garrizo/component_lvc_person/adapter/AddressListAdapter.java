/*
 * Binds each Address to a row of layout_address_item, showing a default label, the joined address,
 * the consignee and the mobile, and routes row clicks to one listener set from outside.
 */
package com.garrizo.component_lvc_person.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.common_service.bean.Address;
import com.garrizo.component_lvc_person.R;

import java.util.List;

/**
 * 地址列表
 */

public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    
    private View.OnClickListener onClickListener;
    
    public AddressListAdapter(@Nullable List<Address> data) {
        super(R.layout.layout_address_item, data);
        
    }
    
    @Override
    protected void convert(BaseViewHolder holder, Address item) {
        // Status must not be null; "1" shows the default label, and any other value hides it.
        holder.getView(R.id.tv_default).setVisibility(item.getStatus().equals("1")? View.VISIBLE:View.GONE);
        holder.setText(R.id.tv_addr, item.getProvinceName() + item.getCityName() + item.getDistrictName() + item.getDetailAddress());
        holder.setText(R.id.tv_user_name,item.getConsignee());
        holder.setText(R.id.tv_user_mobile,item.getMobile());
        
        holder.getView(R.id.rl_addr).setOnClickListener(onClickListener);
        // The tag carries the row's adapter position, so the shared listener can read it back with
        // getTag to find the clicked address.
        holder.getView(R.id.rl_addr).setTag(Integer.valueOf(holder.getAdapterPosition()));
        
    }
    
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

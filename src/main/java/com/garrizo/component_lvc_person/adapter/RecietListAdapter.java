/*
 * Binds each Reciept to a row of layout_reciept_item with its name, number and header type, and
 * wires both the row and its edit icon to one shared click listener.
 */
package com.garrizo.component_lvc_person.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.R;

import java.util.List;

public class RecietListAdapter extends BaseQuickAdapter<Reciept, BaseViewHolder> {
    
    
    private View.OnClickListener onClickListener;
    
    public RecietListAdapter(@Nullable List<Reciept> data) {
        super(R.layout.layout_reciept_item, data);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, Reciept item) {
        holder.setText(R.id.tv_name,item.getInvoiceName());
        holder.setText(R.id.tv_reciept_no,item.getInvoiceNo());
        // An invoiceType of 1 shows the enterprise header label; any other value shows the
        // personal one.
        holder.setText(R.id.tv_reciept_type,item.getInvoiceType()==1?"企业抬头":"个人抬头");
        holder.getView(R.id.rl_reciept).setOnClickListener(onClickListener);
        holder.getView(R.id.rl_reciept).setTag(Integer.valueOf(holder.getAdapterPosition()));
        // Both views carry the same position tag, so the listener tells a row click from an edit
        // click by the view's id.
        holder.getView(R.id.iv_edit).setOnClickListener(onClickListener);
        holder.getView(R.id.iv_edit).setTag(Integer.valueOf(holder.getAdapterPosition()));
    }
    
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

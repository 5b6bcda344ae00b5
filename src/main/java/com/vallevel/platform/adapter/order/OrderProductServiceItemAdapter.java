/*
 * Lists the value-added services chosen for an order product, each with name, fee and detail text.
 * When invoice data is attached, the row also shows the invoice title and tax number.
 */
package com.vallevel.platform.adapter.order;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.module.orderdetail.entity.OrderProductServiceListInfo;

import java.util.List;

public class OrderProductServiceItemAdapter extends BaseQuickAdapter<OrderProductServiceListInfo, BaseViewHolder> {
    private List<OrderProductServiceListInfo> mData;
    private Context mContext;


    /**
     * Keeps the given context and list in this class's own fields, alongside the ones the base
     * adapter holds.
     */
    public OrderProductServiceItemAdapter(Context context,List<OrderProductServiceListInfo> data) {
        super(R.layout.tk_recycle_item_select_product_service, data);
        mContext = context;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductServiceListInfo item) {
        // setVisible(false) makes the arrow invisible but keeps its space. The divider line is
        // hidden and then shown again, so it ends up visible.
        helper.setVisible(R.id.iv_right,false);
        helper.setGone(R.id.line,false);
        helper.setText(com.vallevel.library.R.id.tv_title, item.getService_name());
        helper.setGone(R.id.line,true);
        helper.setGone(R.id.tv_money,true);
        helper.setGone(R.id.tv_title_brief,true);
        // The fee is prefixed with ¥ exactly as given, with no number formatting.
        helper.setText(R.id.tv_money,"¥"+item.getService_fee()).setText(R.id.tv_title_brief,item.getService_detail_name());
        // The company block is shown only when invoice info exists and hidden otherwise, so a
        // reused row drops any earlier invoice.
        if(item.getInvoiceInfo()!=null){
            helper.setGone(R.id.rl_company,true);
            helper.setText(R.id.tv_company_name, item.getInvoiceInfo().getInvoice_title()).setText(R.id.tv_company_code, item.getInvoiceInfo().getTax_number());
        }else{
            helper.setGone(R.id.rl_company,false);
        }

    }
}

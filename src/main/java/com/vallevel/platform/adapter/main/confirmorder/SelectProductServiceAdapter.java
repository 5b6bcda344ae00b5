/*
 * Binds the list of order services. Each row shows the service name and, once its selectBean holds
 * a choice, the fee ("免费" when it is zero). Type 1 rows add the chosen invoice's title and tax
 * number, but only after an invoice is picked. Other types add the chosen option's name. Each bind
 * first resets visibility so recycled holders carry nothing over.
 */
package com.vallevel.platform.adapter.main.confirmorder;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean;
import com.vallevel.platform.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.List;

public class SelectProductServiceAdapter extends BaseQuickAdapter<NewConfirmOrderServiceBean, BaseViewHolder> {
    private Context mContext;
    /**
     * This is the same list reference handed to the base adapter; it is used only to detect the
     * last row.
     */
    private List<NewConfirmOrderServiceBean> mData;
    public SelectProductServiceAdapter(Context context, List<NewConfirmOrderServiceBean> data) {
        super(R.layout.tk_recycle_item_select_product_service, data);
        mContext = context;
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewConfirmOrderServiceBean item) {

        helper.setText(R.id.tv_title, item.getService_name());
        helper.setGone(R.id.line, true);
        helper.setGone(R.id.tv_money, false);
        helper.setGone(R.id.tv_name, false);
        // The last row hides its divider; other rows keep the divider shown by the reset above.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);
        }
        helper.setGone(R.id.rl_company, false);
        // Type 1 rows need both a selectBean and its selected invoice before any company detail or
        // fee appears.
        if (item.getService_type() == 1) {//发票
            if (item.getSelectBean() != null) {
                if (item.getSelectBean().getSelectInvoiceBean() != null) {
                    helper.setGone(R.id.rl_company, true);
                    helper.setText(R.id.tv_company_name, item.getSelectBean().getSelectInvoiceBean().getInvoice_title())
                            .setText(R.id.tv_company_code, item.getSelectBean().getSelectInvoiceBean().getTax_number());

                    helper.setGone(R.id.tv_money, true);
                    // compareTo is used instead of equals so that a zero fee at any scale, such as
                    // 0.00, counts as free.
                    if (item.getSelectBean().getService_fee().compareTo(new BigDecimal(0)) == 0) {
                        helper.setText(R.id.tv_money, "免费");
                    } else {
                        helper.setText(R.id.tv_money, mContext.getString(R.string.money_string, MoneyUtils.Companion.formatt(item.getSelectBean().getService_fee())));
                    }
                }
            }
        } else {
            //其他
            if (item.getSelectBean() != null) {
                // Any non-invoice row that has a selection shows both the fee and the chosen
                // service name.
                helper.setGone(R.id.tv_money, true);
                helper.setGone(R.id.tv_name, true);
                if (item.getSelectBean().getService_fee().compareTo(new BigDecimal(0)) == 0) {
                    helper.setText(R.id.tv_money, "免费");
                } else {
                    helper.setText(R.id.tv_money, mContext.getString(R.string.money_string, MoneyUtils.Companion.formatt(item.getSelectBean().getService_fee())));
                }
                helper.setText(R.id.tv_name, item.getSelectBean().getService_name());
            }
        }
    }
}

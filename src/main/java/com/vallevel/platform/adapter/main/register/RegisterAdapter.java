/*
 * Binds each working-group entry to an item_working_group row, showing its type name and styling
 * the label by the entry's selection flag. The adapter only reads that flag, so code that changes
 * it must also refresh the row before the new style shows.
 */
package com.vallevel.platform.adapter.main.register;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.register.WorkingGroupBean;

import java.util.List;

public class RegisterAdapter extends BaseQuickAdapter<WorkingGroupBean,BaseViewHolder> {
    public RegisterAdapter(List<WorkingGroupBean> data) {
        super(R.layout.item_working_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkingGroupBean workingGroupBean) {
        helper.setText(R.id.tv_type, workingGroupBean.getType_name());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's selected styling.
        if (workingGroupBean.isSelect()){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.shape_register_manager_state_select)
                    .setTextColor(R.id.tv_type,getRecyclerView().getResources().getColor(R.color.orange_FF4E00));
        } else {
            helper.setBackgroundRes(R.id.tv_type,R.drawable.bg_white_frame)
                    .setTextColor(R.id.tv_type,getRecyclerView().getResources().getColor(R.color.color999));
        }
    }
}

/*
 * Binds each feedback entry to a row of item_feedback_list by filling three text views from the
 * bean. The context passed to the constructor supplies the reply label strings.
 */
package com.vallevel.platform.adapter.feedback;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.feedback.FeedbackListBean;

import java.util.List;

/**
 * Rows of the feedback list: the text, when it was sent and whether it has been answered.
 */
public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackListBean, BaseViewHolder> {

    private final Context context;

    public FeedbackListAdapter(Context context, List<FeedbackListBean> data) {
        super(R.layout.item_feedback_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListBean item) {
        helper.setText(R.id.tv_feedback_content, item.getContent());
        helper.setText(R.id.tv_feedback_time, item.getCreate_time());
        // Only a reply state of exactly 1 counts as replied; any other value, such as 0 or 2,
        // shows the unreplied text.
        helper.setText(R.id.tv_feedback_state, context.getString(
                item.getReply_state() == 1 ? R.string.me_feedback_replied : R.string.me_feedback_unreplied));
    }
}

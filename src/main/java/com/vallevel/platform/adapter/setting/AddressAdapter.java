/*
 * Binds addresses into swipeable rows and tracks which row holds the default, marked by is_default
 * 2. Ordinary addresses (type 1) show a set-default button and, when default, a rounded "默认" label
 * before the address text; other types hide that button, and in search mode type 2 rows show a
 * tag. Each bind of a default row stores its data index in defaultPosition, which
 * changeDefaultError later uses to restore that row when setting a new default fails. Taps on
 * edit, set-default, delete, the info area and the delete confirmation go to the adapter's child
 * click listener.
 */
package com.vallevel.platform.adapter.setting;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.widgets.SwipeItemLayout;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private boolean isSearch = false;
    /**
     * Data index of the last default row bound; stays 0 until such a row is bound.
     */
    private int defaultPosition = 0;
    private static final int ORDINARY_ADDRESS_TYPE = 1;//普通地址
    private static final int UNDERTAKES_ADDRESS_TYPE = 2;//承接地址

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.item_address, data);

    }

    public void setSearch(boolean search) {
        isSearch = search;
    }



    @Override
    protected void convert(final BaseViewHolder helper, final AddressBean item) {
        // The holder is kept out of the recycle pool, so view state changed by taps on one row,
        // such as the delete confirmation, is not shown for another address.
        helper.setIsRecyclable(false);
        if (item != null) {
            if (item.getAddress_type() == ORDINARY_ADDRESS_TYPE) {//地址类型是普通地址
                // setGone shows the view when the flag is true, so the slide view is hidden only
                // on the default address.
                helper.setGone(R.id.ll_slide_view, item.getIs_default() != 2)//是否是默认
                        .setVisible(R.id.tv_set_default, true);//设为默认可见
            } else {//承接地址
                helper.setVisible(R.id.tv_set_default, false);
            }
            //搜索时承接地址显示标签
            if (isSearch && item.getAddress_type() == UNDERTAKES_ADDRESS_TYPE) {
                helper.setGone(R.id.tv_item_df_tag, true);
            } else {
                helper.setGone(R.id.tv_item_df_tag, false);
            }
            helper.setText(R.id.tv_item_address_name, StringUtils.isEmpty(item.getReceiving_name()) ? "" : item.getReceiving_name())
                    .setText(R.id.tv_item_address_mobile, item.getReceiving_phone())
                    .setGone(R.id.iv_check, item.isSelect());
            // Province, city and county are joined with no separator, and the street details
            // follow.
            String city = item.getProvince_name() + item.getCity_name() + item.getCounty_name();

            TextView existView = helper.getView(R.id.tv_address_is_exist);
            String text = city + item.getReceiving_address_details();//收货地址 条列
            if (item.getAddress_type() == ORDINARY_ADDRESS_TYPE && item.getIs_default() == 2) {
                String defaultText = "默认" + text;
                SpannableString spannableStringBuilder = new SpannableString(defaultText);
                int bgColor = Color.parseColor("#FFE6D4");
                int fontColor =  Color.parseColor("#FF4E00");
                // The span covers indexes 0 to 2, exactly the "默认" prefix, and leaves the address
                // text plain.
                spannableStringBuilder.setSpan(new RoundBackgroundColorSpan(bgColor, fontColor,
                        12), 0, "默认".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//默认标签圆角背景
                ((TextView) helper.getView(R.id.tv_item_address_detail)).setText(spannableStringBuilder);
            } else {
                helper.setText(R.id.tv_item_address_detail, text);
            }
            // is_exist 0 hides the notice; any other value shows it.
            if (item.getIs_exist() == 0) {
                existView.setVisibility(View.GONE);
            } else {
                existView.setVisibility(View.VISIBLE);
            }
            TextView tvDelete = helper.getView(R.id.tv_delete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setGone(R.id.ll_choose_delete, false).setGone(R.id.tv_confirm_delete, true);
                }
            });
            SwipeItemLayout leftSlideView = helper.getView(R.id.left_slide_view);
            //默认地址不可侧滑
            if (item.getIs_default() == 2) {
                // Layout position counts header rows, so they are subtracted: with one header, a
                // default row at layout position 3 is data index 2.
                defaultPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                leftSlideView.setClose();//隐藏侧滑视图
            }
            helper.addOnClickListener(R.id.iv_edit).addOnClickListener(R.id.tv_set_default)
                    .addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.rl_user_info)
                    .addOnClickListener(R.id.tv_confirm_delete);
        }
    }

    /**
     * 设置默认地址失败，恢复原来的默认地址
     */
    public void changeDefaultError(int position) {
        // Marks the row at defaultPosition as default again (2) and clears the failed row (1).
        // Both rows are refreshed. position must be a valid index.
        getData().get(defaultPosition).setIs_default(2);
        getData().get(position).setIs_default(1);
        notifyItemChanged(defaultPosition);
        notifyItemChanged(position);
    }
}

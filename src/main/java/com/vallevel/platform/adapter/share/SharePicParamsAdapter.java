/*
 * Binds the product parameter list of a share picture, using picture variants of the title and
 * parameter layouts and the common size-title and size layouts. Each item's type picks its layout
 * and the bean class it is cast to. Size-title rows get no data, so their layout shows as
 * inflated.
 */
package com.vallevel.platform.adapter.share;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.InLongBean;
import com.vallevel.platform.bean.share.ParamTitleBean;
import com.vallevel.platform.bean.share.ParamsBean;

import java.util.List;

public class SharePicParamsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Types 0 and 5 get no layout in this adapter's constructor; only types 1 to 4 do.
     */
    public static final int TYPE_BASE_INFO = 0;// 头部
    public static final int TYPE_TITLE = 1;// 参数标题
    public static final int TYPE_PARAMS = 2;// 商品参数
    public static final int TYPE_GROUP_TITLE = 3;// 尺码标题
    public static final int TYPE_GROUP_SIZE = 4;// 尺码内容
    public static final int TYPE_QRCODE = 5;// 二维码

    public SharePicParamsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.include_share_pic_params_title);
        addItemType(TYPE_PARAMS, R.layout.item_include_pic_share_params);
        addItemType(TYPE_GROUP_TITLE, R.layout.item_include_share_group_title);
        addItemType(TYPE_GROUP_SIZE, R.layout.item_include_share_group_size);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The view type is the one the item reports, so each branch matches the layout registered
        // for that type in the constructor.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                // Casting relies on each item's class matching its type: ParamTitleBean for 1,
                // ParamsBean for 2 and InLongBean for 4, or a ClassCastException follows.
                ParamTitleBean title = (ParamTitleBean) item;
                helper.setText(R.id.tv_title, title.getTitleName());
                break;
            case TYPE_PARAMS:
                ParamsBean params = (ParamsBean) item;
                helper.setText(R.id.tv_name, params.getParam_name())
                        .setText(R.id.tv_value, params.getParam_value());
                break;
            case TYPE_GROUP_SIZE:
                InLongBean inLongBean = (InLongBean) item;
                helper.setText(R.id.tv_size, inLongBean.getProduct_group_member())
                        .setText(R.id.tv_in_value, inLongBean.getProduct_inlong());
                break;
            default:
                break;
        }
    }
}

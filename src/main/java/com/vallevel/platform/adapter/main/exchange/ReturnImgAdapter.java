package com.vallevel.platform.adapter.main.exchange;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.EmpeyImgBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * The waybill photos of a return: each uploaded photo with its delete button (a child click on
 * R.id.iv_img_delete), and the "add a photo" cell last.
 */
public class ReturnImgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ReturnImgAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(EmpeyImgBean.TYPE, R.layout.tk_recycle_item_return_img_add);
        addItemType(ProductImgBean.TYPE, R.layout.tk_recycle_item_return_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof ProductImgBean) {
            GlideUtil.loadCenterCrop(mContext, ((ProductImgBean) item).getVoucher_img_url(), helper.getView(R.id.iv_return_img));
            helper.addOnClickListener(R.id.iv_img_delete);
        }
    }
}

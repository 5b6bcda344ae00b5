/*
 * Renders return-detail rows through data binding. Each row of view type 0 is bound to a product
 * bean, its image is loaded, and a nested vertical list of its SKUs is built with a new
 * sub-adapter. Only view type 0 has a layout registered and handled in convert.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.databinding.ItemReturnDetailProductCanReturnBinding;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class ReturnDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{
    public static final int PRODUCT_TITLE_TYPE = 100;


    public ReturnDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        // Items must report type 0 from getItemType to use this layout, and the cast in convert
        // assumes such items are ReturnProductBean.
        addItemType(0, R.layout.item_return_detail_product_can_return);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()){

            case 0:
                // DataBindingUtil.bind reuses a binding already attached to a recycled row view or
                // creates one; null means the view has no data-binding layout.
                ItemReturnDetailProductCanReturnBinding binding = DataBindingUtil.bind(helper.itemView);

                if (binding != null) {
                    ReturnProductBean productBean = (ReturnProductBean) item;
                    binding.setProductInfo(productBean);
                    //加载productLogo
                    ImageView ivOrderLogo = (ImageView) helper.getView(R.id.iv_item_order_logo);
                    // The image URL is stored on the view under the imageloader_uri tag before the
                    // load starts.
                    ivOrderLogo.setTag(R.id.imageloader_uri,binding.getProductInfo().getProduct_img_url());
                    GlideUtil.load(mContext, binding.getProductInfo().getProduct_img_url(), ivOrderLogo);
                    // A new SKU adapter and layout manager are set on every bind, so a recycled
                    // row never keeps the SKU list of the product it showed before.
                    ReturnRefundDetailSkuAdapter adapter = new ReturnRefundDetailSkuAdapter(productBean.getSku_list());
                    RecyclerView rvReturnDetailSku = binding.recyclerReturnDetailSku;
                    rvReturnDetailSku.setLayoutManager(new LinearLayoutManager(mContext));
                    rvReturnDetailSku.setAdapter(adapter);
                }
                break;

        }
    }
}

/*
 * Renders a cart grouped by shop: each shop row holds a nested list of its cart items, and both
 * levels draw a checkbox image from a select flag on the model. Toggling an item sets the shop's
 * flag to whether all its items are selected; toggling a shop copies its new flag onto every item.
 * Either way the outer adapter redraws and calls the registered OnSelectStatusChangedListener.
 * Selection lives only in the CartListItem and CartItem objects, which are changed in place.
 */
package com.garrizo.component_lvc_trade.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.Utils;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartListItem;
import com.garrizo.component_lvc_trade.R;

import java.math.RoundingMode;
import java.util.List;

public class CartAdapter extends BaseQuickAdapter<CartListItem, BaseViewHolder> {
    private OnSelectStatusChangedListener onSelectStatusChangedListener;
    public CartAdapter(@Nullable List<CartListItem> data) {
        super(R.layout.layout_cart_item, data);
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void convert(BaseViewHolder helper, CartListItem item) {
        helper.setText(R.id.tv_shop_name,item.getShopName());

        // A new layout manager and item adapter are made on every bind, so a recycled shop row
        // shows the current shop's items and not a previous shop's.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        CartItemAdapter itemAdapter = new CartItemAdapter(item.getCartItemList());
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
        // The item adapter's convert reads onClickListener when it binds a row, so the listener
        // has to be set before the nested list lays out its rows.
        itemAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the CartItem that CartItemAdapter.convert stored on the tapped
                // checkbox.
                CartItem cartItem = (CartItem) v.getTag();
                cartItem.setSelect(!cartItem.isSelect());

                // The shop counts as selected only when no item is unselected; the loop stops at
                // the first unselected one, e.g. [on, off, on] gives false, and an empty list
                // stays true.
                boolean isAllSelect = true;
                for(CartItem cartItem1 : item.getCartItemList()){
                    if(!cartItem1.isSelect()){
                        isAllSelect = false;
                        break;
                    }
                }
                item.setSelect(isAllSelect);
                // Redrawing the outer list rebinds the shop row, which refreshes the shop checkbox
                // and builds a new nested adapter showing the toggled item.
                notifyDataSetChanged();

                if(onSelectStatusChangedListener != null){
                    onSelectStatusChangedListener.onSelectStatusChanged();
                }
            }
        });
        ImageView cbShopAll = helper.getView(R.id.cb_shop_all);
        // The checkbox is an ImageView, so its picture follows item.isSelect(); the click handler
        // flips the model flag, not any widget state.
        cbShopAll.setImageResource(item.isSelect() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
        cbShopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                // Every item receives the shop's new flag; the redraw and listener call run inside
                // the loop, once per item, and not at all when the shop has no items.
                for(CartItem cartItem1 : item.getCartItemList()){
                    cartItem1.setSelect(item.isSelect());
                    notifyDataSetChanged();

                    if(onSelectStatusChangedListener != null){
                        onSelectStatusChangedListener.onSelectStatusChanged();
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static adapter for one shop's items; it draws the rows and forwards checkbox
     * clicks to the listener supplied by the outer convert.
     */
    class CartItemAdapter extends BaseQuickAdapter<CartItem,BaseViewHolder>{
        ImageLoader imageLoader;
        View.OnClickListener onClickListener;
        public CartItemAdapter(@Nullable List<CartItem> data) {
            super(R.layout.layout_cart_product_item, data);
            imageLoader = Utils.getAppComponent().imageLoader();
        }

        @SuppressLint({"CutPasteId", "DefaultLocale"})
        @Override
        protected void convert(BaseViewHolder helper, CartItem item) {
            helper.setText(R.id.tv_product_name,item.getProductName());
            helper.setText(R.id.tv_spec,"已选：\""+item.getSpeName()+"\"");
            // The price is cut, not rounded, to two places, e.g. 19.999 shows as ¥19.99; getPrice
            // must not be null or the bind throws.
            helper.setText(R.id.tv_product_price,"¥"+item.getPrice().setScale(2,RoundingMode.DOWN).toPlainString());
            helper.setText(R.id.tv_product_num,"x"+item.getNum());

            imageLoader.loadImage(mContext, GlideImageConfig.builder()
                    .url(item.getProductImage())
                    .errorPic(R.mipmap.ic_default)
                    .imagerView((ImageView) helper.getView(R.id.iv_product)).build());

            ImageView cb_select = helper.getView(R.id.cb_select);
            cb_select.setImageResource(item.isSelect() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
            // Listener and tag are set again on every bind because rows are recycled; the tag
            // tells the shared listener which CartItem was tapped.
            cb_select.setOnClickListener(onClickListener);
            cb_select.setTag(item);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }

    public void setOnSelectStatusChangedListener(OnSelectStatusChangedListener onSelectStatusChangedListener) {
        this.onSelectStatusChangedListener = onSelectStatusChangedListener;
    }

    /**
     * Called after any change at shop or item level with no arguments, so the receiver must read
     * the new selection from the cart data itself.
     */
    public interface OnSelectStatusChangedListener{
        void onSelectStatusChanged();
    }

}

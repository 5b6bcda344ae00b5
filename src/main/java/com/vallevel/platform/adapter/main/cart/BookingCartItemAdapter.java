/*
 * Renders the booking cart as one flat multi-type list: activity headers, product rows, spec rows,
 * per-size quantity rows, price subtotals and hand-over spec rows that host a nested size list.
 * Types 6 to 9 and 20 are handed to a lazily built BookingCartItemDataBinding. Quantity steppers
 * and the input dialog write the new count into the size bean, then report it with the current
 * layout position through OnAmountChangeListener. Hand-over rows report through
 * OnHandSkuChangeListener, while deletes in their nested list go straight to the presenter.
 * Product rows collapse and expand their children through the base adapter's expandable-item
 * support.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.sku.dialog.SkuEditViewInputDialog;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.v2.utils.NavHelper;
import com.vallevel.platform.widgets.AmountView;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;
import java.util.Locale;

public class BookingCartItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    //预约网单item
    public static final int TYPE_ACTIVITY = 0;//活动模块
    public static final int TYPE_ITEM_NUMBER = 1;//编号模块
    public static final int TYPE_SPECS = 2;//规格模块
    public static final int TYPE_SKU = 3;//码数模块
    public static final int TYPE_PRICE = 4;//价格模块
    /**
     * Hand-over spec row, bound by coverHandItem with a nested BookingCartHandSkuAdapter.
     */
    public static final int TYPE_HAND_SKU = 5;

    /**
     * Used only by the nested size list's delete handler, to remove a sku by its id.
     */
    private final BookingOrderContract.Presenter presenter;

    /**
     * Optional; every call site checks it for null, so with no listener the bean is still updated
     * but nothing is reported.
     */
    private OnAmountChangeListener mListener;//数量加减器改变的回调

    /**
     * Built on the first convert call from that holder's context, then reused for all view types
     * without a case of their own.
     */
    private BookingCartItemDataBinding bindingHelper;

    /**
     * Each view type needs a registered layout before binding; the raw types 6 to 9 and 20 have no
     * named constant and are drawn by the binding helper in the default branch.
     */
    public BookingCartItemAdapter(List<MultiItemEntity> data, BookingOrderContract.Presenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(TYPE_ACTIVITY, R.layout.item_reserve_cart_ware_house);
        addItemType(TYPE_ITEM_NUMBER, R.layout.item_cart_product);
        addItemType(TYPE_SPECS, R.layout.item_cart_reserve_color);
        addItemType(TYPE_SKU, R.layout.item_cart_reserve_sku);
        addItemType(TYPE_PRICE, R.layout.item_cart_price);
        addItemType(TYPE_HAND_SKU, R.layout.item_booking_cart_hands_sku);

        addItemType(6, R.layout.shopping_cart_invalid_product_header);
        addItemType(7, R.layout.list_top_round_item_10dp);
        addItemType(8, R.layout.shopping_cart_invalid_product_item);
        addItemType(9, R.layout.list_bottom_round_item_10dp);
        addItemType(20, R.layout.seperator_item_10);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (bindingHelper == null) {
            bindingHelper = new BookingCartItemDataBinding(helper.itemView.getContext(), this);
        }
        // Each case casts the item to the bean class that matches its view type, so an item must
        // report the type of its own bean.
        switch (helper.getItemViewType()) {
            case TYPE_ACTIVITY:
                ReserveCartWareHouseBean wareHouseBean = (ReserveCartWareHouseBean) item;
                CheckBox checkbox_ware_house = helper.getView(R.id.checkbox_ware_house);
                checkbox_ware_house.setChecked(wareHouseBean.isChecked());
                helper.setText(R.id.tv_warehouse, wareHouseBean.getActivity_name())
                        .setText(R.id.tv_warehouse_count, mContext.getString(R.string.pre_cart_warehouse_count_title, String.valueOf(wareHouseBean.getWarehouse_count())))
                        .addOnClickListener(R.id.checkbox_ware_house);
                // The warehouse count label is shown only when the count is positive.
                helper.setGone(R.id.tv_warehouse_count, wareHouseBean.getWarehouse_count() > 0);
                CheckBox checkBox = helper.getView(R.id.iv_arrowIcon);
                // The arrow checkbox is inverted: checked means the header is collapsed.
                checkBox.setChecked(!wareHouseBean.isExpanded());
                // Expanded headers use a top-rounded background, and collapsed ones use the full
                // card background.
                if (wareHouseBean.isExpanded()) {
                    helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.white_background_top_radius_10dp);
                } else {
                    helper.setBackgroundRes(R.id.rlWareHouseParent, R.drawable.card_list_item_background);
                }
                helper.addOnClickListener(R.id.iv_arrowIcon);

                break;
            case TYPE_SPECS:
                ReserveProductSpecsBean specsBean = (ReserveProductSpecsBean) item;
                helper.setText(R.id.tv_color_name, specsBean.getProduct_color())
                        .setText(R.id.tv_model_size, specsBean.getProduct_specs());
                // Shows the spec's order count and its formatted order price in one string.
                helper.setText(R.id.tv_rule_price, mContext.getString(R.string.reserve_price,
                        String.valueOf(specsBean.getOrderCount()), PriceFormatter.INSTANCE.forDecimal(specsBean.getOrderPrice().toString())));
                CheckBox checkbox_color = helper.getView(R.id.checkbox_color);
                // A spec with flag 0 is disabled, forced unchecked and greyed, and its checkbox
                // gets no child click listener here.
                if (specsBean.getValid_flag() == 0) {
                    checkbox_color.setEnabled(false);
                    checkbox_color.setChecked(false);
                    checkbox_color.setTextColor(getRecyclerView().getResources().getColor(R.color.gray_666666));
                    helper.setGone(R.id.tv_rule_price, specsBean.getSpec_price_rule() != null && specsBean.getSpec_price_rule().size() > 0);
                    helper.setGone(R.id.tv_rule_price, specsBean.getOrderCount() != 0);
                } else {
                    checkbox_color.setEnabled(true);
                    checkbox_color.setChecked(specsBean.isChecked());
                    checkbox_color.setTextColor(getRecyclerView().getResources().getColor(R.color.color_white));
                    helper.addOnClickListener(R.id.checkbox_color);
                    helper.setGone(R.id.tv_rule_price, specsBean.getSpec_price_rule() != null && specsBean.getSpec_price_rule().size() > 0);
                    helper.setGone(R.id.tv_rule_price, specsBean.getOrderCount() != 0);
                }
                // Net effect on tv_rule_price: with an order count of 0 it is hidden, and with a
                // nonzero count it is shown unless the user is a visitor.
                if (specsBean.getOrderCount() != 0) {
                    helper.setGone(R.id.tv_rule_price, !CommonUtil.getInstance().isVisitor());
                }
                break;
            case TYPE_SKU:
                ReserveSkuBean sizeListBean = (ReserveSkuBean) item;
                helper.setText(R.id.tv_number, sizeListBean.getProduct_size());
                // Falls back to the sale price when there is no current price.
                if (sizeListBean.getCurrentPrice() != null) {
                    helper.setText(com.vallevel.vallevel.home.R.id.tv_price, mContext.getString(R.string.money_string,
                            PriceFormatter.INSTANCE.forDecimal(sizeListBean.getCurrentPrice().toString())));
                } else {
                    helper.setText(com.vallevel.vallevel.home.R.id.tv_price, mContext.getString(R.string.money_string,
                            PriceFormatter.INSTANCE.forDecimal(sizeListBean.getProduct_prize_sale().toString())));
                }
                AmountView amountView = helper.getView(R.id.amount_view);
                Button btnDecrease = amountView.findViewById(R.id.btnDecrease);
                Button btnIncrease = amountView.findViewById(R.id.btnIncrease);
                EditText edtAmount = amountView.findViewById(R.id.etAmount);
                TextView tvExpire = helper.getView(R.id.tv_expire);//失效

                // Tags the sku id on each control under its own key, so code holding only one of
                // these views can look up its sku.
                amountView.setTag(R.id.reserve_cart_amount_view_id, sizeListBean.getId());
                btnDecrease.setTag(R.id.reserve_cart_btn_sub_id, sizeListBean.getId());
                btnIncrease.setTag(R.id.reserve_cart_btn_add_id, sizeListBean.getId());
                edtAmount.setTag(R.id.reserve_cart_edit_text_id, sizeListBean.getId());
                tvExpire.setTag(R.id.reserve_cart_tv_expire, sizeListBean.getId());
                // Caps the stepper at 9999, the same upper bound the increase handler keeps.
                amountView.setGoods_storage(9999);
                // Loads the bean's count into the view before the validity branch adjusts it.
                amountView.setAmountEdtCount(sizeListBean.getCount());
                helper.addOnClickListener(R.id.btnDecrease)
                        .addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.btnIncrease);
                // Invalid sizes show the expired label, overlay and delete button, and every
                // quantity control is disabled.
                if (sizeListBean.getValid_flag() == 0) {
                    //标识失效的UI
                    helper.setVisible(R.id.tv_expire, true)
                            .setGone(R.id.amount_view, true)
                            .setGone(R.id.v_invalid_overlay, true)
                            .setGone(R.id.btn_delete, true);
                    //减少、增加数量的Button和输入框需要不可点击状态
                    btnDecrease.setEnabled(false);
                    btnIncrease.setEnabled(false);
                    edtAmount.setEnabled(false);
                    amountView.setEnabled(false);
                } else {
                    //可用的
                    helper.setVisible(R.id.tv_expire, false)
                            .setGone(R.id.amount_view, true)
                            .setGone(R.id.v_invalid_overlay, false)
                            .setGone(R.id.btn_delete, false);

                    edtAmount.setEnabled(true);
                    amountView.setEnabled(true);

                    // A shown count of 1 or less is raised to 1 in the view only, and decreasing
                    // is disabled; e.g. a stored count of 0 shows 1 while the bean keeps 0.
                    if (amountView.getAmountEdtCount() <= 1) {
                        amountView.setAmountEdtCount(1);
                        btnDecrease.setEnabled(false);
                    } else {
                        btnDecrease.setEnabled(true);
                    }

                    btnIncrease.setEnabled(true);
                }
                // Works on the bean, not the view: at 1 or less it writes 1 back and reports the
                // count it read (a stored 0 reports 0); otherwise it writes and reports count
                // minus 1 (e.g. 4 gives 3).
                btnDecrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = sizeListBean.getCount();
                        if (sizeListBean.getCount() <= 1) {
                            sizeListBean.setCount(1);
                        } else {
                            count = count - 1;
                            sizeListBean.setCount(count);
                        }

                        if (mListener != null) {
                            // The layout position is read at click time, so it still matches the
                            // row if rows above were added or removed after binding.
                            mListener.onAmountChange(btnDecrease, count, helper.getLayoutPosition());
                        }
                    }
                });
                // Increments only counts from 1 to 9998 (e.g. 9998 gives 9999); a count of 0 or
                // less, or 9999, is written back unchanged and still reported.
                btnIncrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = sizeListBean.getCount();
                        if (number > 0 && number < 9999) {
                            number = number + 1;
                        }
                        sizeListBean.setCount(number);
                        if (mListener != null) {
                            mListener.onAmountChange(btnDecrease, number, helper.getLayoutPosition());
                        }

                    }
                });
                //直接点击编号弹窗
                amountView.getAmoutEdt().setFocusable(false);
                // With the field not focusable, a tap fires its click listener and opens the input
                // dialog instead of the soft keyboard.
                amountView.getAmoutEdt().setFocusableInTouchMode(false);
                amountView.getAmoutEdt().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // A new EditText filled with the current text carries the value into the
                        // dialog.
                        EditText editText = new EditText(mContext);
                        editText.setText(amountView.getAmoutEdt().getText());
                        SkuEditViewInputDialog dialog = new SkuEditViewInputDialog(mContext, editText);
                        dialog.show();
                        // Disables the field for one second after opening, so a disabled view
                        // ignores repeated taps and no second dialog opens in that time.
                        view.setEnabled(false);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 1000);
                        dialog.setOnEditBackListener(new SkuEditViewInputDialog.OnEditBackListener() {
                            @Override
                            public void onEditTextBack(int inputCount) {
                                // Only a value that differs from the stored count is applied, and
                                // values below 1 become 1; e.g. input 0 with stored 3 writes and
                                // reports 1.
                                if (inputCount != sizeListBean.getCount()) {
                                    if (inputCount < 1) {//设置为0，不允许
                                        inputCount = 1;
                                    }
                                    sizeListBean.setCount(inputCount);
                                    if (mListener != null) {
                                        mListener.onAmountChange(amountView.getAmoutEdt(), inputCount, helper.getLayoutPosition());
                                    }
                                }
                            }
                        });
                    }
                });

                break;
            case TYPE_PRICE:
                ReservePriceBean priceBean = (ReservePriceBean) item;
                // Shows the subtotal as money and the count as plain digits.
                helper.setText(R.id.tv_money, mContext.getString(R.string.money_string,
                        PriceFormatter.INSTANCE.forDecimal(priceBean.getSubtotal().toString())));
                helper.setText(R.id.tv_count, String.valueOf(priceBean.getCount()));
                final TextView tvStartCount = helper.itemView.findViewById(R.id.tv_start_count);
                //0 ~ 起批数时，显示此货品需【起批数】件起批
                int count = priceBean.getCount();
                int startCount = priceBean.getStartCount();
                String tip = "";
                // The minimum-batch tip appears only when 0 < count < startCount; e.g. count 2
                // with startCount 5 shows it, while 0, or 5 and above, hide it.
                if (count > 0 && count < startCount) {
                    // Formats with a fixed locale, so the number is not written in the device
                    // locale's digits.
                    tip = String.format(Locale.CHINA, "此货品需%d件起批", startCount);
                }
                if (!TextUtils.isEmpty(tip)) {
                    tvStartCount.setVisibility(View.VISIBLE);
                    tvStartCount.setText(tip);
                } else {
                    tvStartCount.setVisibility(View.GONE);
                }
                break;
            case TYPE_ITEM_NUMBER:
                ReserveProductItemBean productBean = (ReserveProductItemBean) item;
                ImageView ivImage = helper.getView(R.id.iv_image);
                GlideUtil.load(AppApplication.getInstance(), productBean.getProduct_img_url(), ivImage);
                helper.setText(com.vallevel.ui.R.id.tvProductName, productBean.getProduct_name())
                        .setText(R.id.tv_product_id, productBean.getItemNumber())
                        .setGone(R.id.tv_expire, productBean.getValid_flag() == 0);
                helper.setChecked(R.id.checkbox_product, productBean.isChecked());
                // The product checkbox is enabled only for valid_flag 1, though its checked state
                // is still bound.
                helper.getView(R.id.checkbox_product).setEnabled(productBean.getValid_flag() == 1);
                helper.addOnClickListener(R.id.checkbox_product)
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.rl_product_name);
                View llLikeProduct = helper.itemView.findViewById(R.id.tv_like_product);
                // Handled here directly with the product's sale id, rather than through the
                // adapter's child-click listener.
                llLikeProduct.setOnClickListener(v -> NavHelper.INSTANCE.navToLikeProduct(helper.itemView.getContext(), productBean.getSale_product_id()));
                CheckBox chkCartProduct = helper.getView(R.id.chkCartProduct);
                // Checked after the tap means collapse; the base adapter's collapse and expand
                // take the row's current layout position and remove or insert its children.
                chkCartProduct.setOnClickListener(v -> {
                    if (chkCartProduct.isChecked()) {
                        collapse(helper.getLayoutPosition());
                    } else {
                        expand(helper.getLayoutPosition());
                    }
                });
                int order_quantity = productBean.getOrder_quantity();
                TextView tvStartCountTag = helper.getView(R.id.tv_start_count_tag);
                // The batch tag shows only when the order quantity is above 1; e.g. 3 shows
                // "3件起批", and 1 or 0 hide it.
                if (order_quantity > 1) {
                    tvStartCountTag.setVisibility(View.VISIBLE);
                    tvStartCountTag.setText(String.format(Locale.CHINA, "%d件起批", order_quantity));
                } else {
                    tvStartCountTag.setVisibility(View.GONE);
                }
                break;
            case TYPE_HAND_SKU:
                coverHandItem(helper, item);
                break;
            default:
                // Types 6 to 9 and 20 fall through to the binding helper, which is never null here
                // because it is created at the top of this method.
                bindingHelper.bindData(helper, item);
                break;

        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * view is the control the change came from, amount is the count the handler computed, and
     * position is the row's layout position at that moment.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount, int position);
    }

    //---------------------------------------------手接转手--------------------------------------------

    private OnHandSkuChangeListener onHandSkuChangeListener;

    public void setOnHandSkuChangeListener(OnHandSkuChangeListener onHandSkuChangeListener) {
        this.onHandSkuChangeListener = onHandSkuChangeListener;
    }

    /**
     * Both callbacks get the hand row's layout position, and the spec is marked checked before
     * either one is called.
     */
    public interface OnHandSkuChangeListener {

        void onIncrease(int position);

        void onDecrease(int position);

    }

    /**
     * Binds a hand-over spec row: the colour/spec label, a ladder price hint, the checkbox, the
     * increase and decrease buttons, and a nested list of the spec's sizes. The decrease button's
     * final enabled state is set by the last statement.
     */
    private void coverHandItem(BaseViewHolder helper, MultiItemEntity item) {
        ReserveProductSpecsBean spaceBean = (ReserveProductSpecsBean) item;
        // Appends "/spec" only when the spec text is not blank after trimming; otherwise only the
        // colour is shown.
        if (!StringUtils.isTrimEmpty(spaceBean.getProduct_specs())) {
            helper.setText(R.id.tv_hand_sku_info, spaceBean.getProduct_color() + "/" + spaceBean.getProduct_specs());
        } else {
            helper.setText(R.id.tv_hand_sku_info, spaceBean.getProduct_color());
        }
        RecyclerView recyclerHandSku = helper.getView(R.id.recycler_hand_sku);

        if (spaceBean.getSizeList().size() > 0 && spaceBean.getSizeList().get(0).getCount() > 1) {
            helper.getView(R.id.btn_sku_hand_decrease).setEnabled(true);
        } else {
            helper.getView(R.id.btn_sku_hand_decrease).setEnabled(false);
        }
        ReservePriceRuleBean ladderRule= null;
        if (spaceBean.getSpec_price_rule() != null) {
            // Picks a ladder rule from the spec's price rules and its current size list; a spec
            // with no rules leaves no rule, so no hint.
            ladderRule = CartRulePriceHelper.getLadderPrice(spaceBean.getSpec_price_rule(), spaceBean.getSizeList());
        }
        // The hint needs a rule, a nonzero minimum count and a user who is not a visitor;
        // otherwise it is made invisible but keeps its space.
        if (ladderRule != null && ladderRule.getMin_count() != 0 && !CommonUtil.getInstance().isVisitor()) {
            helper.setVisible(R.id.tv_rule_price, true).setText(R.id.tv_rule_price, mContext.getString(R.string.reserve_price,
                    String.valueOf(ladderRule.getMin_count()), PriceFormatter.INSTANCE.forDecimal(ladderRule.getPrize())));
        } else {
            helper.setVisible(R.id.tv_rule_price, false);
        }
        helper.addOnClickListener(R.id.chk_cart_hand)
                .addOnClickListener(R.id.tv_delete_sku_hand)
                .setChecked(R.id.chk_cart_hand, spaceBean.isChecked());
        // A new nested adapter is created and bound to the inner RecyclerView on every bind of
        // this row, over the spec's size list.
        BookingCartHandSkuAdapter adapter = new BookingCartHandSkuAdapter(spaceBean.getSizeList());
        BookingCartItemAdapter outerAdapter = this;
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the nested delete button is acted on; it passes that sku's id to the
                // presenter as a string, with null as the second argument.
                if (view.getId() == R.id.btn_delete) {
                    long skuId = ((ReserveSkuBean) baseQuickAdapter.getItem(position)).getId();
                    outerAdapter.presenter.deleteReserveProductSku(String.valueOf(skuId), null);
                }
            }
        });
        adapter.bindToRecyclerView(recyclerHandSku);
        helper.getView(R.id.btn_sku_hand_decrease).setEnabled(CartRulePriceHelper.getReserveCartSpaceState(spaceBean).isDecreaseState());
        helper.getView(R.id.btn_sku_hand_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the spec selected before notifying, so a stepper tap also selects the
                // spec.
                spaceBean.setChecked(true);
                if (onHandSkuChangeListener != null) {
                    onHandSkuChangeListener.onIncrease(helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.btn_sku_hand_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spaceBean.setChecked(true);
                if (onHandSkuChangeListener != null) {
                    onHandSkuChangeListener.onDecrease(helper.getLayoutPosition());
                }
            }
        });
        // The checkbox and the increase button are enabled only for valid_flag 1.
        helper.getView(R.id.chk_cart_hand).setEnabled(spaceBean.getValid_flag() == 1);
        helper.getView(R.id.btn_sku_hand_increase).setEnabled((spaceBean.getValid_flag() == 1));
        int maxCount = 0;
        // Finds the largest count among the sizes; an empty size list leaves it at 0.
        for (ReserveSkuBean sizeBean: spaceBean.getSizeList()) {
            int count = sizeBean.getCount();
            if (count > maxCount) {
                maxCount = count;
            }
        }
        // This last call decides the decrease button: it is enabled only for a valid spec with
        // some size above 1; e.g. counts [1, 3] enable it, and [1, 1] disable it.
        helper.getView(R.id.btn_sku_hand_decrease).setEnabled(maxCount > 1 && spaceBean.getValid_flag() == 1);
    }


}

/*
 * Shows a bottom popup where the user picks one of a product's specs and a quantity, sees that
 * spec's tiered price rows, and reports the choice to an OnSelectListener. The constructor stores
 * the product, type and buyType, inflates and sizes the window, then calls initView. initView
 * loads the image, builds the spec grid with SpecAdapter and the price-row grid over list, and
 * preselects the first spec. Tapping a spec updates selectedSpeDto, selectIndex and list, resets
 * buyNum to 1 and calls updateView. type and buyType together decide which price and stock fields
 * are read.
 */
package com.garrizo.component_lvc_product.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.ScreenUtils;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.CustomDividerItemDecoration;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.adapter.SpecAdapter;
import com.garrizo.component_lvc_product.bean.PriceDto;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.SpeDtos;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class SpecWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    ImageView ivClose, ivAdd, ivSub;
    TextView tvSubmit, tvPrice, tvStoreNum, tvSelectedSpec;
    RecyclerView recyclerView, recyclerView2;
    BaseRecyclerAdapter<PriceDto> baseRecyclerAdapter;
    List<PriceDto> list = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int type;

    /**
     * Starts at 1 and never drops below 1. It is raised only while it is below the selected spec's
     * stock, and it goes back to 1 on each spec tap.
     */
    private int buyNum = 1;
    /**
     * The chosen spec and its position in productDetail.getSpeDtos(). They start as the first spec
     * and the default 0, and each tap changes both together.
     */
    private SpeDtos selectedSpeDto;
    private int selectIndex;
    private ProductDetail productDetail;
    TextView tvBuyNum;
    ImageView ivProduct;
    private int buyType;

    /**
     * Affects the rows and texts built on later spec taps and the value sent on submit; nothing
     * already shown is redrawn.
     */
    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public interface OnSelectListener {
        void onSelect(SpeDtos spec, int selectIndex, int buyNum,int buyType);
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public SpecWindow(Context context, ProductDetail data, int buyType,int type) {
        this.mContext = context;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_product_spec, null);
        this.setContentView(view);
        this.buyType=buyType;
        this.type = type;
        ivProduct = view.findViewById(R.id.iv_product);
        ivAdd = view.findViewById(R.id.iv_add);
        ivSub = view.findViewById(R.id.ic_sub);
        ivClose = view.findViewById(R.id.iv_close);
        ivProduct = view.findViewById(R.id.iv_product);
        tvPrice = view.findViewById(R.id.tv_price);
        tvStoreNum = view.findViewById(R.id.tv_store_num);
        tvSelectedSpec = view.findViewById(R.id.tv_selected_spec);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvBuyNum = view.findViewById(R.id.tv_buy_num);
        tvSubmit = view.findViewById(R.id.tv_submit);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        ivClose.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivSub.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        this.productDetail = data;
        int width = ScreenUtils.getScreenWidth(mContext);
        this.setWidth(width);
        // Height is five thirds of the screen width: 1080 wide gives 1080 * 5 / 3 = 1800, with
        // integer division dropping any remainder.
        this.setHeight(width * 5 / 3);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        mImageLoader = Utils.getAppComponent().imageLoader();
        initView();
    }


    private void initView() {
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(productDetail.getImage())
                .errorPic(R.mipmap.ic_default)
                .transformation(new RoundedCornersTransformation(4, 0))
                .imagerView(ivProduct)
                .build());
        if (type == 1)
            if (buyType ==1 || buyType==0) {
                // setScale(2, RoundingMode.DOWN) truncates rather than rounds, so 12.349 shows as
                // ¥12.34, and toPlainString keeps the text out of exponent form.
                tvPrice.setText("¥" + productDetail.getBasePrice().setScale(2, RoundingMode.DOWN).toPlainString());
            } else {
                tvPrice.setText("¥" + productDetail.getPinPrice().setScale(2, RoundingMode.DOWN).toPlainString());
            }
        else
            tvPrice.setText("¥" + productDetail.getBasePrice().setScale(2, RoundingMode.DOWN).toPlainString());
        tvStoreNum.setText("请选择规格");
        tvSelectedSpec.setText("请选择规格");
        tvBuyNum.setText(buyNum + "");
        recyclerView.setLayoutManager(new FlowLayoutManager());
        CustomDividerItemDecoration customDividerItemDecoration = new CustomDividerItemDecoration(mContext, 1);
        customDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_white_10));

        CustomDividerItemDecoration customDividerItemDecoration2 = new CustomDividerItemDecoration(mContext, 0);
        customDividerItemDecoration2.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_white_horiz_10));

        recyclerView.addItemDecoration(customDividerItemDecoration);
        recyclerView.addItemDecoration(customDividerItemDecoration2);
        list.clear();
        // Index 0 is read here, so getSpeDtos() must hold at least one spec. The price rows start
        // as the first spec's tiers, or as one fallback row when its tier list is null or empty.
        if (productDetail.getSpeDtos().get(0).getBrPriceDtos() != null) {
            if (productDetail.getSpeDtos().get(0).getBrPriceDtos().size() > 0) {
                list.addAll(productDetail.getSpeDtos().get(0).getBrPriceDtos());
            } else {
                list.add(0, fallbackPriceRow(productDetail.getSpeDtos().get(0)));
            }
        } else {
            list.add(0, fallbackPriceRow(productDetail.getSpeDtos().get(0)));
        }
        // list is filled before initRecyclerView2 builds baseRecyclerAdapter over it, so the first
        // layout of the grid already shows the first spec's rows.
        initRecyclerView2();
        SpecAdapter adapter = new SpecAdapter(productDetail.getSpeDtos(), type, buyType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view must carry an Integer tag. It indexes
                // productDetail.getSpeDtos(), the same list given to SpecAdapter, so the
                // highlighted cell and selectedSpeDto stay in step.
                int index = (int) v.getTag();
                adapter.setSelectIndex(index);
                adapter.notifyDataSetChanged();
                selectedSpeDto = productDetail.getSpeDtos().get(index);
                selectIndex = index;
                // The new spec may have less stock than the current quantity, so the count
                // restarts at 1 instead of carrying over.
                buyNum = 1;
                tvBuyNum.setText(buyNum + "");
                // Tiers come from the tapped spec. If it has none, a single fallback row priced
                // from the tapped spec is shown.
                list.clear();
                if (selectedSpeDto.getBrPriceDtos() != null && selectedSpeDto.getBrPriceDtos().size() > 0) {
                    list.addAll(selectedSpeDto.getBrPriceDtos());
                } else {
                    list.add(fallbackPriceRow(selectedSpeDto));
                }
                // list was refilled in place, so the adapter built over it in initRecyclerView2 is
                // told to redraw.
                baseRecyclerAdapter.notifyDataSetChanged();
                updateView();
            }
        });
        // The default selection is the first spec, matching selectIndex's default of 0. updateView
        // then replaces the price, stock and selected-spec texts set above with that spec's
        // values.
        selectedSpeDto = productDetail.getSpeDtos().get(0);
        updateView();
    }

    /**
     * The single row for 0—1 pieces shown for a spec without tiers: the spec's old price for type 1
     * with buyType 0 or 1, its current price otherwise.
     */
    private PriceDto fallbackPriceRow(SpeDtos spec) {
        PriceDto priceDto = new PriceDto();
        priceDto.setMaxNum(1);
        priceDto.setMinNum(0);
        if (type == 1 && (buyType == 1 || buyType == 0)) {
            priceDto.setPrice(spec.getOldPrice());
        } else {
            priceDto.setPrice(spec.getPrice());
        }
        return priceDto;
    }

    private void initRecyclerView2() {

        baseRecyclerAdapter = new BaseRecyclerAdapter<PriceDto>(mContext, list, R.layout.spec_window_batch_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, PriceDto item, int position, boolean isScrolling) {
                // A fallback row always reads 0—1; tier rows show their own min and max with the
                // unit price beside them.
                holder.setText(R.id.max_name, item.getMinNum() + "—" + item.getMaxNum() + "件");
                holder.setText(R.id.price, item.getPrice() + "元/件");
            }
        };
        // Price rows are laid out three per line.
        recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView2.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Price follows the same rule as fallbackPriceRow: getOldPrice for type 1 with buyType 0 or 1,
     * getPrice otherwise. Stock comes from getSpeStoreNum for type 1 and getStoreNum for other
     * types, the same fields the add button checks against.
     */
    private void updateView() {
        if (type == 1) {
            if (buyType ==1 || buyType==0) {
                tvPrice.setText("¥" + selectedSpeDto.getOldPrice().setScale(2, RoundingMode.DOWN).toPlainString());
                tvStoreNum.setText("库存" + selectedSpeDto.getSpeStoreNum() + "件");
            } else {
                tvPrice.setText("¥" + selectedSpeDto.getPrice().setScale(2, RoundingMode.DOWN).toPlainString());
                tvStoreNum.setText("库存" + selectedSpeDto.getSpeStoreNum() + "件");
            }
        } else {
            tvPrice.setText("¥" + selectedSpeDto.getPrice().setScale(2, RoundingMode.DOWN).toPlainString());
            tvStoreNum.setText("库存" + selectedSpeDto.getStoreNum() + "件");
        }
        tvSelectedSpec.setText("已选：" + "\"" + selectedSpeDto.getSpeName() + "\"");
    }


    /**
     * Toggles: the first call dims the host window and shows the popup at its bottom, and a call
     * while showing dismisses it instead.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            productDetail = null;
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!this.isShowing()) {
            backgroundAlpha(0.5f);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            this.dismiss();
        }
    }

    /**
     * Every dismissal passes through here, so the dim from the show methods is undone by close,
     * submit and the toggles alike.
     */
    @Override
    public void dismiss() {
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * mContext must be an Activity for the cast; alpha 0.5 dims the whole host window and 1
     * restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_add) {
            // The null check runs only when a listener is set; initView assigns selectedSpeDto the
            // first spec, so it already has a value from construction on.
            if (onSelectListener != null) {
                if (selectedSpeDto == null) {
                    ToastUtil.showToast("请选择商品规格");
                    return;
                }
            }
            // Example: with stock 3 and buyNum 3, add shows the over-stock toast and buyNum stays
            // 3; with stock 0 the toast shows at once and buyNum keeps its floor of 1.
            if (type == 1) {
                if (buyNum < selectedSpeDto.getSpeStoreNum()) {
                    buyNum += 1;
                    tvBuyNum.setText(buyNum + "");
                } else {
                    ToastUtil.showToast("购买数量不能超过库存");
                }
            } else {
                if (buyNum < selectedSpeDto.getStoreNum()) {
                    buyNum += 1;
                    tvBuyNum.setText(buyNum + "");
                } else {
                    ToastUtil.showToast("购买数量不能超过库存");
                }
            }
        } else if (v.getId() == R.id.ic_sub) {

            // Subtracting stops at 1, and a tap at 1 gives no feedback.
            if (buyNum > 1) {
                buyNum -= 1;
                tvBuyNum.setText(buyNum + "");
            }
        } else if (v.getId() == R.id.tv_submit) {
            // Without a listener, submit neither reports nor dismisses. The current buyType, which
            // setBuyType may have changed after construction, is reported alongside the spec, its
            // index and the quantity.
            if (onSelectListener != null) {
                if (selectedSpeDto == null) {
                    ToastUtil.showToast("请选择商品规格");
                    return;
                }
                onSelectListener.onSelect(selectedSpeDto, selectIndex, buyNum,buyType);
                dismiss();
            }

        }
    }
}

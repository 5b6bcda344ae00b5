/*
 * Shows one product's detail screen, either an ordinary product or, when the intent's "type" extra
 * is 1, a group-buy. initUI reads the id and type from the intent and hides the ordinary price
 * rows for group-buys. initData asks the presenter for the detail, and for group-buys also for the
 * list of open groups. The presenter's callbacks then fill the views, starting with
 * onGetProductDetailSuccess, which stores productDetail. Taps on the spec, buy and cart buttons,
 * and on each group row's join button, open a SpecWindow. Its selection listener writes the shared
 * fields selectedSpe, buyNumber and memberId, refreshes the spec rows, and then adds to the cart,
 * asks the presenter to buy now, or routes straight to order submission.
 */
package com.garrizo.component_lvc_product.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.SpannalbeStringUtils;
import com.zentetro.common.utils.TimeUtils;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.GlideImageLoader;
import com.zentetro.router.RouterUtils;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.common_service.bean.ProductEvaluation;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.ProductDetail;
import com.garrizo.component_lvc_product.bean.RecordListBean;
import com.garrizo.component_lvc_product.bean.SpeDtos;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.ProductDetailContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.ProductDetailPresenter;
import com.garrizo.component_lvc_product.ui.widget.SpecWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Views are bound by ButterKnife, and the presenter is supplied through the Dagger component built
 * in setupActivityComponent. The ProductDetailContract.View callbacks below are where the
 * presenter's results reach the screen.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailContract.View {
    /**
     * ButterKnife annotations use R2 ids because an annotation value must be a compile-time
     * constant, and R ids in a library module are not final.
     */
    @BindView(R2.id.image_recyclerView)
    RecyclerView image_recyclerView;
    @BindView(R2.id.web)
    WebView webView;
    @BindView(R2.id.tv_cart)
    TextView tvCart;
    @BindView(R2.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R2.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R2.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R2.id.tv_shop)
    TextView tvShop;
    @BindView(R2.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R2.id.tv_selected_spec)
    TextView tvSelectedSpec;
    @BindView(R2.id.tv_product_name)
    TextView tvProductName;
    @BindView(R2.id.tv_pifa)
    TextView tvPifa;
    @BindView(R2.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R2.id.tv_product_freight)
    TextView tvProductFreight;
    @BindView(R2.id.iv_avator)
    RoundedImageView ivAvator;
    @BindView(R2.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_shop_fans_num)
    TextView tvShopFansNum;
    @BindView(R2.id.tv_spec)
    TextView tvSpec;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.tv_check_all_commnent)
    TextView tvCheckAllCommnent;
    @BindView(R2.id.rl_desc)
    RelativeLayout rlDesc;
    @BindView(R2.id.tv_check_shop)
    TextView tvCheckShop;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.tv_reply)
    TextView tvReply;
    @BindView(R2.id.ll_web)
    LinearLayout llWeb;
    @BindView(R2.id.pin_liner)
    LinearLayout pinLiner;
    @BindView(R2.id.pin_num)
    TextView pinNum;
    @BindView(R2.id.pin_time)
    TextView pinTime;
    @BindView(R2.id.pin_base_price)
    TextView pinBasePrice;
    @BindView(R2.id.pin_price)
    TextView pinPrice;
    @BindView(R2.id.pin_people_recyclerview)
    RecyclerView pinPeopleRecyclerview;
    @BindView(R2.id.pin_list)
    LinearLayout pinList;
    @BindView(R2.id.pin_people_num)
    TextView pinPeopleNum;
    @BindView(R2.id.tv_check_all_pin)
    TextView tvCheckAllPin;
    @BindView(R2.id.ll_retail_price)
    LinearLayout llRetailPrice;
    @BindView(R2.id.tv_retail_price)
    TextView tvRetailPrice;
    @BindView(R2.id.ll_num)
    LinearLayout llNum;
    @BindView(R2.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R2.id.tv_least_num)
    TextView tvLeastNum;
    @BindView(R2.id.txt_least)
    TextView txtLeast;
    @BindView(R2.id.tv_least_wholesale_num)
    TextView tvLeastWholesaleNum;
    @BindView(R2.id.iv_shop)
    ImageView ivShop;
    @BindView(R2.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R2.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * The same value is also sent as "collageId" when the record list is requested for a
     * group-buy, and it is written as the CartItem id in both selection listeners.
     */
    private int productId;//商品id
    /**
     * Only the value 1 selects group-buy behaviour in most checks. buyNow and skip2Comments test
     * for 0 instead, so a value other than 0 or 1 is treated as ordinary in some places and as a
     * group-buy in others.
     */
    private int type;//0普通商品 ／／ 1拼团商品
    /**
     * Replaced by a new adapter on every call to initImageRecyclerView.
     */
    private BaseRecyclerAdapter<String> imageAdapter;
    /**
     * Stays null until onGetProductDetailSuccess runs. The click handlers return early while it is
     * null.
     */
    private ProductDetail productDetail;
    /**
     * A new window is assigned on every click, including join clicks inside the group rows.
     */
    private SpecWindow specWindow;
    /**
     * Overwritten by the count from each selection, and read by addCart and buyNow.
     */
    private int buyNumber = 1;//选择购买数量
    /**
     * Set from the tapped group row's id just before its join window opens. It is copied into the
     * CartItem only when the selection's buyType is 3.
     */
    private int memberId;//拼单成员id
    /**
     * Rebuilt in initRecyclerView every time the record list arrives.
     */
    BaseRecyclerAdapter<RecordListBean> baseRecyclerAdapter;
    /**
     * A single list instance that is cleared and refilled, and then handed to each new adapter.
     */
    List<RecordListBean> recordList = new ArrayList<>();
    /**
     * Taken from the app component in initUI. It loads the comment thumbnails and the shop logo.
     */
    private ImageLoader mImageLoader;
    /**
     * Holds a number of seconds. It is written by the detail callback and by every group row bind,
     * and each write goes straight into a timer call, so it only ever holds the most recent value.
     */
    private int countdownTime;

    /**
     * Null until a SpecWindow reports a selection. updateView, addCart and buyNow all dereference
     * it, so they run only from inside onSelect.
     */
    private SpeDtos selectedSpe;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // The module is given this activity, which is how the component wires the presenter to
        // this View.
        DaggerProductActivityComponent.builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("商品详情");
        // If an extra is missing, its value is 0, so an intent without "type" opens an ordinary
        // product.
        productId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // For group-buys, the group panel is shown and the wholesale, retail and price rows are
        // hidden. Ordinary products keep the layout's default visibility.
        if (type == 1) {
            pinLiner.setVisibility(View.VISIBLE);
            tvPifa.setVisibility(View.GONE);
            llRetailPrice.setVisibility(View.GONE);
            tvProductPrice.setVisibility(View.GONE);
        }
        Log.e("WhatMessage=======", productId + "");
        // Obtained here so it is ready before any callback or adapter needs it.
        mImageLoader = Utils.getAppComponent().imageLoader();

    }

    @Override
    protected void initData() {
        // Every screen fill starts from this request.
        getProductDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productdetail;
    }

    /**
     * A group-buy sends two separate requests: the group detail, and the open-group list keyed by
     * "collageId" in a TreeMap. Their results arrive through two different callbacks.
     */
    private void getProductDetail() {
        if (type == 1) {
            mPresenter.getCollageDetail(productId);
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("collageId", productId);
            mPresenter.getRecordList(map);
        } else {
            mPresenter.getProductDetail(productId);
        }

    }

    /**
     * The three ids map to buy types 0 (select spec), 2 (buy now) and 1 (add to cart). The window
     * also receives the product type so it can tell group-buys apart. Each of the bound ids
     * matches one branch, so specWindow is set before the listener is attached.
     */
    @OnClick({R2.id.rl_select_spec, R2.id.tv_buy_now, R2.id.tv_add_cart})
    void onClick(View view) {
        if (productDetail == null) {
            return;
        }
        if (view.getId() == R.id.rl_select_spec) {
            // A fresh window is constructed on every click, with the buy type that matches the
            // tapped view. It is anchored to the product name view.
            specWindow = null;
            if (specWindow == null) {
                specWindow = new SpecWindow(mContext, productDetail, 0, type);
            } else {
                specWindow.setBuyType(0);
            }
            specWindow.showPopupWindow(tvProductName);
        } else if (view.getId() == R.id.tv_buy_now) {
            specWindow = null;
            if (specWindow == null) {
                specWindow = new SpecWindow(mContext, productDetail, 2, type);
            } else {
                specWindow.setBuyType(2);
            }
            specWindow.showPopupWindow(tvProductName);
        } else if (view.getId() == R.id.tv_add_cart) {
            specWindow = null;
            if (specWindow == null) {
                specWindow = new SpecWindow(mContext, productDetail, 1, type);
            } else {
                specWindow.setBuyType(1);
            }
            specWindow.showPopupWindow(tvProductName);
        }

        // The listener builds a one-item CartSubmit on every selection. Only the group-buy path of
        // case 2 uses it; the other cases send the presenter just the spec and count.
        specWindow.setOnSelectListener(new SpecWindow.OnSelectListener() {
            @Override
            public void onSelect(SpeDtos dtos, int index, int count, int buyType) {
                selectedSpe = dtos;
                buyNumber = count;
                List<CartItem> carts = new ArrayList<>();
                CartItem item = new CartItem();
                CartSubmit cartSubmit = new CartSubmit();
                item.setId(productId);
                item.setNum(buyNumber);
                // A non-zero member id tells the order which existing group is being joined. Every
                // other buy type sends 0.
                if (buyType == 3) {
                    item.setMemberId(memberId);
                } else {
                    item.setMemberId(0);
                }
                item.setSpeId(selectedSpe.getId());
                item.setSpeName(selectedSpe.getSpeName());
                item.setProductName(productDetail.getName());
                item.setProductImage(productDetail.getImage());
                // The item price is always the group price field, whatever the product type.
                item.setPrice(productDetail.getPinPrice());
                carts.add(0, item);

                cartSubmit.setSellerId(productDetail.getSellerId());
                cartSubmit.setSellerName(productDetail.getSellerName());
                cartSubmit.setCarts(carts);
                cartSubmit.setTotalNum(buyNumber);

                // Every case first requires a logged-in user. Without one, it routes to login and
                // returns before updateView runs. Case 1 on a group-buy is the single-purchase
                // button, so it buys instead of adding to the cart. Case 2 on a group-buy starts a
                // new group by submitting the order directly.
                switch (buyType) {
                    case 0:
                        if (CommonUtil.getUserInfo() == null) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                            return;
                        }
                        updateView();
                        buyNow();
                        break;
                    case 1:
                        if (CommonUtil.getUserInfo() == null) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                            return;
                        }
                        updateView();
                        if (type == 1) {
                            buyNow();
                        } else {
                            addCart();
                        }

                        break;
                    case 2:
                        if (CommonUtil.getUserInfo() == null) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                            return;
                        }
                        updateView();
                        if (type == 1) {
                            // the group totals (an ordinary product has no pinPrice)
                            cartSubmit.setTotalAmount(productDetail.getPinPrice().multiply(BigDecimal.valueOf(buyNumber)));
                            // The pack fee scales the same way as the price. With pinPrice 12.50,
                            // packFee 1.00 and buyNumber 3, the totals come to 37.50 and 3.00.
                            cartSubmit.setTotalDabaoFee(productDetail.getPackFee().multiply(BigDecimal.valueOf(buyNumber)));
                            // The extra type 1 marks this as a group order. The route in
                            // onBuyNowSuccess passes no type.
                            RouterUtils.getInstance().build("/trade/submitOrder")
                                    .withSerializable("cartSubmit", cartSubmit)
                                    .withInt("type", 1)
                                    .navigation(mContext);
                        } else {
                            buyNow();
                        }


                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * Copies the chosen spec into the detail rows. Group-buys read weight from getSpeHeight.
     * Ordinary products read it from getHeight and also show the retail row. The wholesale minimum
     * comes from the first price tier, and when there are no tiers the previous text stays.
     */
    private void updateView() {
        llNum.setVisibility(View.VISIBLE);
        // A null order number clears the text completely. The detail callback instead keeps the
        // label with nothing after it.
        tvGoodNumber.setText(selectedSpe.getOrderNumber() != null ? "订货号：" + selectedSpe.getOrderNumber() : "");
        tvLeastNum.setText(selectedSpe.getBaseOrderNum() != null ? "起订量：" + selectedSpe.getBaseOrderNum() + "件" : "起订量：0件");
        if (type == 1) {
            tvProductFreight.setText(selectedSpe.getSpeHeight() != null ? "商品重量：" + selectedSpe.getSpeHeight() + "KG" : "商品重量：0KG");
        } else {
            // Rounding DOWN truncates, so a retail price of 19.999 is shown as 19.99.
            tvRetailPrice.setText("¥" + selectedSpe.getRetail().setScale(2, RoundingMode.DOWN).toPlainString());
            tvProductFreight.setText(selectedSpe.getHeight() != null ? "商品重量：" + selectedSpe.getHeight() + "KG" : "商品重量：0KG");
            llRetailPrice.setVisibility(View.VISIBLE);
        }
        if (selectedSpe.getBrPriceDtos() != null && !selectedSpe.getBrPriceDtos().isEmpty()) {
            tvLeastWholesaleNum.setText(selectedSpe.getBrPriceDtos().get(0).getMinNum() + "");
        }
        tvSelectedSpec.setText("已选:" + selectedSpe.getSpeName());

    }

    /**
     * The result arrives in onAddCartSuccess.
     */
    private void addCart() {
        mPresenter.addCart(selectedSpe.getId(), buyNumber);
    }

    /**
     * Ordinary products send the spec's getId, and other types send getSpeId, so a spec carries
     * both ids. A success leads to onBuyNowSuccess.
     */
    private void buyNow() {
        if (type == 0) {
            mPresenter.buyNow(selectedSpe.getId(), buyNumber);
        } else {
            mPresenter.buyNow(selectedSpe.getSpeId(), buyNumber);
        }

    }

    /**
     * The seller id is passed under the "brandId" extra. Taps are ignored until the detail has
     * loaded.
     */
    @OnClick({R2.id.rl_shop, R2.id.tv_shop})
    void skip2Shop() {
        //商店
        if (productDetail == null) {
            return;
        }
        Intent intent = new Intent(mContext, CloudDirectSendActivity.class);
        intent.putExtra("brandId", productDetail.getSellerId());
        mContext.startActivity(intent);
    }

    /**
     * Needs no product data. It opens the main screen with page 2 selected.
     */
    @OnClick(R2.id.tv_cart)
    void skip2Cart() {
        RouterUtils.getInstance()
                .build("/app/main")
                .withInt("page", 2)
                .navigation(mContext);
    }

    @OnClick(R2.id.tv_check_all_commnent)
    void skip2Comments() {
        // A detail not loaded yet or a null evaluation list leaves silently; an empty one shows a
        // toast instead of opening the comments screen.
        if (productDetail == null || productDetail.getEvaluationDtos() == null) {
            return;
        }
        if (productDetail.getEvaluationDtos().size() < 1) {
            ToastUtil.showToast("没有更多评价！");
            return;
        }

        // An ordinary product's comments are keyed by the intent id. A group-buy's intent id is
        // the group id, so the detail's own productId is used instead. The id is sent as a string.
        int productIds = 0;
        if (type == 0) {
            productIds = productId;
        } else {
            productIds = productDetail.getProductId();
        }
        Log.e("productDetail===", productDetail.getId() + "");

        RouterUtils.getInstance()
                .build("/mine/comments")
                .withInt("type", 2)
                .withString("productId", productIds + "")
                .navigation(mContext);
    }

    /**
     * The detail is stored first, so the click handlers stop returning early, and brand info is
     * requested from the seller id. The rest fills the price rows, the first spec's rows, a
     * preview of the first evaluation, the HTML description and the banner.
     */
    @Override
    public void onGetProductDetailSuccess(ProductDetail productDetail) {
        Log.e("6666660", "wwwwwww" + productDetail);
        this.productDetail = productDetail;
        mPresenter.getBrandInfo(this.productDetail.getSellerId());
        tvProductName.setText(productDetail.getName());
        if (type == 1) {
            // Prices are truncated to two decimals. The base price is drawn struck through, next
            // to the group price.
            pinPrice.setText("¥" + productDetail.getPinPrice().setScale(2, RoundingMode.DOWN).toPlainString());
            pinBasePrice.setText("¥" + productDetail.getBasePrice().setScale(2, RoundingMode.DOWN).toPlainString());
            pinBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            pinNum.setText("已拼" + productDetail.getSuccessNumber() + "件");
            // The two buttons show the price each one charges. Buy now starts a group at the group
            // price, and the add-cart button buys alone at the base price, matching cases 2 and 1
            // of the selection switch.
            tvBuyNow.setText("¥" + productDetail.getPinPrice().setScale(2, RoundingMode.DOWN).toPlainString() + "\n发起拼团");
            tvAddCart.setText("¥" + productDetail.getBasePrice().setScale(2, RoundingMode.DOWN).toPlainString() + "\n单独购买");
            Log.e("EndTime",productDetail.getEndTime()+"==="+ TimeUtils.formatTimeConvertMsec(productDetail.getEndTime()));
            // The difference is in milliseconds and is divided by 1000 before being narrowed to
            // int (capped at the int maximum), so 90 500 ms becomes a 90 second countdown.
            countdownTime = (int) Math.min((TimeUtils.formatTimeConvertMsec(productDetail.getEndTime()) -
                    TimeUtils.formatTimeConvertMsec(TimeUtils.getSyatemDateText())) / 1000, Integer.MAX_VALUE);
            // The view is passed inside a WeakReference, so the timer does not keep the TextView
            // reachable by itself.
            TimeUtils.timer(new WeakReference<>(pinTime),"",countdownTime,1,0);
        } else {
            // Ordinary products show the base price and the first spec's retail price, both
            // truncated to two decimals.
            tvProductPrice.setText("¥" + productDetail.getBasePrice().setScale(2, RoundingMode.DOWN).toPlainString());
            tvRetailPrice.setText("¥" + productDetail.getSpeDtos().get(0).getRetail().setScale(2, RoundingMode.DOWN).toPlainString());
        }
        // The spec list must hold at least one entry here. These rows show the first spec until a
        // selection replaces them through updateView.
        tvGoodNumber.setText(productDetail.getSpeDtos().get(0).getOrderNumber() != null ? "订货号：" + productDetail.getSpeDtos().get(0).getOrderNumber() : "订货号：");
        tvLeastNum.setText(productDetail.getSpeDtos().get(0).getBaseOrderNum() != null ? "起订量：" + productDetail.getSpeDtos().get(0).getBaseOrderNum() + "件" : "起订量：0件");
        // Here weight always comes from getSpeHeight, even for ordinary products.
        tvProductFreight.setText(productDetail.getSpeDtos().get(0).getSpeHeight() != null ? "商品重量：" + productDetail.getSpeDtos().get(0).getSpeHeight() + "KG" : "商品重量：0KG");

        // Ordinary products show the server's comment count; group-buys show the size of the
        // evaluation list, counting a null list as empty.
        if (type == 0) {
            tvCommentNum.setText("商品评价(" + productDetail.getCommentNum() + ")");
        } else {
            tvCommentNum.setText("商品评价(" + (productDetail.getEvaluationDtos() == null ? 0 : productDetail.getEvaluationDtos().size()) + ")");
        }
        Log.e("6666660", "wwwwwwwwwsssssssss" + productDetail);

        // Only the first evaluation is previewed. When there is none, the whole comment block is
        // hidden.
        if (productDetail.getEvaluationDtos() != null && !productDetail.getEvaluationDtos().isEmpty()) {
            ProductEvaluation evaluation = productDetail.getEvaluationDtos().get(0);
            Glide.with(mContext).asBitmap().load(evaluation.getRegisterImage()).into(ivAvator);
            tvCustomerName.setText(evaluation.getRegisterName());
            tvTime.setText(evaluation.getCreateTime());
            tvSpec.setText("");
            tvContent.setText(evaluation.getContent());
            // The reply is shown only when it is non-empty. It is a bold label followed by the
            // reply text appended in a second colour.
            if (!TextUtils.isEmpty(evaluation.getReply())) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText("商家回复:");
                tvReply.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvReply.setTextColor(ContextCompat.getColor(mContext, R.color._333333));
                tvReply.append(SpannalbeStringUtils.setTextColor(evaluation.getReply(), ContextCompat.getColor(mContext, R.color._666666)));
            }
            // Fills the horizontal thumbnail strip with this evaluation's images.
            initImageRecyclerView(image_recyclerView, evaluation.getImageList());
        } else {
            rlComment.setVisibility(View.GONE);
        }


        // JavaScript and DOM storage are enabled, the page is fitted to the view width in a single
        // column, and zoom is turned off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The description HTML is loaded with a null base URL and UTF-8 encoding.
        webView.loadDataWithBaseURL(null, productDetail.getDesc(), "text/html", "utf-8", null);
        // The images are cleared before being added, so a repeated callback does not duplicate
        // them before the banner is configured again.
        images.clear();
        images.addAll(productDetail.getImageLists());
        banner();
    }


    /**
     * Creates a new horizontal adapter over the given URLs. Each cell is loaded with a
     * rounded-corner transform, and a default image is used on error.
     */
    private void initImageRecyclerView(RecyclerView recyclerView, List<String> images) {
        imageAdapter = new BaseRecyclerAdapter<String>(mContext, images, R.layout.layout_comments_two_item) {

            @Override
            public void convert(BaseRecyclerHolder holder, String s, int position, boolean isScrolling) {
                mImageLoader.loadImage(mContext,
                        GlideImageConfig.builder()
                                .url(s)
                                .errorPic(R.mipmap.ic_default)
                                .transformation(new RoundedCornersTransformation(8, 0))
                                .imagerView((ImageView) holder.getView(R.id.image))
                                .build());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Confirms only with a toast; nothing on screen changes.
     */
    @Override
    public void onAddCartSuccess(Integer integer) {
        ToastUtil.showToast("添加购物车成功");
    }

    /**
     * The CartSubmit comes from the presenter. No type extra is added, unlike the group-buy
     * routes.
     */
    @Override
    public void onBuyNowSuccess(CartSubmit cartSubmit) {
        RouterUtils.getInstance()
                .build("/trade/submitOrder")
                .withSerializable("cartSubmit", cartSubmit)
                .navigation(mContext);
    }

    /**
     * Fills the shop row: name, collection count as fans, and logo, with a default image on error.
     */
    @Override
    public void onGetBrandInfoSuccess(Brand brand) {
        tvShopName.setText(brand.getUserName());
        tvShopFansNum.setText("粉丝数： " + brand.getCollectionNum());
        mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                .url(brand.getLogo())
                .errorPic(R.mipmap.ic_default)
                .imagerView(ivShop)
                .build());
    }

    /**
     * Backing list for the banner. Java runs field initializers before the constructor body,
     * whatever their position in the class, so it is never null.
     */
    private List<String> images = new ArrayList<>();

    /**
     * The count text uses the raw result size. The list panel is made visible only when the list
     * is non-empty and is never hidden here.
     */
    @Override
    public void onGetRecordListSuccess(List<RecordListBean> result) {
        pinPeopleNum.setText("有" + result.size() + "人正在拼单，可直接参与");
        recordList.clear();
        recordList.addAll(result);
        if (recordList.size() > 0) {
            pinList.setVisibility(View.VISIBLE);
        }
        // The field type is passed explicitly and shadows the field inside the adapter. A new
        // adapter is built each time before the notify call.
        this.initRecyclerView(recordList,type);
        baseRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Each bound row loads the member's avatar, the number of people still missing, and a
     * countdown to the row's end time. Its join button opens a SpecWindow with buy type 3.
     */
    private void initRecyclerView(List<RecordListBean> recordList,int type) {
        baseRecyclerAdapter = new BaseRecyclerAdapter<RecordListBean>(mContext, recordList, R.layout.layout_record_list_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, RecordListBean recordListBean, int position, boolean isScrolling) {
                Glide.with((Activity) mContext).asBitmap().load(recordListBean.getMemberImage()).into((ImageView) holder.getView(R.id.iv_avator));
                holder.setText(R.id.user_name, recordListBean.getMemberName());
                holder.setText(R.id.pin_few_people, "还差" + recordListBean.getSurplusNumber() + "人拼成");
                // The end time is already in milliseconds. With an end 1 800 000 ms after now, the
                // row counts down 1800 seconds.
                countdownTime = (int) Math.min((recordListBean.getEndTimeStr() -
                        TimeUtils.formatTimeConvertMsec(TimeUtils.getSyatemDateText())) / 1000, Integer.MAX_VALUE);
                TimeUtils.timer(new WeakReference<>((TextView) holder.getView(R.id.pin_times)), "",countdownTime,1,2);
                holder.getView(R.id.single).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specWindow = null;
                        if (specWindow == null) {
                            // Recorded before the window opens, so the selection listener can
                            // attach it to the CartItem.
                            memberId = recordListBean.getId();
                            specWindow = new SpecWindow(mContext, productDetail, 3, type);
                        } else {
                            specWindow.setBuyType(3);
                        }
                        specWindow.showPopupWindow(tvProductName);
                        // The totals are computed as soon as a selection arrives, using the group
                        // price and pack fee multiplied by the chosen count.
                        specWindow.setOnSelectListener(new SpecWindow.OnSelectListener() {
                            @Override
                            public void onSelect(SpeDtos dtos, int index, int count, int buyType) {
                                selectedSpe = dtos;
                                buyNumber = count;
                                List<CartItem> carts = new ArrayList<>();
                                CartItem item = new CartItem();
                                CartSubmit cartSubmit = new CartSubmit();
                                item.setId(productId);
                                item.setNum(buyNumber);
                                if (buyType == 3) {
                                    item.setMemberId(memberId);
                                } else {
                                    item.setMemberId(0);
                                }
                                item.setSpeId(selectedSpe.getId());
                                item.setSpeName(selectedSpe.getSpeName());
                                item.setProductName(productDetail.getName());
                                item.setProductImage(productDetail.getImage());
                                item.setPrice(productDetail.getPinPrice());
                                carts.add(0, item);

                                cartSubmit.setSellerId(productDetail.getSellerId());
                                cartSubmit.setSellerName(productDetail.getSellerName());
                                cartSubmit.setCarts(carts);
                                cartSubmit.setTotalAmount(productDetail.getPinPrice().multiply(BigDecimal.valueOf(buyNumber)));
                                cartSubmit.setTotalNum(buyNumber);
                                cartSubmit.setTotalDabaoFee(productDetail.getPackFee().multiply(BigDecimal.valueOf(buyNumber)));

                                // Only buy type 3 acts. Any other value reported by this window is
                                // ignored.
                                switch (buyType) {
                                    case 3:
                                        //参团
                                        if (CommonUtil.getUserInfo() == null) {
                                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                                            return;
                                        }
                                        updateView();
                                        Log.e("memberId", "==" + memberId);
                                        // Joining an existing group goes straight to order
                                        // submission as a group order, without the presenter's
                                        // buy-now request.
                                        RouterUtils.getInstance().build("/trade/submitOrder")
                                                .withSerializable("cartSubmit", cartSubmit)
                                                .withInt("type",1)
                                                .navigation(mContext);
                                        break;
                                    default:
                                        break;
                                }


                            }
                        });
                    }
                });
            }
        };
        // Nested scrolling is disabled so the vertical list scrolls together with the page instead
        // of on its own.
        pinPeopleRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        pinPeopleRecyclerview.setNestedScrollingEnabled(false);
        pinPeopleRecyclerview.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Every setting has to come before start(), as the library's own comment says. Autoplay is
     * off, so the user swipes through the product images by hand.
     */
    public void banner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // All three page callbacks are empty, so page changes trigger nothing here.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}

/*
 * Runs the order-confirmation screen for one seller's cart. It reads a CartSubmit from the
 * launching intent, shows the goods, and loads the default address and the seller fee settings
 * through the injected presenter. It keeps a running total as the user picks a send method, one or
 * more addresses, gifts, services and an invoice. Presenter callbacks write shared fields such as
 * sendFee, sellerFeeConfig and bdGift, and each ends in countTotalMoney so the total uses the
 * latest values. Submitting builds a parameter map for a normal, group (type 1) or multi-address
 * order, and the success callback opens a pay-method window. Pay type 3 goes through a direct
 * prepay request and a password dialog; other types go through appPrePay and PayPresenter.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.zentetro.common.view.PayPwdDialog;
import com.zentetro.router.RouterUtils;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.CartItem;
import com.garrizo.common_service.bean.CartSubmit;
import com.garrizo.common_service.bean.Gift;
import com.garrizo.common_service.bean.PrePayInfo;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.common_service.mvp.IPayView;
import com.garrizo.common_service.mvp.PayPresenter;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.adapter.OrderGiftListAdapter;
import com.garrizo.component_lvc_trade.adapter.OrderMultiSendAddrAdapter;
import com.garrizo.component_lvc_trade.adapter.OrderSubmitProductAdapter;
import com.garrizo.component_lvc_trade.bean.MultiOrderSubmit;
import com.garrizo.component_lvc_trade.bean.OrderSubmit;
import com.garrizo.component_lvc_trade.bean.SellerFeeConfig;
import com.garrizo.component_lvc_trade.bean.WalletBean;
import com.garrizo.component_lvc_trade.di.DaggerTradeActivityComponent;
import com.garrizo.component_lvc_trade.di.TradeActivityModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.SubmitOrderContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.SubmitOrderPresenter;
import com.garrizo.component_lvc_trade.ui.widget.SelectOrderServiceWindow;
import com.garrizo.component_lvc_trade.ui.widget.SelectPayMethodWindow;
import com.garrizo.component_lvc_trade.ui.widget.SelectSendMethodWindow;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * ARouter opens this screen by this path; callers pass the extras "cartSubmit" (required) and
 * "type".
 */
@Route(path = "/trade/submitOrder")
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter> implements SubmitOrderContract.View,
        IPayView {
    /**
     * Request codes for the screens opened with navigation(mContext, code); onActivityResult tells
     * results apart by them, so the four values only need to differ from each other.
     */
    private static final int REQUEST_ADDR = 0x1111;
    private static final int REQUEST_MULTI_ADDR = 0x1112;
    private static final int REQUEST_GIFT = 0x1113;
    private static final int REQUEST_RECIEPT = 0x1114;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.iv_addr)
    ImageView ivAddr;
    @BindView(R.id.tv_default_flag)
    TextView tvDefaultFlag;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.et_remark)
    ClearEditText etRemark;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.rl_select_send_method)
    RelativeLayout rlSelectSendMethod;
    @BindView(R.id.tv_send_method)
    TextView tvSendMethod;
    @BindView(R.id.txt_send_method)
    TextView txtSendMethod;
    @BindView(R.id.rl_select_gift)
    RelativeLayout rlSelectGift;
    @BindView(R.id.tv_select_gift)
    TextView tvSelectGift;
    @BindView(R.id.txt_select_gift)
    TextView txtSelectGift;
    @BindView(R.id.tv_total_product_fee)
    TextView tvTotalProductFee;
    @BindView(R.id.tv_pack_fee)
    TextView tvPackFee;
    @BindView(R.id.tv_total_send_fee)
    TextView tvTotalSendFee;
    @BindView(R.id.tv_total_gift_fee)
    TextView tvTotalGiftFee;
    @BindView(R.id.tv_total_product_num)
    TextView tvTotalProductNum;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.txt_service)
    TextView txtService;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.txt_receipt)
    TextView txtReceipt;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;
    @BindView(R.id.rv_addr)
    SwipeMenuRecyclerView rvAddr;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.ll_multi_addr)
    LinearLayout llMultiAddr;
    @BindView(R.id.rl_addr)
    RelativeLayout rlAddr;
    @BindView(R.id.ll_multi_add_addr)
    LinearLayout llMultiAddAddr;
    @BindView(R.id.tv_qa_fee)
    TextView tvQaFee;
    @BindView(R.id.tv_diaopai)
    TextView tvDiaopai;
    @BindView(R.id.tv_total_tax_fee)
    TextView tvTotalTaxFee;
    @BindView(R.id.tv_good_card)
    TextView tvGoodCard;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Address for single delivery. It stays null until the default address loads or the user picks
     * one, and submitOrder checks it before createOrder or createCollageOrder dereference it.
     */
    private Address selectAddress;
    private SelectSendMethodWindow selectSendMethodWindow;
    /**
     * Set only by the create and group-create callbacks; prePay checks it before multiOrderSubmit.
     */
    private OrderSubmit orderSubmit;
    private SelectOrderServiceWindow selectOrderServiceWindow;
    private SelectPayMethodWindow selectPayWindow;
    private OrderMultiSendAddrAdapter multiSendAddrAdapter;
    // 1 门店自提, 2 在线发货, 3 多件代发
    private int sendType = 2;
    /**
     * Mirror the choices made in SelectOrderServiceWindow; they feed both the total and the 1/0
     * isZhijian, isDiaopai and isHaoping params.
     */
    private boolean isQASelect, isDiaoPaiSelect, isGoodCardSelect;
    /**
     * Read from the intent extra "type", default 0. Value 1 hides the gift row, routes a non-multi
     * submit to createCollageOrder and is forwarded to PaySuccessActivity.
     */
    private int type;//判断是否是拼团 1是拼团

    /**
     * Parallel lists: index i of speIds and speNums describe the same cart item. They are filled
     * once in initUI and sent as joined strings for fee requests.
     */
    private List<String> speIds = new ArrayList<>();
    private List<String> speNums = new ArrayList<>();
    /**
     * Addresses for sendType 3, each with its own helpSendNum. The list is shared with
     * multiSendAddrAdapter, so every change is followed by a notify call and getMultiSendFee.
     */
    private List<Address> mulitAddrList = new ArrayList<>();
    /**
     * Shared with giftListAdapter by reference, so gift results clear and refill it in place
     * instead of replacing it.
     */
    private List<Gift> giftList = new ArrayList<>();
    /**
     * Rebuilt by setGiftsView from giftList; sent as giftIds and giftNums by createOrder and
     * createMultiOrder.
     */
    private List<String> giftIds = new ArrayList<>();
    private List<String> giftNums = new ArrayList<>();
    private OrderGiftListAdapter giftListAdapter;
    private CartSubmit cartSubmit;
    private List<String> cartIds = new ArrayList<>();
    private int recieptType = 1;
    /**
     * Stays null until an invoice is picked; while null the order builders send invoiceType 1 and
     * empty invoice name and number.
     */
    private Reciept reciept;
    /**
     * Last fee from either send-fee callback. Both modes write this one field, so switching modes
     * replaces the old fee once the new callback arrives.
     */
    private BigDecimal sendFee = BigDecimal.ZERO;
    /**
     * Stays null until onGetSellerFeeConfigSuccess; selectService and countTotalMoney return early
     * while it is null.
     */
    private SellerFeeConfig sellerFeeConfig;
    /**
     * Sum of price × selected count over giftList, recomputed in setGiftsView.
     */
    private BigDecimal bdGift = BigDecimal.ZERO;
    /**
     * Ten joined strings in a fixed order: province ids, province names, city ids, city names,
     * district ids, district names, detail addresses, consignees, mobiles, nums. getMultiSendFee
     * and createMultiOrder read them by index.
     */
    private List<String> multiSendParams = new ArrayList<>();
    private PayPwdDialog payPwdDialog;
    private MultiOrderSubmit multiOrderSubmit;
    private PayPresenter payPresenter;
    /**
     * Pay type chosen last. It is kept because onAppPrePaySuccess runs after an async request and
     * must pass the same type to appPay.
     */
    private int pay_type = 1;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module that holds this
        // activity, then injects this activity's dependencies.
        DaggerTradeActivityComponent
                .builder()
                .appComponent(appComponent)
                .tradeActivityModule(new TradeActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("确认订单");
        // cartSubmit must be in the intent; every later method reads it without a null check.
        cartSubmit = (CartSubmit) getIntent().getSerializableExtra("cartSubmit");
        type = getIntent().getIntExtra("type", 0);
        // Group orders hide the gift row, and createCollageOrder sends no gift params.
        if(type == 1) {
            rlSelectGift.setVisibility(View.GONE);
        }
        tvSendMethod.setText("在线发货");

        // Example: carts (spe 7, num 2, id 30) and (spe 9, num 1, id 31) give speIds [7, 9],
        // speNums [2, 1] and cartIds [30, 31].
        for (CartItem cartItem : cartSubmit.getCarts()) {
            speIds.add(String.valueOf(cartItem.getSpeId()));
            speNums.add(String.valueOf(cartItem.getNum()));
            cartIds.add(String.valueOf(cartItem.getId()));
        }
        // Amounts are cut to two decimals with ROUND_DOWN, so 12.345 shows as ¥12.34, not ¥12.35.
        tvTotalProductFee.setText("¥" + cartSubmit.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        tvProductNum.setText("共" + cartSubmit.getTotalNum() + "件商品");
        tvTotalProductNum.setText(cartSubmit.getTotalNum() + "件");
        tvPackFee.setText("¥" + cartSubmit.getTotalDabaoFee().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        initListeners();
        initListView();
    }

    private void initListView() {
        tvShopName.setText(cartSubmit.getSellerName());
        rvProductList.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration
                .VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable
                .shape_divider_white_10));
        rvProductList.addItemDecoration(divider);
        // Product rows come straight from the cart items passed in the intent.
        rvProductList.setAdapter(new OrderSubmitProductAdapter(cartSubmit.getCarts()));


        rvAddr.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider1 = new DividerItemDecoration(mContext, DividerItemDecoration
                .VERTICAL);
        divider1.setDrawable(ContextCompat.getDrawable(mContext, R.drawable
                .shape_divider_gray_10));
        rvAddr.addItemDecoration(divider1);
        // Each multi-address row gets the swipe delete menu from mSwipeMenuCreator; clicks go to
        // mMenuItemClickListener.
        rvAddr.setSwipeMenuCreator(mSwipeMenuCreator);
        rvAddr.setSwipeMenuItemClickListener(mMenuItemClickListener);
        multiSendAddrAdapter = new OrderMultiSendAddrAdapter(mulitAddrList);
        rvAddr.setAdapter(multiSendAddrAdapter);
        // Editing a per-address quantity changes the send fee, so it is fetched again.
        multiSendAddrAdapter.setOnNumChangedListener(new OrderMultiSendAddrAdapter.OnNumChangedListener() {
            @Override
            public void onNumChanged() {
                getMultiSendFee();
            }
        });

        rvGift.setLayoutManager(new LinearLayoutManager(mContext));
        // Reuses the white divider made for the product list.
        rvGift.addItemDecoration(divider);
        // With nested scrolling off, the gift list scrolls with the outer page instead of on its
        // own.
        rvGift.setNestedScrollingEnabled(false);
        giftListAdapter = new OrderGiftListAdapter(giftList);
        rvGift.setAdapter(giftListAdapter);
    }

    private void initListeners() {
    }

    @Override
    protected void initData() {
        // Two independent requests; the total is first written only when the fee config arrives,
        // whichever of the two returns first.
        getAddrList();
        getSellerFeeConfig();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @OnClick(R.id.rl_select_send_method)
    void selectSendMethod() {
        boolean canMulitSend = false;
        // Multi-address sending is offered only for a single cart line with quantity over 1: one
        // item ×3 qualifies, two items ×1 each do not.
        if (speIds.size() == 1 && Integer.parseInt(speNums.get(0)) > 1) {
            canMulitSend = true;
        }
        // The window is built once, so sendType and canMulitSend are fixed at the first open;
        // later opens reuse it.
        if (selectSendMethodWindow == null) {
            selectSendMethodWindow = new SelectSendMethodWindow(mContext, sendType, canMulitSend);
        }
        selectSendMethodWindow.showPopupWindow(rlAddr);
        // The listener is set again on each open; it writes the chosen type back into the
        // activity's field.
        selectSendMethodWindow.setOnSelectListener(new SelectSendMethodWindow.OnSelectListener() {
            @Override
            public void onSelect(int sendType) {
                SubmitOrderActivity.this.sendType = sendType;
                tvSendMethod.setText(SubmitOrderActivity.this.sendType == 1 ? "门店自提" : SubmitOrderActivity.this.sendType
                        == 2 ? "在线发货" : "多件代发");
                if (SubmitOrderActivity.this.sendType == 3) {
                    showAddMultiAddr(true);
                    // The single address's fee is replaced by the added addresses' fee (zero
                    // while none is added).
                    getMultiSendFee();
                } else {
                    // Store pickup shows the pack fee as ¥0.00, matching countTotalMoney, which
                    // leaves it out of the total.
                    if(SubmitOrderActivity.this.sendType == 1) {
                        tvPackFee.setText("¥0.00");
                    }
                    else
                        tvPackFee.setText("¥" + cartSubmit.getTotalDabaoFee().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
                    showAddMultiAddr(false);
                    // Reloading the address list reselects the status "1" address when one exists
                    // and fetches its send fee, which replaces the multi-address fee held in
                    // sendFee.
                    getAddrList();
                }
            }
        });
    }

    @OnClick(R.id.rl_addr)
    void selectAddr() {
        // Opens the address list in select mode; the chosen address returns under REQUEST_ADDR and
        // replaces selectAddress.
        RouterUtils.getInstance().build("/mine/addrList").withSerializable("isFromSelect", true).navigation(mContext, REQUEST_ADDR);
    }

    @OnClick(R.id.ll_multi_add_addr)
    void addMultiAddr() {
        // Same address screen, but the result is appended to mulitAddrList rather than replacing
        // the single address.
        RouterUtils.getInstance().build("/mine/addrList").withSerializable("isFromSelect", true).navigation(mContext, REQUEST_MULTI_ADDR);
    }

    @OnClick(R.id.rl_select_gift)
    void selectGift() {
        // Gift choices are limited to this cart's seller; the picked gifts return as a parcelable
        // list.
        RouterUtils.getInstance()
                .build("/product/gift/list")
                .withInt("sellerId",cartSubmit.getSellerId())
                .navigation(mContext,REQUEST_GIFT);
    }

    @OnClick(R.id.rl_select_service)
    void selectService() {
        // The window needs haopingFee from the config, so the service picker cannot open until the
        // config has loaded.
        if (sellerFeeConfig == null) {
            return;
        }
        if (selectOrderServiceWindow == null) {
            selectOrderServiceWindow = new SelectOrderServiceWindow(mContext,sellerFeeConfig.getHaopingFee());
        } else {
            // A reused window is first synced with the stored flags so it shows the current
            // choices.
            selectOrderServiceWindow.setSelectedStatus(isQASelect, isDiaoPaiSelect,isGoodCardSelect);
        }
        selectOrderServiceWindow.showPopupWindow(rlAddr);
        selectOrderServiceWindow.setOnSelectListener(new SelectOrderServiceWindow.OnSelectListener() {
            @Override
            public void onSelect(boolean isQA, boolean isDiaopai,boolean isGoodCard) {
                isQASelect = isQA;
                isDiaoPaiSelect = isDiaopai;
                isGoodCardSelect = isGoodCard;
                // These service fees are shown with toPlainString and no setScale, unlike the
                // other fees.
                if(isQA) {
                    tvQaFee.setText("¥" + sellerFeeConfig.getZhijianFee().toPlainString());
                } else {
                    tvQaFee.setText("¥0.00");
                }
                if(isDiaopai) {
                tvDiaopai.setText("¥" + sellerFeeConfig.getDiaopaiFee().toPlainString());
                } else {
                    tvDiaopai.setText("¥0.00");
                }
                if(isGoodCard){
                    // GoodCard mirrors isGoodCardSelect as 1 or 0 and is sent as the haopingCard
                    // param.
                    GoodCard=1;
                    tvGoodCard.setText("¥"+sellerFeeConfig.getHaopingFee().toPlainString());
                }else {
                    GoodCard=0;
                    tvGoodCard.setText("¥0.00");
                }
                // The label shows only the first chosen service, in the order check, tag, good
                // card; choosing tag and good card shows the tag label.
                tvService.setText(isQA ? "高级质检" : isDiaopai ? "吊牌" : isGoodCard?"好评卡":"未选择");
                countTotalMoney();
            }
        });
    }

    @OnClick(R.id.rl_select_receipt)
    void selectReciept() {
        RouterUtils.getInstance().build("/mine/recieptList").withSerializable("isFromSelect", true).navigation(mContext, REQUEST_RECIEPT);
    }

    @OnClick(R.id.tv_submit)
    void submitOrder() {
        // Each mode needs its own address data: a selected address, or at least one multi-address
        // entry.
        if (sendType != 3) {
            if (selectAddress == null) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
        } else {
            if (mulitAddrList.isEmpty()) {
                ToastUtil.showToast("请添加多件代发地址");
                return;
            }
        }
        // Multi-address takes priority; the group path is reached only for sendType 1 or 2.
        if (sendType == 3) {
            createMultiOrder();
        } else {
            if (type == 1){
                createCollageOrder();
            } else {
                createOrder();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. On RESULT_OK, data is read without a null check, so each
        // opened screen must return its extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADDR:
                // A missing extra leaves selectAddress null; setSingleAddress then shows the
                // placeholder text.
                selectAddress = (Address) data.getSerializableExtra("selectAddr");
                setSingleAddress();
                break;
            case REQUEST_MULTI_ADDR:
                Address address = (Address) data.getSerializableExtra("selectAddr");
                // Duplicates are not checked: the same address picked twice becomes two rows with
                // separate quantities.
                mulitAddrList.add(address);
                multiSendAddrAdapter.notifyDataSetChanged();
                getMultiSendFee();
                break;
            case REQUEST_GIFT:
                // This local variable hides the field; this.giftList is the list the adapter
                // holds.
                List<Gift> giftList = data.getParcelableArrayListExtra("selectGifts");
                this.giftList.clear();
                this.giftList.addAll(giftList);
                giftListAdapter.notifyDataSetChanged();
                setGiftsView();
                break;
            case REQUEST_RECIEPT:
                reciept = (Reciept) data.getSerializableExtra("reciept");
                // Only the label changes here; the invoice fields are read from reciept when the
                // order is built.
                tvReceipt.setText("开具发票");
                break;
        }
    }

    private void showAddMultiAddr(boolean show) {
        // The single-address row and the multi-address panel are shown one at a time.
        rlAddr.setVisibility(show ? View.GONE : View.VISIBLE);
        llMultiAddr.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setSingleAddress() {
        if (selectAddress == null) {
            tvDefaultFlag.setVisibility(View.GONE);
            tvAddr.setText("未获取到地址");
            tvUserNamePhone.setText("请选择地址");
        } else {
            // Status "1" marks the default address; getStatus() must not return null here.
            tvDefaultFlag.setVisibility(selectAddress.getStatus().equals("1") ? View.VISIBLE : View.GONE);
            tvAddr.setText(selectAddress.getProvinceName() + selectAddress.getCityName() + selectAddress.getDistrictName() + selectAddress.getDetailAddress());
            tvUserNamePhone.setText(selectAddress.getConsignee() + " " + selectAddress.getMobile());
            getSendFee();
        }
    }

    private void setGiftsView() {
        // Totals and id lists are rebuilt from scratch. Gifts at 3.00 ×2 and 1.50 ×2 give bdGift
        // 9.00 and giftNums [2, 2].
        bdGift = BigDecimal.ZERO;
        giftIds.clear();
        giftNums.clear();
        if (giftList.isEmpty()) {
            tvSelectGift.setText("");
        } else {
            for (Gift gift : giftList) {
                bdGift = bdGift.add(gift.getGiftPrice().multiply(BigDecimal.valueOf(gift.getSelectNum())));
                giftIds.add(String.valueOf(gift.getId()));
                giftNums.add(String.valueOf(gift.getSelectNum()));
            }
            tvSelectGift.setText("已选择");
        }
        tvTotalGiftFee.setText("¥" + bdGift.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        // Refreshes the gift rows, then updates the total with the new gift sum.
        if (rvGift.getAdapter() != null) {
            rvGift.getAdapter().notifyDataSetChanged();
        }
        countTotalMoney();
    }

    /**
     * Returns null for an empty list, but callers read the multiSendParams field; getMultiSendFee
     * calls this only when the list is non-empty.
     */
    private List<String> getMultiSendParams() {
        if (mulitAddrList.isEmpty()) {
            return null;
        }
        List<String> provinceIds = new ArrayList<>();
        List<String> provinceNames = new ArrayList<>();
        List<String> cityIds = new ArrayList<>();
        List<String> cityNames = new ArrayList<>();
        List<String> districtIds = new ArrayList<>();
        List<String> districtNames = new ArrayList<>();
        List<String> detailAddresses = new ArrayList<>();
        List<String> consignees = new ArrayList<>();
        List<String> mobiles = new ArrayList<>();
        List<String> nums = new ArrayList<>();
        // One entry per address in list order, so index i in every list describes the same
        // address.
        for (Address address : mulitAddrList) {
            provinceIds.add(String.valueOf(address.getProvinceId()));
            provinceNames.add(address.getProvinceName());
            cityIds.add(String.valueOf(address.getCityId()));
            cityNames.add(address.getCityName());
            districtIds.add(String.valueOf(address.getDistrictId()));
            districtNames.add(address.getDistrictName());
            detailAddresses.add(address.getDetailAddress());
            consignees.add(String.valueOf(address.getConsignee()));
            mobiles.add(address.getMobile());
            nums.add(String.valueOf(address.getHelpSendNum()));
        }
        // The shared field is cleared and refilled in place, so it always matches the list as of
        // the last call.
        multiSendParams.clear();
        multiSendParams.add(StringUtil.listToString(provinceIds));
        multiSendParams.add(StringUtil.listToString(provinceNames));
        multiSendParams.add(StringUtil.listToString(cityIds));
        multiSendParams.add(StringUtil.listToString(cityNames));
        multiSendParams.add(StringUtil.listToString(districtIds));
        multiSendParams.add(StringUtil.listToString(districtNames));
        multiSendParams.add(StringUtil.listToString(detailAddresses));
        multiSendParams.add(StringUtil.listToString(consignees));
        multiSendParams.add(StringUtil.listToString(mobiles));
        multiSendParams.add(StringUtil.listToString(nums));
        return multiSendParams;
    }

    /**
     * Gives every multi-address row a single right-side delete item, 70dp wide and full row
     * height.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColorResource(R.color._f7f7f7)
                    .setImage(R.mipmap.icon_slide_del)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the row is removed. The menu has only one item, so any
            // menu click deletes the row.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // After removal, notifyItemRangeChanged refreshes the rows that follow, so a later
            // swipe reports the shifted positions. The fee then drops to zero when the list
            // empties.
            mulitAddrList.remove(adapterPosition);
            multiSendAddrAdapter.notifyItemRemoved(adapterPosition);
            multiSendAddrAdapter.notifyItemRangeChanged(adapterPosition, mulitAddrList.size());
            getMultiSendFee();
        }
    };

    /**
     * Sums goods, pack, send, quality check, tag, good-card, tax and gift fees, then truncates for
     * display. Example: goods 100.00, pack 5.00, send 10.00, check 20.00, tax 3.00 and gifts 9.00
     * give ¥147.00. With store pickup the pack fee is left out, giving ¥142.00. Until
     * sellerFeeConfig is loaded the total is left as it is; its success handler recalculates it.
     */
    private void countTotalMoney() {
        if (sellerFeeConfig == null) {
            return;
        }
        // Starts from zero; each optional fee stays zero unless selected or present in the config.
        BigDecimal bigDecimal = BigDecimal.ZERO;
        BigDecimal qaFee = BigDecimal.ZERO;
        BigDecimal diaopaiFee = BigDecimal.ZERO;
        BigDecimal goodCardFee = BigDecimal.ZERO;
        BigDecimal packFee = BigDecimal.ZERO;
        BigDecimal shuiFee = BigDecimal.ZERO;
        // A null pack fee counts as zero here.
        if (cartSubmit.getTotalDabaoFee() != null) {
            packFee = cartSubmit.getTotalDabaoFee();
        }
        if (isQASelect) {
            qaFee = sellerFeeConfig.getZhijianFee();
        }
        if (isDiaoPaiSelect) {
            diaopaiFee = sellerFeeConfig.getDiaopaiFee();
        }
        if (isGoodCardSelect){
            goodCardFee=sellerFeeConfig.getHaopingFee();
        }
        // A null tax fee from the config counts as zero.
        if (sellerFeeConfig.getShuiFee() != null) {
            shuiFee = sellerFeeConfig.getShuiFee();
        }
        BigDecimal totalMoney = null;
        //门店自提时不计算打包费
        if(sendType == 1) {
            totalMoney = bigDecimal.add(cartSubmit.getTotalAmount())
                    .add(sendFee).add(qaFee)
                    .add(diaopaiFee).add(goodCardFee).add(shuiFee)
                    .add(bdGift);
        } else {
            totalMoney = bigDecimal.add(packFee).add(cartSubmit.getTotalAmount())
                    .add(sendFee).add(qaFee)
                    .add(diaopaiFee).add(goodCardFee).add(shuiFee)
                    .add(bdGift);
        }
        tvTotalAmount.setText("¥" + totalMoney.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
    }

    /**
     * The dialog is created once, but its listener is replaced on every call, so it always uses
     * the latest prepay response.
     */
    private void showPayPwdDialog(final WalletBean data) {
        if (payPwdDialog == null) {
            payPwdDialog = new PayPwdDialog(mContext);
        }
        payPwdDialog.setInputOver(new PayPwdDialog.InputOver() {
            @Override
            public void onInputOver(String pwd) {
                // The order number sent with the password comes from the prepay response, not from
                // orderSubmit.
                String orderNo = data.getResult().getOrderNo();
                mPresenter.walletPay(orderNo, pwd);
            }

            @Override
            public void onCancel() {
                skip2OrderList();
            }
        });
        payPwdDialog.show();
    }

    /**
     * The pay window is reused; cancelling it skips payment and leaves for the order list.
     */
    private void showSelectPayWindow() {
        if (selectPayWindow == null) {
            selectPayWindow = new SelectPayMethodWindow(mContext);
        }
        selectPayWindow.showPopupWindow(rlAddr);
        selectPayWindow.setOnSelectListener(new SelectPayMethodWindow.OnSelectListener() {
            @Override
            public void onSelect(int payType) {
                // Stored before prePay because the app-pay path reads it only after the prepay
                // response arrives.
                pay_type = payType;
                prePay(payType);
            }

            @Override
            public void onCancelPay() {
                skip2OrderList();
            }
        });
    }

    private void getAddrList() {
        mPresenter.getAddrList();
    }

    private void getSellerFeeConfig() {
        mPresenter.getSellerFeeConfig(cartSubmit.getSellerId());
    }

    /**
     * With no address there is no fee request and sendFee keeps its previous value; the result
     * arrives in onGetSendFeeSuccess.
     */
    private void getSendFee() {
        if(selectAddress == null) {
            return;
        }
        mPresenter.getSendFee(StringUtil.listToString(speIds), StringUtil.listToString(speNums), selectAddress.getId());
    }

    /**
     * An empty list goes straight to the success callback with zero, so the label and total update
     * without a request.
     */
    private void getMultiSendFee() {
        if (mulitAddrList.isEmpty()) {
            onGetMultiSendFeeSuccess(BigDecimal.ZERO);
            return;
        }
        // Besides building the request, this refreshes multiSendParams, which createMultiOrder
        // reads. Every add, removal and quantity change passes through here, so the field matches
        // the list at submit.
        getMultiSendParams();
        // Sends spec ids, per-address quantities (index 9), province ids (index 0) and city ids
        // (index 2).
        mPresenter.getMultiSendFee(StringUtil.listToString(speIds), multiSendParams.get(9), multiSendParams.get(0), multiSendParams.get(2));
    }

    private void createOrder() {
        // TreeMap keeps the param keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cartIds", StringUtil.listToString(cartIds));
        params.put("sendType", sendType);
        params.put("addressId", selectAddress.getId());
        params.put("isZhijian", isQASelect ? 1 : 0);
        params.put("isDiaopai", isDiaoPaiSelect ? 1 : 0);
        params.put("isHaoping", isGoodCardSelect ? 1 : 0);
        // Invoice mapping: no invoice gives 1, an invoice of type 0 gives 3, and any other type
        // gives 2.
        params.put("invoiceType", reciept == null ? 1 : reciept.getInvoiceType() == 0 ? 3 : 2);
        params.put("invoiceName", reciept == null ? "" : reciept.getInvoiceName());
        params.put("invoiceNo", reciept == null ? "" : reciept.getInvoiceNo());
        params.put("remark", StringUtil.viewGetText(etRemark));
        params.put("haopingCard",GoodCard);
        params.put("giftIds", StringUtil.listToString(giftIds));
        params.put("giftNums", StringUtil.listToString(giftNums));
        mPresenter.creatOrder(params);
    }

    /**
     * Set only in the service picker's callback; stays 0 if the picker was never used.
     */
    private int GoodCard=0;

    private void createCollageOrder() {
        TreeMap<String, Object> params = new TreeMap<>();
        // The group order uses only the first cart item: its id is the group id, its memberId the
        // record id and its speId the group spec. It sends no cartIds and no gift params.
        params.put("collageId", cartSubmit.getCarts().get(0).getId());//拼团ID
        params.put("recordId", cartSubmit.getCarts().get(0).getMemberId());
        params.put("collageSpeId", cartSubmit.getCarts().get(0).getSpeId());//拼团商品规格ID
        params.put("num", cartSubmit.getCarts().get(0).getNum());//购买件数
        params.put("sendType", sendType);
        params.put("addressId", selectAddress.getId());
        params.put("isZhijian", isQASelect ? 1 : 0);
        params.put("isDiaopai", isDiaoPaiSelect ? 1 : 0);
        params.put("isHaoping", isGoodCardSelect ? 1 : 0);
        params.put("invoiceType", reciept == null ? 1 : reciept.getInvoiceType() == 0 ? 3 : 2);
        params.put("invoiceName", reciept == null ? "" : reciept.getInvoiceName());
        params.put("invoiceNo", reciept == null ? "" : reciept.getInvoiceNo());
        params.put("remark", StringUtil.viewGetText(etRemark));
        params.put("haopingCard", GoodCard);
        Log.e("idddddddddd",cartSubmit.getCarts().get(0).getId()+"--"+cartSubmit.getCarts().get(0).getMemberId()+
                "--"+cartSubmit.getCarts().get(0).getSpeId()+
                "--"+cartSubmit.getCarts().get(0).getNum()+
                "--"+selectAddress.getId());
        mPresenter.createCollageOrder(params);
    }

    /**
     * Address params are read from multiSendParams as last filled by getMultiSendFee, using the
     * index order shown at that field.
     */
    private void createMultiOrder() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cartIds", StringUtil.listToString(cartIds));
        params.put("provinceIds", multiSendParams.get(0));
        params.put("provinceNames", multiSendParams.get(1));
        params.put("cityIds", multiSendParams.get(2));
        params.put("cityNames", multiSendParams.get(3));
        params.put("districtIds", multiSendParams.get(4));
        params.put("districtNames", multiSendParams.get(5));
        params.put("detailAddress", multiSendParams.get(6));
        params.put("consignees", multiSendParams.get(7));
        params.put("mobiles", multiSendParams.get(8));
        params.put("nums", multiSendParams.get(9));
        params.put("isZhijian", isQASelect ? 1 : 0);
        params.put("isDiaopai", isDiaoPaiSelect ? 1 : 0);
        params.put("isHaoping",isGoodCardSelect ? 1 : 0);

        // Same invoice mapping as createOrder, written with the null test first.
        params.put("invoiceType", reciept != null ? reciept.getInvoiceType() == 0 ? 3 : 2 : 1);
        params.put("invoiceName", reciept == null ? "" : reciept.getInvoiceName());
        params.put("invoiceNo", reciept == null ? "" : reciept.getInvoiceNo());
        params.put("remark", StringUtil.viewGetText(etRemark));
        params.put("haopingCard",GoodCard);
        params.put("giftIds", StringUtil.listToString(giftIds));
        params.put("giftNums", StringUtil.listToString(giftNums));
        mPresenter.createMultiOrder(params);
    }

    private void prePay(int payType) {
        // A single or group order is checked first; if both results are set, the single order is
        // paid.
        if (orderSubmit != null) {
            // Type 3 takes the password path through payPrepay; any other type asks the presenter
            // for app-pay info.
            if (payType == 3) {
                payPrepay(orderSubmit.getOrderId() + "", 1);
            } else {
                mPresenter.appPrePay(String.valueOf(orderSubmit.getOrderId()), 1, payType);
            }
        } else if (multiOrderSubmit != null) {
            if (payType == 3) {
                // Multi orders already carry a joined id string, which is passed as is.
                payPrepay(multiOrderSubmit.getOrderIds(), 1);
            } else {
                mPresenter.appPrePay(String.valueOf(multiOrderSubmit.getOrderIds()), 1, payType);
            }
        }
    }

    /**
     * The parameter pay_type hides the field and is sent as "type"; both callers pass 1. Success
     * opens the password dialog, and failure toasts the server message and leaves for the order
     * list.
     */
    private void payPrepay(String orderId, int pay_type) {
        final BaseActivity context=this;
        Map<String, String> params = new HashMap<>();
        params.put("orderIds", "" + orderId);
        params.put("type", "" + pay_type);
        OkHttpUtils
                .post()
                .url("https://api.shop.example:443/br/site/pay/prepay")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<WalletBean>(context, false) {
                    @Override
                    protected void onSuccess(WalletBean data) {
                        showPayPwdDialog(data);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                        skip2OrderList();
                    }

                });
    }

    @Override
    public void onGetAddrListSuccess(List<Address> addressList) {
        // Picks the first address with status "1". With none, or an empty list, selectAddress
        // keeps its previous value, which may be null.
        if (addressList != null && !addressList.isEmpty()) {
            for (Address address : addressList) {
                if (address.getStatus().equals("1")) {
                    selectAddress = address;
                    break;
                }
            }
        }
        // setSingleAddress already requests the fee when an address exists, so getSendFee below
        // sends the same request a second time.
        setSingleAddress();
        getSendFee();
    }

    @Override
    public void onGetAddrListFailed() {
        // On failure the current selectAddress is shown as is, or the placeholder when it is null.
        setSingleAddress();
    }

    @Override
    public void onGetSellerFeeConfigSuccess(SellerFeeConfig sellerFeeConfig) {
        SubmitOrderActivity.this.sellerFeeConfig = sellerFeeConfig;
        // Tax is shown cut to two decimals; the total is then computed for the first time, since
        // earlier callbacks returned early while the config was null.
        tvTotalTaxFee.setText("¥" + this.sellerFeeConfig.getShuiFee().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        countTotalMoney();
    }

    @Override
    public void onGetSendFeeSuccess(BigDecimal sendFee) {
        // Single-address fee; overwrites any multi-address fee in the same field.
        this.sendFee = sendFee;
        tvTotalSendFee.setText("¥" + sendFee.setScale(2, RoundingMode.DOWN).toPlainString());
        countTotalMoney();
    }

    @Override
    public void onGetMultiSendFeeSuccess(BigDecimal sendFee) {
        // Also called directly with zero when no multi-address entries exist.
        this.sendFee = sendFee;
        tvTotalSendFee.setText("¥" + this.sendFee.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        countTotalMoney();
    }

    @Override
    public void onCreateOrderSuccess(OrderSubmit orderSubmit) {
        // Stores the order so prePay and skip2OrderDetail can read its id, then asks for a pay
        // method.
        this.orderSubmit = orderSubmit;
        showSelectPayWindow();
    }

    @Override
    public void onCreateCollageOrderSuccess(OrderSubmit orderSubmit) {
        // Group orders return the same OrderSubmit type and follow the single-order pay path.
        this.orderSubmit = orderSubmit;
        showSelectPayWindow();
    }

    @Override
    public void onCreateMultiOrderSuccess(MultiOrderSubmit multiOrderSubmit) {
        // Stores the joined order ids that prePay sends when orderSubmit is null.
        this.multiOrderSubmit = multiOrderSubmit;
        showSelectPayWindow();
    }

    @Override
    public void onAppPrePaySuccess(PrePayInfo prePayInfo) {
        // A new PayPresenter is made for each payment and reports back through the IPayView
        // callbacks in this activity.
        payPresenter = new PayPresenter(mContext, this);
        payPresenter.appPay(prePayInfo, pay_type);
    }

    @Override
    public void onWalletPaySuccess(Object data) {
        // Wallet success opens the success screen with type, then closes this screen.
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void onWalletPayFailed() {
        skip2OrderList();
    }

    @Override
    public void aliPaySuccess() {
        // Same success screen and type as wallet success.
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void aliPayCancel() {
        skip2OrderList();
    }

    @Override
    public void aliPayFailed() {
        skip2OrderList();
    }

    @Override
    public void wxPaySuccess() {
        // This success ends on the order list rather than the success screen.
        skip2OrderList();
    }

    private void skip2OrderDetail() {
        // Needs orderSubmit set, which happens only for single and group orders.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderId", orderSubmit.getOrderId());
        mContext.startActivity(intent);
        finish();
    }

    private void skip2OrderList() {
        // finish() removes this screen, so going back does not return to an order that was already
        // submitted.
        Intent intent = new Intent(mContext, OrderListActivity.class);
        mContext.startActivity(intent);
        finish();
    }
}

/*
 * Shows the detail page of one after-sales return or exchange order, identified by the return
 * number passed in the launch intent. getData asks the presenter for the detail. Its
 * loadDetailInfo callback resets every optional section, then uses apply_state to show one of
 * these: status messages, the return address with logistics-number input rows, the shipment info
 * already sent, or the refund breakdown. Cancelling, submitting logistics, uploading waybill
 * images, tracking a parcel and picking a return reason all go through the presenter and come back
 * through the View callbacks. A successful revoke or logistics submission reloads the page through
 * getData. State shared across these calls includes return_number, the loaded detail bean, the
 * input-row bookkeeping (conditions, positionWay, itemId), the waybill image list and the typed
 * logistics company name.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.LogiscicsImageAdapter;
import com.vallevel.platform.adapter.main.exchange.ReturnDetailProductAdapter;
import com.vallevel.platform.adapter.main.exchange.ReturnImgAdapter;
import com.vallevel.platform.adapter.main.refund.TimeLineAdapter;
import com.vallevel.platform.bean.main.my.exchange.EmpeyImgBean;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnInfoBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnLogistics;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.ExchangeDetailContract;
import com.vallevel.platform.module.main.my.exchangeproduct.presenter.ExchangePresenterImpl;
import com.vallevel.platform.module.main.my.exchangeproduct.viewmodel.ReturnRefundDetailViewModel;
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog;
import com.vallevel.platform.v2.ui.refund.StateTimeLineFragment;
import com.vallevel.platform.v2.ui.returnrefund.ReturnRefundConfirmActivity;
import com.vallevel.platform.widgets.IconView;
import com.vallevel.platform.widgets.MeasureViewPage;
import com.vallevel.platform.widgets.dialog.ExpressDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.dialog.ProductDialog;
import com.vallevel.platform.widgets.dialog.ReturnReasonDialog;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售后单详情
 */
public class ExchangeDetailActivity extends BaseActivity<ExchangeDetailContract.Presenter> implements ExchangeDetailContract.View {

    @BindView(R.id.tv_order_state_type)
    TextView stateTv;

    /**
     * Has no BindView, so it stays null until initViews looks it up by id.
     */
    TextView stateSubTv;

    @BindView(R.id.ll_content_return_detail)
    LinearLayout returnDetailSLayout;

    @BindView(R.id.llLogisticsReturnInfoView)
    View llLogisticsReturnInfoView;

    @BindView(R.id.llAfterInfoView)
    View llAfterInfoView;

    @BindView(R.id.rv_line)
    RecyclerView lineRv;

    @BindView(R.id.tv_return_type)
    TextView returnTypeTv;

    @BindView(R.id.tv_return_create_date)
    TextView createDateTv;

    @BindView(R.id.llCannotParentView)
    LinearLayout cannotParentRoot;

    @BindView(R.id.ll_cannot_root)
    LinearLayout cannotRoot;

    /**
     * Looked up by id in initViews; loadDetailInfo writes the return number into it on every load.
     */
    private TextView returnOrderNumberTv;

    private TextView returnDetailApplyCount;

    @BindView(R.id.tv_return_total_money)
    TextView returnTotalMoneyTv;

    @BindView(R.id.tv_cannot_title)
    TextView cannotTitleTv;

    @BindView(R.id.log_rv)
    RecyclerView logisticsRv;

    @BindView(R.id.tv_return_seller_freight_money)
    TextView returnSellerMoneyTv;

    @BindView(R.id.tv_return_product_money)
    TextView returnProductMoneyTv;

    @BindView(R.id.tv_return_debit_money)
    TextView returnDebitMoneyTv;

    @BindView(R.id.tv_return_compensate_money)
    TextView returnCompensateMoneyTv;

    @BindView(R.id.tv_return_name)
    TextView nameTv;

    @BindView(R.id.tv_return_phone)
    TextView phoneTv;

    @BindView(R.id.tv_return_address)
    TextView addressTv;

    @BindView(R.id.rv_logistics_img)
    RecyclerView logsticImgRv;
    @BindView(R.id.tv_return_logistics_remark)
    TextView logsticsRemarkTv;


    @BindView(R.id.llLogisticsView)
    View llLogisticsView;

    @BindView(R.id.llReturnDetailAddressView)
    View llReturnDetailAddressView;

    @BindView(R.id.llLogImageView)
    View llLogImageView;

    @BindView(R.id.llRemarkView)
    View logsticsRemarkView;

    // 售后单商品列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.vp)
    MeasureViewPage vp;

    @BindView(R.id.tab_layout_item)
    TabLayout tabLayout;

    @BindView(R.id.ll_return_logistics_numbers)
    LinearLayout logisticsNumbersLayout;

    @BindView(R.id.tv_state_message)
    TextView messageTv;

    @BindView(R.id.tv_state_alert)
    TextView alertTv;

    @BindView(R.id.ll_state_message_layout)
    LinearLayout messageLayout;

    @BindView(R.id.ll_return_back_address)
    LinearLayout returnBackAddressLAyout;

    // 物流单号输入行，key 为 itemId
    HashMap<Integer, RelativeLayout> conditions = new HashMap<>();

    private TextView returnCheckApplyListTv;
    // 下一条物流单号输入行的插入位置
    private int positionWay = 0;

    /**
     * Key for the next input row in conditions. It only ever increases, so keys stay unique after
     * rows are deleted, unlike positionWay, which counts the rows present now.
     */
    private int itemId = 0;
    private TextView returnCancelTv;
    private List<MultiItemEntity> mList;
    @BindView(R.id.consLayoutLogCompany)
    View mConsLayoutLogCompany;
    @BindView(R.id.tv_logistics_company)
    TextView logisticsCompanyTv;

    /**
     * Set on every successful load. The customer-service, product-dialog and edit handlers read
     * it, so they rely on a detail having been loaded first.
     */
    private ExchangeDetailBean mExchangeDetailBean;
    /**
     * Built lazily on first use from the product list of the detail loaded at that time, then
     * reused on later taps.
     */
    private ProductDialog mProductDialog;

    @BindView(R.id.ll_logistics_layout)
    LinearLayout logisticsNumberLayout;

    /**
     * The same list instance backs timeLineAdapter; loadDetailInfo clears and refills it in place
     * rather than replacing it.
     */
    private List<TimeLineBean> lineBeanList;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Filled only in the apply_state 2 branch of loadDetailInfo, from the detail's
     * return_logistics list; spinnerStringList receives the names of the same entries.
     */
    private List<ReturnLogistics> returnLogisticsList;
    private List<String> spinnerStringList;
    private TextView returnRequestApplyTv;
    private TextView returnSeeBalanceTv;
    /**
     * Starts with one EmpeyImgBean placeholder, which stays last: uploads are inserted before it
     * and the delete handler will not remove the last position. This list is passed to
     * addLogistics unchanged, placeholder included.
     */
    private List<MultiItemEntity> waybillImgList;
    private ReturnImgAdapter imgAdapter;
    /**
     * Loads the refund timeline on demand and exposes it as LiveData; the observer registered in
     * initViews turns each emission into a dialog.
     */
    private ReturnRefundDetailViewModel mViewModel;

    @Override
    protected int attachLayoutRes() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_exchange_detail;
    }

    @Override
    protected ExchangeDetailContract.Presenter createPresenter() {
        // The presenter receives this activity as its View, so its results arrive through the
        // load* callbacks below.
        return new ExchangePresenterImpl(this);
    }

    /**
     * Looks up the views that have no BindView and configures adapters, layout managers and
     * listeners. Several fields used later (returnDetailRemark, tvReturnMoney, maskIv,
     * edtLogisticsName and others) are assigned only here.
     */
    @Override
    protected void initViews() {

        returnOrderNumberTv = findViewById(R.id.tv_return_number);
        returnDetailRemark = findViewById(R.id.tvReturnDetailRemark);
        returnDetailApplyCount = findViewById(R.id.tvApplyTotalCount);
        returnRequestApplyTv = findViewById(R.id.tv_request_return_apply);
        returnCancelTv = findViewById(R.id.tv_return_cancel);
        returnSeeBalanceTv = findViewById(R.id.tv_see_balance);
        returnCheckApplyListTv = findViewById(R.id.tv_open_apply_list);
        returnAgPostTv = findViewById(R.id.tv_confirm_edit);

        tvApplyDetail = findViewById(R.id.tvApplyDetail);
        tvReturnMoney = findViewById(R.id.tvReturnMoney);
        stateSubTv = findViewById(R.id.tv_order_state_sub);
        maskIv = findViewById(R.id.ivMask);

        recyclerApply = findViewById(R.id.recyclerApply);
        recyclerApply.setLayoutManager(new LinearLayoutManager(this));

        isReturnProductLogisticsView = findViewById(R.id.rl_is_return_product_flag);

        edtLogisticsName = findViewById(R.id.edt_logistics_type_name);
        // Mirrors every edit of the logistics company field into mReturnLogistics. Typing
        // therefore overwrites the default name that loadDetailInfo picks from the first returned
        // logistics entry.
        edtLogisticsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                attachLogisticsInfo(s.toString());
            }
        });
        initToolBar(toolbar, true, "售后详情");
        // Reads the extra written by lunch. The same return_number is used for the detail, reason,
        // revoke, timeline and logistics requests.
        return_number = getIntent().getStringExtra("return_number");

        mDetailLogic = new DetailLogic(this);

        lineBeanList = new ArrayList<>();
        timeLineAdapter = new TimeLineAdapter(lineBeanList);
        // The status timeline scrolls horizontally; loadDetailInfo scrolls it so the current node
        // is in view.
        lineRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timeLineAdapter.bindToRecyclerView(lineRv);

        mList = new ArrayList<>();
        // The product list sits inside the page's own scrolling content, so its nested scrolling
        // is turned off.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap above every product card, the first one included.
                outRect.top = ConvertUtils.dp2px(10);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        waybillImgList = new ArrayList<>();
        waybillImgList.add(new EmpeyImgBean());
        // Waybill upload grid, four per row, placeholder cell last.
        logisticsRv.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new ReturnImgAdapter(waybillImgList);
        imgAdapter.bindToRecyclerView(logisticsRv);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks past the data range. The item view type 3 check below reacts only
                // to the add-image placeholder.
                if (position < adapter.getData().size()) {
                    int type = adapter.getItemViewType(position);
                    // 点击的是添加图片的空白项
                    if (type == 3) {
                        PictureUtil.selectSinglePic(ExchangeDetailActivity.this);
                    }
                }
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon on an image cell is handled; other child clicks return
                // early.
                boolean isMine = view.getId() == R.id.iv_img_delete;
                if (!isMine) {
                    return;
                }
                // Positions below size - 1 can be deleted, which protects the trailing
                // placeholder. With three images and the placeholder (size 4), positions 0 to 2
                // can be removed but position 3 cannot.
                if (position < adapter.getData().size() - 1) {
                    imgAdapter.remove(position);
                }
            }
        });

        spinnerStringList = new ArrayList<>();
        returnLogisticsList = new ArrayList<>();

        // Read-only grid, five per row, for the logistics images that loadLogisticsInfo shows for
        // states 3 and 4.
        logsticImgRv.setLayoutManager(new GridLayoutManager(this, 5));


        initRxBus();

        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        //初始化toolbar
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The toolbar is transparent over the page header, so the title is drawn in white.
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.white));

        // 初始化view model
        mViewModel = new ReturnRefundDetailViewModel();
        // Every timeline emission opens a new StateTimeLineFragment with that list.
        mViewModel.getTimeLineListAsLiveData().observe(this, timeLineBeans -> {
            StateTimeLineFragment.Companion.newInstance(timeLineBeans).show(getSupportFragmentManager(), null);
        });

        // Tapping the mask requests the refund timeline for this return number; the result arrives
        // through the LiveData observer above.
        maskIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.getRefundTimeLine(return_number);
            }
        });
    }

    /**
     * When a ReturnSkuBean event arrives, the bean is stored before the reasons are requested,
     * because loadReasonInfo reads mReturnSkuBean once the presenter answers. The subscription is
     * released in onDestroy.
     */
    private void initRxBus() {
        mPresenter.registerRxBus(ReturnSkuBean.class, new Consumer<ReturnSkuBean>() {
            @Override
            public void accept(ReturnSkuBean bean) throws Exception {
                mReturnSkuBean = bean;
                openReasonDialog(bean.getProduct_sku());
            }
        });
    }


    private void openReasonDialog(String productSku) {
        // Fetches the reasons for this SKU of this return; the dialog itself opens only in
        // loadReasonInfo.
        mPresenter.getReturnReason(return_number, productSku);
    }

    /**
     * Shows the reason dialog for the SKU stored by the RxBus handler. Its title and reason list
     * are set after show() is called on the same instance.
     */
    @Override
    public void loadReasonInfo(List<ReturnReasonBean> list) {
        LogUtils.d(list);
        ReturnReasonDialog instance = ReturnReasonDialog.newInstance(mReturnSkuBean);
        instance.show(getSupportFragmentManager(), "loadReasonInfo");
        instance.setTitle(mReturnSkuBean).setNewData(list);
    }

    /**
     * Starts this screen; return_number is the only input it needs.
     */
    public static void lunch(Context context, String return_number) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra("return_number", return_number);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        // Called at start-up and again after a revoke or logistics submission succeeds, so the
        // page is rebuilt from fresh server data.
        mPresenter.getDetailInfo(return_number);
    }

    private TextView returnDetailRemark;

    private String return_number;

    private LogiscicsImageAdapter mLogiscicsImageAdapter;
    private DetailLogic mDetailLogic;

    @Override
    public void loadDetailInfoFaild() {
        // Shows the base activity's error state with an empty message.
        showError("");
    }

    /**
     * Rebuilds the page from one detail response. The visibility reset runs before the apply_state
     * switch, so each load starts from the same baseline and only the branch for the current state
     * re-shows its sections.
     */
    @Override
    public void loadDetailInfo(ExchangeDetailBean bean) {
        mExchangeDetailBean = bean;
        returnRequestApplyTv.setVisibility(View.GONE);
        ReturnInfoBean returnInfoBean = bean.getReturn_info();

        lineBeanList.clear();
        lineBeanList.addAll(bean.getReturn_node_list());
        // Index of the first timeline node whose state is 1. It stays 0 when no node matches.
        int index = 0;
        // 获取当前状态
        for (int i = 0; i < lineBeanList.size(); i++) {
            if (lineBeanList.get(i).getState() == 1) {
                index = i;
                break;
            }
        }
        timeLineAdapter.setNewData(lineBeanList);

        // Scrolls to the node before the current one so the current node is not pinned to the
        // edge. Index 3 scrolls to 2; index 0 gives -1, which is clamped to 0.
        int position = index - 1;
        if (position < 0) {
            position = 0;
        }
        lineRv.scrollToPosition(position);

        stateTv.setText(returnInfoBean.getState_name());
        stateSubTv.setText(returnInfoBean.getState_describe());
        // Only return types 1 and 2 set a label; any other value leaves whatever text the view
        // already had.
        if (returnInfoBean.getReturn_type() == 1) {
            returnTypeTv.setText("政策内退换货");
        } else if (returnInfoBean.getReturn_type() == 2) {
            returnTypeTv.setText("品质退换货");
        }
        if (!StringUtils.isEmpty(returnInfoBean.getCreate_date())) {
            createDateTv.setText(returnInfoBean.getCreate_date());
        } else {
            createDateTv.setText("");
        }
        LogUtils.d(returnInfoBean.getApply_state());

        recyclerView.setAdapter(new ReturnDetailProductAdapter(bean.getApply_return_product()));
        // Hides every optional section and button here, and hideStateLayout hides the rest. The
        // switch below then turns back on what the state needs.
        cannotParentRoot.setVisibility(View.GONE);
        hideStateLayout();

        returnDetailApplyCount.setVisibility(View.VISIBLE);

        returnCancelTv.setVisibility(View.GONE);

        returnSeeBalanceTv.setVisibility(View.GONE);

        // Default count text from return_product_count; state 6 replaces it with the can-return
        // count.
        returnDetailApplyCount.setText(getString(R.string.tk_return_detail_apply_count, String.valueOf(returnInfoBean.getReturn_product_count())));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.tk_return_detail_money, PriceFormatter.INSTANCE.forDecimal(returnInfoBean.getReturn_total_money().toString())));
        // The first six characters of the formatted amount text are drawn in color666; the rest
        // keeps the view's own color.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color666)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvReturnMoney.setText(stringBuilder);

        tvReturnMoney.setVisibility(View.VISIBLE);

        // States not listed here keep only the baseline set above: count, amount, return number
        // and remark.
        switch (returnInfoBean.getApply_state()) {
            // States 1 and 9 show the first message pair and allow cancelling.
            case 1:
            case 9:
                messageTv.setText(getString(R.string.return_message_001));
                alertTv.setText(getString(R.string.return_message_002));
                messageLayout.setVisibility(View.VISIBLE);

                returnCancelTv.setVisibility(View.VISIBLE);
                break;

            // States 7 and 10 show a message that includes the cancel reason; no action button is
            // re-shown.
            case 7:
            case 10:
                messageTv.setText(getString(R.string.return_message_003));
                alertTv.setText(getString(R.string.return_message_004, returnInfoBean.getCheck_cancel_reason()));
                messageLayout.setVisibility(View.VISIBLE);

                break;

            // State 2 lets the user send the goods back: it shows the submit and cancel buttons
            // and the return address, and adds one empty logistics-number input row.
            case 2:
                returnRequestApplyTv.setVisibility(View.VISIBLE);
                returnCancelTv.setVisibility(View.VISIBLE);

                returnBackAddressLAyout.setVisibility(View.VISIBLE);
                nameTv.setText(getString(R.string.return_back_name, returnInfoBean.getReturn_after_sale_name()));
                phoneTv.setText(getString(R.string.return_back_phone, returnInfoBean.getReturn_after_sale_mobile()));
                addressTv.setText(getString(R.string.return_back_address, returnInfoBean.getReturn_after_sale_address()));

                // 创建一条新的物流信息
                createNewLogistics();
                // Preloads the server's logistics entries. The first name becomes the default
                // company name until the user edits the company field.
                if (bean.getReturn_logistics() != null && bean.getReturn_logistics().size() > 0) {
                    returnLogisticsList.addAll(bean.getReturn_logistics());
                    if (returnLogisticsList.size() > 0) {
                        for (ReturnLogistics b : returnLogisticsList) {
                            spinnerStringList.add(b.getName());
                        }
                        // 若物流信息大于0则，默认取第一条物流的名称
                        attachLogisticsInfo(returnLogisticsList.get(0).getName());
                    }
                }
                break;

            // States 3 and 4 show the shipment details already recorded for this return.
            case 3:
            case 4:
                // 获取物流信息
                getLogisticsInfo(returnInfoBean);

                break;
            // State 6 shows the refund breakdown and swaps the count and amount texts for their
            // "real" variants, using can_return_count instead of return_product_count.
            case 6:

                initReturnMoneyDetail(returnInfoBean);

                returnDetailApplyCount.setVisibility(View.VISIBLE);
                returnSeeBalanceTv.setVisibility(View.VISIBLE);
                returnDetailApplyCount.setText(getString(R.string.tk_return_detail_real_return_count, String.valueOf(returnInfoBean.getCan_return_count())));
                SpannableStringBuilder stringBuild = new SpannableStringBuilder(getString(R.string.tk_return_real_detail_money, PriceFormatter.INSTANCE.forDecimal(returnInfoBean.getReturn_total_money().toString())));
                stringBuild.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color666)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvReturnMoney.setText(stringBuild);

                tvReturnMoney.setVisibility(View.VISIBLE);
                break;
        }


        // 初始化详情
        returnOrderNumberTv.setText(returnInfoBean.getReturn_number());
        // The number and remark are filled after the switch, so they appear in every state.
        returnDetailRemark.setText(returnInfoBean.getReturn_remark());

        // Switches the base activity from loading or error to the content view.
        showContent();
    }

    /**
     * Fills the after-sale contact rows and hides any whose value is empty. The after-sale
     * section's visibility depends on is_return_after_logistics. It runs before loadLogisticsInfo,
     * because that method decides the root section's visibility from this one.
     */
    private void getLogisticsInfo(ReturnInfoBean returnInfoBean) {
        nameAddressTv.setText(returnInfoBean.getReturn_after_sale_name());
        mobileAddressTv.setText(returnInfoBean.getReturn_after_sale_mobile());
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_name())) {
            nameAddressTv.setVisibility(View.GONE);
        } else {
            nameAddressTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_mobile())) {
            mobileAddressTv.setVisibility(View.GONE);
        } else {
            mobileAddressTv.setVisibility(View.VISIBLE);
        }
        // Formats the address even when it is empty; the empty case is then hidden by the check
        // below.
        logisticsAddressTv.setText(getString(R.string.return_address_, returnInfoBean.getReturn_after_sale_address()));
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_address())) {
            logisticsAddressTv.setVisibility(View.GONE);
        } else {
            logisticsAddressTv.setVisibility(View.VISIBLE);
        }
        if (returnInfoBean.isIs_return_after_logistics()) {
            llAfterInfoView.setVisibility(View.VISIBLE);
        } else {
            llAfterInfoView.setVisibility(View.GONE);
        }
        LogUtils.d("returnInfoBean isIs_return_after_logistics : " + returnInfoBean.isIs_return_after_logistics() + "   isIs_return_logistics : " + returnInfoBean.isIs_return_logistics());

        loadLogisticsInfo(returnInfoBean);
    }


    /**
     * Fills the return-shipment section. The logistics number field is split on commas into one
     * row per number; for example "A1,B2" gives two rows. Each row's details button asks the
     * presenter to track its own number, and the answer arrives in loadExpress.
     */
    public void loadLogisticsInfo(ReturnInfoBean bean) {

        // 拉取物流信息
        logisticsCompanyTv.setText(bean.getReturn_logistics_company());
        if (TextUtils.isEmpty(bean.getReturn_logistics_company())) {
            mConsLayoutLogCompany.setVisibility(View.GONE);
        } else {
            mConsLayoutLogCompany.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getReturn_logistics_remark())) {
            logsticsRemarkView.setVisibility(View.GONE);
        } else {
            logsticsRemarkView.setVisibility(View.VISIBLE);
        }
        logsticsRemarkTv.setText(bean.getReturn_logistics_remark());
        LogUtils.d(bean.getReturn_logistics_number());

        if (!TextUtils.isEmpty(bean.getReturn_logistics_number())) {
            String[] logisticsArtray = bean.getReturn_logistics_number().split(",");
            for (String number : logisticsArtray) {
                RelativeLayout constraintLayout = (RelativeLayout) View.inflate(this, R.layout.logistics_check_layout, null);
                TextView logisticsNumberTv = constraintLayout.findViewById(R.id.tv_logistics_item_number);
                logisticsNumberTv.setText(number);
                TextView details = constraintLayout.findViewById(R.id.tv_check_logistics_);
                // The tag carries the number so the click handler can read it back from the
                // clicked view.
                details.setTag(number);
                details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.getLogisticsExpress(String.valueOf(v.getTag()));
                    }
                });
                logisticsNumbersLayout.addView(constraintLayout);
            }
            llLogisticsView.setVisibility(View.VISIBLE);
        } else {
            llLogisticsView.setVisibility(View.GONE);
        }

        mLogiscicsImageAdapter = new LogiscicsImageAdapter(bean.getLogistics_images());
        mLogiscicsImageAdapter.bindToRecyclerView(logsticImgRv);
        mLogiscicsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The image block is hidden when the list is null or empty.
        if (bean.getLogistics_images() == null || bean.getLogistics_images().size() <= 0) {
            llLogImageView.setVisibility(View.GONE);
        } else {
            llLogImageView.setVisibility(View.VISIBLE);
        }
        // The root logistics section was hidden by hideStateLayout. It is shown again only if at
        // least one of its two subsections is visible.
        llLogisticsReturnInfoView.setVisibility(bean.isIs_return_logistics() ? View.VISIBLE : View.GONE);
        // 若两个View都没有显示，则将退货信息隐藏
        boolean isShow = llLogisticsReturnInfoView.getVisibility() == View.VISIBLE || llAfterInfoView.getVisibility() == View.VISIBLE;
        logisticsRootLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadExpress(ExpressBean item) {
        // Shows the tracking result that the presenter fetched for the number tapped in
        // loadLogisticsInfo.
        ExpressDialog
                .newInstance()
                .setExpressBean(item)
                .show(getSupportFragmentManager(), "expressBean");

    }

    /**
     * Adds an editable logistics-number row. Rows are inserted at positionWay, so they stack above
     * the container's other children. With rows 0 and 1 present (positionWay 2), deleting row 0
     * drops positionWay to 1, and the next row gets id 2 at index 1. Also bound to the add button.
     */
    @OnClick(R.id.ll_add)
    public void createNewLogistics() {
        RelativeLayout constraintLayout = (RelativeLayout) View.inflate(this, R.layout.return_logistics_number_layout, null);
        IconView iconView = constraintLayout.findViewById(R.id.icv_delete_number);
        iconView.setTag(itemId);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the itemId given when the row was created, used as the key into
                // conditions.
                int index = (int) v.getTag();
                logisticsNumberLayout.removeView(conditions.get(index));
                conditions.remove(index);
                positionWay--;
            }
        });
        // The map is what addLogisticPost sends, so it must always hold exactly the rows on
        // screen.
        conditions.put(itemId, constraintLayout);
        logisticsNumberLayout.addView(constraintLayout, positionWay);
        positionWay++;
        itemId++;
    }

    @OnClick(R.id.llKefu)
    void openCustomService() {
        // Opens the customer-service dialog for the stationed user id from the loaded detail.
        TelePhoneMessageDialog.lunch(this, mExchangeDetailBean.getReturn_info().getStationed_user_id());
    }

    @Override
    public void loadCustomServiceParams(String telePhone, String url) {
        // The phone and url arguments are not passed on; the dialog is opened without parameters.
        TelePhoneMessageDialog.lunch(this);
    }

    @OnClick(R.id.tvCancelApply)
    void cancelApply() {
        // Revokes only after confirmation; success comes back through loadRevokeSuccess, which
        // reloads the page.
        new MessageAlertDialog(this)
                .setTitle("系统消息")
                .setMessage("您确定撤销退换货申请?")
                .setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                        mPresenter.revokeReturnApply(return_number);
                    }
                })
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_request_return_apply)
    void applyReturnLogistics() {
        // Submits the return shipment only after confirmation.
        new MessageAlertDialog(this)
                .setTitle("系统消息")
                .setMessage("您确定要提交退货申请么?")
                .setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                        addLogisticPost();
                    }
                })
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    private void addLogisticPost() {
        // Sends the company name typed or preselected, the map of input rows, the trimmed remark
        // and the waybill list, placeholder included. Success comes back through
        // addLogisticSuccess.
        mPresenter.addLogistics(return_number, mReturnLogistics, conditions, logisticsRemarkEdt.getText().toString().trim(), waybillImgList);
    }

    private void initReturnMoneyDetail(ReturnInfoBean returnInfoBean) {
        // Each amount is shown through the money_string format, using the value's toString.
        returnTotalMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getReturn_total_money().toString()));
        returnSellerMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getBuyer_freight_money().toString()));
        returnProductMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getRefund_product_money().toString()));
        returnDebitMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getDebit_money().toString()));
        returnCompensateMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getCompensate_money().toString()));

        // The product-return flag row shows when the two can-not-return counts add up to more than
        // zero; for example 1 + 0 shows it and 0 + 0 hides it.
        if (returnInfoBean.getCan_not_return_unusal_count() + returnInfoBean.getCan_not_return_usal_count() > 0) {
            isReturnProductLogisticsView.setVisibility(View.VISIBLE);
        } else {
            isReturnProductLogisticsView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the sections and buttons that loadDetailInfo re-shows per state, including
     * logisticsRootLayout, which loadLogisticsInfo re-evaluates.
     */
    private void hideStateLayout() {
        tvReturnMoney.setVisibility(View.GONE);
        returnCheckApplyListTv.setVisibility(View.GONE);
        tvApplyDetail.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        returnDetailSLayout.setVisibility(View.GONE);
        returnBackAddressLAyout.setVisibility(View.GONE);
        logisticsRootLayout.setVisibility(View.GONE);

        returnAgPostTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_return_check_balance, R.id.tv_return_account_detail})
    void returnCheckInfo(View v) {
        // Only the check-balance button opens the fund manager; the account-detail id falls
        // through without action.
        if (v.getId() == R.id.tv_return_check_balance) {
            FundManagerActivity.lunch(this);
        } else {

        }
    }

    @OnClick(R.id.tv_see_balance)
    void goToBalance(View v) {
        // Opens the fund manager; the button is shown only in state 6.
        FundManagerActivity.lunch(this);
    }

    @Override
    public void loadExpressImageList(String imageUrl) {
        // Wraps the uploaded image url and return number in a bean the waybill adapter can show.
        ProductImgBean bean = new ProductImgBean();
        bean.setVoucher_img_url(imageUrl);
        bean.setReturn_number(return_number);
        // Inserts before the trailing placeholder, so it stays last: with only the placeholder
        // (size 1) the image goes to index 0.
        imgAdapter.addData(imgAdapter.getData().size() - 1, bean);
    }

    @Override
    public void loadRevokeSuccess() {
        // Reloads the detail so the page reflects the revoked state.
        getData();
    }

    @OnClick(R.id.llStatementView)
    void openProductDialog() {
        if (mProductDialog == null) {
            // Copies the product list into a new list for the dialog.
            mProductDialog = ProductDialog.newInstance(new ArrayList<>(mExchangeDetailBean.getApply_return_product()));
        }
        mProductDialog.show(getSupportFragmentManager(), "openProductDialog");
    }

    private View isReturnProductLogisticsView;
    private TextView returnAgPostTv;
    private EditText edtLogisticsName;
    @BindView(R.id.edt_logistics_remark)
    EditText logisticsRemarkEdt;
    @BindView(R.id.tv_logistics_address)
    TextView logisticsAddressTv;
    @BindView(R.id.tv_address_name)
    TextView nameAddressTv;
    @BindView(R.id.tv_back_mobile)
    TextView mobileAddressTv;
    @BindView(R.id.ll_logistics_root_layout)
    LinearLayout logisticsRootLayout;
    private ReturnSkuBean mReturnSkuBean;


    /**
     * Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; the selected media are
     * handed to the presenter for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);
            mPresenter.uploadImage(selectMedia);
        }
    }

    @Override
    public void addLogisticSuccess() {
        // Reloads the detail after a successful logistics submission.
        getData();
    }

    @OnClick(R.id.tvUpdateApply)
    void editOrder() {
        // Opens the return confirmation screen in edit mode for this return's type and number,
        // with no preselected items.
        int type = mExchangeDetailBean.getReturn_info().getReturn_type();
        ReturnRefundConfirmActivity.Companion.lunch(ExchangeDetailActivity.this, type, null, new ArrayList<>(), mExchangeDetailBean.getReturn_info().getReturn_number(), true);
    }

    /**
     * Company name sent with addLogistics; empty until the detail preloads one or the user types
     * one.
     */
    private String mReturnLogistics = "";

    private void attachLogisticsInfo(String returnLogistics) {
        // Called by the company field's watcher and by the state 2 preload; the last caller wins.
        this.mReturnLogistics = returnLogistics;
    }

    private ImageView maskIv;
    private RecyclerView recyclerApply;
    private TextView tvApplyDetail;
    private TextView tvReturnMoney;

    @Override
    protected void onDestroy() {
        // Drops the RxBus subscription made in initRxBus before the base class tears down.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }
}

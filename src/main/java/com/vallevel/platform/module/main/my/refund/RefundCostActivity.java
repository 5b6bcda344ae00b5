/*
 * Shows the items chosen for a refund, lets the user enter a logistics fee and a df fee up to caps
 * loaded through the presenter, and submits the refund application. lunch packs the refund items,
 * order number and goods total into the Intent, and initViews reads them back to build the per-SKU
 * request list, the RecyclerView rows and the watchers on both fee fields. getData asks the
 * presenter for the caps, which arrive in loadcostInfo. Every fee edit and that callback end in
 * computeAmount, and applyRefund sends the goods total, both fee texts, the remark and the SKU
 * list back through the presenter.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.RefundDividerLine;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.refund.contract.RefundCostContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundCostPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail;
import com.vallevel.platform.v2.ui.adapter.AdapterViewData;
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter;
import com.vallevel.platform.v2.ui.common.VH;
import com.vallevel.platform.v2.ui.order.RefundProductItemVH;
import com.dorletec.util.formatter.PriceFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RefundCostActivity extends BaseActivity<RefundCostContract.Presenter> implements RefundCostContract.View {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.edt_refund_remark)
    EditText remarkEdt;
    @BindView(R.id.tv_refund_total_money)
    TextView totalTv;
    @BindView(R.id.tv_logistics_money)
    TextView logistisTv;
    @BindView(R.id.tv_technical_service_money)
    TextView technicanServiceMoneyTv;
    @BindView(R.id.tv_df_money)
    TextView dfTv;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.edt_logistic_money)
    EditText edt_logistic_money;
    @BindView(R.id.edt_df_money)
    EditText edt_df_money;

    /**
     * Goods total parsed from the "totalMoney" extra. It is the base of the displayed refund
     * amount and the money value sent on apply.
     */
    private BigDecimal totalRefundMoney;
    /**
     * Logistics cap as received in loadcostInfo. It stays empty until then, so the logistics
     * watcher cannot clamp before the caps load.
     */
    private String return_logistics_money = "";
    private String order_number;
    /**
     * One RefundCostBean per SKU across all refund items, built in initViews and sent with both
     * presenter calls.
     */
    private List<RefundCostBean> skuBeanList;
    private String technicanServiceMoney;
    /**
     * Df-fee cap, set in loadcostInfo. It stays empty until then, like the logistics cap.
     */
    private String return_df_money = "";
    private String df_money;

    /**
     * The list is cast to Serializable here, and refundDataList casts the extra back to ArrayList,
     * so callers pass an ArrayList of RefundInfoBean.
     */
    public static void lunch(Context context, String ordernumber, String totalMoney, List<RefundInfoBean> orderStatusBeans){
        Intent intent = new Intent(context, RefundCostActivity.class);
        intent.putExtra("list", (Serializable) orderStatusBeans);
        intent.putExtra("order_number",ordernumber);
        intent.putExtra("totalMoney",totalMoney);
        context.startActivity(intent);
    }

    @Override
    protected RefundCostContract.Presenter createPresenter() {
        return new RefundCostPresenterImpl(this);
    }

    private List<MultiItemEntity> refundDataList(){
        // Copies the "list" extra into a fresh list on every call. Each element is later cast to
        // RefundInfoBean.
        return new ArrayList<>((ArrayList) getIntent().getSerializableExtra("list"));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar,true,"申请退款");
        StatusBarUtil.darkModeToolbar(this,toolbar);
        // The order number must be read before getRefundCostList runs, because that method stamps
        // it onto every RefundCostBean.
        this.order_number = getIntent().getStringExtra("order_number");

        this.skuBeanList = new ArrayList<>();

        List<MultiItemEntity> items = refundDataList();
        skuBeanList = getRefundCostList((List<RefundInfoBean>) getIntent().getSerializableExtra("list"));
        List<AdapterViewData> mData =new ArrayList<>();
        // Wraps each refund item as a row of view type 1 for RefundProductItemVH.
        for (MultiItemEntity item : items) {
            RefundInfoBean skuBean1 = (RefundInfoBean) item;
            final RefundDetail.RefundInfoBeanWrapper data=new RefundDetail.RefundInfoBeanWrapper(skuBean1);
            mData.add(new AdapterViewData(1, data));
        }
        // The BigDecimal constructor throws if the "totalMoney" extra is missing or not a number,
        // so callers must pass a numeric string.
        totalRefundMoney =new BigDecimal(getIntent().getStringExtra("totalMoney"));
        initDataList(items);
        mRv.setNestedScrollingEnabled(false);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(RefundDividerLine.getDefaultLine());
        mRv.setAdapter(new RefundItemAdapter(mData,false));

        edt_logistic_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0 in computeAmount, so clearing the field only
                // refreshes the total.
                String richMoney = s.toString();
                if (richMoney.isEmpty()) {
                    //没输入的时候
                    computeAmount();
                    return;
                }

                double apply_logistic_money = 0;
                double cost_logistic_money = 0;
                // The cap is parsed before the input. If the cap is still empty, parsing it throws
                // first, both values stay 0 and no clamping happens.
                try {
                    cost_logistic_money = Double.parseDouble(return_logistics_money);
                    apply_logistic_money = Double.parseDouble(s.toString());

                } catch (NumberFormatException e) {
                }
                // Input above the cap is replaced by the cap text, with the cursor at its end. For
                // example, with cap "12.50", typing "20" resets the field to "12.50". setText
                // fires this watcher again, but that pass sees an equal value, so the recursion
                // stops there.
                if (apply_logistic_money > cost_logistic_money) {
                    edt_logistic_money.setText(return_logistics_money);
                    edt_logistic_money.setSelection(return_logistics_money.length());
                }


                computeAmount();
            }
        });

        edt_df_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String richMoney = s.toString();
                if (richMoney.isEmpty()) {
                    //没输入的时候
                    computeAmount();
                    return;
                }

                // The same clamping rule as the logistics field, applied against the df cap.
                double apply_df_money = 0;
                double cost_df_money = 0;
                try {
                    cost_df_money = Double.parseDouble(return_df_money);
                    apply_df_money = Double.parseDouble(s.toString());

                } catch (NumberFormatException e) {
                }
                if (apply_df_money > cost_df_money) {
                    edt_df_money.setText(return_df_money);
                    edt_df_money.setSelection(return_df_money.length());
                }


                computeAmount();
            }
        });
    }

    /**
     * Sums unit price times refund count over every SKU of every refund item. An unparsable price
     * counts as 0.
     */
    private double refundAmount(){
        double refundAmount=0;
        for (MultiItemEntity item : refundDataList()) {
            final RefundInfoBean skuBean1 = (RefundInfoBean) item;
            AdapterViewData vd=new AdapterViewData(1, new RefundDetail.RefundInfoBeanWrapper(skuBean1));

            for (RefundSkuBean bean : skuBean1.getSku_list()) {
                    double price=0;
                    try{
                        price=Double.parseDouble(bean.getProduct_unit_price());
                    }catch (NumberFormatException e){}
                    refundAmount+=price*(bean.getRefundCount());
            }
        }
        return refundAmount;
    }
    /**
     * Total of refund_apply_count over the refund items, shown as the item count once the caps
     * load.
     */
    private int refundCount(){
        int refundAmount=0;
        for (MultiItemEntity item : refundDataList()) {
            final RefundInfoBean skuBean1 = (RefundInfoBean) item;
            AdapterViewData vd=new AdapterViewData(1, new RefundDetail.RefundInfoBeanWrapper(skuBean1));
            refundAmount+=skuBean1.getRefund_apply_count();
        }
        return refundAmount;
    }

    /**
     * 子商品赋值，数据填充
     */
    private void initDataList(List<MultiItemEntity> items) {
        for (MultiItemEntity item : items) {
            RefundInfoBean skuBean = (RefundInfoBean) item;
            for (RefundSkuBean bean : skuBean.getSku_list()) {
                skuBean.addSubItem(bean);
            }
        }
    }
    @Override
    protected void getData() {
        // Requests the caps and the service charge for this order and its SKUs. The View callback
        // loadcostInfo below receives them.
        mPresenter.getOtherCost(order_number,skuBeanList);
    }
    @OnClick(R.id.btn_apply)
    void applyRefund(){
        // A blank refund remark blocks submission with a message.
        if (StringUtils.isEmpty(remarkEdt.getText().toString())){
            showMessage("退款说明不能为空。");
            return;
        }
        // The goods total is sent as String.valueOf of its double, so "99.90" is sent as "99.9".
        // Both fee texts are sent as typed and may be empty.
        mPresenter.applyRefund(order_number,String.valueOf(totalRefundMoney.doubleValue()),edt_logistic_money.getText().toString(),edt_df_money.getText().toString(),remarkEdt.getText().toString(),skuBeanList);
    }
    /**
     * 申请售后bean
     */
    private List<RefundCostBean> getRefundCostList(List<RefundInfoBean> list){
        List<RefundCostBean> mlist = new ArrayList<>();
        Iterator<RefundInfoBean> iterator = list.iterator();
        while (iterator.hasNext()){
            for (RefundSkuBean bean:iterator.next().getSku_list()){
                RefundCostBean refundCostBean = new RefundCostBean();
                refundCostBean.setOrder_number(order_number);
                refundCostBean.setCount(bean.getRefundCount());
                refundCostBean.setProduct_sku(bean.getProduct_sku());
                mlist.add(refundCostBean);
            }
        }
        return mlist;
    }

    @Override
    public void loadcostInfo(String return_logistics_money , String technicanServiceMoney, String return_df_money) {
        edt_logistic_money.setHint("最多可退"+getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(return_logistics_money)));
        edt_df_money.setHint("最多可退"+getString(R.string.money_string,PriceFormatter.INSTANCE.forDecimal(return_df_money)));
        this.return_logistics_money=return_logistics_money;
        this.return_df_money=return_df_money;
        this.technicanServiceMoney=technicanServiceMoney;
        // df_money keeps a second copy of the df cap.
        this.df_money = return_df_money;
        totalTv.setText(getString(R.string.money_string,PriceFormatter.INSTANCE.forDecimal(Double.valueOf(totalRefundMoney.doubleValue()))));
        technicanServiceMoneyTv.setText(getString(R.string.money_string,PriceFormatter.INSTANCE.forDecimal(this.technicanServiceMoney)));

        showContent();
        tvCount.setText(String.format(Locale.CHINA,"%d件",refundCount()));
        computeAmount();
    }

    //设置实际退款金额
    public void computeAmount() {
        double apply_df_money = 0;
        double technicanServiceDouble = 0;
        double apply_logistic_money = 0;
        try{
            apply_df_money = Double.parseDouble(TextUtils.isEmpty(edt_df_money.getText().toString())?"0":edt_df_money.getText().toString());
            technicanServiceDouble = Double.parseDouble(technicanServiceMoney);
            apply_logistic_money = Double.parseDouble(TextUtils.isEmpty(edt_logistic_money.getText().toString())?"0":edt_logistic_money.getText().toString());
        }catch (Exception e){
            Log.e("错误信息",e.getMessage());
        }
        tvRefundAmount.setText(String.format(Locale.CHINA, "\uffe5%.2f", (totalRefundMoney.doubleValue() + apply_df_money  + apply_logistic_money + technicanServiceDouble)));

    }

    @Override
    public void loadCostError() {
        this.showError("");
    }

    @Override
    public void loadRefundApplyInfo(String order, String refund_money) {
        showMessage("申请退款成功");
        RefundApplyActivity.lunchRefundSuccess(this,order);
    }

    /**
     * 填充已选择的商品适配器
     */
    private static class RefundItemAdapter extends FixedItemsRVAdapter<AdapterViewData> {

        private RefundItemAdapter(List<AdapterViewData> data, boolean isUseEmpty) {
            super(data, isUseEmpty);
        }

        @Override
        public VH<AdapterViewData> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RefundProductItemVH(parent);
        }

        @Override
        public void onBindViewHolder(VH<AdapterViewData> holder, int position, List<Object> payloads) {
            // After the base bind, the row's left and right margins are set to 0 whenever its
            // layout params support margins.
            super.onBindViewHolder(holder, position, payloads);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                holder.itemView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_cost;
    }

}

/*
 * Screen for asking a refund only (type 1, the default) or a return with refund (any other type)
 * on one order passed in the launching intent. initUI reads the order and type, sets the matching
 * title and labels, and lists the order's products with its pay amount cut to two decimals. Images
 * picked in the gallery come back through onActivityResult into selectImgs, which feeds the
 * thumbnail list and is handed to the presenter for upload; the upload callback fills selectImgs2
 * with server paths. submit checks reason, remark and amount, then sends the form with selectImgs2
 * through the presenter's refund or return call, and the success callback closes the screen.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.adapter.ApplyRefundProductAdapter;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.di.DaggerTradeActivityComponent;
import com.garrizo.component_lvc_trade.di.TradeActivityModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.ApplyRefundPresenter;
import com.garrizo.component_lvc_trade.ui.widget.SelectRefundReasonWindow;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * mPresenter is filled by the component built in setupActivityComponent, and the presenter reports
 * upload and apply results back through the View callbacks at the end of the class.
 */
public class ApplyRefundActivity extends BaseActivity<ApplyRefundPresenter> implements ApplyRefundContract.View {

    @BindView(R2.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R2.id.tv_select_reason)
    TextView tvSelectReason;
    @BindView(R2.id.et_remark)
    ClearEditText etRemark;
    @BindView(R2.id.image_recycler_view)
    RecyclerView imageRecyclerView;
    @BindView(R2.id.et_money)
    ClearEditText etMoney;
    @BindView(R2.id.tv_can_back_money)
    TextView tvCanBackMoney;
    @BindView(R2.id.tv_reason_type)
    TextView      tvReasonType;
    @BindView(R2.id.tv_type_description)
    TextView tvTypeDes;
    /**
     * The add-image tile, hidden once three images are shown and shown again when fewer remain.
     */
    @BindView(R2.id.image)
    RelativeLayout image;
    private ApplyRefundProductAdapter adapter;
    private SelectRefundReasonWindow  selectReasonWindow;
    /**
     * Stays empty until a reason is picked in the popup, and submit refuses to continue while it
     * is empty.
     */
    private String                    backReason   = "";
    private OrderItem                 orderItem;
    private BaseRecyclerAdapter       ImageAdapter;
    private ImageLoader               imageLoader;
    List<LocalMedia> selectList;
    /**
     * Local compressed paths of the picked images, in display order; the thumbnail adapter is
     * built over this same list object.
     */
    private List<String> selectImgs=new ArrayList<>();
    /**
     * Server paths from the last successful batch upload; only this list is sent on submit, and
     * the delete handler removes the same index here as in selectImgs.
     */
    private List<String> selectImgs2=new ArrayList<>();
    /**
     * 1 selects the refund-only wording and request keys; any other value selects the return ones.
     */
    private int type;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTradeActivityComponent.builder()
                .appComponent(appComponent)
                .tradeActivityModule(new TradeActivityModule(this))
                .build().inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // The launcher must put an OrderItem under "order"; it is dereferenced below without a
        // null check.
        orderItem = (OrderItem) getIntent().getSerializableExtra("order");
        type = getIntent().getIntExtra("type", 1);
        setCurrentTitle(type==1?"申请退款":"申请退货");
        tvReasonType.setText(type==1?"仅退款原因":"退货原因");
        tvTypeDes.setText(type==1?"退款说明":"退货说明");
        etRemark.setHint(type==1?"请填写退款说明":"请填写退货说明");
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ApplyRefundProductAdapter(orderItem.getProductDtos());
        rvProduct.setAdapter(adapter);
        // RoundingMode.DOWN truncates toward zero, so a pay amount of 19.999 shows as 19.99, and
        // toPlainString keeps it out of exponent form.
        tvCanBackMoney.setText(orderItem.getPayAmount().setScale(2, RoundingMode.DOWN).toPlainString());
        imageLoader=Utils.getAppComponent().imageLoader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    /**
     * Each call builds a new adapter over the passed list, so removals made in the delete handler
     * change the adapter's data directly.
     */
    private void initRecyclerView(List<String> resultUrl
    ) {
        ImageAdapter=new BaseRecyclerAdapter<String>(mContext, resultUrl, R.layout.layout_image_upload_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                imageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item)
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(3, 0))
                        .imagerView(((ImageView) holder.getView(R.id.iv_image)))
                        .build());
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the same index from both lists keeps a deleted thumbnail's
                        // uploaded path out of the request; selectImgs2 can be shorter when the
                        // upload has not returned yet, hence the size check.
                        selectImgs.remove(position);
                        if (selectImgs2.size() > position) {
                            selectImgs2.remove(position);
                        }
                        notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their views reflect the
                        // shifted items.
                        notifyItemRangeChanged(position, getItemCount());
                        if (selectImgs.size()<3){
                            image.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setNestedScrollingEnabled(false);
        imageRecyclerView.setAdapter(ImageAdapter);
    }
    @OnClick(R2.id.tv_select_reason)
    void selectReason() {
        showSelectReasonWindow();
    }
    @OnClick(R2.id.image)
    void imageUpload() {
        // At most three images, compressed unless under 100 KB; the result comes back in
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量 int
                .compress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the current images as they were.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // A new pick replaces the previous images rather than adding to them, so the
                    // count never exceeds the picker's limit of three; the compressed path is used
                    // because compress(true) was requested.
                    selectImgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        selectImgs.add(selectList.get(i).getCompressPath());
                        Log.e("图片-----》",selectList.get(i).getCompressPath());
                    }
                    if (!selectImgs.isEmpty()) {
                        initRecyclerView(selectImgs);
                        ImageAdapter.notifyDataSetChanged();
                        uploadImageList();
                        // Exactly three images reach the limit and hide the add tile; one or two
                        // keep it visible.
                        if (selectImgs.size()==3){
                            image.setVisibility(View.GONE);
                        }else {
                            image.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }
    /**
     * The presenter uploads the local paths, and the server paths come back through
     * onUploadMultiImgSuccess.
     */
    private void uploadImageList() {
        Log.e("selectImgs==",""+selectImgs);
        mPresenter.uploadMultiImgs(selectImgs);
    }

    private void showSelectReasonWindow() {
        // The popup is created once and reused; the listener set below replaces the previous one
        // on each show.
        if (selectReasonWindow == null) {
            selectReasonWindow = new SelectRefundReasonWindow(mContext, true);
        }
        selectReasonWindow.showPopupWindow(tvCanBackMoney);
        selectReasonWindow.setOnSelectListener(new SelectRefundReasonWindow.OnSelectListener() {
            @Override
            public void onSelect(String reason, int tag) {
                // Only the reason text is kept; the tag is not used.
                backReason = reason;
                tvSelectReason.setText(reason);
            }
        });
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Checks run in order: reason chosen, remark filled, amount filled, amount numeric, amount
        // not above the pay amount; the first failure shows a toast and stops.
        if (TextUtils.isEmpty(backReason)) {
            ToastUtil.showToast("请选择原因");
            return;
        }
        if (checkEmpty(etRemark)) {
            return;
        }
        if (checkEmpty(etMoney)) {
            return;
        }
        double money;
        try {
            money = Double.parseDouble(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            // A non-numeric amount shows the money field's hint as the message.
            ToastUtil.showToast(String.valueOf(etMoney.getHint()));
            return;
        }
        // The pay amount is turned into a double through its string form; with a pay amount of
        // 50.00, entering 50 passes and 50.01 is rejected.
        if (money > Double.parseDouble(orderItem.getPayAmount() + "")) {
            ToastUtil.showToast("输入金额要小于退款金额");
            return;
        }
        // TreeMap holds the keys in sorted order in the map handed to the presenter.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("orderId", orderItem.getId());
        Log.e("上传图片==",StringUtil.listToString(selectImgs2));
        // Refund and return send the same three values, under back* keys for type 1 and return*
        // keys otherwise; the image key is added only when an upload has returned paths.
        if(type == 1){
            params.put("backReason", backReason);
            params.put("backMsg", StringUtil.viewGetText(etRemark));
            // The amount goes out as the text typed, not the parsed double.
            params.put("backAmount", StringUtil.viewGetText(etMoney));
            if(!selectImgs2.isEmpty()){
                params.put("backImage",StringUtil.listToString(selectImgs2));
            }
            mPresenter.applyRefund(params);
        }else{
            params.put("returnReason", backReason);
            params.put("returnMsg", StringUtil.viewGetText(etRemark));
            params.put("returnAmount", StringUtil.viewGetText(etMoney));
            if(!selectImgs2.isEmpty()){
                params.put("returnImage",StringUtil.listToString(selectImgs2));
            }
            mPresenter.applyReturnGoods(params);
        }
    }

    /**
     * Returns true after showing the field's hint as a toast, so each field's hint doubles as its
     * missing-value message.
     */
    private boolean checkEmpty(TextView view) {
        if (StringUtil.viewGetTextIsEmpty(view)) {
            ToastUtil.showToast(String.valueOf(view.getHint()));
            return true;
        }
        return false;
    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile result) {

    }

    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> result) {
        // Each batch result replaces the earlier paths, adding every UploadFile's getHalfPath in
        // result order.
        selectImgs2.clear();
        if (!result.isEmpty()){
            for (int i=0;i<result.size();i++){
                selectImgs2.add(result.get(i).getHalfPath());
                Log.e("上传成功==",result.get(i).getHalfPath());
            }
        }
    }

    @Override
    public void onApplyRefundSuccess(Object data) {
        // Shows a success toast, then finish closes the screen.
        ToastUtil.showToast("申请成功");
        finish();
    }

    @Override
    public void onApplyRefundFailed() {

    }
}

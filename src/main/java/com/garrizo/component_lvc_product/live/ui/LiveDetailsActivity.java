/*
 * Shows the fee breakdown and the products chosen in IWantLiveActivity, then pays for the live
 * session. Submit first creates a live record for the fee total and keeps the returned record ids,
 * then opens the pay-method window. Pay type 3 takes the wallet route: a prepay call, a password
 * dialog, then a wallet pay call using the order number from that prepay. Any other type requests
 * prepay data for the record and hands it to OkhttpPayPresenter, which reports back through the
 * IPayView callbacks. After a wallet success or an aliPaySuccess callback, the screen finishes and
 * opens LiveForActivity with the product ids joined into one string.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zentetro.common.view.PayPwdDialog;
import com.garrizo.common_service.bean.AliPayBean;
import com.garrizo.common_service.mvp.IPayView;
import com.garrizo.common_service.mvp.OkhttpPayPresenter;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.LiveFee;
import com.garrizo.component_lvc_product.bean.LivePayRecordBean;
import com.garrizo.component_lvc_product.bean.SellerProductBean;
import com.garrizo.component_lvc_product.bean.WalletBean;
import com.garrizo.component_lvc_product.live.LiveForActivity;
import com.garrizo.component_lvc_product.ui.widget.SelectPayMethodWindow;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDetailsActivity extends BaseActivity implements IPayView {


    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    BaseRecyclerAdapter<SellerProductBean.ResultBean.DataBean> sellerAdapter;
    /**
     * Copy of the chosen items, shown read-only.
     */
    private List<SellerProductBean.ResultBean.DataBean> productList = new ArrayList<>();
    @BindView(R2.id.relative)
    RelativeLayout relative;
    @BindView(R2.id.order_time)
    TextView orderTime;
    @BindView(R2.id.fuwu_fee)
    TextView fuwuFee;
    @BindView(R2.id.live_fee)
    TextView liveFee;
    @BindView(R2.id.total_price)
    TextView totalPrice;
    private SelectPayMethodWindow selectPayWindow;
    private PayPwdDialog payPwdDialog;

    private ImageLoader mImageLoader;
    /**
     * Replaced in initData by the intent extras; initData expects both extras to be present and
     * dereferences them at once.
     */
    private SellerProductBean.ResultBean sellerSelect = new SellerProductBean.ResultBean();
    private LiveFee.ResultBean liveFeeBean =  new LiveFee.ResultBean();
    /**
     * Set by the pay window before either pay path runs; pay() sends it as payType, and
     * onAppPrePaySuccess passes it to the presenter.
     */
    private int pay_type = 1;
    /**
     * Set only when payCreateRecord succeeds. Both the wallet prepay and pay() send it, so neither
     * path has a record to pay for until creation has succeeded.
     */
    private String recordIds;
    /**
     * Ids of the chosen items as strings, joined for LiveForActivity after a successful payment.
     */
    private List<String> productIds = new ArrayList<>();
    private OkhttpPayPresenter okhttpPayPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    protected void initUI() {
        setCurrentTitle("直播详情");
        mImageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected void initData() {
        sellerSelect = (SellerProductBean.ResultBean) getIntent().getSerializableExtra("sellerSelect");
        liveFeeBean = (LiveFee.ResultBean) getIntent().getSerializableExtra("liveFee");

        orderTime.setText(liveFeeBean.getCreateTime());
        fuwuFee.setText("¥" + liveFeeBean.getFuwuFee());
        liveFee.setText("¥" + liveFeeBean.getLiveFee());
        // The two fees are combined with + inside the parentheses before the currency sign is
        // prepended. payCreateRecord sends the same expression as amount, so the shown total and
        // the charged amount come from one formula.
        totalPrice.setText("¥" + (liveFeeBean.getFuwuFee() + liveFeeBean.getLiveFee()));
        productList.clear();
        // Copies each chosen item into productList, and its id, turned into a string, into
        // productIds.
        for (int i = 0; i < sellerSelect.getData().size(); i++) {
            productList.add(sellerSelect.getData().get(i));
            productIds.add(sellerSelect.getData().get(i).getId() + "");
        }
        initRecyclerView(productList);
    }

    private void initRecyclerView(List<SellerProductBean.ResultBean.DataBean> sellerProductBeans) {
        sellerAdapter = new BaseRecyclerAdapter<SellerProductBean.ResultBean.DataBean>(mContext,
                sellerProductBeans, R.layout.layout_seller_product_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SellerProductBean.ResultBean.DataBean item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_product_name, item.getName());
                holder.setText(R.id.tv_product_price, "¥" + item.getBasePrice());
                mImageLoader.loadImage(mContext, GlideImageConfig
                        .builder()
                        .url(item.getImage())
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(12, 0))
                        .imagerView(((ImageView) holder.getView(R.id.iv_product)))
                        .build());

                ImageView ivSelect = holder.getView(R.id.cb_select);
                // The selection icon is hidden because products cannot be changed on this screen.
                ivSelect.setVisibility(View.GONE);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(sellerAdapter);
    }

    @OnClick(R2.id.tv_submit)
    void tvSubmit() {
        // Each tap posts a new create-record call before any payment choice is offered.
        payCreateRecord();
    }

    private void showSelectPayWindow() {
        if (selectPayWindow == null) {
            selectPayWindow = new SelectPayMethodWindow(mContext);
        }
        selectPayWindow.showPopupWindow(relative);
        // The listener is set each time the window is shown, replacing the one from the last
        // showing.
        selectPayWindow.setOnSelectListener(new SelectPayMethodWindow.OnSelectListener() {
            @Override
            public void onSelect(int pay) {
                pay_type = pay;
                // 3 is wallet payment
                if (pay_type == 3) {
                    // The wallet route sends the record ids as orderIds with type 1.
                    payPrepay(recordIds, 1);
                } else {
                    pay();
                }
            }

            @Override
            public void onCancelPay() {

            }
        });
    }

    /**
     * @param orderIds 请求钱包支付
     */
    private void payPrepay(String orderIds, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderIds", orderIds);
        params.put("type", type + "");
        OkHttpUtils.post().url("https://api.shop.example:443/br/site/pay/prepay")
                .params(params)
                .build().execute(new HttpArrayCallback<WalletBean>(this, false) {
            @Override
            protected void onSuccess(WalletBean deliveryFeeBean) {
                // The response carries the order number that walletPay needs.
                showPayPwdDialog(deliveryFeeBean);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void showPayPwdDialog(final WalletBean data) {
        if (payPwdDialog == null) {
            payPwdDialog = new PayPwdDialog(mContext);
        }
        // Reset on every show, so the callback captures the latest WalletBean; cancelling the
        // password goes back to the pay-method window.
        payPwdDialog.setInputOver(new PayPwdDialog.InputOver() {
            @Override
            public void onInputOver(String pass) {
                // Pays against the order number from the wallet prepay, not against the record
                // ids.
                String outTradeNo = data.getResult().getOrderNo();
                walletPay(outTradeNo, pass);
            }

            @Override
            public void onCancel() {
                showSelectPayWindow();
            }
        });
        payPwdDialog.show();
    }

    /**
     * 钱包支付
     */
    private void walletPay(String outTradeNo, String pass) {
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        params.put("payPassword", pass);
        OkHttpUtils.post().url("https://api.shop.example:443/br/site/pay/wallet/pay")
                .params(params)
                .build().execute(new HttpArrayCallback<BaseBean>(this, false) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                ToastUtil.showToast("支付成功");
                // Finishing here means that going back from LiveForActivity does not return to
                // this screen.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("productIds",StringUtil.listToString(productIds));
                launch(LiveForActivity.class,bundle);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 创建直播
     */
    private void payCreateRecord(){
        Map<String, String> params = new HashMap<>();
        // The amount is the fee total shown on screen, sent as a string.
        params.put("amount", (liveFeeBean.getFuwuFee() + liveFeeBean.getLiveFee()) + "");
        OkHttpUtils.post().url("https://api.shop.example:443/br/mobile/live/createRecord")
                .params(params)
                .build().execute(new HttpArrayCallback<LivePayRecordBean>(this, false) {
            @Override
            protected void onSuccess(LivePayRecordBean bean) {
                // Kept for both pay paths; the pay-method window opens only after this call
                // succeeds.
                recordIds = bean.getResult();
                showSelectPayWindow();
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }
    /**
     * Non-wallet route: asks the server for app-payment data for the stored record and pay type.
     */
    private void pay() {
        Map<String, String> params = new HashMap<>();
        params.put("recordIds", recordIds);
        params.put("payType", pay_type + "");
        OkHttpUtils.post().url("https://api.shop.example:443/br/mobile/live/prepay")
                .params(params)
                .build().execute(new HttpArrayCallback<AliPayBean>(this, false) {
            @Override
            protected void onSuccess(AliPayBean aliPayBean) {
                onAppPrePaySuccess(aliPayBean);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    public void onAppPrePaySuccess(AliPayBean aliPayInfoBean) {
        // A new presenter is built on each prepay success. It performs the app payment for
        // pay_type and calls this activity back through IPayView.
        okhttpPayPresenter = new OkhttpPayPresenter(mContext, this);
        okhttpPayPresenter.appPay(aliPayInfoBean, pay_type);
    }


    @Override
    public void wxPaySuccess() {

    }

    @Override
    public void aliPaySuccess() {

        // Same exit as a wallet success: finish, then open LiveForActivity with the joined product
        // ids.
        finish();
        ToastUtil.showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("productIds",StringUtil.listToString(productIds));
        launch(LiveForActivity.class,bundle);
    }

    @Override
    public void aliPayCancel() {
        // Only a toast; the screen stays open, and a new submit starts again from record creation.
        ToastUtil.showToast("支付取消");
    }

    @Override
    public void aliPayFailed() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }
}

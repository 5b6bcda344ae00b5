/*
 * Shows the details of one bill record passed in the launching Intent, plus a customer service
 * line. lunch puts the record under "record" and the int 1 under "type", and initViews renders the
 * record only when that type is 1. When the record has a voucher image, tapping it opens a
 * full-screen viewer through ImageWatcherHelper, and back closes that viewer before it leaves the
 * activity. The call path asks for phone permission through RxPermissions before it opens the
 * dialer.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.RecordBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.SimpleLoader;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.v2.ui.common.customservice.TelePhoneMessageDialog;
import com.vallevel.ui.dialog.TKCommonDialog;
import com.vallevel.ui.dialog.TKDialogInterface;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 账单详情
 */
public class PayDetailActivity extends BaseActivity {
    @BindView(R.id.tv_pay_detail_channel)
    TextView channelTv;
    @BindView(R.id.tv_pay_detail_create_date)
    TextView createTv;
    @BindView(R.id.tv_pay_detail_id)
    TextView idTv;
    @BindView(R.id.tv_pay_detail_price)
    TextView priceTv;
    @BindView(R.id.tv_pay_detail_remark)
    TextView remarkTv;
    @BindView(R.id.tv_bill_state)
    TextView tv_bill_state;
    @BindView(R.id.tv_bill_type)
    TextView tv_bill_type;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.iv_voucher)
    ImageView iv_voucher;
    @BindView(R.id.rl_photo_voucher)
    RelativeLayout rl_photo_voucher;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    /**
     * Created in initViews; onBackPressedSupport uses it to let an open image viewer take the back
     * press first.
     */
    private ImageWatcherHelper imageWatcherHelper;
    /**
     * Empty string when no customer service number is set; showCallPhoneDialog puts its own number
     * in that case.
     */
    private String telephoneNumber;

    private RecordBean mRecordBean;

    /**
     * The record is read back with getParcelableExtra, and the type extra of 1 is what makes
     * initViews render it.
     */
    public static void lunch(Activity activity, RecordBean recordBean) {
        Intent intent = new Intent(activity, PayDetailActivity.class);
        intent.putExtra("record", recordBean);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账单详情");
        // With any other type, mRecordBean stays null and the detail fields keep their layout
        // values.
        if (getIntent().getIntExtra("type", 0) == 1) {
            mRecordBean = getIntent().getParcelableExtra("record");
            initRecordInfo();
        }
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        telephoneNumber = CommonUtil.getInstance().getCustomerServiceNumber();
        // A null or empty number hides the hotline text and stores an empty string, so later code
        // never sees null.
        if (telephoneNumber == null || telephoneNumber.length() == 0) {
            telephoneNumber = "";
            tvCall.setVisibility(View.GONE);
        }
        tvCall.setText("客服热线:" + telephoneNumber);
        imageWatcherHelper = ImageWatcherHelper.with(this, new SimpleLoader())
                .setTranslucentStatus(StatusBarUtil.getStatusBarHeight(this));

        iv_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showImageWatcher returns at once when the voucher URL is empty.
                showImageWatcher(iv_voucher, mRecordBean.getVoucher_img_url());

            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact dialog from the application context instead of this activity.
                TelePhoneMessageDialog.lunch(getApplicationContext());
            }
        });


    }

    private void initRecordInfo() {
        // Income (1) gets a "+" before the formatted amount, expense (2) a "-", and any other
        // value shows the amount with no sign.
        switch (mRecordBean.getIncome_expenses()) {
            case 1://收入
                priceTv.setText("+" + PriceFormatter.INSTANCE.forDecimal(mRecordBean.getMoney()));
                break;
            case 2://支出
                priceTv.setText("-" + PriceFormatter.INSTANCE.forDecimal(mRecordBean.getMoney()));
                break;
            default:
                priceTv.setText(PriceFormatter.INSTANCE.forDecimal(mRecordBean.getMoney()));
                break;
        }
        // When the Chinese state text is empty, the state view keeps its text from the layout;
        // only its colour is set below.
        if (!TextUtils.isEmpty(mRecordBean.getTran_state_zh()))
            tv_bill_state.setText(mRecordBean.getTran_state_zh());
        // State 2 uses money_color and state 3 activity_count_down_end_color; state 1 and any
        // other value both use color999.
        switch (mRecordBean.getTrans_state()) {

            case 1:
                tv_bill_state.setTextColor(getResources().getColor(R.color.color999));
                break;
            case 2:
                tv_bill_state.setTextColor(getResources().getColor(R.color.money_color));
                break;
            case 3:
                tv_bill_state.setTextColor(getResources().getColor(R.color.activity_count_down_end_color));
                break;
            default:
                tv_bill_state.setTextColor(getResources().getColor(R.color.color999));
                break;
        }
        tv_bill_type.setText(mRecordBean.getTrans_type());
        channelTv.setText(mRecordBean.getRecord_channel());
        createTv.setText(mRecordBean.getCreate_date());
        idTv.setText(mRecordBean.getRecord_number());
        remarkTv.setText(mRecordBean.getRemark());
        // The voucher row is shown only when a URL exists, so the tap handler on iv_voucher is
        // only reachable with an image.
        if (!TextUtils.isEmpty(mRecordBean.getVoucher_img_url())) {
            GlideUtil.load(PayDetailActivity.this, mRecordBean.getVoucher_img_url(), iv_voucher);
            rl_photo_voucher.setVisibility(View.VISIBLE);
        } else {
            rl_photo_voucher.setVisibility(View.GONE);

        }

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pay_detail;
    }

    /**
     * Builds a one-image list and maps index 0 to the tapped thumbnail, so the viewer knows which
     * on-screen view shows image 0.
     */
    private void showImageWatcher(ImageView parent, String remoteFile) {
        List<String> urlList = new ArrayList<>();
        if (StringUtils.isEmpty(remoteFile)) {
            return;
        } else {
            urlList.add(remoteFile);
        }
        SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
        imageViewSparseArray.put(0, parent);
        List<Uri> remoteUris = convert(urlList);
        imageWatcherHelper.show(parent, imageViewSparseArray, remoteUris);
    }


    /**
     * Parses each URL string with Uri.parse, keeping the input order.
     */
    private List<Uri> convert(List<String> urlList) {
        List<Uri> uriList = new ArrayList<>();
        for (String s : urlList) {
            uriList.add(Uri.parse(s));
        }
        return uriList;
    }


    /**
     * The button labelled 确定 is set with setNegativeButton and is the one that calls callPhone.
     */
    public void showCallPhoneDialog() {
        if (telephoneNumber == null || telephoneNumber.length() == 0)
            telephoneNumber = "400-0000-000";
        TKCommonDialog dialgo = new TKCommonDialog.Builder(this)
                .setTitle("拨打电话")
                .setContent("拨打服务热线：" + telephoneNumber)
                .setNegativeButton("确定", new TKDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final AppCompatDialog dialog, int which) {
                        callPhone();
                    }
                })
                .setPositiveText("取消").create();

        dialgo.show();
    }

    private void callPhone() {
        // When granted, ACTION_DIAL only opens the dial screen with the number filled in; when
        // denied, the settings helper is called and a toast explains that the permission is
        // needed.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Content.CALL_PHONE_PERMISSIONS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephoneNumber));
                            startActivity(intent);
                        } else {
                            RomUtils.getAppDetailSettingIntent(PayDetailActivity.this);
                            FlexibleToast.Companion.showCustomToast(PayDetailActivity.this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // handleBackPressed reports whether the image viewer used the press; only when it did not
        // does the activity handle back itself.
        if (!imageWatcherHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }


}

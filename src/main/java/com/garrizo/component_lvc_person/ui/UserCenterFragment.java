/*
 * Shows the signed-in user's avatar, name and phone number, and sends each menu tap either to the
 * login route or to the matching order, refund, comment, shop, account, card, address, receipt,
 * profile or customer-service screen. Views arrive through the @BindView fields. onViewCreated
 * adjusts the status bar, initUi sets up the title-bar icons, and the header is filled by initView
 * from onFirstUserVisible. Every tap handler first checks CommonUtil.getUserInfo() and sends a
 * null user to "/app/login". The customer-service entry posts a request, takes the first result's
 * platform number and offers it in a confirm dialog whose affirm button dials it.
 */
package com.garrizo.component_lvc_person.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog2;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.KefuBean;
import com.garrizo.component_lvc_person.ui.address.AddressListActivity;
import com.garrizo.component_lvc_person.ui.reciept.RecieptListActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

/**
 * Registered under "/mine/userCenter", so other modules can reach this fragment by path through
 * the ARouter router instead of by class reference.
 */
@Route(path = "/mine/userCenter")
public class UserCenterFragment extends BaseFragment{

    /**
     * Obtained from the app component in initUi, before the fragment is first shown.
     */
    private ImageLoader imageLoader;

    @BindView(R2.id.status_bar_view)
    View statusBarView;
    @BindView(R2.id.iv_avator)
    RoundedImageView ivAvator;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_mobile)
    TextView tvMobile;
    @BindView(R2.id.view)
    View view;
    @BindView(R2.id.tv_normal_order)
    TextView tvNormalOrder;
    @BindView(R2.id.tv_group_order)
    TextView tvGroupOrder;
    @BindView(R2.id.tv_return_goods_order)
    TextView tvReturnGoodsOrder;
    @BindView(R2.id.tv_refund_order)
    TextView tvRefundOrder;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tv_collected_shop)
    TextView tvCollectedShop;
    @BindView(R2.id.tv_my_account)
    TextView tvMyAccount;
    @BindView(R2.id.tv_my_bank_card)
    TextView tvMyBankCard;
    @BindView(R2.id.tv_addr_manage)
    TextView tvAddrManage;
    @BindView(R2.id.tv_reciept_manage)
    TextView tvRecieptManage;
    @BindView(R2.id.tv_custom_service)
    TextView tvCustomService;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Light status-bar mode is only tried on API 23 (M) and later; on older API levels nothing
        // in this method changes the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //改变，通过沉浸式，来设置statusBar的颜色
            boolean isSuccess = StateAppBar.FlymeSetStatusBarLightMode(getActivity(), true)
                    || StateAppBar.setStatusBarLightMode(getActivity(), true);
            // The || short-circuits, so the second light-mode call runs only if the first returns
            // false. The placeholder view is resized only when both calls fail.
            if (!isSuccess) {
                // Looks up the framework dimension "status_bar_height" by name, because it is not
                // a public android.R constant.
                int id = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = getActivity().getResources().getDimensionPixelSize(id);
                // These LinearLayout params expect statusBarView's parent to be a LinearLayout:
                // full width and exactly the status-bar height in pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void initUi() {
        super.initUi();
        // Hides the left bar image and puts the message and setting icons on the right of the
        // title bar.
        mBarLeftImageView.setVisibility(View.GONE);
        showAndSetBarRightIcon(R.mipmap.ic_message);
        showAndSetBarRightLeftIcon(R.mipmap.ic_setting);
        imageLoader = Utils.getAppComponent().imageLoader();

    }

    /**
     * A null UserInfo means no login, so the header shows the logo, a default name and a
     * not-logged-in label. Otherwise Glide loads the avatar as a bitmap. The logo doubles as
     * placeholder while loading, as fallback when the image URL is null, and as the error image.
     */
    private void initView() {
        UserInfo userInfo = CommonUtil.getUserInfo();
        if (userInfo == null) {
            //未登录的时候
            ivAvator.setImageResource(R.mipmap.ic_logo);
            tvUserName.setText("侣橙用户");
            tvMobile.setText("未登录");
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_logo)//设置占位图
                    .fallback(R.mipmap.ic_logo)//设置fallback图
                    .error(R.mipmap.ic_logo);
            Glide.with(mContext)
                    .asBitmap()
                    .load(userInfo.getImage())
                    .apply(options)
                    .into(ivAvator);
            tvUserName.setText(userInfo.getUserName());
            // The stored mobile is passed through StringUtil.getPhone before the label prefix is
            // added.
            tvMobile.setText("手机号：" + StringUtil.getPhone(userInfo.getMobile()));
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * initView runs here rather than in initUi, so the header reflects CommonUtil.getUserInfo() at
     * the moment the fragment first becomes visible.
     */
    @Override
    protected void onFirstUserVisible() {
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Setting icon tap: with no cached user it opens "/app/login", otherwise it launches
     * SettingActivity.
     */
    @Override
    public void onRightLeftImgClicked(View itemView) {
        if (CommonUtil.getUserInfo() == null) {
            RouterUtils.getInstance().build("/app/login").navigation(mContext);
        } else {
            launch(SettingActivity.class);
        }
    }

    /**
     * Message icon tap, with the same login gate: "/app/login" when no user is cached,
     * "/mine/messageCenter" otherwise.
     */
    @Override
    public void onRightImgClicked(View itemView) {
        if (CommonUtil.getUserInfo() == null) {
            RouterUtils.getInstance().build("/app/login").navigation(mContext);
        } else {
            RouterUtils.getInstance().build("/mine/messageCenter").navigation(mContext);
        }
    }

    /**
     * Shared handler for the eleven menu TextViews and the rl_user header row. It is wired in the
     * binding class through a debounced listener.
     */
    @OnClick({R2.id.tv_normal_order, R2.id.tv_group_order, R2.id.tv_return_goods_order,
            R2.id.tv_refund_order, R2.id.tv_comment, R2.id.tv_collected_shop, R2.id.tv_my_account,
            R2.id.tv_my_bank_card, R2.id.tv_addr_manage, R2.id.tv_reciept_manage, R2.id.tv_custom_service,
            R2.id.rl_user})
    void onClick(View view) {
        // The login check comes before any id comparison, so no destination screen can open
        // without a cached user.
        if (CommonUtil.getUserInfo() == null) {
            //没有登录，先登录
            RouterUtils.getInstance().build("/app/login").navigation(mContext);
            return;
        }
        // The "type" extra picks the variant for shared routes. For example, a tap on
        // tv_group_order opens "/trade/orderList" with type 2, while tv_normal_order sends 1. For
        // "/trade/myrefund", tv_return_goods_order sends 1 and tv_refund_order sends 2.
        if (view.getId() == R.id.tv_normal_order) {
            RouterUtils.getInstance().build("/trade/orderList")
                    .withInt("type", 1).navigation(mContext);
        } else if (view.getId() == R.id.tv_group_order) {
            RouterUtils.getInstance().build("/trade/orderList")
                    .withInt("type", 2).navigation(mContext);
        } else if (view.getId() == R.id.tv_return_goods_order) {
            RouterUtils.getInstance().build("/trade/myrefund")
                    .withInt("type", 1).navigation(mContext);
        } else if (view.getId() == R.id.tv_refund_order) {
            RouterUtils.getInstance().build("/trade/myrefund")
                    .withInt("type", 2).navigation(mContext);
        } else if (view.getId() == R.id.tv_comment) {
            // The comments route always receives type 1 from this screen.
            RouterUtils.getInstance().build("/mine/comments")
                    .withInt("type", 1).navigation(mContext);
        } else if (view.getId() == R.id.tv_collected_shop) {
            launch(CollectedShopListActivity.class);
        } else if (view.getId() == R.id.tv_my_account) {
            launch(MyAccountActivity.class);
        } else if (view.getId() == R.id.tv_my_bank_card) {
            launch(BankCardListActivity.class);
        } else if (view.getId() == R.id.tv_addr_manage) {
            launch(AddressListActivity.class);
        } else if (view.getId() == R.id.tv_reciept_manage) {
            launch(RecieptListActivity.class);
        } else if (view.getId() == R.id.tv_custom_service) {
            customerService();
        } else if (view.getId() == R.id.rl_user){
            launch(UserInfoActivity.class);
        }
    }

    /**
     * Posts an empty parameter map to the platform config endpoint. The reply is parsed into
     * KefuBean by HttpArrayCallback, built with mContext and false.
     */
    private void customerService() {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://api.shop.example:443/br/site/platform/getConfig";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new HttpArrayCallback<KefuBean>(mContext, false) {
                    @Override
                    protected void onSuccess(KefuBean response) {
                        // Only the first entry of the result list is read. Its platform number
                        // becomes both the dialog text and the number passed to callPhone.
                        KefuBean.ResultBean platformNum = response.getResult().get(0);
                        showLogoutDialog(platformNum.getPlatformNum());
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                    }
                });
    }


    /**
     * Builds a two-button confirm dialog. Affirm dismisses it and then calls callPhone with
     * platformNum; cancel only dismisses. Any other view id in the dialog is ignored.
     */
    private void showLogoutDialog(final String platformNum) {
        final AffirmMessageDialog2 dialog = new AffirmMessageDialog2(mContext);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() ==R.id.dialog_affirm_btn) {
                    dialog.dismiss();
                    callPhone(platformNum);//拨打电话
                } else if (view.getId() ==R.id.dialog_cancel_btn) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setBtnText("取消","拨打","联系客服");
        // The body text is the hotline label followed by the number fetched in customerService.
        dialog.show("客服热线："+platformNum);
    }
}

/*
 * Builds the ShanYan one-tap login authorization screen config and adds two custom views to it.
 * The first is a blue "更换" text link that opens phone-number login. The second is an inflated
 * bottom bar whose WeChat and account-password buttons are wired by thirdLogin before the builder
 * runs. The path argument becomes the URL of the single app privacy agreement link, and event is
 * forwarded only to the password login screen. Nothing is cached, so each call inflates and wires
 * fresh views.
 */
package com.vallevel.platform.module.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.login.v2.view.LoginPhoneActivity;
import com.vallevel.platform.utils.AbScreenUtils;
import com.vallevel.platform.wxapi.WxUtil;

public class ConfigUtils {

    /**
     * 自定义授权界面
     */
    public static ShanYanUIConfig getCustomThirdLoginConfig(String path, Activity activityInstance, Context context, LoginEvent event) {
        // Despite its name, navReturnImgDrawable is passed to setLogoImgPath below, so it is the
        // page logo. The checked and unchecked drawables drive the privacy-agreement checkbox.
        Drawable navReturnImgDrawable = context.getResources().getDrawable(R.drawable.ic_third_login_logo);
        Drawable checkImageDrawable = context.getResources().getDrawable(R.drawable.tkui_ic_tk_default_checked_selected);
        Drawable uncheckedImageDrawable = context.getResources().getDrawable(R.drawable.tkui_ic_tk_default_checked_normal);
        Drawable logBtnImgDrawable = context.getResources().getDrawable(R.drawable.bg_btn_third_login);
        // This plain TextView is the "switch to phone login" link; its click is handled through
        // the ShanYanCustomInterface given to addCustomView, not a View listener.
        TextView textView = new TextView(context); //自定义切换到手机号登录按钮
        textView.setText("更换");
        textView.setTextColor(Color.parseColor("#0084FF"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is converted from 153dp, while the right margin of 238 is applied as raw
        // pixels. Together with ALIGN_PARENT_RIGHT they place the link to the right of the number
        // field.
        layoutParams.setMargins(0, AbScreenUtils.dp2px(context, 153), 238, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(layoutParams);

        // Inflating with a null parent drops the root's XML layout params, which is why
        // layoutParams2 is built and set explicitly right after.
        RelativeLayout rl_third_login = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_third_login_bottom, null);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bar is pinned 80dp above the bottom edge and centred horizontally.
        layoutParams2.setMargins(0, 0, 0, AbScreenUtils.dp2px(context, 80));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_third_login.setLayoutParams(layoutParams2);

        // Listeners are attached before build(), so the view handed to addCustomView is already
        // clickable.
        thirdLogin(activityInstance, context, rl_third_login, event);

        // The Y offsets grow from logo (66) to number (150), login button (200) and privacy text
        // (262), which stacks these elements top to bottom.
        return new ShanYanUIConfig.Builder()
                .setNavText("")

                .setLogoOffsetY(66)
                .setLogoWidth(74)
                .setLogoHeight(74)
                .setLogoImgPath(navReturnImgDrawable)

                .setNumFieldOffsetY(150)
                .setNumberSize(18)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumberBold(true)

                .setSloganHidden(true)

                .addCustomView(textView, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The context used here is the one the SDK passes to onClick, which
                        // shadows the outer context parameter.
                        LoginPhoneActivity.Companion.lunchLoginPhone(context);
                    }
                })

                .setLogBtnOffsetY(200)
                .setLogBtnImgPath(logBtnImgDrawable)

                .setCheckedImgPath(checkImageDrawable)
                .setUncheckedImgPath(uncheckedImageDrawable)
                .setCheckBoxWH(25, 25)
                .setcheckBoxOffsetXY(0, 0)

                .setPrivacyOffsetY(262)
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#999999"))
                .setAppPrivacyOne("星禾网络服务协议", path)
                .setPrivacyText("我已阅读并同意","和","","","")
                .setPrivacySmhHidden(false)
                .addCustomView(rl_third_login,false,false,null)
                .build();
    }

    /**
     * Both ids must exist in item_third_login_bottom; a missing one makes findViewById return null
     * and the setOnClickListener call throw.
     */
    private static void thirdLogin(Activity activityInstance, Context context, RelativeLayout rl_third_login, LoginEvent event) {
        RelativeLayout rl_weixin_bt = rl_third_login.findViewById(R.id.rl_weixin_bt);
        RelativeLayout rl_account_password = rl_third_login.findViewById(R.id.rl_account_password);

        rl_weixin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts WeChat authorization with the "wxLogin" tag; no result is handled here.
                WxUtil.getInstance().wxLogin("wxLogin");
            }
        });

        rl_account_password.setOnClickListener(v -> {
            // Opens the account/password login screen and carries the caller's LoginEvent along.
            LoginActivityKt.Companion.lunch(context, event);
        });


    }
}

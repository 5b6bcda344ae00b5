/*
 * Login-state helpers backed by SPUtil preferences. The user is stored as Gson JSON under
 * user_info, login_status and related keys are set on login and cleared on sign-out, and a shared
 * guard catches double clicks.
 */
package com.zentetro.common.utils;

import android.text.TextUtils;

import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.event.BaseEvent;
import com.google.gson.Gson;
import com.zhy.http.okhttp.User;
import com.zhy.http.okhttp.UserUtil;

public class CommonUtil {

    private static Gson gson = new Gson();


    public static UserInfo getUserInfo(){
        String user_str = SPUtil.getInstance().getString("user_info", null);
        if(!StringUtil.isEmpty(user_str)) {
            return gson.fromJson(user_str, UserInfo.class);
        }
        return null;
    }
    public static void setUserInfo(UserInfo user){
        if(user != null){
            String user_str = gson.toJson(user);
            SPUtil.getInstance().put("user_info",user_str);
        }else{
            SPUtil.getInstance().put("user_info",StringUtil.EMPTY);
        }
    }
    public static String getUid(){
        if(getUserInfo()!=null){
            // Parses the stored JSON twice; returns an empty string when no user is stored.
            return String.valueOf(getUserInfo().getId());
        }
        return "";
    }

    public static void loginInSuccess(BaseEvent event) {
        // Other event codes are ignored; for LOGIN_IN the event data must be a UserInfo.
        if(event.getCode() == BaseEvent.EventCode.LOGIN_IN) {
            UserInfo bean = (UserInfo) event.getData();
            SPUtil.getInstance().put("login_status", true);
            SPUtil.getInstance().put("account", TextUtils.isEmpty(bean.getMobile())?"":bean.getMobile());
            CommonUtil.setUserInfo(bean);
            User user = UserUtil.getUser();
            // getUid reads the user that setUserInfo just saved, so that call must come first.
            user.setId(getUid());
            UserUtil.commitUser(user);
        }
    }
    public static void signOutSuccess() {
        SPUtil.getInstance().put("login_status",false);
        SPUtil.getInstance().put("token", StringUtil.EMPTY);
        SPUtil.getInstance().put("history_search", StringUtil.EMPTY);
        SPUtil.getInstance().removeKey("isShowAsset");
        SPUtil.getInstance().put("isPutJpushAlias",false);//判断是否设置极光推送
        CommonUtil.setUserInfo(null);
    }

    public static boolean getLoginStatus(){
        if(SPUtil.getInstance().getBoolean("login_status",false)){
            return true;
        }
        return false;
    }



    /**
     * Static, so every caller shares one timer.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: calls at 0 and 300 ms return false then true; the true case keeps the old time,
        // so a call at 600 ms returns false.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }





}

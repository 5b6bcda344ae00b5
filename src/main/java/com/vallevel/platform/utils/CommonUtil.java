/*
 * Singleton that keeps the logged-in user in Hawk under Content.USER_KEY, along with assorted
 * cached settings. saveUserInfo and cleanUserInfo keep the Qiyu (Unicorn) customer-service
 * identity in step with the stored user: saving logs the user into Qiyu, and clearing empties the
 * session, deletes cached keys, logs out of Qiyu and unbinds the Aliyun push account. Every login
 * check reads the stored UserBean. isVisitor and isRnEnabled accept only user_state 1, while
 * checkUserState blocks states 0, 2, 3 and 6. The remaining methods are thin Hawk reads and
 * writes, a drawable helper and process-name checks.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.vallevel.platform.Content;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.bean.main.home.SearchBean;
import com.vallevel.platform.home.data.bean.TkHomeCacheTopInfo;
import com.vallevel.platform.module.login.register.JoinVallevelActivity;
import com.vallevel.platform.module.login.register.UserStateActivity;
import com.dorletec.repo.source.remote.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class CommonUtil {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CommonUtil instance = new CommonUtil();

    private CommonUtil() {
    }

    @JvmStatic
    public static CommonUtil getInstance() {
        return instance;
    }


    // 获取用户的信息
    public UserBean getUserInfo() {
        // Hawk.get without a default yields null when no user is stored; this null is what every
        // login check below relies on.
        return Hawk.get(Content.USER_KEY);
    }

    // 缓存用户的 User
    public void saveUserInfo(UserBean userInfo) {
        // The user is written to Hawk first, then pushed to Qiyu, so the stored and support-side
        // identities match.
        Hawk.put(Content.USER_KEY, userInfo);
        YSFLogin(userInfo);
    }

    // 更新用户七鱼信息
    public void updateYSFInfo() {
        // After the user key is deleted this reads null, which sends YSFLogin down its logout
        // branch.
        YSFLogin((UserBean) Hawk.get(Content.USER_KEY));
    }

    public String getSession() {
        String session = SessionManager.Companion.get().getCurrent();
        // A missing session, or any session text containing "Invalid", is reported as the empty
        // string, so callers always get a non-null value.
        if (session == null || session.contains("Invalid")) {
            return "";
        }
        return session;
    }

    /**
     * With a user, sets the Qiyu avatar and profile. With null, clears the avatar and logs out of
     * Qiyu.
     */
    private void YSFLogin(UserBean userBean) {
        // 用户登录七鱼服务
        if (userBean != null) {
            String user_manage_name = userBean.getUser_manage_name();
            YSFOptions ysfOptions = new YSFOptions();
            UICustomization uiCustomization = new UICustomization();
            uiCustomization.rightAvatar = userBean.getUser_head_imgurl();
            ysfOptions.uiCustomization = uiCustomization;
            Unicorn.updateOptions(ysfOptions);
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = userBean.getId();
            // The profile is a JSON array built by string concatenation. real_name falls back to
            // login_name when user_manage_name is null, the literal "null" or empty; for example,
            // a manage name of "null" with login_name "abc" sends "abc". Entries marked hidden are
            // kept out of the visible card, and the indexed entries 0 to 3 are shown with their
            // labels.
            userInfo.data = "[ {\"key\":\"real_name\", \"hidden\":true, \"value\":\"" + ((user_manage_name == null || user_manage_name.equals("null") || user_manage_name.isEmpty()) ? userBean.getLogin_name() : user_manage_name) + "\"}, " +
                    "{\"key\":\"mobile_phone\", \"hidden\":true, \"value\":\"" + userBean.getUser_manage_mobilephone() + "\"}, " +
                    "{\"key\":\"avatar\", \"value\":\"" + userBean.getUser_head_imgurl() + "\"}, " +
                    "{\"key\":\"address\", \"hidden\":true}, " +
                    "{\"key\":\"email\", \"hidden\":true}, " +
                    "{\"key\":\"level\", \"hidden\":true}, " +
                    "{\"index\":0, \"key\":\"tk_user\",   \"label\":\"登录名\",  \"value\":\"" + userBean.getLogin_name() + "\"}, " +
                    "{\"index\":1, \"key\":\"tk_phone\",   \"label\":\"手机\",  \"value\":\"" + userBean.getUser_manage_mobilephone() + "\"}, " +
                    "{\"index\":2, \"key\":\"tk_address\", \"label\":\"地址\",  \"value\":\"" + userBean.getUser_company_address_deails() + "\"}, " +
                    "{\"index\":3, \"key\":\"recent_sources\", \"label\":\"最近访问来源\",  \"value\":\"星禾-安卓\"}]";
            Unicorn.setUserInfo(userInfo);
        } else {
            YSFOptions ysfOptions = new YSFOptions();
            UICustomization uiCustomization = new UICustomization();
            uiCustomization.rightAvatar = "";
            ysfOptions.uiCustomization = uiCustomization;
            Unicorn.updateOptions(ysfOptions);
            Unicorn.logout();
        }
    }

    public void cleanUserInfo() {
        // The session is cleared and the keys are deleted before updateYSFInfo runs, so it reads
        // null and logs out of Qiyu.
        SessionManager.Companion.get().updateSession("");
        Hawk.delete(Content.USER_KEY);
        Hawk.delete(Content.HOT_SEARCH_KEY);
        updateYSFInfo();

        // The push unbind is wrapped in try/catch so a failure to reach the push service cannot
        // stop logout; its callbacks only log.
        try {
            final CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.unbindAccount(new CommonCallback() {

                @Override
                public void onSuccess(String s) {
                    LogUtils.d("unbindAccount onSuccess : " + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    LogUtils.d("unbindAccount onFailed : " + s + "  " + s1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getUserID() {
        // Returns "" rather than null when no user is stored; each getUserInfo call is a separate
        // Hawk read.
        return getInstance().getUserInfo() != null ? getInstance().getUserInfo().getId() : "";
    }

    public UserBean getTokens() {
        // This gives the same result as getUserInfo; there is no separate token store.
        if (getInstance().getUserInfo() != null) {
            return getInstance().getUserInfo();
        }
        return null;
    }

    public boolean isVisitor() {
        UserBean tokens = getTokens();
        // The method returns true for every case except a stored user with user_state 1.
        if (tokens == null) {
            return true;
        }
        UserBean userInfo = getUserInfo();
        if (userInfo == null) {
            return true;
        }
        int user_state = userInfo.getUser_state();
        if (user_state != 1) {
            return true;
        }
        return false;
    }


    // 是否登录
    public boolean isLogin() {
        return !(getTokens() == null);
    }

    public boolean checkLogin(Context context) {
        if (!getInstance().isLogin()) {
            // When no user is stored, this opens the login screen and returns false so the caller
            // stops its action.
            IntentUtil.lunchLogin(context, null);
            return false;
        }
        return true;
    }

    public boolean isBindWechat() {
        UserBean userInfo = getUserInfo();
        if (userInfo == null) {
            return false;
        }
        int isBind = userInfo.getIs_bind_wechat();
        // Only the value 1 counts as bound; a missing user is reported as not bound.
        return isBind == 1;
    }

    // 登录且认证
    public boolean checkUserState(Context context) {
        if (!getInstance().isLogin()) {
            IntentUtil.lunchLogin(context, null);
            return false;
        }
        int user_state = getInstance().getUserInfo().getUser_state();
        // State 6 opens the join page because registration finished without review info. State 0
        // shows an "under review" toast and opens the state page. State 2 returns false with no
        // UI, and state 3 opens the state page. Any other value, including 1, passes.
        switch (user_state) {
            case 6:
                // 注册成功却未提交审核信息
                JoinVallevelActivity.Companion.lunch(context);
                return false;
            case 0:
                ToastUtils.showLong("您的资料还在审核");
                UserStateActivity.Companion.lunch(context);
                return false;
            case 2:
                return false;
            case 3:
                UserStateActivity.Companion.lunch(context);
                return false;
            default:
                return true;
        }
    }


    public void updateLoginName(String loginName) {
        UserBean userInfo = getUserInfo();
        userInfo.setLogin_name(loginName);
        // Saving through saveUserInfo rather than Hawk directly also refreshes the Qiyu profile
        // with the new login name.
        saveUserInfo(userInfo);
    }

    public int getShareDefaultType() {
        // Defaults to position 0 when nothing has been saved.
        return Hawk.get("share_type_position", 0);
    }

    public boolean setShareDefaultType(int position) {
        return Hawk.put("share_type_position", position);
    }

    // 阿里推送:绑定用户
    public void bindPush() {
        String userID = getInstance().getUserID();
        if (userID == null) {
            LogUtils.e("需要绑定用户id..." + userID);
            return;
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Binds the push account to the current user ID; both callbacks only log.
        pushService.bindAccount(userID, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("bindAccount onSuccess : " + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.e("bindAccount onFailed : " + s + "   " + s1);
            }
        });
    }

    public void saveTabSysConfig(MainTabBgBean bean) {
        Hawk.put(Content.SYS_TAB_CONFIG, bean);
    }

    public void saveMainBottomConfig(MainBottomConfig bean) {
        Hawk.put(Content.SYS_BOTTOM_CONFIG, bean);
    }

    public void saveCustomerServiceNumber(String phoneNumber) {
        Hawk.put(Content.SYS_SERVICE_TELEPHONE_NUMBER, phoneNumber);
    }

    public MainBottomConfig getMainBottomConfig() {
        return Hawk.get(Content.SYS_BOTTOM_CONFIG);
    }

    public MainTabBgBean getTabSysConfig() {
        return Hawk.get(Content.SYS_TAB_CONFIG);
    }

    public String getCustomerServiceNumber() {
        return Hawk.get(Content.SYS_SERVICE_TELEPHONE_NUMBER);
    }

    public void saveCacheTkHomeTopBg(TkHomeCacheTopInfo info) {
        Hawk.put("com.vallevel.platform.home.tk_home_top_config", info);
    }

    public TkHomeCacheTopInfo getCacheTkHomeTopBg() {
        return Hawk.get("com.vallevel.platform.home.tk_home_top_config");
    }

    /**
     * widthDp and dpCorner are passed to GradientDrawable unchanged, which treats them as pixels,
     * so any dp conversion must happen before this call.
     */
    public static GradientDrawable getDrawable(int color, int strokeColor, int widthDp, float dpCorner) {
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setColor(color);
        //描边
        mDrawable.setStroke(widthDp, strokeColor);
        //设置4个角的弧度
        mDrawable.setCornerRadius(dpCorner);
        return mDrawable;
    }

    // 是否开启RN [是否登录 & 是否是会员]
    public boolean isRnEnabled(Context context) {
        boolean login = getInstance().isLogin();
        UserBean userInfo = getInstance().getUserInfo();
        // && short-circuits, so userInfo is only dereferenced when a user is stored.
        return login && userInfo.getUser_state() == 1;
    }

    // 是否已绑定分销商
    public boolean isBindInvitees(Context context) {
        boolean login = getInstance().isLogin();
        UserBean userInfo = getInstance().getUserInfo();
        // A promoter_user_id of 0 means no distributor is bound.
        return login && userInfo.getPromoter_user_id() != 0;
    }

    // 获取本地搜索记录
    public List<SearchBean> getSearchHistoryData() {
        // The empty-list default means callers never receive null when no history exists.
        return Hawk.get("com.vallevel.platform.SEARCH_KEY", new ArrayList<>());
    }

    // 记录缓存搜索记录
    public boolean saveSearchHistoryData(List<SearchBean> searchBeans) {
        return Hawk.put("com.vallevel.platform.SEARCH_KEY", searchBeans);
    }

    public boolean cleanSearchHistoryData() {
        return Hawk.delete("com.vallevel.platform.SEARCH_KEY");
    }


    public boolean inMainProcess(Context context) {
        String packageName = context.getApplicationInfo().processName;
        // This is true only in the process whose name equals the application's configured
        // processName; a null name from getProcessName compares unequal, giving false.
        return TextUtils.equals(packageName, getProcessName());
    }

    public String getProcessName() {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name padded with NUL characters and no
            // newline, so readLine returns it whole and trim strips the NULs.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine().trim();
        } catch (IOException e) {
            // ignored
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when reading the file throws an IOException.
        return null;
    }
}

package com.vallevel.platform.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.Content;
import com.vallevel.platform.bean.h5.WechatShareInfo;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.utils.gson.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Request bodies of the Retrofit stack (ApiService), in the same form as the repository's
 * (RepositoryInitializer.AppRequestInfo): the parameters encrypted in "ciphertext" and signed, with
 * the device, app version, session, push device id and the user's state beside them.
 */
public class ParamsUtil {

    /** A well-known ANDROID_ID shared by many devices: not an id. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /** A body carrying these parameters. */
    public static RequestBody getMapRequest(Map<String, Object> map) {
        return builder(map).build();
    }

    /** A body carrying these parameters under the caller's log token (one token per screen flow). */
    public static RequestBody getMapRequest(Map<String, Object> map, String logToken) {
        RequestBodyBuilder builder = builder(map);
        if (logToken != null) {
            builder.setLogToken(logToken);
        }
        return builder.build();
    }

    /** A body with no parameters of its own. */
    public static RequestBody getBaseMapRequest() {
        return getMapRequest(getBaseMapParams());
    }

    /** The parameters every request starts from (none; the common fields travel beside them). */
    public static Map<String, Object> getBaseMapParams() {
        return new HashMap<>();
    }

    /** A body whose parameters are the fields of this object (as JSON). */
    public static RequestBody getRequestBody(Object data) {
        return getMapRequest(toMap(data));
    }

    public static RequestBody getRequestBody(Object data, String logToken) {
        return getMapRequest(toMap(data), logToken);
    }

    private static Map<String, Object> toMap(Object data) {
        String json = GsonUtil.getInstance().toJson(data);
        Map<String, Object> map = GsonUtil.getInstance().fromJson(json,
                new TypeToken<HashMap<String, Object>>() {
                }.getType());
        return map == null ? new HashMap<>() : map;
    }

    /**
     * The url of one of the app's web pages with who is asking appended as query parameters:
     * session, device, app version and system. The result always has a query string, so callers
     * may append further parameters with "&".
     */
    public static String getH5ParamsUrl(String url) {
        Context context = AppApplication.getInstance();
        String session = SessionManager.Companion.get().getCurrent();
        if (session == null || session.startsWith("Invalid")) {
            session = "";
        }
        String base = url == null ? "" : url;
        return base + (base.contains("?") ? "&" : "?")
                + "session=" + Uri.encode(session)
                + "&deviceId=" + Uri.encode(deviceId(context))
                + "&version=" + Uri.encode(versionName(context))
                + "&system=android";
    }

    /**
     * A web page's WeChat share made ready to send: its link carries the sharing user's id
     * (invite_user_id) when someone is signed in, so the page opened from WeChat knows who invited.
     */
    public static WechatShareInfo wxShare(WechatShareInfo info) {
        UserBean user = Hawk.get(Content.USER_KEY);
        String link = info.getLink();
        if (user != null && !TextUtils.isEmpty(link)) {
            link = link + (link.contains("?") ? "&" : "?") + "invite_user_id=" + Uri.encode(String.valueOf(user.getId()));
        }
        return new WechatShareInfo(info.getTitle(), info.getDesc(), info.getImgUrl(), link, info.getPath());
    }

    private static RequestBodyBuilder builder(Map<String, Object> map) {
        Context context = AppApplication.getInstance();
        String versionName = versionName(context);
        String session = SessionManager.Companion.get().getCurrent();
        if (session == null || session.startsWith("Invalid")) {
            session = "";
        }
        String aliyunDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // the stored user, as CommonUtil.getTokens reads it; 6 (not certified) when nobody is signed in
        UserBean user = Hawk.get(Content.USER_KEY);
        int state = user == null ? 6 : user.getUser_state();
        return new RequestBodyBuilder(map == null ? new HashMap<>() : map)
                .setDeviceId(deviceId(context))
                .setAppVersionName(versionName)
                .addParam("version", versionName)
                .setSession(session)
                .setAliyunDeviceId(aliyunDeviceId == null ? "" : aliyunDeviceId)
                .setUserState("" + state);
    }

    private static String deviceId(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return androidId;
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "WTF" : name;
        } catch (Exception e) {
            return "WTF";
        }
    }
}

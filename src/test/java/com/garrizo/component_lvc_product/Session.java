package com.garrizo.component_lvc_product;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.event.BaseEvent;
import com.zentetro.common.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs a seeded user in the way the login screen does (its endpoint through the app's HTTP client, so
 * the session cookie is the app's, then the LOGIN_IN handling), or out; the sign-in screens are
 * tested in lvchengmall.
 */
public final class Session {

    private Session() {
    }

    public static UserInfo login(String account, String password) throws Exception {
        Request request = new Request.Builder()
                .url("https://api.mall.example/br/site/member/siteLogin")
                .post(new FormBody.Builder().add("userName", account).add("password", password).build())
                .build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new AssertionError(body);
            }
            UserInfo user = new Gson().fromJson(body.get("result"), UserInfo.class);
            CommonUtil.loginInSuccess(new BaseEvent(BaseEvent.EventCode.LOGIN_IN, user));
            return user;
        }
    }

    /** Pays a live slot for the signed-in seller from the wallet, as the live details screen does. */
    public static void payLiveSlot(String payPassword) throws Exception {
        String record = call("/br/mobile/live/createRecord", "amount", "200.0").getAsString();
        String tradeNo = call("/br/site/pay/prepay", "orderIds", record, "type", "1").getAsJsonObject().get("orderNo").getAsString();
        call("/br/site/pay/wallet/pay", "outTradeNo", tradeNo, "payPassword", payPassword);
    }

    /** One call as the signed-in user: the envelope's result. */
    static com.google.gson.JsonElement call(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.shop.example" + path).post(form.build()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new AssertionError(body);
            }
            return body.get("result");
        }
    }

    public static void logout() {
        CommonUtil.signOutSuccess();
    }
}

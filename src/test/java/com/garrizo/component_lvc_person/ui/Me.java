package com.garrizo.component_lvc_person.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrizo.lvchengmall.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Test support of the "me" tab's screens: a signed-in user and what a screen shows. */
final class Me {

    private Me() {
    }

    /** Signs in through the app's HTTP client (its cookie jar keeps the session) and stores the user, as LoginActivity does. */
    static UserInfo signIn(String userName, String password) throws Exception {
        BackendServer server = Backend.server();
        Request request = new Request.Builder().url(server.url() + "/br/site/member/siteLogin")
                .post(new FormBody.Builder().add("userName", userName).add("password", password).build())
                .build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            UserInfo user = new Gson().fromJson(body.get("result"), UserInfo.class);
            CommonUtil.setUserInfo(user);
            return user;
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a view tree shows (visible views only), in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first view of a type in a view tree, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text. */
    static void awaitText(Activity activity, String text) throws InterruptedException {
        Backend.await(() -> texts(activity).contains(text));
    }

    /** The activity the screen started last (waits for it). */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

package com.zhy.http.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

/**
 * Keeps the current User in SharedPreferences, so the id survives a restart. getUser never
 * returns null: with nothing stored it gives an empty User.
 */
public class UserUtil {

    private static final String SP_NAME = "okhttp_user";
    private static final String KEY_USER = "user";

    private static final Gson gson = new Gson();

    private static User user;

    public static synchronized User getUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null && json.length() > 0) {
                user = gson.fromJson(json, User.class);
            }
            if (user == null) {
                user = new User();
            }
        }
        return user;
    }

    public static synchronized void commitUser(User newUser) {
        user = newUser;
        prefs().edit().putString(KEY_USER, newUser == null ? "" : gson.toJson(newUser)).apply();
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

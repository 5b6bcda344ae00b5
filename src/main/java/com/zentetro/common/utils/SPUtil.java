package com.zentetro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * One SharedPreferences file for the app's own settings (session flags, cached user ...).
 */
public class SPUtil {

    private static final String SP_NAME = "zentetro_sp";

    private static volatile SPUtil instance;

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(com.blankj.utilcode.util.Utils.getApp());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void removeKey(String key) {
        sp.edit().remove(key).apply();
    }
}

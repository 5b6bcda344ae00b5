package com.zentetro.common.utils;

import android.text.TextUtils;
import android.widget.Toast;


/**
 * Short toast on the application context, so callers need no Context of their own.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}

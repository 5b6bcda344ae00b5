package com.vallevel.platform.utils;

import android.text.TextUtils;

/**
 * Masks an identity card number for display: the first and last four characters stay, the
 * characters between become '*'.
 */
public class IdCardEntryPtionUtils {

    private IdCardEntryPtionUtils() {
    }

    public static String hideId(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        builder.append(idCard.substring(idCard.length() - 4));
        return builder.toString();
    }
}

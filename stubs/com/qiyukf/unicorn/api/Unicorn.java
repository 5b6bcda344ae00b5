// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no Maven registry here serves.
// Only the members the app calls. There is no customer-service server here: the SDK keeps the options
// and the identity it is given, no message ever arrives, so the unread count stays 0.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static Context sContext;
    private static YSFOptions sOptions;
    private static YSFUserInfo sUserInfo;
    private static final List<UnreadCountChangeListener> sUnreadListeners = new ArrayList<>();

    private Unicorn() {
    }

    /** Starts the SDK with the app key issued for the app; false when no app key is given. */
    public static boolean init(Context context, String appKey, YSFOptions options) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            return false;
        }
        sContext = context.getApplicationContext();
        sOptions = options != null ? options : new YSFOptions();
        return true;
    }

    public static void updateOptions(YSFOptions options) {
        if (options != null) {
            sOptions = options;
        }
    }

    /** Chats from now on go out under this identity; false when it has no user id. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        if (userInfo == null || userInfo.userId == null || userInfo.userId.isEmpty()) {
            return false;
        }
        sUserInfo = userInfo;
        return true;
    }

    /** Forgets the identity: chats go out anonymously again. */
    public static void logout() {
        sUserInfo = null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        synchronized (sUnreadListeners) {
            if (add) {
                if (!sUnreadListeners.contains(listener)) {
                    sUnreadListeners.add(listener);
                }
            } else {
                sUnreadListeners.remove(listener);
            }
        }
    }
}

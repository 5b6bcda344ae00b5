package com.vallevel.platform.utils.applog;

import android.content.Context;

import java.util.Map;

/**
 * The app's behaviour log: time spent on each screen and the clicks worth counting, stored locally
 * and uploaded in batches on send().
 */
public class TkLogAgent {

    /** Server time minus local time, in milliseconds, added to every log's creation time. */
    private static Long timeSpan = 0L;

    private TkLogAgent() {
    }

    /** A screen came to the front. */
    public static void onResume(Context context) {
        TkLogControlCenter.instance().onCommonStartTime(context);
    }

    /** A screen left the front: its time on page is logged. */
    public static void onPause(Context context) {
        TkLogControlCenter.instance().onCommonEndTime(context);
    }

    public static void onClickEvent(Context context, String event, Map<String, Object> params) {
        TkLogControlCenter.instance().onClickEvent(context, event, params);
    }

    /** A page that is no activity of its own (a web page in a tab) came to the front. */
    public static void onPageStart(String pageName, String event, Map<String, Object> properties) {
        TkLogControlCenter.instance().onPageStart(pageName, event, properties);
    }

    public static void onPageEnd(String pageName, String event, Map<String, Object> properties) {
        TkLogControlCenter.instance().onPageEnd(pageName, event, properties);
    }

    /** Uploads every stored log. */
    public static void send() {
        TkLogControlCenter.instance().send();
    }

    /** The session logs are written under from now on, "" or null for a visitor. */
    public static void setSessionToken(String sessionToken) {
        TkLogControlCenter.instance().setSessionToken(sessionToken == null ? "" : sessionToken);
    }

    public static Long getTimeSpan() {
        return timeSpan;
    }
}

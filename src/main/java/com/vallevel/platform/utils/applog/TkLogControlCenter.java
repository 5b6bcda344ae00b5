/*
 * Records analytics events as TkLogBean rows through DataBaseHelper and later hands the stored
 * rows to a background TkLogThread in batches. Page timing works in pairs: a start call stores a
 * timestamp in viewPageTime, keyed by Activity class name or by page name, and the matching end
 * call removes it and writes a row with the seconds spent on the page. Click events are written at
 * once with a zero duration. send() reads the stored rows, splits them into TkLogPostModel
 * batches, puts them on the queue the thread was given at construction, and then wakes the thread.
 */
package com.vallevel.platform.utils.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.R;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.database.TkLogBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Singleton whose private constructor starts the worker thread, so the first instance() call is
 * what brings that thread up.
 */
class TkLogControlCenter {
    private static final String TAG = TkLogControlCenter.class.getName();
    /**
     * View-tag key under which the per-Activity page token is kept on the window's decor view.
     */
    private static final int ACTIVITY_VIEW_TAG = R.id.tk_log_page_id;
    /**
     * Start times in epoch milliseconds, keyed by Activity class name or by page name; an entry
     * lives from a start call until the matching end call removes it, and a second start for the
     * same key overwrites the first.
     */
    private final Map<String, Long> viewPageTime = new HashMap<>();

    /**
     * A batch in send() is closed only once it already holds more than this many rows, so each
     * full batch carries 101 rows.
     */
    private static final int MAX_POST_COUNT = 100;

    /**
     * volatile so the double-checked lock in instance() cannot hand out a partly built object.
     */
    private static volatile TkLogControlCenter sTkLogControlCenter;

    /**
     * Shared with TkLogThread: send() adds batches here before notifying the thread.
     */
    private ConcurrentLinkedQueue<TkLogPostModel> mCacheLogQueue = new ConcurrentLinkedQueue<>();

    private TkLogThread mTkLogThread;

    /**
     * Empty until setSessionToken is called; the common-end and click paths fall back to a guest
     * token while it is empty, but onPageEnd(String, ...) copies it as is.
     */
    private String session_token = "";


    private TkLogControlCenter() {
        if (mTkLogThread == null) {
            mTkLogThread = new TkLogThread(mCacheLogQueue);
            mTkLogThread.setName("tk_log_thread");
            mTkLogThread.start();
        }
    }

    static TkLogControlCenter instance() {

        if (sTkLogControlCenter == null) {
            synchronized (TkLogControlCenter.class) {
                if (sTkLogControlCenter == null) {
                    sTkLogControlCenter = new TkLogControlCenter();
                }
            }
        }

        return sTkLogControlCenter;
    }


    /**
     * Loads the stored rows, groups them and queues the groups. Example: 250 rows give batches of
     * 101, 101 and 48; zero rows still produce one batch holding an empty list. Query errors reach
     * the empty onError and are dropped.
     */
    void send() {
        DataBaseHelper.Companion.getInstance().selectLogInfoList().map(new Function<List<TkLogBean>, List<TkLogPostModel>>() {
            @Override
            public List<TkLogPostModel> apply(List<TkLogBean> tkLogBeans) throws Exception {
                List<TkLogPostModel> logPostModelLists = new ArrayList<>();
                List<TkLogBean> logBeans = new ArrayList<>();
                for (TkLogBean bean : tkLogBeans) {
                    if (logBeans.size() > MAX_POST_COUNT) {
                        logPostModelLists.add(new TkLogPostModel(new ArrayList<>(logBeans)));
                        logBeans.clear();
                    }
                    logBeans.add(bean);
                }
                logPostModelLists.add(new TkLogPostModel(new ArrayList<>(logBeans)));
                return logPostModelLists;
            }
        }).subscribe(new Observer<List<TkLogPostModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TkLogPostModel> tkLogPostModels) {
                mCacheLogQueue.addAll(tkLogPostModels);
                if (mTkLogThread != null) {
                    mTkLogThread.notifyRun();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    void setSessionToken(String sessionToken) {
        session_token = sessionToken;
    }

    /**
     * Gives the Activity a fresh page token and records the entry time; it pairs with
     * onCommonEndTime on the same Context.
     */
    void onCommonStartTime(Context context) {
        if (context != null) {
            setPageToken(context);
            //进入页面
            viewPageTime.put(context.getClass().getName(), System.currentTimeMillis());
        }
    }

    /**
     * Writes a common_page row only when a start time exists for this class name, so an end call
     * without a start records nothing. Duration is whole seconds: entering at 1000 ms and leaving
     * at 4500 ms gives 3.
     */
    void onCommonEndTime(Context context) {
        if (context != null) {
            TkLogBean tkLogBean = new TkLogBean();
            String className = context.getClass().getName();
            // The page token is the tag set by onCommonStartTime on the same Activity, if any.
            String pageToken = getPageToken(context);
            tkLogBean.setSource_device(DeviceUtils.getManufacturer());
            tkLogBean.setSource_device_version(DeviceUtils.getModel());
            tkLogBean.setSystem_version(DeviceUtils.getSDKVersionName());
            tkLogBean.setCreate_date(getCreateTime());
            // With no session token, the guest token built from the Android ID is set only once
            // FirstIsAgreePrivacy reads false; otherwise the row carries no session token.
            if (TextUtils.isEmpty(session_token)) {
                SharedPreferences preferences = AppApplication.getInstance().getSharedPreferences("FirstRun", 0);
                boolean isFirst = preferences.getBoolean("FirstIsAgreePrivacy", true);
                if (!isFirst) {
                    tkLogBean.setSession_token("游客" + DeviceUtils.getAndroidID());
                }
            } else {
                tkLogBean.setSession_token(session_token);
            }
            tkLogBean.setPage_token(pageToken);
            tkLogBean.setLog_object_type("common_page");
            int time = 0;
            Long startTime = 0L;
            if (viewPageTime.containsKey(className)) {
                startTime = viewPageTime.get(className);
                // Removing the entry makes a repeated end call for the same page a no-op.
                viewPageTime.remove(className);
                if (startTime != null && startTime > 0) {
                    long time_on = (System.currentTimeMillis() - startTime) / 1000;
                    time = (int) time_on;
                    tkLogBean.setTime_on_page(time);
                } else {
                    tkLogBean.setTime_on_page(0);
                }
                tkLogBean.setLog_content("");
                DataBaseHelper.Companion.getInstance().insetLogInfo(tkLogBean)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                            }
                        });
            }
        }
    }


    /**
     * Stores a click row immediately with zero time on page; params, when given, become a JSON
     * string in the log content. Unlike onCommonEndTime, the guest token is used whenever the
     * session token is empty, with no privacy check.
     */
    void onClickEvent(Context context, String event, Map<String, Object> params) {
        TkLogBean tkLogBean = new TkLogBean();
        tkLogBean.setSource_device(DeviceUtils.getManufacturer());
        tkLogBean.setSource_device_version(DeviceUtils.getModel());
        tkLogBean.setSystem_version(DeviceUtils.getSDKVersionName());
        tkLogBean.setCreate_date(getCreateTime());
        if (TextUtils.isEmpty(session_token)) {
            tkLogBean.setSession_token("游客" + DeviceUtils.getAndroidID());
        } else {
            tkLogBean.setSession_token(session_token);
        }
        tkLogBean.setPage_token(getPageToken(context));
        tkLogBean.setTime_on_page(0);
        tkLogBean.setLog_object_type(event);
        if (params != null) {
            JSONObject jsonObject = new JSONObject(params);
            String jsonString = jsonObject.toString();
            tkLogBean.setLog_content(jsonString);
        }
        DataBaseHelper.Companion.getInstance().insetLogInfo(tkLogBean)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.d("success : " + aLong);
                    }
                });
    }

    void onPageStart(Context context, String event, Map<String, Object> properties) {
        if (properties != null) {
            new JSONObject(properties);
        }
    }

    void onPageEnd(Context context, String event, Map<String, Object> properties) {
        if (properties != null) {
            new JSONObject(properties);
        }
    }

    /**
     * Keyed by page name rather than class name, so it pairs with onPageEnd(String, ...) and not
     * with onCommonEndTime.
     */
    void onPageStart(String pageName, String event, Map<String, Object> properties) {
        //进入页面
        synchronized (viewPageTime) {
            viewPageTime.put(pageName, System.currentTimeMillis());
        }
    }

    /**
     * Always writes a row; without a matching start, or with a null start value, time on page is
     * 0. The page name itself is stored as the page token.
     */
    void onPageEnd(String pageName, String event, Map<String, Object> properties) {
        TkLogBean tkLogBean = new TkLogBean();
        tkLogBean.setSession_token(session_token);
        tkLogBean.setSource_device(DeviceUtils.getManufacturer());
        tkLogBean.setSource_device_version(DeviceUtils.getModel());
        tkLogBean.setSystem_version(DeviceUtils.getSDKVersionName());
        tkLogBean.setCreate_date(getCreateTime());
        tkLogBean.setPage_token(pageName);
        tkLogBean.setLog_object_type(event);
        int time = 0;
        Long startTime = 0L;
        if (viewPageTime.containsKey(pageName)) {

            startTime = viewPageTime.get(pageName);
            viewPageTime.remove(pageName);

            if (startTime != null) {
                long time_on = System.currentTimeMillis() - startTime;
                tkLogBean.setTime_on_page((int) time_on / 1000);

            } else {
                tkLogBean.setTime_on_page(0);
            }
        } else {
            tkLogBean.setTime_on_page(0);
        }

        if (properties != null) {
            JSONObject jsonObject = new JSONObject(properties);
            String jsonString = jsonObject.toString();
            tkLogBean.setLog_content(jsonString);
        }
        DataBaseHelper.Companion.getInstance().insetLogInfo(tkLogBean)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    /**
     * Current time shifted by the offset from TkLogAgent.getTimeSpan(), then formatted by
     * TimeUtils.millis2String.
     */
    private String getCreateTime() {
        long time_on = (TimeUtils.getNowMills() + TkLogAgent.getTimeSpan().longValue());
        return TimeUtils.millis2String(time_on);
    }

    /**
     * Returns the token stored by setPageToken, or an empty string for a non-Activity Context or
     * an Activity that has none.
     */
    private String getPageToken(Context context) {
        if (context instanceof Activity) {
            Object tag = ((Activity) context).getWindow().getDecorView().getTag(ACTIVITY_VIEW_TAG);
            return tag == null ? "" : tag.toString();
        } else {
            return "";
        }
    }

    /**
     * Stores a random UUID with its four dashes removed, 32 hex characters, replacing any earlier
     * token; non-Activity contexts get none.
     */
    private void setPageToken(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setTag(ACTIVITY_VIEW_TAG, UUID.randomUUID().toString().replace("-", ""));
        }
    }
}

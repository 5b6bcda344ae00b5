package com.zentetro.common.integration;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zentetro.common.bus.AppManagerEvent;
import com.zentetro.common.bus.RxBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.functions.Consumer;

/**
 * Keeps the open activities (fed by ActivityLifecycle) and acts on the AppManagerEvents posted on
 * the RxBus.
 */
@Singleton
public final class AppManager {
    /**
     * Exit the app: every open activity is finished.
     */
    public static final int EXIT_APP = 4;

    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public AppManager() {
        RxBus.getDefault().toFlowable(AppManagerEvent.class)
                .subscribe(new Consumer<AppManagerEvent>() {
                    @Override
                    public void accept(AppManagerEvent event) {
                        onReceive(event);
                    }
                });
    }

    /**
     * Runs on the main thread: directly when posted there, otherwise through the main looper.
     */
    private void onReceive(final AppManagerEvent event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onReceive(event);
                }
            });
            return;
        }
        switch (event.getCode()) {
            case EXIT_APP:
                appExit();
                break;
            default:
                break;
        }
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /**
     * The activity in front (resumed), or null while none is.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Finishes every open activity.
     */
    public void killAll() {
        List<Activity> activities;
        synchronized (mActivityList) {
            activities = new ArrayList<>(mActivityList);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app by closing all its screens.
     */
    public void appExit() {
        killAll();
    }
}

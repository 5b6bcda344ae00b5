/*
 * Mirrors the activity lifecycle into AppManager. An activity is added when it is created and
 * removed when it is destroyed, and it is the current one from resume until pause. The started,
 * stopped and state-saving callbacks do nothing.
 */
package com.zentetro.common.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the AppManager which activities are open and which one is in front.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;

    public ActivityLifecycle(AppManager appManager) {
        this.mAppManager = appManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAppManager.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compares identity, so a pause never clears an activity that another activity's resume
        // has already set as current.
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mAppManager.removeActivity(activity);
    }
}

package com.vallevel.platform.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told when a package is installed, replaced or removed (data scheme "package"); it logs the
 * change.
 */
public class AppInstallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "AppInstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.d(TAG, intent.getAction() + ": " + packageName);
    }
}

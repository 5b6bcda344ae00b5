/*
 * Stand-in for the ShanYan one-key login SDK (Chuanglan, com.chuanglan.shanyan_sdk), not served by any
 * registry: a tap on a view the app added to the carrier's sign-in page.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}

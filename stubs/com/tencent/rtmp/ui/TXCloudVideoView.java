/*
 * Stand-in for Tencent LiteAVSDK's video surface (com.tencent.rtmp.ui.TXCloudVideoView): a plain view
 * that a player or pusher draws into. No stream can be had here, so it shows nothing but its
 * background. Only the members the app calls.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screen is done with the view: whatever was drawn into it is dropped. */
    public void onDestroy() {
        removeAllViews();
    }
}

/*
 * Stand-in for Tencent LiteAVSDK's pusher settings (com.tencent.rtmp.TXLivePushConfig): the settings
 * the app makes (the picture sent while pushing is paused).
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    Bitmap pauseImg;

    public void setPauseImg(Bitmap img) {
        pauseImg = img;
    }
}

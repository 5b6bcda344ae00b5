/*
 * Stand-in for Tencent LiteAVSDK's player settings (com.tencent.rtmp.TXLivePlayConfig): the settings
 * the app makes. The stand-in player reads the reconnect count and interval.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean enableMessage;
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1F;
    float maxAutoAdjustCacheTime = 5F;
    /** Seconds between two attempts to reach the stream. */
    int connectRetryInterval = 3;
    /** Attempts after the first one before the player gives up. */
    int connectRetryCount = 3;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}

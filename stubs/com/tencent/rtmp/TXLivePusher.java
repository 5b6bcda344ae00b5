/*
 * Stand-in for Tencent LiteAVSDK's live pusher (com.tencent.rtmp.TXLivePusher), a host service that
 * can't stream here. Only the members the app calls. Pushing is accepted for an rtmp:// address; no
 * push server can be reached, so the pusher does what a real one does then: it reports
 * PUSH_WARNING_RECONNECT for each retry (one interval apart) and finally PUSH_ERR_NET_DISCONNECT, then
 * stops. Events arrive on the main thread. The camera preview only keeps its view.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private static final int CONNECT_RETRY_COUNT = 3;
    private static final int CONNECT_RETRY_INTERVAL_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean pushing;
    private int attemptsLeft;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config == null ? new TXLivePushConfig() : config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when pushing starts, -1 for an address that is not rtmp://. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        stopPusher();
        pushing = true;
        attemptsLeft = CONNECT_RETRY_COUNT;
        handler.post(this::connect);
        return 0;
    }

    /** One attempt to reach the push server; none succeeds here. */
    private void connect() {
        if (!pushing) {
            return;
        }
        if (attemptsLeft > 0) {
            attemptsLeft--;
            report(TXLiveConstants.PUSH_WARNING_RECONNECT);
            handler.postDelayed(this::connect, CONNECT_RETRY_INTERVAL_SECONDS * 1000L);
        } else {
            pushing = false;
            report(TXLiveConstants.PUSH_ERR_NET_DISCONNECT);
        }
    }

    private void report(int event) {
        if (listener != null) {
            listener.onPushEvent(event, new Bundle());
        }
    }

    public void stopPusher() {
        pushing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (clearLastFrame && previewView != null) {
            previewView.removeAllViews();
        }
        previewView = null;
    }

    /** No background music plays here: returns false. */
    public boolean stopBGM() {
        return false;
    }
}

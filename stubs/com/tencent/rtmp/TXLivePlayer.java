/*
 * Stand-in for Tencent LiteAVSDK's live player (com.tencent.rtmp.TXLivePlayer), a host service that
 * can't stream here. Only the members the app calls. Starting playback is accepted for an address;
 * no stream can be reached, so the player does what a real one does then: it reports
 * PLAY_WARNING_RECONNECT for each retry the config allows (one interval apart) and finally
 * PLAY_ERR_NET_DISCONNECT, then stops. Events arrive on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    /** Plays an RTMP live stream. */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    /** Plays a recorded FLV file. */
    public static final int PLAY_TYPE_VOD_FLV = 2;
    /** Plays a recorded HLS (m3u8) stream. */
    public static final int PLAY_TYPE_VOD_HLS = 3;
    /** Plays a recorded MP4 file. */
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private int renderRotation;
    private int renderMode;
    private boolean mute;
    private boolean playing;
    private int attemptsLeft;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config == null ? new TXLivePlayConfig() : config;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Returns 0 when playback starts, -1 without an address. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        stopPlay(false);
        playing = true;
        attemptsLeft = Math.max(0, config.connectRetryCount);
        handler.post(this::connect);
        return 0;
    }

    /** One attempt to reach the stream; none succeeds here. */
    private void connect() {
        if (!playing) {
            return;
        }
        if (attemptsLeft > 0) {
            attemptsLeft--;
            report(TXLiveConstants.PLAY_WARNING_RECONNECT);
            handler.postDelayed(this::connect, Math.max(0, config.connectRetryInterval) * 1000L);
        } else {
            playing = false;
            report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        }
    }

    private void report(int event) {
        if (listener != null) {
            listener.onPlayEvent(event, new Bundle());
        }
    }

    /** Stops playback; nothing more is reported. Returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (clearLastFrame && view != null) {
            view.removeAllViews();
        }
        return 0;
    }

    /** Nothing is ever recorded here: returns -1. */
    public int stopRecord() {
        return -1;
    }
}

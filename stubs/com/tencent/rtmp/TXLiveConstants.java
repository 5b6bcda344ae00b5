/*
 * Stand-in for Tencent LiteAVSDK's event codes (com.tencent.rtmp.TXLiveConstants): the player and
 * pusher events the app compares against, and the ones the stand-in player/pusher report. Events are
 * positive, warnings lie above the events, errors are negative.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    /** The first frames of the stream arrived: playback has begun. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The player lost the stream and tries to connect again. */
    public static final int PLAY_WARNING_RECONNECT = 2103;
    /** Every attempt to reach the stream failed; playback has ended. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /** The pusher lost the server and tries to connect again. */
    public static final int PUSH_WARNING_RECONNECT = 1102;
    /** Every attempt to reach the push server failed; pushing has ended. */
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    private TXLiveConstants() {
    }
}

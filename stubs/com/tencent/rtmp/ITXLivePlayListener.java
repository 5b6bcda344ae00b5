/*
 * Stand-in for Tencent LiteAVSDK's player listener (com.tencent.rtmp.ITXLivePlayListener): how a
 * TXLivePlayer reports its events (TXLiveConstants.PLAY_*) and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

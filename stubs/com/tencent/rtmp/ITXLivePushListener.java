/*
 * Stand-in for Tencent LiteAVSDK's pusher listener (com.tencent.rtmp.ITXLivePushListener): how a
 * TXLivePusher reports its events (TXLiveConstants.PUSH_*) and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

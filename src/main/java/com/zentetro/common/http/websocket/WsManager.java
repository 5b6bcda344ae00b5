/*
 * Holds the settings of one websocket connection. A Builder collects them and build copies them
 * into final fields, so a built WsManager cannot change. Reconnection starts out on, while the url
 * and client stay null unless they are set; build does not check them.
 */
package com.zentetro.common.http.websocket;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * A websocket connection's settings: the server url, whether to reconnect after a drop, and the
 * OkHttpClient it runs on. Built with WsManager.Builder.
 */
public class WsManager {
    private final Context mContext;
    private final String wsUrl;
    private final boolean isNeedReconnect;
    private final OkHttpClient mOkHttpClient;

    private WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    public static final class Builder {
        private final Context mContext;
        private String wsUrl;
        /**
         * Defaults to true, so reconnecting stays on unless needReconnect(false) is called.
         */
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}

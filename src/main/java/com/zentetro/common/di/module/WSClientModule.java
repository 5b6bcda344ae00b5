/*
 * Supplies the websocket pieces: the Application given to the constructor, an OkHttpClient set up
 * for a long-lived connection, and a WsManager built from that client and the application context.
 * All three are @Singleton, so one client and one manager are shared within a component.
 */
package com.zentetro.common.di.module;

import android.app.Application;

import com.zentetro.common.http.websocket.WsManager;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

//用于初始化WSManager

@dagger.Module
public class WSClientModule {
    private Application mApplication;


    public WSClientModule(Application mApplication) {
        this.mApplication = mApplication;
    }

    @Singleton
    @Provides
    public Application provideApplication(){
        return mApplication;
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(){
        // OkHttp sends a websocket ping every 15 seconds, and retryOnConnectionFailure lets it
        // retry connection attempts that fail.
        return new OkHttpClient()
                .newBuilder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    @Singleton
    @Provides
    WsManager provideWsManager(OkHttpClient client){
        return new com.zentetro.common.http.websocket.WsManager.Builder(mApplication.getApplicationContext())
                .wsUrl("ws://ws.service.example:2346/")
                .needReconnect(true)
                .client(client)
                .build();
    }
}

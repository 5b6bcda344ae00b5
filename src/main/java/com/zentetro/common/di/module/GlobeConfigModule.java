package com.zentetro.common.di.module;

import android.text.TextUtils;

import com.zentetro.common.http.GlobeHttpHandler;

import java.util.HashMap;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;

/**
 * Global options collected from every ConfigModule's applyOptions before the AppComponent is
 * built. Each ConfigModule sets its own base URL on the one Builder, so the one applied last is
 * the one used.
 */
@Module
public class GlobeConfigModule {
    private HttpUrl mApiUrl;

    private GlobeConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    HttpUrl provideBaseUrl() {
        return mApiUrl;
    }

    /**
     * No ConfigModule sets a handler of its own, so requests and responses pass through
     * unchanged.
     */
    @Singleton
    @Provides
    GlobeHttpHandler provideGlobeHttpHandler() {
        return GlobeHttpHandler.EMPTY;
    }

    /**
     * Status bar attributes by screen; no ConfigModule sets any.
     */
    @Singleton
    @Provides
    HashMap<String, Integer> provideStatusBarAttr() {
        return new HashMap<>();
    }

    public static final class Builder {
        private HttpUrl apiUrl;

        private Builder() {
        }

        /**
         * The Retrofit base URL; it must end with "/".
         */
        public Builder baseurl(String baseurl) {
            if (TextUtils.isEmpty(baseurl)) {
                throw new IllegalArgumentException("baseurl can not be empty");
            }
            this.apiUrl = HttpUrl.parse(baseurl);
            return this;
        }

        public GlobeConfigModule build() {
            if (apiUrl == null) {
                throw new IllegalStateException("baseurl is required: set it in a ConfigModule's applyOptions");
            }
            return new GlobeConfigModule(this);
        }
    }
}

/*
 * Builds the OkHttpClient by passing a builder and an interceptor list, each from its own
 * provider, to ClientModule.provideClient. The create() and get() path pulls both inputs only when
 * get() runs, while proxyProvideClient skips the providers and accepts ready values. Either way a
 * null client becomes a NullPointerException with the same message, so callers never receive null.
 */
package com.zentetro.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 通过 {@link List<Interceptor>} 提供 {@link OkHttpClient}
 *
 */
public final class ClientModule_ProvideClientFactory implements Factory<OkHttpClient> {
    private final ClientModule module;
    private final Provider<OkHttpClient.Builder> okHttpClientProvider;
    private final Provider<List<Interceptor>> interceptorsProvider;

    public ClientModule_ProvideClientFactory(ClientModule module, Provider<OkHttpClient.Builder> okHttpClientProvider, Provider<List<Interceptor>> interceptorsProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.interceptorsProvider = interceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the builder provider runs before the
        // interceptor provider. An exception from the builder provider means the interceptor list
        // is never requested.
        return Preconditions.checkNotNull(
                module.provideClient(okHttpClientProvider.get(), interceptorsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientModule_ProvideClientFactory create(ClientModule module,Provider<OkHttpClient.Builder> okHttpClientProvider, Provider<List<Interceptor>> interceptorsProvider) {
        return new ClientModule_ProvideClientFactory(module, okHttpClientProvider, interceptorsProvider);
    }

    public static OkHttpClient proxyProvideClient(
            ClientModule instance, OkHttpClient.Builder builder, List<Interceptor> interceptors) {
        return Preconditions.checkNotNull(
                instance.provideClient(builder, interceptors),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

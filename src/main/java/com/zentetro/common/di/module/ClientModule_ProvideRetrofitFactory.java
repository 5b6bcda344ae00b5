/*
 * Produces the Retrofit instance by handing a Retrofit.Builder, an OkHttpClient and a base HttpUrl
 * to ClientModule.provideRetrofit. Each input has its own provider, and all three are resolved
 * only inside get(), so building this factory triggers no network setup. proxyProvideRetrofit
 * makes the same module call with values supplied directly and applies the same null check.
 */
package com.zentetro.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 通过 {@link OkHttpClient} 提供 {@link Retrofit}
 *
 */
public final class ClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ClientModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpUrl> httpUrlProvider;

    /**
     * Only stores references; no provider is called here, so constructing the factory has no side
     * effects on the objects it will later combine.
     */
    public ClientModule_ProvideRetrofitFactory(ClientModule module,
                                               Provider<Retrofit.Builder> builderProvider,
                                               Provider<OkHttpClient> clientProvider,
                                               Provider<HttpUrl> httpUrlProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.httpUrlProvider = httpUrlProvider;
    }


    @Override
    public Retrofit get() {
        // The providers are called in argument order: builder, then client, then URL. A null
        // return from provideRetrofit is turned into a NullPointerException with the message below
        // rather than being passed on.
        return Preconditions.checkNotNull(
                module.provideRetrofit(builderProvider.get(), clientProvider.get(), httpUrlProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientModule_ProvideRetrofitFactory create(ClientModule module,
                                                             Provider<Retrofit.Builder> builderProvider,
                                                             Provider<OkHttpClient> clientProvider,
                                                             Provider<HttpUrl> httpUrlProvider) {
        return new ClientModule_ProvideRetrofitFactory(module, builderProvider, clientProvider, httpUrlProvider);
    }

    public static Retrofit proxyProvideRetrofit(
            ClientModule instance,
            Retrofit.Builder builder,
            OkHttpClient client,
            HttpUrl httpUrl) {
        return Preconditions.checkNotNull(
                instance.provideRetrofit(builder, client, httpUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

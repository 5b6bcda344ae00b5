/*
 * Hands out the GlobeHttpHandler returned by GlobeConfigModule.provideGlobeHttpHandler, with no
 * other inputs. get() calls the stored module and the static proxy calls a passed-in instance.
 * Both throw a NullPointerException if the module returns null.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.http.GlobeHttpHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 提供开发者自己定义的缺省 {@link GlobeHttpHandler}
 *
 */
public final class GlobeConfigModule_ProvideGlobeHttpHandlerFactory implements Factory<GlobeHttpHandler> {
    private final GlobeConfigModule module;

    public GlobeConfigModule_ProvideGlobeHttpHandlerFactory(GlobeConfigModule module) {
        this.module = module;
    }

    @Override
    public GlobeHttpHandler get() {
        // Because of this check, a module whose provideGlobeHttpHandler returns null makes every
        // request for a GlobeHttpHandler fail instead of yielding null.
        return Preconditions.checkNotNull(module.provideGlobeHttpHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GlobeConfigModule_ProvideGlobeHttpHandlerFactory create(GlobeConfigModule module) {
        return new GlobeConfigModule_ProvideGlobeHttpHandlerFactory(module);
    }

    public static GlobeHttpHandler proxyProvideGlobeHttpHandler(GlobeConfigModule instance) {
        return Preconditions.checkNotNull(instance.provideGlobeHttpHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

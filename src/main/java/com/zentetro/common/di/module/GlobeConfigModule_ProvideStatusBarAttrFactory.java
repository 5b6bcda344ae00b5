/*
 * Exposes the status-bar attribute map, keyed by String with Integer values, by calling
 * GlobeConfigModule.provideStatusBarAttr. The factory does no copying of its own, so callers get
 * whatever map instance the module returns. A null map raises a NullPointerException.
 */
package com.zentetro.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

public final class GlobeConfigModule_ProvideStatusBarAttrFactory implements Factory<HashMap<String, Integer>> {
    private final GlobeConfigModule module;

    public GlobeConfigModule_ProvideStatusBarAttrFactory(GlobeConfigModule module) {
        this.module = module;
    }

    @Override
    public HashMap<String, Integer> get() {
        // Only a null map is rejected; an empty map passes through unchanged.
        return Preconditions.checkNotNull(module.provideStatusBarAttr(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GlobeConfigModule_ProvideStatusBarAttrFactory create(GlobeConfigModule module) {
        return new GlobeConfigModule_ProvideStatusBarAttrFactory(module);
    }

    public static HashMap<String, Integer> proxyProvideStatusBarAttr(GlobeConfigModule instance) {
        return Preconditions.checkNotNull(instance.provideStatusBarAttr(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

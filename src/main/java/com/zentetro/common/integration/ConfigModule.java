package com.zentetro.common.integration;

import android.app.Application;
import android.content.Context;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.module.GlobeConfigModule;

import java.util.List;

/**
 * Configuration that a component contributes to the framework. Implementations are named in the
 * manifest as {@code <meta-data android:name="<class>" android:value="ConfigModule"/>} and found
 * by ManifestParser when CommonApplicationLike starts; each needs a public no-argument
 * constructor.
 */
public interface ConfigModule {

    /**
     * Options for the global configuration (base URL ...), applied before the AppComponent is
     * built.
     */
    void applyOptions(Context context, GlobeConfigModule.Builder builder);

    /**
     * Adds hooks into the application's lifecycle.
     */
    void injectAppLifecycle(Context context, List<CommonApplicationLike.Lifecycle> lifecycles);

    /**
     * Adds callbacks that are registered for every activity.
     */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * Registers the component's Retrofit services with the repository manager.
     */
    void registerComponents(Context context, IRepositoryManager repositoryManager);
}

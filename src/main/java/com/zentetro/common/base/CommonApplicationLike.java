package com.zentetro.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.vallevel.common.app.SimpleActivityLifecycleCallbacks;
import com.vallevel.imagesearch.utils.GlideEngine;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.DaggerAppComponent;
import com.zentetro.common.di.module.AppModule;
import com.zentetro.common.di.module.ClientModule;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.di.module.ImageModule;
import com.zentetro.common.integration.ActivityLifecycle;
import com.zentetro.common.integration.ConfigModule;
import com.zentetro.common.integration.ManifestParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application-level part of this generation's framework. There is no Application class of its
 * own: it starts once, the first time one of its screens is created (SimpleActivity and
 * SimpleFragment call get), on the host's Application. Starting it
 * <ol>
 * <li>reads the ConfigModules named in the manifest meta-data (ManifestParser),</li>
 * <li>collects their app and activity lifecycle hooks and their global options,</li>
 * <li>builds the AppComponent,</li>
 * <li>registers the activity tracking of the AppManager, the picture selector's default image
 * engine and the ConfigModules' activity callbacks,</li>
 * <li>lets each ConfigModule register its Retrofit services,</li>
 * <li>starts the router with the route tables present in the build,</li>
 * <li>and runs the app lifecycle hooks.</li>
 * </ol>
 */
public class CommonApplicationLike {

    private static final String TAG = "CommonApplicationLike";

    /**
     * Route tables of the components (ARouter$$Root$$<module>): the router's own, then the app's
     * and its components'. A table whose component is not in the build is skipped.
     */
    private static final String ROUTE_ROOT_PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$Root$$";
    private static final String ROUTER_MODULE = "arouterapi";
    private static final String[] ROUTE_MODULES = {
            "app", "component_lvc_person", "component_lvc_product", "component_lvc_trade"};

    private static CommonApplicationLike sInstance;

    private final Application mApplication;
    private AppComponent mAppComponent;
    private final List<Lifecycle> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();

    /**
     * A hook into the application's lifecycle, added by a ConfigModule's injectAppLifecycle.
     */
    public interface Lifecycle {
        void onCreate(Application application);
    }

    private CommonApplicationLike(Application application) {
        this.mApplication = application;
    }

    /**
     * The started framework; the first call starts it on the context's Application.
     */
    public static synchronized CommonApplicationLike get(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Bound to one Application: a new one (a fresh process, or a test's) starts it anew.
        if (sInstance == null || sInstance.mApplication != application) {
            CommonApplicationLike applicationLike = new CommonApplicationLike(application);
            applicationLike.onCreate();
            sInstance = applicationLike;
        }
        return sInstance;
    }

    /**
     * The started framework, or null while no screen of this generation has been created.
     */
    public static synchronized CommonApplicationLike getInstance() {
        return sInstance;
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    private void onCreate() {
        List<ConfigModule> modules = new ManifestParser(mApplication).parse();

        GlobeConfigModule.Builder builder = GlobeConfigModule.builder();
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(mApplication, mAppLifecycles);
            module.injectActivityLifecycle(mApplication, mActivityLifecycles);
            module.applyOptions(mApplication, builder);
        }

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule())
                .clientModule(new ClientModule())
                .globeConfigModule(builder.build())
                .imageModule(new ImageModule())
                .build();

        mApplication.registerActivityLifecycleCallbacks(new ActivityLifecycle(mAppComponent.appManager()));
        mApplication.registerActivityLifecycleCallbacks(new PictureEngineDefault());
        for (Application.ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            mApplication.registerActivityLifecycleCallbacks(callbacks);
        }

        for (ConfigModule module : modules) {
            module.registerComponents(mApplication, mAppComponent.repositoryManager());
        }

        initRouter();

        for (Lifecycle lifecycle : mAppLifecycles) {
            lifecycle.onCreate(mApplication);
        }
    }

    /**
     * The served picture selector opens only with an image engine (forResult throws without one), which
     * this generation's screens never pass: the newer code's GlideEngine is the default. The selector
     * forgets its engine when it closes, so it is set again whenever a screen comes to the front.
     */
    private static class PictureEngineDefault extends SimpleActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (PictureSelectionConfig.imageEngine == null) {
                PictureSelectionConfig.imageEngine = GlideEngine.createGlideEngine();
            }
        }
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files, which finds none where the app
     * does not run from a dex (the JVM under Robolectric). So the tables are registered here by
     * class name: the router's own group goes in before ARouter.init, whose last step looks up the
     * interceptor service through it; the app's groups go in after it through addRouteGroup.
     */
    private void initRouter() {
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : loadRouteRoot(ROUTER_MODULE).entrySet()) {
            try {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("Unable to register route group " + group.getKey(), e);
            }
        }

        ARouter.init(mApplication);

        for (String module : ROUTE_MODULES) {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : loadRouteRoot(module).entrySet()) {
                boolean added;
                try {
                    added = ARouter.getInstance().addRouteGroup(group.getValue().getConstructor().newInstance());
                } catch (Exception | NoClassDefFoundError e) {
                    Log.w(TAG, "route group " + group.getKey() + " of " + module + " not loadable", e);
                    added = false;
                }
                if (!added) {
                    Log.w(TAG, "route group " + group.getKey() + " of " + module + " not registered");
                }
            }
        }
    }

    /**
     * The groups of one module's root table, or none when the table (or a class it names) is not
     * in the build.
     */
    private static Map<String, Class<? extends IRouteGroup>> loadRouteRoot(String module) {
        Map<String, Class<? extends IRouteGroup>> groups = new LinkedHashMap<>();
        try {
            IRouteRoot root = (IRouteRoot) Class.forName(ROUTE_ROOT_PACKAGE + module)
                    .getConstructor().newInstance();
            root.loadInto(groups);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Log.i(TAG, "no route table for " + module);
            groups.clear();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load route table of " + module, e);
        }
        return groups;
    }
}

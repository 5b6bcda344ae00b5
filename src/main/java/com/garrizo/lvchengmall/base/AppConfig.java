/*
 * Plugs the mall module into the common framework's ConfigModule hooks. It sets the base URL that
 * the endpoint paths resolve against, and it registers MainService and CommonService with the
 * repository manager. The two lifecycle hooks add nothing, so this module contributes no extra
 * activity or application callbacks.
 */
package com.garrizo.lvchengmall.base;

import android.app.Application;
import android.content.Context;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.integration.ConfigModule;
import com.zentetro.common.integration.IRepositoryManager;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.lvchengmall.api.MainService;

import java.util.List;

public class AppConfig implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobeConfigModule.Builder builder) {
        builder.baseurl("https://api.mall.example/");
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<CommonApplicationLike.Lifecycle> list) {

    }

    @Override
    public void registerComponents(Context context, IRepositoryManager manager) {
        // The repository manager passed in here is the one AppComponent hands to LoginModel and
        // RegisterModel in DaggerActivityComponent.
        manager.injectRetrofitService(
                MainService.class,
                CommonService.class);
    }
}

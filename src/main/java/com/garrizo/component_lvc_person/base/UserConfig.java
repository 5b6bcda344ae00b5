/*
 * Configures the person module for the shared framework. applyOptions sets the base URL on the
 * global config builder, and registerComponents registers the UserService and CommonService
 * interfaces with the repository manager. The app and activity lifecycle hooks are left empty, so
 * this module adds no callbacks to either list.
 */
package com.garrizo.component_lvc_person.base;

import android.app.Application;
import android.content.Context;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.integration.ConfigModule;
import com.zentetro.common.integration.IRepositoryManager;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.component_lvc_person.api.UserService;

import java.util.List;

public class UserConfig implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobeConfigModule.Builder builder) {
     builder.baseurl("https://api.shop.example/");

    }

    @Override
    public void injectAppLifecycle(Context context, List<CommonApplicationLike.Lifecycle> lifecycles) {

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void registerComponents(Context context, IRepositoryManager repositoryManager) {
    // Both service interfaces are registered with the repository manager in a single call.
    repositoryManager.injectRetrofitService(UserService.class, CommonService.class);
    }
}

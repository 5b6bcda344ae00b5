/*
 * Plugs the product module into the common framework. It sets the base URL and registers
 * ProductService and CommonService with the repository manager, and it adds no app or activity
 * lifecycle callbacks.
 */
package com.garrizo.component_lvc_product.base;

import android.app.Application;
import android.content.Context;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.integration.ConfigModule;
import com.zentetro.common.integration.IRepositoryManager;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.component_lvc_product.api.ProductService;

import java.util.List;

public class ProductConfig implements ConfigModule {


    @Override
    public void injectAppLifecycle(Context context, List<CommonApplicationLike.Lifecycle> lifecycles) {

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void applyOptions(Context context, GlobeConfigModule.Builder builder) {
        // Host for the relative paths in ProductServerConstant.
        builder.baseurl("https://api.mall.example/");
    }

    @Override
    public void registerComponents(Context context, IRepositoryManager repositoryManager) {
        // The models built in DaggerProductActivityComponent receive this repository manager,
        // which is why both interfaces are registered here.
        repositoryManager.injectRetrofitService(ProductService.class, CommonService.class);

    }
}

/*
 * Plugs the trade module into the common framework through ConfigModule. It sets the base URL that
 * the relative endpoint paths resolve against and registers the Retrofit service interfaces, and
 * it adds no lifecycle callbacks.
 */
package com.garrizo.component_lvc_trade.base;

import android.app.Application;
import android.content.Context;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.integration.ConfigModule;
import com.zentetro.common.integration.IRepositoryManager;
import com.garrizo.common_service.api.CommonService;
import com.garrizo.component_lvc_trade.api.TradeService;

import java.util.List;

public class TradeConfig implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobeConfigModule.Builder builder) {
        // Retrofit requires a base URL that ends with "/".
        builder.baseurl("https://api.trade-shop.example/");
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<CommonApplicationLike.Lifecycle> lifecycles) {

    }

    @Override
    public void registerComponents(Context context, IRepositoryManager repositoryManager) {
        // Registers CommonService alongside TradeService, so both are available to models that go
        // through the repository manager.
        repositoryManager.injectRetrofitService(TradeService.class, CommonService.class);
    }
}

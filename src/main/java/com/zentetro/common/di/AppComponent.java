package com.zentetro.common.di;

import com.zentetro.common.di.module.AppModule;
import com.zentetro.common.di.module.ClientModule;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.di.module.ImageModule;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.integration.AppManager;
import com.zentetro.common.integration.IRepositoryManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide graph, built once by CommonApplicationLike. The activity and fragment components
 * depend on it for the repository manager.
 */
@Singleton
@Component(modules = {AppModule.class, ClientModule.class, GlobeConfigModule.class, ImageModule.class})
public interface AppComponent {

    IRepositoryManager repositoryManager();

    ImageLoader imageLoader();

    AppManager appManager();
}

/*
 * Builds and holds the single app-wide object graph. The builder collects the four modules, and
 * the constructor calls initialize, which wires each provider to the providers it needs and wraps
 * it in DoubleCheck so its value is made once, on the first get. The image loader and its strategy
 * are instead memoized by hand in two volatile fields. Nothing is created at build time: the first
 * repositoryManager() call builds the whole HTTP chain, and the first imageLoader() call builds
 * the Glide strategy.
 */
package com.zentetro.common.di;

import com.zentetro.common.di.module.AppModule;
import com.zentetro.common.di.module.AppModule_ProvideRepositoryManagerFactory;
import com.zentetro.common.di.module.ClientModule;
import com.zentetro.common.di.module.ClientModule_ProvideClientBuilderFactory;
import com.zentetro.common.di.module.ClientModule_ProvideClientFactory;
import com.zentetro.common.di.module.ClientModule_ProvideInterceptorsFactory;
import com.zentetro.common.di.module.ClientModule_ProvideRetrofitBuilderFactory;
import com.zentetro.common.di.module.ClientModule_ProvideRetrofitFactory;
import com.zentetro.common.di.module.GlobeConfigModule;
import com.zentetro.common.di.module.GlobeConfigModule_ProvideBaseUrlFactory;
import com.zentetro.common.di.module.GlobeConfigModule_ProvideGlobeHttpHandlerFactory;
import com.zentetro.common.di.module.ImageModule;
import com.zentetro.common.di.module.ImageModule_ProvideImageLoaderStrategyFactory;
import com.zentetro.common.http.GlobeHttpHandler;
import com.zentetro.common.imageloader.BaseImageLoaderStrategy;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageLoaderStrategy;
import com.zentetro.common.integration.AppManager;
import com.zentetro.common.integration.AppManager_Factory;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.integration.RepositoryManager;
import com.zentetro.common.integration.RepositoryManager_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every binding is @Singleton, so each provider is wrapped once in DoubleCheck and the graph
 * holds one OkHttpClient, one Retrofit, one repository manager and one image loader.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept because the image loader strategy is made lazily, after the constructor has returned, and
   * needs the module then.
   */
  private final ImageModule imageModule;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * The client builder is also made only once; provideClient configures this same builder before
   * building the client.
   */
  private Provider<OkHttpClient.Builder> provideClientBuilderProvider;

  private Provider<GlobeHttpHandler> provideGlobeHttpHandlerProvider;

  private Provider<List<Interceptor>> provideInterceptorsProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<HttpUrl> provideBaseUrlProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<IRepositoryManager> provideRepositoryManagerProvider;

  private Provider<AppManager> appManagerProvider;

  /**
   * Holds a MemoizedSentinel until the strategy is first made, then the strategy itself; volatile
   * so other threads see the stored value.
   */
  private volatile Object baseImageLoaderStrategy = new MemoizedSentinel();

  private volatile Object imageLoader = new MemoizedSentinel();

  private DaggerAppComponent(AppModule appModuleParam, ClientModule clientModuleParam,
      GlobeConfigModule globeConfigModuleParam, ImageModule imageModuleParam) {
    this.imageModule = imageModuleParam;
    initialize(appModuleParam, clientModuleParam, globeConfigModuleParam, imageModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Double-checked locking: a quick read without a lock, then a second read under the lock on the
   * sentinel, so only one thread creates the value; reentrantCheck stores it and fails if a
   * reentrant call already stored a different one.
   */
  private BaseImageLoaderStrategy getBaseImageLoaderStrategy() {
    Object local = baseImageLoaderStrategy;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = baseImageLoaderStrategy;
        if (local instanceof MemoizedSentinel) {
          // A new GlideImageLoaderStrategy is handed to the ImageModule's provider method, and
          // whatever that method returns is kept.
          local = ImageModule_ProvideImageLoaderStrategyFactory.proxyProvideImageLoaderStrategy(imageModule, new GlideImageLoaderStrategy());
          baseImageLoaderStrategy = DoubleCheck.reentrantCheck(baseImageLoaderStrategy, local);
        }
      }
    }
    return (BaseImageLoaderStrategy) local;
  }

  /**
   * Order matters: each create call captures the provider fields it is given, so a provider must
   * be assigned before any line that passes it; moving a line above its inputs would pass null.
   */
  private void initialize(final AppModule appModuleParam, final ClientModule clientModuleParam,
      final GlobeConfigModule globeConfigModuleParam, final ImageModule imageModuleParam) {
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(ClientModule_ProvideRetrofitBuilderFactory.create(clientModuleParam));
    this.provideClientBuilderProvider = DoubleCheck.provider(ClientModule_ProvideClientBuilderFactory.create(clientModuleParam));
    this.provideGlobeHttpHandlerProvider = DoubleCheck.provider(GlobeConfigModule_ProvideGlobeHttpHandlerFactory.create(globeConfigModuleParam));
    this.provideInterceptorsProvider = DoubleCheck.provider(ClientModule_ProvideInterceptorsFactory.create(clientModuleParam, provideGlobeHttpHandlerProvider));
    this.provideClientProvider = DoubleCheck.provider(ClientModule_ProvideClientFactory.create(clientModuleParam, provideClientBuilderProvider, provideInterceptorsProvider));
    this.provideBaseUrlProvider = DoubleCheck.provider(GlobeConfigModule_ProvideBaseUrlFactory.create(globeConfigModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(ClientModule_ProvideRetrofitFactory.create(clientModuleParam, provideRetrofitBuilderProvider, provideClientProvider, provideBaseUrlProvider));
    this.repositoryManagerProvider = DoubleCheck.provider(RepositoryManager_Factory.create(provideRetrofitProvider));
    this.provideRepositoryManagerProvider = DoubleCheck.provider(AppModule_ProvideRepositoryManagerFactory.create(appModuleParam, repositoryManagerProvider));
    // AppManager needs no other binding, so its factory takes no arguments.
    this.appManagerProvider = DoubleCheck.provider(AppManager_Factory.create());
  }

  @Override
  public IRepositoryManager repositoryManager() {
    // The first call runs the whole chain: GlobeHttpHandler, interceptor list, OkHttpClient
    // builder and client, base URL, Retrofit builder and Retrofit, then RepositoryManager, each
    // made once and cached for later calls.
    return provideRepositoryManagerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    Object local = imageLoader;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = imageLoader;
        if (local instanceof MemoizedSentinel) {
          // Built on the memoized strategy, so the loader and getBaseImageLoaderStrategy share one
          // strategy instance.
          local = new ImageLoader(getBaseImageLoaderStrategy());
          imageLoader = DoubleCheck.reentrantCheck(imageLoader, local);
        }
      }
    }
    return (ImageLoader) local;
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ClientModule clientModule;

    private GlobeConfigModule globeConfigModule;

    private ImageModule imageModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws a NullPointerException at once on a null module, rather than at build
      // time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder globeConfigModule(GlobeConfigModule globeConfigModule) {
      this.globeConfigModule = Preconditions.checkNotNull(globeConfigModule);
      return this;
    }

    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    /**
     * AppModule, ClientModule and ImageModule are created when not given; GlobeConfigModule has
     * no public constructor and must be set.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      // Throws IllegalStateException when no GlobeConfigModule was set; the two defaults above are
      // already made by then, but no component is.
      Preconditions.checkBuilderRequirement(globeConfigModule, GlobeConfigModule.class);
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      // The other three modules stay reachable only through the factories made in initialize.
      return new DaggerAppComponent(appModule, clientModule, globeConfigModule, imageModule);
    }
  }
}

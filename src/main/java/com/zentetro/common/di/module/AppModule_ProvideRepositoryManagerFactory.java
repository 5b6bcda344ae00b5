/*
 * Adapts AppModule.provideRepositoryManager to a Provider: get() pulls the RepositoryManager from
 * its provider and passes it through the module method. It caches nothing itself;
 * DaggerAppComponent wraps it in DoubleCheck, so there it runs once.
 */
package com.zentetro.common.di.module;

import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.integration.RepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRepositoryManagerFactory implements Factory<IRepositoryManager> {
  private final AppModule module;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public AppModule_ProvideRepositoryManagerFactory(AppModule module, Provider<RepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public IRepositoryManager get() {
    return provideRepositoryManager(module, repositoryManagerProvider.get());
  }

  public static AppModule_ProvideRepositoryManagerFactory create(AppModule module, Provider<RepositoryManager> repositoryManagerProvider) {
    return new AppModule_ProvideRepositoryManagerFactory(module, repositoryManagerProvider);
  }

  public static IRepositoryManager provideRepositoryManager(AppModule instance, RepositoryManager repositoryManager) {
    // checkNotNull turns a null return from the module into a NullPointerException carrying this
    // message, rather than letting null reach callers.
    return Preconditions.checkNotNull(instance.provideRepositoryManager(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

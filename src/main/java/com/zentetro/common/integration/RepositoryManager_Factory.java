/*
 * Builds a new RepositoryManager on each get call, taking the Retrofit from the provider at that
 * moment instead of when the factory is made. create and newInstance are static shortcuts that
 * make the factory and the manager directly.
 */
package com.zentetro.common.integration;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryManager_Factory implements Factory<RepositoryManager> {
  private final Provider<Retrofit> retrofitProvider;

  public RepositoryManager_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RepositoryManager get() {
    return newInstance(retrofitProvider.get());
  }

  public static RepositoryManager_Factory create(Provider<Retrofit> retrofitProvider) {
    return new RepositoryManager_Factory(retrofitProvider);
  }

  public static RepositoryManager newInstance(Retrofit retrofit) {
    return new RepositoryManager(retrofit);
  }
}

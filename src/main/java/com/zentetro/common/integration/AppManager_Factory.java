/*
 * Supplies AppManager instances: get and newInstance each construct a new one, while create
 * returns one shared factory held lazily by InstanceHolder.
 */
package com.zentetro.common.integration;

import dagger.internal.Factory;

public final class AppManager_Factory implements Factory<AppManager> {
  @Override
  public AppManager get() {
    return newInstance();
  }

  public static AppManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppManager newInstance() {
    return new AppManager();
  }

  private static final class InstanceHolder {
    private static final AppManager_Factory INSTANCE = new AppManager_Factory();
  }
}

package com.zentetro.common.integration;

/**
 * Hands out the Retrofit services of the app's components.
 */
public interface IRepositoryManager {

    /**
     * Creates and keeps the given Retrofit service interfaces; ConfigModule.registerComponents
     * calls it.
     */
    void injectRetrofitService(Class<?>... services);

    /**
     * The service registered for this interface.
     *
     * @throws IllegalStateException if no ConfigModule registered it
     */
    <T> T obtainRetrofitService(Class<T> service);
}

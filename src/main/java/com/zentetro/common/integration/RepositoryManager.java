/*
 * Creates each Retrofit service interface once from the injected Retrofit and keeps it in a map
 * keyed by the interface's fully qualified name. Later lookups return that same instance. Both
 * methods lock the map, so registering and obtaining may happen on different threads.
 */
package com.zentetro.common.integration;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Keeps one instance of each registered Retrofit service, all created from the one Retrofit of
 * the ClientModule.
 */
@Singleton
public class RepositoryManager implements IRepositoryManager {

    private final Retrofit mRetrofit;
    /**
     * Values are the objects returned by Retrofit.create, stored as Object and cast back on
     * lookup.
     */
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();

    @Inject
    public RepositoryManager(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    @Override
    public void injectRetrofitService(Class<?>... services) {
        for (Class<?> service : services) {
            synchronized (mRetrofitServiceCache) {
                // A service registered twice keeps its first instance, and the second call creates
                // nothing.
                if (mRetrofitServiceCache.containsKey(service.getName())) {
                    continue;
                }
                // Retrofit.create rejects a class that is not an interface with
                // IllegalArgumentException. That ends the loop, and services later in the array
                // are not registered.
                mRetrofitServiceCache.put(service.getName(), mRetrofit.create(service));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        synchronized (mRetrofitServiceCache) {
            Object retrofitService = mRetrofitServiceCache.get(service.getName());
            if (retrofitService == null) {
                throw new IllegalStateException("Unable to find " + service.getName()
                        + ", first call injectRetrofitService(" + service.getSimpleName()
                        + ".class) in a ConfigModule named in the manifest");
            }
            // The cast is unchecked but holds, because the entry was created from the class with
            // this name.
            return (T) retrofitService;
        }
    }
}

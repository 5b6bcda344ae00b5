/*
 * Binds IRepositoryManager to the singleton RepositoryManager, so callers ask for the interface
 * and all get that one instance, and makes RxPermissions for the activity in front.
 */
package com.zentetro.common.di.module;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zentetro.common.integration.AppManager;
import com.zentetro.common.integration.IRepositoryManager;
import com.zentetro.common.integration.RepositoryManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    @Singleton
    @Provides
    public IRepositoryManager provideRepositoryManager(RepositoryManager repositoryManager) {
        return repositoryManager;
    }

    /**
     * Permissions are asked through the activity in front, so this needs one (a FragmentActivity).
     */
    @Provides
    public RxPermissions provideRxPermissions(AppManager appManager) {
        // Not scoped, so each injection makes a new RxPermissions; the cast throws
        // ClassCastException if the current activity is not a FragmentActivity.
        return new RxPermissions((FragmentActivity) appManager.getCurrentActivity());
    }
}

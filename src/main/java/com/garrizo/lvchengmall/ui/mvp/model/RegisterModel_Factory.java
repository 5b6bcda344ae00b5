/*
 * Dagger factory for RegisterModel.
 */
package com.garrizo.lvchengmall.ui.mvp.model;

import com.zentetro.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterModel_Factory implements Factory<RegisterModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public RegisterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public RegisterModel get() {
        // Builds a new RegisterModel on each get, drawing the repository manager from the provider
        // at that moment rather than at construction.
        return new RegisterModel(repositoryManagerProvider.get());
    }

    /**
     * Static entry point that wraps the provider; nothing is created until get is called.
     */
    public static RegisterModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider) {
        return new RegisterModel_Factory(repositoryManagerProvider);
    }
}

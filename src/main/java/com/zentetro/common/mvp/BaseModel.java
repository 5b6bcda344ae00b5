package com.zentetro.common.mvp;

import com.zentetro.common.integration.IRepositoryManager;

/**
 * Base of the models: they reach their Retrofit services through the repository manager.
 */
public class BaseModel implements IModel {

    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}

package com.zentetro.common.utils;

import com.zentetro.common.base.CommonApplicationLike;
import com.zentetro.common.di.AppComponent;

public class Utils {

    /**
     * The AppComponent of the started framework: the same one SimpleActivity and SimpleFragment
     * get. It is started by the first screen of this generation, so callers run in one.
     */
    public static AppComponent getAppComponent() {
        CommonApplicationLike applicationLike = CommonApplicationLike.getInstance();
        if (applicationLike == null) {
            throw new IllegalStateException("CommonApplicationLike is not started: no screen of the older generation was created yet");
        }
        return applicationLike.getAppComponent();
    }
}

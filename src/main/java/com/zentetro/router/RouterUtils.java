package com.zentetro.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's entry to the router (ARouter). The router is started, and the route tables registered,
 * by CommonApplicationLike when the first screen of this generation is created.
 */
public class RouterUtils {

    private static final RouterUtils INSTANCE = new RouterUtils();

    private RouterUtils() {
    }

    public static RouterUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A postcard for the route path, e.g. "/app/login"; navigation() then opens the activity or
     * returns the fragment registered under it (null when no route matches).
     */
    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }
}

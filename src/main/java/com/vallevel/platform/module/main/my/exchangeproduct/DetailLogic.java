package com.vallevel.platform.module.main.my.exchangeproduct;

import android.app.Activity;

/**
 * Logic helper of the after-sales detail screen, made with the screen it serves.
 */
public class DetailLogic {
    private final Activity activity;

    public DetailLogic(Activity activity) {
        this.activity = activity;
    }
}

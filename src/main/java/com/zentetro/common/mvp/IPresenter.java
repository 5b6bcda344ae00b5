/*
 * Presenter contract in the MVP layer, with start and teardown callbacks.
 */
package com.zentetro.common.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}

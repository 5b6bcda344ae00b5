/*
 * Model contract in the MVP layer with a single teardown callback.
 */
package com.zentetro.common.mvp;

public interface IModel {
    void onDestroy();
}

package com.vallevel.platform.utils.applog;

import com.vallevel.platform.database.TkLogBean;

import java.util.List;

/**
 * One upload batch of stored behaviour logs.
 */
class TkLogPostModel {
    private final List<TkLogBean> logs;

    TkLogPostModel(List<TkLogBean> logs) {
        this.logs = logs;
    }

    List<TkLogBean> getLogs() {
        return logs;
    }
}

package com.vallevel.platform.utils.applog;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.api.ApiService;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.utils.http.RxResultCompat;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.RequestBody;

/**
 * Uploads the queued log batches to the log server (/batch/logs), one after the other, whenever
 * it is woken; a batch the server took is removed from the local database, a failed one stays
 * there for the next send.
 */
class TkLogThread extends Thread {
    private static final String PATH = "/batch/logs";

    private final ConcurrentLinkedQueue<TkLogPostModel> queue;
    private final Object lock = new Object();
    private boolean pending;

    TkLogThread(ConcurrentLinkedQueue<TkLogPostModel> queue) {
        this.queue = queue;
        // Never keeps the process alive by itself.
        setDaemon(true);
    }

    /** Wakes the thread to upload what is queued. */
    void notifyRun() {
        synchronized (lock) {
            pending = true;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            synchronized (lock) {
                while (!pending) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                pending = false;
            }
            TkLogPostModel model;
            while ((model = queue.poll()) != null) {
                post(model);
            }
        }
    }

    private void post(TkLogPostModel model) {
        if (model.getLogs() == null || model.getLogs().isEmpty()) {
            return;
        }
        try {
            Map<String, Object> params = Collections.singletonMap("logs", (Object) model.getLogs());
            RequestBody body = AppDataRepository.Companion.get().getFactory()
                    .buildRequestInfo(PATH, params, Collections.emptyMap()).body();
            // Only an answer the server accepted (state and code 200) counts as taken.
            LogHttpService.createService(ApiService.class).updateLog(body)
                    .compose(RxResultCompat.<String>handleResult()).blockingFirst();
            DataBaseHelper.Companion.getInstance().deleteLogInfoList(model.getLogs()).blockingFirst();
        } catch (Exception e) {
            LogUtils.e("log upload failed: " + e.getMessage());
        }
    }
}

/*
 * Registers a path on the local backend that answers with an empty body, starts the older main
 * screen so the callback has a live activity, then sends a GET to that path through OkHttpUtils
 * with an HttpArrayCallback. The test waits until onFail stores a code and expects 500. The
 * counter starts at 0, so any nonzero value ends the wait.
 */
package com.zhy.http.okhttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garrizo.lvchengmall.Backend;
import com.garrizo.lvchengmall.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The older screens' request callback (HttpArrayCallback) and the answers it turns into success or failure. */
@RunWith(RobolectricTestRunner.class)
public class HttpArrayCallbackTest {

    /** An answer with an empty body fails as a network error does: code 500. */
    @Test
    public void emptyBodyFailsWith500() throws Exception {
        BackendServer server = Backend.server();
        // A raw route sends its string back as the body unchanged, here nothing at all.
        server.rawRoute("/br/test/empty", (query, body) -> "");
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the activity below is built.
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("page", 0))
                .setup().get();
        // Runs the work the screen's startup posted to the main looper before the request is made.
        shadowOf(Looper.getMainLooper()).idle();

        AtomicInteger failure = new AtomicInteger();
        // The path matches the raw route registered above.
        OkHttpUtils.get().url("https://api.shop-sample.example:443/br/test/empty")
                .build()
                .execute(new HttpArrayCallback<BaseBean>(main, false) {
                    @Override
                    protected void onSuccess(BaseBean response) {
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        failure.set(code);
                    }
                });
        // The callback runs asynchronously; 0 means onFail has not yet been called.
        Backend.await(() -> failure.get() != 0);
        assertEquals(500, failure.get());
    }
}

package com.garrizo.lvchengmall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import backend.BackendRedirect;
import backend.BackendServer;

/** The backend replacement, started once on a free loopback port, and a wait for the app's answers. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /**
     * Starts the server if it isn't running, after half a second: the screens ignore a tap within
     * 500 ms (wall clock) of the last one, also one of the test before.
     */
    public static synchronized BackendServer server() throws Exception {
        Thread.sleep(500);
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty(BackendRedirect.PROPERTY, server.url());
        }
        return server;
    }

    /** Taps a view, then lets the main looper run: ButterKnife takes one click per frame. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine is slow). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

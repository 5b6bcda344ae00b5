package com.garrizo.lvchengmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.dorletec.repo.Resource;
import com.tencent.imsdk.ImService;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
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

    /**
     * Taps a view, then lets the main looper run: ButterKnife takes one click per frame. A person's taps
     * are frames apart, so ButterKnife's gate is open again before each one, even after a screen that
     * went away before its frame ran (its re-opening is posted to that screen's views).
     */
    public static void tap(View view) {
        try {
            Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out 1080 pixels wide and this high, as a frame does, so that its lists make their rows. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine is slow). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // a frame's worth of looper time, so that layout passes (lists filling their rows) run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** A picture file as the gallery hands it back: a 1x1 PNG. */
    public static File picture() throws IOException {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return file;
    }

    /** The final (not Loading) result of a repository request. */
    public static <T> Resource<T> result(LiveData<Resource<T>> liveData) throws InterruptedException {
        List<Resource<T>> seen = new ArrayList<>();
        liveData.observeForever(seen::add);
        await(() -> !seen.isEmpty() && !(seen.get(seen.size() - 1) instanceof Resource.Loading));
        return seen.get(seen.size() - 1);
    }

    /**
     * Creates the content providers that the manifest declares, as the platform does when the process
     * starts: each attached to the Application (Robolectric creates none itself, and its setupContentProvider
     * would hand them the base context).
     */
    public static void providers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(app, provider);
        }
    }

    /** The text of the last message sent to the IM group (ImService, the IM stand-in). */
    public static String said(String group) {
        List<TIMMessage> messages = ImService.get().messages(group);
        return ((TIMTextElem) messages.get(messages.size() - 1).getElement(0)).getText();
    }
}

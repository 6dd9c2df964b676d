package com.vellalor.knight;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.vellalor.stubserver.Store;
import com.vellalor.stubserver.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server once (requests reach it through knight.server) and waits on the main looper. */
public final class TestSupport {
    private static Store store;
    private static int port;

    private TestSupport() {
    }

    /**
     * Starts the server on a free loopback port, or resets its data to the seed; points the requests at it (each
     * Robolectric sandbox has its own server). Also re-arms butterknife's click debouncing, which a test that ends
     * before the looper runs again would leave off for the next one.
     */
    public static synchronized Store server() throws Exception {
        if (store == null) {
            store = new Store(System.getProperty("stubserver.seed", "stubs/server/seed"));
            port = new StubServer(store).start(0);
        } else {
            store.reset();
        }
        System.setProperty("knight.server", "http://127.0.0.1:" + port);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return store;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}

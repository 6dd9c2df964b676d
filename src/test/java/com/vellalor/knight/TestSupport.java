/*
 * Shares one stub server across tests in the same JVM. The first server() call builds the Store
 * from a seed directory and starts the server; later calls reset the Store instead, so each test
 * starts from the seed data. waitFor advances the main looper in 50 ms steps until a condition
 * holds or ten seconds pass, and settle uses it to run the looper for a fixed time.
 */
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

    public static synchronized Store server() throws Exception {
        if (store == null) {
            store = new Store(System.getProperty("stubserver.seed", "stubs/server/seed"));
            // The port returned by start is kept, so later calls set the same address.
            port = new StubServer(store).start(0);
        } else {
            store.reset();
        }
        // Set on every call, so the address is in place even if a test changed the property.
        System.setProperty("knight.server", "http://127.0.0.1:" + port);
        // Forces the debouncing click listener's static flag to true, so a click is not dropped
        // because an earlier click left it false.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return store;
    }

    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // A timeout fails the test instead of letting it hang.
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}

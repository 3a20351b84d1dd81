package com.beldaria.com.yistudent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import campusserver.CampusServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the replacement server (stubs/server) once per test JVM on a free loopback port and points
 * ApiType at it through the system property yistudent.host, before ApiType is first loaded.
 */
public final class TestServer {

    private static CampusServer server;

    private TestServer() {
    }

    public static synchronized CampusServer get() {
        if (server == null) {
            server = CampusServer.start(0);
            server.logRequests(false);
            System.setProperty("yistudent.host", server.baseUrl());
        }
        return server;
    }

    /** Lets replies and posted work run on the main looper for the given time. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Network replies arrive on OkHttp threads and are posted to the main looper: idle it until done. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's reply");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

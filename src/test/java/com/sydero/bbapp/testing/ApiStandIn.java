package com.sydero.bbapp.testing;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness for jobs that talk to the API stand-in (stubs/server, package standin).
 * <ul>
 * <li>{@code ApiStandIn.start()} (call it in @Before): starts the stand-in once per JVM on a free loopback port, points
 * the app at it (system property bbapp.api.base) and reloads its data from stubs/server/seed.json, so each test
 * starts from the seed.</li>
 * <li>{@code ApiStandIn.store()}: the stand-in's data, to check what a job saved, e.g.
 * {@code store().where("guests", "user_id", "1")}; rows are Gson JsonObjects (see stubs/server/seed.json).</li>
 * <li>{@code ApiStandIn.waitUntil("rows shown", () -> list.getAdapter().getItemCount() > 0)}: runs the main looper
 * (where the app's HTTP callbacks arrive) until the condition holds; fails the test after 10 s.</li>
 * </ul>
 * Seeded users: id "1" anna / anna1234 (anna@mail.test), id "2" ben / ben12345.
 */
public final class ApiStandIn {
    private static StandInServer server;

    private ApiStandIn() {
    }

    public static synchronized StandInServer start() {
        running();
        System.setProperty("bbapp.api.base", server.baseUrl());
        server.store().reset();
        return server;
    }

    public static Store store() {
        return running().store();
    }

    private static synchronized StandInServer running() {
        if (server == null) {
            try {
                server = new StandInServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException("the API stand-in did not start", e);
            }
        }
        return server;
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting until " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting until " + what);
            }
        }
    }
}

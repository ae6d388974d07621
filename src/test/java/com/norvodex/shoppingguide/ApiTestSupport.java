package com.norvodex.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiStubServer;

import com.norvodex.shoppingguide.net.ApiClient;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the API server's stand-in in-process on a free port, and waiting for rx results
 * that land on the main looper.
 */
public class ApiTestSupport {

    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        return server;
    }

    /** Points the app at a port where nothing listens. */
    public static void serverDown() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
    }

    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }
}

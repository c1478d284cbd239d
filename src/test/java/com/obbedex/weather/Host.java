/*
 * Shares one server and one held executor between the tests and Launcher, in a fixed order. launch
 * starts the server on first use, re-points the HTTP proxy and installs a new paused executor for
 * AsyncTask work before building the activity, so requests made during start-up are held too.
 * finishRequests must follow launch, because the executor exists only after it. The server lives
 * for the whole JVM, while the executor is replaced on every launch.
 */
package com.obbedex.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import heweather.WeatherServer;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for the tests and the launcher: the weather stand-in on a free loopback port,
 * the JVM's proxy setting that sends the app's request to it, and MainActivity started from the
 * manifest's launcher intent, with MyTask's background work held until finishRequests.
 */
final class Host {

    private static WeatherServer service;
    private static PausedExecutorService requests;

    private Host() {
    }

    static ActivityController<MainActivity> launch() throws IOException {
        if (service == null) {
            // Port 0 lets the system pick a free port; later launches reuse this server.
            service = WeatherServer.start(0);
        }
        // Re-pointing on every launch undoes any earlier pointAt to another port.
        pointAt(service.getPort());
        requests = new PausedExecutorService();
        // Work queued under an earlier launch stays in the old executor and is never run by a
        // later finishRequests.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Points the app's requests at a proxy on this machine's port. */
    static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Throws NullPointerException if no launch has run yet.
     */
    static int servicePort() {
        return service.getPort();
    }

    /** Runs the requests the app has started, then what they hand back to the main thread. */
    static void finishRequests() {
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Brings the backend up and then gives the Robolectric application a fixed package signature,
 * returning the application context for the tests to use.
 */
package com.quanerio.iclip;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What a phone gives the app and Robolectric does not: a signed package, and the backend stand-in up. */
public class Device {

    /**
     * The backend is started before the context is handed back, so no request the app makes can
     * come before the server is up.
     */
    public static Context boot() {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Replaces the signature list of the app's own package info with one fixed signature, so
        // code that reads the package signature gets a value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        return app;
    }
}

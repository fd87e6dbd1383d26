/*
 * Sends Play install-referrer broadcasts to InstallReceiver and counts what arrives at the Backend
 * test server, which must record a freecon referrer once and never any other source.
 */
package com.quanerio.iclip;

import android.content.Intent;

import com.quanerio.iclip.receiver.InstallReceiver;

import org.junit.Test;

import java.util.Collections;

import stubs.server.Backend;

import static org.junit.Assert.*;

public class ReferrerTest extends AppTest {
    private static final String SENT = "utm_source=freecon";

    private void install(String referrer) throws InterruptedException {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, InstallReceiver.class).putExtra("referrer", referrer));
        run(10);
    }

    private static int sent() {
        return Collections.frequency(Backend.referrers(), SENT);
    }

    @Test
    public void onlyTheFirstFreeconReferrerReachesTheBackend() throws Exception {
        // Counts are compared with this start value because the backend's list may already hold
        // entries from earlier tests.
        int before = sent();
        String other = "utm_source%3Dother" + System.nanoTime();
        install(other);
        // This is sent URL-encoded, and the backend must record it decoded, exactly as SENT.
        install("utm_source%3Dfreecon");
        // Delivery is asynchronous, so this polls for up to five seconds until the count moves.
        for (long end = System.currentTimeMillis() + 5000; sent() == before && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertEquals(before + 1, sent());
        install("utm_source%3Dfreecon");
        Thread.sleep(500);
        assertEquals(before + 1, sent());
        assertFalse(Backend.referrers().toString().contains("other"));
    }
}

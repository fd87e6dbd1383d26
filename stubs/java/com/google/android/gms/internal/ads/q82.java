// Stand-in for the ad SDK's full-screen ad engine: a request loads it at once; showing it closes it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.b_2;

public class q82 {
    private b_2 listener;
    private boolean loaded;

    public q82(Context context) {
    }

    public void b() {
        if (loaded) {
            loaded = false;
            listener.a();
        }
    }

    public Bundle a() {
        return new Bundle();
    }

    public void a(b_2 l) {
        listener = l;
    }

    public void a(d52 l) {
    }

    public void a(com.google.android.gms.ads.d request) {
        loaded = true;
    }

    public void a(String adUnitId) {
    }

    public void a(com.google.android.gms.ads.t.a_2 l) {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void a(com.google.android.gms.ads.t.d l) {
    }
}
